/*
 * A single-pixel sprite. The model origin is moved to world space when a flag is set, then
 * projected through the camera each frame and drawn in col.
 */
import java.awt.Color;
import java.awt.Graphics;

public class ThePoint extends D3Sprite{
	protected static final Point3d pos0=new Point3d();	//原点
	protected Point3d wcsPos;
	protected Point2d scsPos;
	protected Color col;
	public ThePoint(Color col){
		this.col=col;
		wcsPos=new Point3d();
		scsPos=new Point2d();
	}
	public void paint(Graphics g,Camera camera){
		//可視状態ﾁｪｯｸとCamera→2d座標への変換
		if(!visible)	return;
		//spriteの移動・回転・色変化・などを統合するMCSをWCSへ変換するための行列の計算
		if(flgPositioning || flgAngling || flgColoring){
			matrix.setMcs2WcsHenkan(pos,angle);
			//頂点座標の回転・移動（３Ｄ）
			matrix.henkan(pos0,wcsPos);
			flgPositioning=false;
			flgAngling=false;
			flgColoring=false;
		}
		//WCS（ワールド）からSCS（２Ｄスクリーン）へ座標変換
		scsPos=camera.wcs2scs(wcsPos);
		//SCSに描画
		g.setColor(col);
		// A zero-length drawLine plots the one pixel; unlike TheLine, there is no off-screen
		// check.
		g.drawLine((int)scsPos.x,(int)scsPos.y,(int)scsPos.x,(int)scsPos.y);
	}
}
