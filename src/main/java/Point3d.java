/**
 * 3次元空間の一つの位置を表す。
 */
public class Point3d {

	/** 点のX座標 */
	public double x;
	/** 点のY座標 */
	public double y;
	/** 点のZ座標 */
	public double z;
	
	
	/**
	 *	カーテシアン座標指定コンストラクタ。
	 */
	public Point3d(double x, double y, double z){
		set(x, y, z);
	}
	
	/**
	 *	入力無しコンストラクタ。
	 */
	public Point3d(){
		init();
	}
	
	/**
	 *	コピーコンストラクタ。
	 */
	public Point3d(Point3d v){
		set(v);
	}

	/**
	 *	position initialization
	 */
	public void init(){
		x = 0.0;
		y = 0.0;
		z = 0.0;
	}

	/**
	 *	xyz成分の最大値
	 */
	public double maxXYZ(){
		// Takes the largest signed component, not the largest magnitude: (-5, 1, 2) gives 2.
		return Math.max(Math.max(x, y), z);
	}
	
	/**
	 *	大きさの取得。
	 */
	public double size(){
		return Math.sqrt(x*x + y*y + z*z);
	}

	/**
	 *	大きさの取得（大きさを２乗して取得。Sqrtではない）
	 */
	public double size2(){
		// Gives the squared length with no square root, which is enough for comparing distances:
		// (3, 4, 0) gives 25.
		return (x*x + y*y + z*z);
	}

	
	/**
	 *	同値判定。
	 */
	public boolean equals(Point3d t){
		// Compares exact double values with ==, so results that differ only by rounding count as
		// different.
		return (t.x == this.x) && (t.y == this.y) && (t.z == this.z);
	}
	
	/**
	 *	ゼロ判定。
	 */
	public boolean zero(){
		return (x == 0) && (y == 0) && (z == 0);
	}
	
	/**
	 *	設定。
	 */
	public void set (double nx, double ny, double nz){
		x = nx;
		y = ny;
		z = nz;
	}
	
	/**
	 *	設定。
	 */
	public void set (Point3d t){
		x = t.x;
		y = t.y;
		z = t.z;
	}
	
	/**
	 *	加算。
	 */
	public void add (double px, double py, double pz){
		x += px;
		y += py;
		z += pz;
	}
	
	/**
	 *	加算。
	 */
	public void add (Point3d t){
		x += t.x;
		y += t.y;
		z += t.z;
	}
	
	/**
	 *	減算。
	 */
	public void sub (double px, double py, double pz){
		x -= px;
		y -= py;
		z -= pz;
	}
	
	/**
	 *	減算。
	 */
	public void sub (Point3d t){
		x -= t.x;
		y -= t.y;
		z -= t.z;
	}
	
	/**
	 *	乗算。
	 */
	public void mul (double px, double py, double pz){
		// Works per component; for example (1, 2, 3) times (2, 2, 0) gives (2, 4, 0).
		x *= px;
		y *= py;
		z *= pz;
	}
	
	/**
	 *	乗算。
	 */
	public void mul (Point3d t){
		x *= t.x;
		y *= t.y;
		z *= t.z;
	}
	
	/**
	 *	除算。
	 */
	public void div (double px, double py, double pz){
		x /= px;
		y /= py;
		z /= pz;
	}
	
	/**
	 *	除算。
	 */
	public void div (Point3d t){
		x /= t.x;
		y /= t.y;
		z /= t.z;
	}
	
	
	/**
	 *	大きさに制限をかける。
	 */
	public void limit(double max){
		// Returns early on the zero vector, whose length would be the divisor below.
		if( zero() ){
			return;
		}
		
		// Scales the vector to length exactly max, whether it was longer or shorter: (3, 4, 0)
		// with max 10 becomes (6, 8, 0).
		double wk = max / size();
		x *= wk;
		y *= wk;
		z *= wk;
	}
	
	
	/**
	 *	文字列作成
	 */
	public String toString(){
		return "(" + x + " , " + y + " , " + z + ")";
	}
}
