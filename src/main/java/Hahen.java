/**
 * 破片。飛び散って、少したつと消える。
 */
public class Hahen extends ThePolygon{
	private static final int MAX_CNT=15;
	private int cnt;

	Hahen(Array3dPoints model){
		super(model,null,null);
	}
	/**
	 * size が大きいほど速く飛び散る。
	 */
	public void init(Point3d p,double size,GradColor gcol,Point3d zoom){
		// super.init resets the inherited state first, and both colour slots get the same
		// gradient.
		super.init();
		gcol2=gcol;	gcol3=gcol;
		pos.set(p);
		this.zoom.set(zoom);
		// A random direction in the cube -0.5 to 0.5; limit is given size times 0.05 to 0.15.
		speed.set(Math.random()-0.5,Math.random()-0.5,Math.random()-0.5);
		speed.limit(size*(0.05+Math.random()*0.1));
		speAng.set(Math.random()*Math.PI/5,Math.random()*Math.PI/5,Math.random()*Math.PI/5);
		cnt=MAX_CNT;
	}
	public void update(){
		super.update();
		// Each fragment lives 16 updates, because stop comes only when cnt reaches -1.
		cnt--;
		if(cnt<0)	stop();
	}
}
