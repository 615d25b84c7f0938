/*
 * A sprite wrapper around a Tamentai. It caches world-space vertices, reprojects them through the
 * camera on every paint, and hands drawing and per-face colour changes to the polyhedron. Each
 * colour-changing method sets flgColoring, so the next paint redoes the transform and the shading.
 */
import java.awt.Color;
import java.awt.Graphics;

//■D3sprite（多面体）
public class TheTamentai extends D3Sprite{
	protected Tamentai tamentai;
	protected Array3dPoints wcsPoints;

	public TheTamentai(Tamentai tamentai){
		//多面体の登録
		this.tamentai=tamentai;
		// A world-vertex buffer sized to the polyhedron's vertex count; the transform writes into
		// it.
		wcsPoints=new Array3dPoints(tamentai.getPoints().pointSuu);
	}
	//
	public void paint(Graphics g,Camera camera){
		//可視状態ﾁｪｯｸとCamera→2d座標への変換
		if(!visible)	return;
		//spriteの移動・回転・色変化・などを統合するMCSをWCSへ変換するための行列の計算
		if(flgPositioning || flgAngling || flgColoring){
			matrix.setMcs2WcsHenkan(pos,angle,zoom);
			//頂点座標の回転・移動・ズームｉｎｏｕｔ（３Ｄ）
			matrix.henkan(tamentai.getPoints(),wcsPoints);
			//カラーの決定
			if(!flgCol){
				// While flgCol is set, tilt shading is skipped and the faces keep their current
				// colours.
				tamentai.setColorKatamuki(wcsPoints);
			}
			//フラグをｵﾌに
			flgPositioning=false;
			flgAngling=false;
			flgColoring=false;
		}
		Array2dPoints scsPoints=camera.wcs2scs(wcsPoints);	//系変換
		//SCSに描画
		
		tamentai.paint(g,scsPoints);
	}
	
	
	
	
	//色変更
	public void changePolyColorOn(int tamentaiSu,int gcolNo){
		//ポリゴンを変更する
		tamentai.changePolyColorOn(tamentaiSu,gcolNo);
		// Setting flgColoring makes the next paint rerun the transform and setColorKatamuki.
		flgColoring=true;
	}
	public void changePolyColorOff(int tamentaiSu){
		//ポリゴンを無変更にする
		tamentai.changePolyColorOff(tamentaiSu);
		flgColoring=true;
	}
	public void changePolyColorOnAll(int gcolNo){
		//全ポリゴンを全変更にする
		for(int i=0;i<tamentai.polySuu;i++){
			tamentai.changePolyColorOn(i,gcolNo);
		}
		flgColoring=true;
	}
	public void changePolyColorOffAll(){
		//ポリゴンを無変更にする
		for(int i=0;i<tamentai.polySuu;i++){
			tamentai.changePolyColorOff(i);
		}
		flgColoring=true;
	}
	public void tenmetsuOn(Color col){
		//自動テンメツ開始
		tamentai.tenmetsuOn(col);
	}
	/**
	 * This only sets flgColoring, so the next paint reshades the faces through setColorKatamuki;
	 * it does not call the polyhedron.
	 */
	public void tenmetsuOff(){
		//色を再計算させる
		flgColoring=true;
	}
	public void reversePoly(int tamentaiSu){
		//ポリゴンの裏表を反転する
		tamentai.reversePoly(tamentaiSu);
		flgColoring=true;
	}
	//tamentai⇒String
	public String toString(){
		return tamentai.toString();
	}
}
