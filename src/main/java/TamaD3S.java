/*
 * A spinning enemy shot polygon that flies from eyePoint toward a screen point. On each update the
 * camera frame check decides its fate: -1 means it reached the gun, so it bursts into fragments
 * and damages the gun, and 1 means it left the view, so it is stopped.
 */
import java.applet.Applet;

public class TamaD3S extends ThePolygon{
	private static final double SPEED_ANGLE=Math.PI/20;
	protected Point3d wpos;
	protected int frameOut,damage;
	private static final int DAMAGE=2;
	protected G3 main;
	TamaD3S(Array3dPoints model,GradColor gcol2,GradColor gcol3,Applet main){
		super(model,gcol2,gcol3);
		wpos=new Point3d();
		this.main=(G3)main;
	}
	public void init(Point3d eyePoint,Point3d scsPos,double speedMax){
		super.init();
		size=0.05;	size2=0.02;
		// Velocity is the vector from eyePoint to scsPos, capped at speedMax.
		speed.set(scsPos);	speed.sub(eyePoint);	speed.limit(speedMax);
		speAng.z=SPEED_ANGLE;	//くるくる回す
		speAng.y=Math.PI;
		setPosAngle(eyePoint,angle);
		frameOut=0;	damage=DAMAGE;
	}
	public void update(){
		if(enabled){
			frameOut=checkFrameOut(main.camera);
			// Both handled cases return early, which skips the base update for that frame.
			switch(frameOut){
			case -1:
				AtariGun();
				main.gun.atari(damage);
				return;
			case 1:
				stop();
				return;
			}
		}
		super.update();
	}
	public int AtariGun(){
		return atariGunSub(1);
	}
	protected int atariGunSub(int enemyNo){
		main.msm.makeHahen(pos,enemyNo, gcol2,1);
		main.soundPlay(1);
		stop();
		return 0;
	}
}
