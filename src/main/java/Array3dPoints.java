/*
 * Holds a fixed number of 3D points in parallel double arrays. They are read from a token stream
 * as a count followed by x y z for each point, and toString writes them in the same layout.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

/**
 * 3次元の頂点座標の配列。
 * 文字列では点の数、続いて一点ごとに x y z。
 */
public class Array3dPoints {

	public int pointSuu;
	public double[] x;
	public double[] y;
	public double[] z;

	public Array3dPoints(int n){
		pointSuu = n;
		x = new double[n];
		y = new double[n];
		z = new double[n];
	}

	/**
	 *	読込み。
	 */
	public Array3dPoints(InputStream in) throws IOException{
		StreamTokenizer st = new StreamTokenizer(in);
		st.commentChar('#');
		// The first number sets pointSuu and the array sizes; '#' starts a comment that runs to
		// the end of the line.
		st.nextToken();
		pointSuu = (int)st.nval;
		x = new double[pointSuu];
		y = new double[pointSuu];
		z = new double[pointSuu];
		for(int i=0; i<pointSuu; i++){
			st.nextToken();	x[i] = st.nval;
			st.nextToken();	y[i] = st.nval;
			st.nextToken();	z[i] = st.nval;
		}
	}

	/**
	 *	文字列化。
	 */
	public String toString(){
		// One point per line after the count, e.g. a single point gives "1\n0.0 1.0 2.0\n".
		String str = pointSuu + "\n";
		for(int i=0; i<pointSuu; i++){
			str += x[i] + " " + y[i] + " " + z[i] + "\n";
		}
		return str;
	}
}
