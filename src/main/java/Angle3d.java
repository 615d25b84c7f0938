/**
 * 3次元の向き。X軸、Y軸、Z軸まわりの回転角(ラジアン)をこの順に x, y, z に持つ。
 * 扱いは Point3d と同じ(init, set, add, equals, zero)。角度は 2π で折り返さない。
 */
public class Angle3d extends Point3d {
}
