/*
 * A flat 3D sprite built from a vertex model. When it is moved, rotated, zoomed or recoloured, it
 * recomputes the world vertices and a front and back shade from the face tilt. Each paint then
 * projects the vertices, fills a reused AWT Polygon, and picks the shade from the winding
 * direction on screen.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

//■D3sprite
public class ThePolygon extends D3Sprite{
	//形状を定めるデータ（つくるとき用）
	protected Array3dPoints model;
	//カレント変換後のポリゴン（ワールド座標）
	protected Array3dPoints wcsPts;	//pos/角度
	protected Array2dPoints scsPts;
	protected GradColor gcol2,gcol3;
	protected Color col2,col3;
	protected double modelKatamuki;
	//SCS座標でのPolygonクラス（３Ｄスプライトに表示するときに毎フレームつかう）
	private Polygon poly;
	protected boolean flgCol;

	//初期化：頂点座標の配列生成
	public ThePolygon(Array3dPoints point,GradColor gcol2,GradColor gcol3){
		//色
		this.gcol2=gcol2;	this.gcol3=gcol3;
		//３Ｄポリゴン
		model=point;
		// The tilt of the untransformed model, which is compared with the transformed tilt to pick
		// the shade index.
		modelKatamuki=FilledIndexPolygon.getModelKatamuki(point);
		wcsPts=new Array3dPoints(point.pointSuu);
		scsPts=new Array2dPoints(point.pointSuu);
		//アプレット座標でのポリゴン（java特有）
		poly=new Polygon(new int[point.pointSuu],new int[point.pointSuu],point.pointSuu);
	}
	//
	public void paint(Graphics g,Camera camera){
		//可視状態ﾁｪｯｸとCamera→2d座標への変換
		if(!visible)	return;
		//spriteの移動・回転・色変化・などを統合するMCSをWCSへ変換するための行列の計算
		if(flgPositioning || flgAngling || flgColoring){
			matrix.setMcs2WcsHenkan(pos,angle,zoom);
			//頂点座標の回転・移動・ズームｉｎｏｕｔ（３Ｄ）
			matrix.henkan(model,wcsPts);
			//カラーの決定
			if(flgCol){
				// When flgCol is set, both sides are forced to white and tilt shading is bypassed.
				col2=col3=Color.white;
			}
			else{
				int colorNo=FilledIndexPolygon.getColorNoKatamuki(wcsPts,modelKatamuki);
				col2=gcol2.getColor(colorNo);	//カラー
				// The back side uses the complementary index, so a colorNo of 200 gives 55 and a
				// bright front pairs with a dark back.
				col3=gcol3.getColor(255-colorNo);	//カラー
			}
			//フラグをｵﾌに
			flgPositioning=false;
			flgAngling=false;
			flgColoring=false;
		}
		//WCS（ワールド）からSCS（２Ｄスクリーン）へ座標変換
		scsPts.set(camera.wcs2scs(wcsPts));
		//SCS範囲外なら描画しない
		if(scsPts.x[0]==0 && scsPts.y[0]==0)	return;	//0,0は範囲外
		//SCSに描画
		scsPts.makePolygon(poly);
		
		// A first vertex that projects to (0,0) marks the polygon as off-screen and skips it.
		// Otherwise a positive winding value selects col2 and zero or below selects col3.
		if(IndexPolygon.getMukiPolygon(poly)>0){
			g.setColor(col2);
		}
		else{
			g.setColor(col3);
		}
		g.fillPolygon(poly);
	}
}
