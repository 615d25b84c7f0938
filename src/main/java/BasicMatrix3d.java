/**
 * 3次元の変換行列(回転と平行移動)。
 * setHenkanAngleX/Y/Z は既に設定した変換の後にその回転を加える。
 */
public class BasicMatrix3d {

	/** 3行4列。4列目が平行移動。 */
	protected double[][] m = new double[3][4];

	public BasicMatrix3d(){
		initMatrix();
	}

	/**
	 *	単位行列にする。
	 */
	public void initMatrix(){
		for(int i=0; i<3; i++){
			for(int j=0; j<4; j++){
				// The 3x3 part gets a diagonal of 1 and column 3 gets 0, so henkan returns points
				// unchanged.
				m[i][j] = (i == j) ? 1.0 : 0.0;
			}
		}
	}

	/** X軸まわりの回転を加える(yからzへ)。 */
	public void setHenkanAngleX(double a){
		kaiten(1, 2, a);
	}

	/** Y軸まわりの回転を加える(zからxへ)。 */
	public void setHenkanAngleY(double a){
		kaiten(2, 0, a);
	}

	/** Z軸まわりの回転を加える(xからyへ)。 */
	public void setHenkanAngleZ(double a){
		kaiten(0, 1, a);
	}

	/**
	 * 行 i と行 j の平面での回転を左から掛ける。
	 */
	private void kaiten(int i, int j, double a){
		double c = Math.cos(a);
		double s = Math.sin(a);
		// Column 3 is rotated too, so a translation already set turns with the points. E.g. Z by
		// π/2 on the identity maps (1,0,0) to (0,1,0).
		for(int k=0; k<4; k++){
			// Both old values are read before either is written, because each new row needs the
			// old value of the other.
			double mi = m[i][k];
			double mj = m[j][k];
			m[i][k] = c * mi - s * mj;
			m[j][k] = s * mi + c * mj;
		}
	}

	/**
	 *	変換(in と out は同じでもよい)。
	 */
	public void henkan(Point3d in, Point3d out){
		// The input coordinates are copied first, so writing out cannot change them when in and
		// out are the same object.
		double x = in.x, y = in.y, z = in.z;
		out.x = m[0][0] * x + m[0][1] * y + m[0][2] * z + m[0][3];
		out.y = m[1][0] * x + m[1][1] * y + m[1][2] * z + m[1][3];
		out.z = m[2][0] * x + m[2][1] * y + m[2][2] * z + m[2][3];
	}
}
