/*
 * A 3D sprite drawn as a line of unit length from its model origin along -Z. The ends are moved to
 * world space only when a position, angle or colour flag is set, and they are projected by the
 * camera on every paint.
 */
import java.awt.Color;
import java.awt.Graphics;

public class TheLine extends D3Sprite{
	protected static final Point3d pos0=new Point3d();	//原点
	protected static final Point3d pos1=new Point3d(0,0,-1);	//Z方向-1の点
	protected Point3d[] wcsPos;
	protected Point2d[] scsPos;
	protected Color col;
	public TheLine(Color col){
		this.col=col;
		wcsPos=new Point3d[2];
		scsPos=new Point2d[2];
		for(int ptNo=0;ptNo<2;ptNo++){
			wcsPos[ptNo]=new Point3d();
			scsPos[ptNo]=new Point2d();
		}
	}
	public void paint(Graphics g,Camera camera){
		//可視状態ﾁｪｯｸとCamera→2d座標への変換
		if(!visible)	return;
		//spriteの移動・回転・色変化・などを統合するMCSをWCSへ変換するための行列の計算
		if(flgPositioning || flgAngling || flgColoring){
			// The world ends are cached: they are recomputed only while a flag is set, and the
			// flags are then cleared so later frames reuse them.
			matrix.setMcs2WcsHenkan(pos,angle);
			//頂点座標の回転・移動（３Ｄ）
			matrix.henkan(pos0,wcsPos[0]);
			matrix.henkan(pos1,wcsPos[1]);
			flgPositioning=false;
			flgAngling=false;
			flgColoring=false;
		}
		//WCS（ワールド）からSCS（２Ｄスクリーン）へ座標変換
		for(int n=0;n<2;n++)	scsPos[n].set(camera.wcs2scs(wcsPos[n]));
		//SCS範囲外なら描画しない
		if(scsPos[0].x==0 && scsPos[0].y==0)	return;
		//SCSに描画
		g.setColor(col);
		// Drawing is reached only if the start point did not project to exactly (0,0), which is
		// treated as off-screen.
		g.drawLine((int)scsPos[0].x,(int)scsPos[0].y,(int)scsPos[1].x,(int)scsPos[1].y);
	}
}
