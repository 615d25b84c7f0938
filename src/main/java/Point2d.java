/**
 * 2次元(スクリーン)上の一つの位置を表す。
 */
public class Point2d {

	/** 点のX座標 */
	public double x;
	/** 点のY座標 */
	public double y;

	/**
	 *	設定。
	 */
	public void set(double nx, double ny){
		x = nx;
		y = ny;
	}

	/**
	 *	設定。
	 */
	public void set(Point2d t){
		// Copies the values, so this point does not follow t afterwards.
		x = t.x;
		y = t.y;
	}
}
