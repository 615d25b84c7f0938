/*
 * Describes one face as indices into a shared vertex array, read from a count followed by the
 * indices. makePolygon fills the face's AWT Polygon from projected screen arrays. getMukiPolygon
 * tells from the signed area whether the face shows its front, and reverse flips that winding.
 */
import java.awt.Polygon;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

/**
 * 頂点配列の番号で表す多角形。
 * 文字列では頂点の数、続いてその番号。
 */
public class IndexPolygon {

	/** 頂点の番号 */
	protected int[] indexs;
	/** スクリーン上の多角形 */
	protected Polygon poly = new Polygon();

	public IndexPolygon(int[] indx, int size){
		indexs = new int[size];
		// Copies only the first size indices, so the caller may reuse indx.
		System.arraycopy(indx, 0, indexs, 0, size);
	}

	public IndexPolygon(InputStream in) throws IOException{
		fromString(in);
	}

	protected void fromString(InputStream in) throws IOException{
		StreamTokenizer st = new StreamTokenizer(in);
		st.commentChar('#');
		st.nextToken();
		indexs = new int[(int)st.nval];
		for(int i=0; i<indexs.length; i++){
			st.nextToken();
			indexs[i] = (int)st.nval;
		}
	}

	public String toString(){
		String str = "" + indexs.length;
		for(int i=0; i<indexs.length; i++){
			str += " " + indexs[i];
		}
		return str;
	}

	/**
	 *	スクリーン座標の配列から多角形を作る。
	 */
	public void makePolygon(int[] sx, int[] sy){
		poly.reset();
		for(int i=0; i<indexs.length; i++){
			poly.addPoint(sx[indexs[i]], sy[indexs[i]]);
		}
	}

	/**
	 * スクリーン上の向き。見る側から左回り(表)なら 1、右回り(裏)なら -1、面積なしなら 0。
	 * スクリーンのyは下向きなので、符号を返す前に反転する。
	 */
	public static int getMukiPolygon(Polygon p){
		double s = 0;
		for(int i=0; i<p.npoints; i++){
			int j = (i + 1) % p.npoints;
			// Shoelace sum, which is twice the signed area; doubles keep the products from
			// overflowing int. E.g. (0,0),(10,0),(0,10) gives s = 100, so the method returns -1.
			// An empty polygon gives 0.
			s += (double)p.xpoints[i] * p.ypoints[j] - (double)p.xpoints[j] * p.ypoints[i];
		}
		return (int)Math.signum(-s);
	}

	/**
	 *	裏表を反転する。
	 */
	public void reverse(){
		// Reversing the index order reverses the winding, so getMukiPolygon's sign flips.
		for(int i=0, j=indexs.length-1; i<j; i++, j--){
			int wk = indexs[i];
			indexs[i] = indexs[j];
			indexs[j] = wk;
		}
	}
}
