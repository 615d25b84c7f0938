/**
 * 物体の色指定。FilledIndexPolygon の使われないコンストラクタの引数の型としてだけある。
 */
public class ObjectColor {
}
