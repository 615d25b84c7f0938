/*
 * An enemy that flies forward, pauses, then heads toward the player. init places it 5 units in
 * front of the camera at a screen point, and update runs the GO, STOP and RETURN phases on a frame
 * timer. It hurts the gun when the frame check returns -1, and while returning it stops once it
 * leaves the view. In demo mode only the base update runs.
 */
import java.applet.Applet;

public class Zako4 extends Enemy{
	protected int movingMode;
		/**
		 * GO and STOP last 30 and 10 updates; TIME_RETURN is not a phase length but is added to
		 * the hit result.
		 */
		private static final int TIME_GO=30,TIME_STOP=10,TIME_RETURN=50;
		protected int modeTime;
		private static final int MVMD_GO=1;	private static final int MVMD_STOP=0;
		private static final int MVMD_RETURN=-1;
		private static final double SPEED=0.4;
	private boolean demo;
	
	Zako4(Tamentai tamentai,Applet main){
		super(tamentai,main);
	}
	public void init(){
		init(getStartSCS());
	}
	public void init(Point3d scsPos){
		super.init();
		size=1.5;	size2=0.5;
		movingMode=MVMD_GO;	modeTime=TIME_GO;
		wpos.set(scsPos);
		// wpos is a screen position with depth -5, turned into a world position by camera.scs2wcs.
		wpos.z=-5;	//5m先から
		setPosAngle(main.camera.scs2wcs(wpos),angle);
		speed.set(speedOfAngle(main.camera.getAngle(),1));
		speed.limit(SPEED);
		initSpeAng();
		demo=false;
	}
	public void init(Point3d pos,Angle3d wcsAngle){
		super.init();
		size=1.5;	size2=0.5;
		movingMode=MVMD_GO;	modeTime=TIME_GO;
		setPosAngle(pos,angle);
		speed.set(speedOfAngle(wcsAngle,1));
		speed.limit(SPEED);
		initSpeAng();
		demo=false;
	}
	private void initSpeAng(){
		speAng.x=Math.random()*Math.PI/12;
		speAng.y=Math.random()*Math.PI/12;
		speAng.z=Math.random()*Math.PI/12;
	}
	public void update(){	
		if(demo){	demoUpdate();	return;	}
		if(enabled){
			int fo=checkFrameOut(main.camera);
			if(fo==-1){
				AtariGun();
				main.gun.atari();
			}
			// A phase ends when modeTime drops below 0, so GO set to 30 actually lasts 31 updates.
			modeTime--;
			switch(movingMode){
			case MVMD_STOP:
				if(modeTime<0){
					movingMode=MVMD_RETURN;
					// RETURN aims at the player at up to twice SPEED, that is 0.8. It has no timer
					// and ends only by leaving the view or by reaching the gun.
					speed.set(getToPlayer(pos));
					speed.limit(SPEED*2);
				}
				break;
			case MVMD_GO:
				if(modeTime<0){
					movingMode=MVMD_STOP;
					modeTime=TIME_STOP;
					// Entering STOP replaces the velocity with one along the current facing, built
					// by speedOfAngle with SPEED.
					speed.set(speedOfAngle(angle,SPEED));
				}
				break;
			case MVMD_RETURN:
				if(fo==1)	stop();
				break;
			}
		}
		super.update();
	}
	public  int AtariGun(){
		main.msm.makeHahen(pos,1.0, main.gcol[1],5);
		main.soundPlay(1);
		// The result is the base hit value plus TIME_RETURN, which is 50.
		return super.AtariGun()+TIME_RETURN;
	}
	
	public void demoInit(){
		super.init();
		// The demo starts at depth -2 with a random spin, and the demo flag makes update use only
		// the base movement.
		pos.z=-2;
		initSpeAng();
		demo=true;
	}
	public void demoUpdate(){
		super.update();
	}
}
