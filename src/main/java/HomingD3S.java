/*
 * A bullet that turns its velocity toward a target each frame by at most turnMax radians until it
 * comes within one step of the target, then flies straight. The turn runs before the inherited
 * movement in update, and the speed is capped at its previous size.
 */
import java.applet.Applet;

/**
 * 目標へ向かって曲がるたま。
 */
public class HomingD3S extends TamaD3S{
	private Point3d target = new Point3d();
	/** 1フレームに曲がれる最大角(ラジアン) */
	private double turnMax;
	/** 目標に着いた */
	private boolean flgTarget;
	private Point3d muki = new Point3d();

	HomingD3S(Array3dPoints model,GradColor gcol2,GradColor gcol3,Applet main){
		super(model,gcol2,gcol3,main);
	}
	public void init(Point3d from,Point3d toward,double speedMax,Point3d target,double turnMax){
		init(from,toward,speedMax);
		this.target.set(target);
		this.turnMax=turnMax;
		flgTarget=false;
	}
	public void update(){
		// 目標に着くまで、向きを目標の方へ最大 turnMax だけ回す。着いた後はまっすぐ進む。
		if(enabled && !flgTarget){
			muki.set(target);	muki.sub(pos);
			double kyori=muki.size();
			double hayasa=speed.size();
			if(kyori<=hayasa){
				flgTarget=true;
			}
			else{
				// The cosine of the angle between the velocity and the line to the target; it is
				// clamped to -1..1 before acos to absorb rounding.
				double naiseki=(speed.x*muki.x+speed.y*muki.y+speed.z*muki.z)/(hayasa*kyori);
				double kaku=Math.acos(Math.max(-1.0,Math.min(1.0,naiseki)));
				if(kaku>turnMax){
					// muki の speed に垂直な成分の向きへ turnMax だけ回す
					muki.mul(1/kyori,1/kyori,1/kyori);
					muki.add(-speed.x*naiseki/hayasa,-speed.y*naiseki/hayasa,-speed.z*naiseki/hayasa);
					muki.limit(hayasa*Math.sin(turnMax));
					muki.add(speed.x*Math.cos(turnMax),speed.y*Math.cos(turnMax),speed.z*Math.cos(turnMax));
				}
				speed.set(muki);
				speed.limit(hayasa);
			}
		}
		super.update();
	}
	public boolean checkTarget(){
		return flgTarget;
	}
}
