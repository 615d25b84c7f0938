/**
 * 物体座標(MCS)からワールド座標(WCS)への変換行列。
 * zoom で拡大し、X、Y、Z軸の順に回転し、pos へ移動する。
 */
public class Matrix3d extends BasicMatrix3d {

	/** 等倍 */
	static final Point3d TOUBAI = new Point3d(1.0, 1.0, 1.0);

	private Point3d wk = new Point3d();

	public void setMcs2WcsHenkan(Point3d pos, Angle3d angle){
		setMcs2WcsHenkan(pos, angle, TOUBAI);
	}

	public void setMcs2WcsHenkan(Point3d pos, Angle3d angle, Point3d zoom){
		initMatrix();
		// Zoom goes on the diagonal before the rotations are multiplied in from the left, so
		// points are scaled first, then turned by the X, Y and Z rotations.
		m[0][0] = zoom.x;
		m[1][1] = zoom.y;
		m[2][2] = zoom.z;
		setHenkanAngleX(angle.x);
		setHenkanAngleY(angle.y);
		setHenkanAngleZ(angle.z);
		// The translation is written last, straight into column 3, so the rotations do not move
		// it.
		m[0][3] = pos.x;
		m[1][3] = pos.y;
		m[2][3] = pos.z;
	}

	/**
	 *	頂点配列の変換(点の数は同じであること)。
	 */
	public void henkan(Array3dPoints in, Array3dPoints out){
		for(int i=0; i<in.pointSuu; i++){
			// Goes through wk, because henkan on a single Point3d allows in and out to be the same
			// object.
			wk.set(in.x[i], in.y[i], in.z[i]);
			henkan(wk, wk);
			out.x[i] = wk.x;
			out.y[i] = wk.y;
			out.z[i] = wk.z;
		}
	}
}
