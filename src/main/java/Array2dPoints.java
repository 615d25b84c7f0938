/*
 * Holds the projected integer pixel coordinates of a fixed number of points, as Camera.wcs2scs
 * fills them, and turns them into an AWT Polygon joined in index order.
 */
import java.awt.Polygon;

/**
 * スクリーン上の頂点座標の配列。
 */
public class Array2dPoints {

	public int pointSuu;
	public int[] x;
	public int[] y;

	public Array2dPoints(int n){
		pointSuu = n;
		x = new int[n];
		y = new int[n];
	}

	/**
	 *	設定(点の数は同じであること)。
	 */
	public void set(Array2dPoints t){
		// Copies only pointSuu entries, so t may be longer than this array but not shorter.
		System.arraycopy(t.x, 0, x, 0, pointSuu);
		System.arraycopy(t.y, 0, y, 0, pointSuu);
	}

	/**
	 *	全部の点をこの順につないだ多角形にする。
	 */
	public void makePolygon(Polygon poly){
		poly.reset();
		for(int i=0; i<pointSuu; i++){
			poly.addPoint(x[i], y[i]);
		}
	}
}
