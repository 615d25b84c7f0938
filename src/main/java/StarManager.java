/*
 * Keeps a fixed pool of stars that are scattered over the screen at depths 1 to ZMAX and moves
 * them as a group. Update pulls every active star one depth step, Move shifts them sideways with
 * wrap-around, and Zoom and ZoomEnd change their depth. The count and the star array are static,
 * so building a second manager replaces the first one's stars. The constructor must run before
 * Paint or any movement call.
 */
import java.awt.Graphics;

public class StarManager{
	private static int STAR_SUU;
	private static final int ZMAX=100;	//最大Z座標（zは0〜ZMAXの値をとる）
	private static Star[] star;
	
	public int scrW,scrH,scrCenterX,scrCenterY;	//画面サイズ,その中心
	public GradColor gcol;
	
	//■■コンストラクタ
	StarManager(GradColor gcol,int scrW,int scrH,int starCount){
		STAR_SUU=starCount;
		// A requested count above ZMAX is clamped, so 150 becomes 100.
		if(starCount>ZMAX){
			STAR_SUU=ZMAX;
		}
		star=new Star[STAR_SUU];
		this.scrW=scrW;
		this.scrH=scrH;
		scrCenterX=scrW/2;
		scrCenterY=scrH/2;
		this.gcol=gcol;
		for(int starNo=0;starNo<STAR_SUU;starNo++){
			star[starNo]=new Star(this);
			// Depth is (int)(random*100)+1, so it falls in 1..100 and is never 0.
			star[starNo].InitP((int)(Math.random()*scrW),(int)(Math.random()*scrH),(int)(Math.random()*ZMAX)+1);
			star[starNo].Start();
		}
	}
	//■■描画
	public void Paint(Graphics g){
		for(int starNo=0;starNo<STAR_SUU;starNo++){
			star[starNo].Paint(g);
		}
	}
	//所定だけ進める
	public void Update(){
		Zoom(-1);
	}
	//■■動きを制御する
	//☆指定した方向に動かす（画面外に出た星は反対側へ回り込む）
	//◇引数：peX,peY＝X,Y方向の移動量
	public void Move(int peX,int peY){
		for(int starNo=0;starNo<STAR_SUU;starNo++){
			if(star[starNo].Active()){
				star[starNo].Move(peX,peY,0);
				int px=star[starNo].GetPx();
				// Wrapping adds or subtracts one screen width, so on a 640-wide screen px -3
				// becomes 637.
				if(px<0) star[starNo].SetPx(px+scrW);
				else if(px>=scrW) star[starNo].SetPx(px-scrW);
				int py=star[starNo].GetPy();
				if(py<0)
					star[starNo].SetPy(py+scrH);
				else if(py>=scrH)
					star[starNo].SetPy(py-scrH);
			}
		}
	}
	//☆ズームする
	public void Zoom(int peZ){
		for(int starNo=0;starNo<STAR_SUU;starNo++){
			if(star[starNo].Active()){
				star[starNo].Move(0,0,peZ);
				int z=star[starNo].GetZ();
				//Z座標が範囲外になったら反対側へ戻す
				if(z<=0){
					// A star whose depth reaches 0 or below is pushed back by ZMAX, so z 0 becomes
					// 100 and the star reappears at the far end.
					star[starNo].Move(0,0,+ZMAX);
				}
				else if(z>ZMAX){
					star[starNo].Move(0,0,-ZMAX);
				}
				else if(peZ<0){
					// When zooming with a negative step, a star that is still in depth range but
					// has left the screen is sent back to z=ZMAX by adding ZMAX-z.
					int px=star[starNo].GetPx(),py=star[starNo].GetPy();
					if(px<0 || px>=scrW || py<0 || py>=scrH)
						star[starNo].Move(0,0,ZMAX-z);
				}
			}
		}
	}
	//☆ズームしながら終わらせるとき
	//　zが0以下またはZMAXを超えた星はStop()する
	public void ZoomEnd(int peZ){
		for(int starNo=0;starNo<STAR_SUU;starNo++){
			if(star[starNo].Active()){
				star[starNo].Move(0,0,peZ);
				// Unlike Zoom, a star that leaves the depth range is stopped rather than wrapped,
				// so repeated calls reduce the number of active stars.
				int z=star[starNo].GetZ();
				//Z座標が範囲外のときStop()する
				if(z<=0||z>ZMAX)	star[starNo].Stop();
			}
		}
	}
}
