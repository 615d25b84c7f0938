/**
 * 3次元の向き。X軸、Y軸、Z軸まわりの回転角(ラジアン)をこの順に持つ。
 * 角度は 2π で折り返さない。
 */
public class Angle3d {

	/** X軸まわりの角度 */
	public double x;
	/** Y軸まわりの角度 */
	public double y;
	/** Z軸まわりの角度 */
	public double z;

	/**
	 *	初期化。
	 */
	public void init(){
		x = 0.0;
		y = 0.0;
		z = 0.0;
	}

	/**
	 *	同値判定。
	 */
	public boolean equals(Angle3d t){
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
	public void set(double nx, double ny, double nz){
		x = nx;
		y = ny;
		z = nz;
	}

	/**
	 *	設定。
	 */
	public void set(Angle3d t){
		x = t.x;
		y = t.y;
		z = t.z;
	}

	/**
	 *	加算。
	 */
	public void add(double px, double py, double pz){
		x += px;
		y += py;
		z += pz;
	}

	/**
	 *	加算。
	 */
	public void add(Angle3d t){
		x += t.x;
		y += t.y;
		z += t.z;
	}
}
