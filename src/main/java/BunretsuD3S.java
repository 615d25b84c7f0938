/*
 * Flies toward a split point as an ordinary bullet, waits there a set number of frames, then
 * launches suu ordinary bullets from that spot and stops itself. Each child aims at a random
 * screen pixel one unit in front of the camera, at the same top speed as the parent.
 */
import java.applet.Applet;

/**
 * 分裂点まで飛び、そこで普通のたま(KIND_TAMA)に分かれてプレイヤーの画面へ飛ばすたま。
 */
public class BunretsuD3S extends TamaD3S{
	private Point3d bunretsuPos = new Point3d();
	private int suu;
	/** 分裂点に着いてから分裂するまでのフレーム数 */
	private int taiki;
	private double hayasa;

	BunretsuD3S(Array3dPoints model,GradColor gcol2,GradColor gcol3,Applet main){
		super(model,gcol2,gcol3,main);
	}
	public void init(Point3d from,Point3d to,double speedMax,Point3d splitAt,int suu,int taiki){
		init(from,to,speedMax);
		bunretsuPos.set(splitAt);
		this.suu=suu;
		this.taiki=taiki;
		hayasa=speedMax;
	}
	public void update(){
		if(enabled){
			wpos.set(bunretsuPos);	wpos.sub(pos);
			// Within one step of the point it snaps there. Once speed is zeroed, distance and step
			// are both 0, so this branch runs every frame. The split comes on the frame taiki
			// drops below 0, e.g. taiki 2 waits three frames.
			if(wpos.size()<=speed.size()){
				// 分裂点で止まって待つ
				pos.set(bunretsuPos);
				speed.init();
				taiki--;
				if(taiki<0){
					bunretsu();
					stop();
					return;
				}
			}
		}
		super.update();
	}
	private void bunretsu(){
		for(int i=0;i<suu;i++){
			TamaD3S tama=(TamaD3S)main.msm.getStartItem(G3.KIND_TAMA);
			// When the bullet pool runs out, the remaining children are skipped.
			if(tama!=null){
				// A random pixel at SCS depth -1, which scs2wcs places one unit ahead of the
				// camera.
				wpos.set(G3.width*Math.random(),G3.height*Math.random(),-1d);
				tama.init(pos,main.camera.scs2wcs(wpos),hayasa);
				tama.start();
			}
		}
	}
}
