/*
 * A convex polyhedron: paint fills every face in stored order over the projected points, with no
 * depth sorting between the faces.
 */
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;

/*
対象：凸多面体ｸﾗｽ
用途：凸立体をあらわす
*/
public class TotsuTamentai extends Tamentai{
	public TotsuTamentai(Array3dPoints pts,IndexPolygon[] ply,int polySuu){
		super(pts,ply,polySuu);
	}
	public TotsuTamentai(InputStream in,GradColor[] gcol) throws IOException{
		super(in,gcol);
	}
	//
	public void paint(Graphics g,Array2dPoints pnts){
		for(int polyNo=0;polyNo<polySuu;polyNo++){
			polys[polyNo].paint(g,pnts.x,pnts.y);
		}
	}
}
