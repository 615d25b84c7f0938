/**
 * 視点。自分の -z 方向を見る。スクリーン座標(SCS)は画面の左上が原点で、yは下向き。
 * SCS の z はカメラから見た奥行き(-5 は5前方)。
 */
public class Camera {

	private Point3d pos = new Point3d();
	private Angle3d angle = new Angle3d();
	/** カメラ座標からワールド座標への変換 */
	private Matrix3d matrix = new Matrix3d();
	/** 画面の中心 */
	private int scrX, scrY;
	/** 焦点距離(ピクセル) */
	private double focus;

	/**
	 * Shared scratch and result points. The conversions return retWcs or retScs itself, so a
	 * caller must copy the result before the next call.
	 */
	private Point3d wk = new Point3d();
	private Point3d retWcs = new Point3d();
	private Point2d retScs = new Point2d();

	public Camera(int width, int height){
		scrX = width / 2;
		scrY = height / 2;
		// Focus is half the width, so a point at the screen edge has x equal to its depth, which
		// gives 90 degrees across horizontally.
		focus = scrX;
	}

	public Point3d getPos(){
		return pos;
	}

	public Angle3d getAngle(){
		return angle;
	}

	public void setPosAngle(Point3d p, Angle3d a){
		pos.set(p);
		angle.set(a);
		// Only this call rebuilds the matrix that the conversions below read.
		matrix.setMcs2WcsHenkan(pos, angle);
	}

	public int getScrX(){
		return scrX;
	}

	public int getScrY(){
		return scrY;
	}

	/**
	 * スクリーン座標(x, y はピクセル、z は奥行き)をワールド座標にする。
	 * 返す点は次の呼出しで上書きされる。
	 */
	public Point3d scs2wcs(Point3d scs){
		double oku = -scs.z;
		// Undoes the projection. E.g. width 480 (scrX 240, focus 240) with pixel x 480 at z -5
		// gives camera x 240*5/240 = 5. Screen y is flipped to point up.
		wk.set((scs.x - scrX) * oku / focus, (scrY - scs.y) * oku / focus, scs.z);
		matrix.henkan(wk, retWcs);
		return retWcs;
	}

	/**
	 * ワールド座標をカメラ座標にして wk に入れ、前方への奥行きを返す。
	 */
	private double wcs2ccs(double x, double y, double z){
		x -= pos.x;
		y -= pos.y;
		z -= pos.z;
		double[][] m = matrix.m;
		// Multiplies by the transpose of the rotation, which inverts it because the camera matrix
		// always has unit zoom.
		wk.set(m[0][0] * x + m[1][0] * y + m[2][0] * z,
			m[0][1] * x + m[1][1] * y + m[2][1] * z,
			m[0][2] * x + m[1][2] * y + m[2][2] * z);
		return -wk.z;
	}

	/**
	 * wk のカメラ座標を奥行き oku でスクリーンに投影する。
	 */
	private Point2d toushi(double oku){
		retScs.set(scrX + focus * wk.x / oku, scrY - focus * wk.y / oku);
		return retScs;
	}

	/**
	 * ワールド座標をスクリーン座標(ピクセル)にする。前方にない点は (0,0)。
	 * 返す点は次の呼出しで上書きされる。
	 */
	public Point2d wcs2scs(Point3d wcs){
		double oku = wcs2ccs(wcs.x, wcs.y, wcs.z);
		// Points on or behind the camera plane would divide by zero or flip, so they are not
		// projected.
		if(oku <= 0.0){
			retScs.set(0, 0);
			return retScs;
		}
		return toushi(oku);
	}

	/**
	 * near より前方にない点は x = -9999 (プレイヤーまで来た)。
	 */
	public Point2d wcs2scs(Point3d wcs, double near){
		double oku = wcs2ccs(wcs.x, wcs.y, wcs.z);
		if(oku < near){
			retScs.set(-9999, 0);
			return retScs;
		}
		return toushi(oku);
	}

	/**
	 * 頂点配列をスクリーン座標にする。前方にない点は (0,0)。
	 */
	public Array2dPoints wcs2scs(Array3dPoints wcs){
		Array2dPoints scs = new Array2dPoints(wcs.pointSuu);
		for(int i=0; i<wcs.pointSuu; i++){
			// Points not in front keep the zeros the new arrays start with.
			double oku = wcs2ccs(wcs.x[i], wcs.y[i], wcs.z[i]);
			if(oku > 0.0){
				toushi(oku);
				scs.x[i] = (int)retScs.x;
				scs.y[i] = (int)retScs.y;
			}
		}
		return scs;
	}
}
