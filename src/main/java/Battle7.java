/*
 * Drives an enemy with three starts: init places it at z -8 aimed between itself and the camera,
 * init(startPos, startAngle) launches it in BOSS mode from a world point, and demoInit starts a
 * demo loop that only re-rolls its spin. update runs GO or BOSS for 15 frames, then STOP, where it
 * moves at SPEED along its current heading while speAng is re-randomised, then RETURN with a
 * steady z spin. checkFrameOut 1 calls stop and -1 calls AtariGun.
 */
import java.applet.Applet;

public class Battle7 extends Enemy{
	protected int movingMode;
	protected int modeTime;
	private static final int MVMD_BOSS = 2;
	private static final int MVMD_GO = 1;
	private static final int MVMD_STOP = 0;
	private static final int MVMD_RETURN = -1;
	private static final double SPEED = 0.2;
	private int cntStop;
	private boolean demo;

	Battle7(Tamentai t, Applet a){
		super(t,a);
	}
	public void init(){
		init(getStartSCS());
	}
	public void init(Point3d startPos){
		super.init();
		size = 1.5;
		size2 = 0.5;

		// startPos is written in place, so the caller's point ends up holding the aim vector.
		startPos.z = -8;
		pos.set(main.camera.scs2wcs(startPos));

		startPos.set(main.camera.getPos());
		startPos.z = pos.z / 2;
		startPos.sub(pos);
		angle.set(angleToTarget(startPos));
		speed.set(startPos);
		speed.limit(SPEED * 2.5);
		setPosAngle(pos,angle);
		movingMode = MVMD_GO;
		modeTime = 15;
		demo = false;
	}
	public void init(Point3d startPos, Angle3d startAngle){
		super.init();
		size = 1.5;
		size2 = 0.5;

		movingMode = MVMD_BOSS;
		modeTime = 15;
		// Speed is built at 1.0 along startAngle, then limited to 0.4, and the heading comes from
		// that speed.
		speed.set(speedOfAngle(startAngle,SPEED * 5));
		speed.limit(SPEED * 2);
		setPosAngle(startPos,angleToTarget(speed));
		demo = false;
	}
	public void update(){
		if(demo){
			demoUpdate();
			return;
		}
		if(enabled){
			int outFrame = checkFrameOut(main.camera);
			switch(outFrame){
				case 1:
					stop();
					return;
				case -1:
					AtariGun();
					main.gun.atari();
					return;
			}
			modeTime--;
			switch(movingMode){
				case MVMD_RETURN:
					break;
				case MVMD_STOP:
					// STOP ends only when time is up and speed.z is positive; until then cntStop
					// re-rolls the spin every 30 to 39 frames and speed is rebuilt along the
					// current angle.
					if(modeTime < 0 && speed.z > 0){
						movingMode = MVMD_RETURN;
						speAng.init();
						speAng.z = Math.PI / 30;
					}else{
						cntStop--;
						if(cntStop < 0)initStop();
						speed.set(TheTamentai.speedOfAngle(angle,SPEED));
					}
					break;
				case MVMD_GO:
					if(modeTime < 0){
						movingMode = MVMD_STOP;
						modeTime = 100;
						initStop();
					}
					break;
				case MVMD_BOSS:
					if(modeTime < 0){
						movingMode = MVMD_STOP;
						modeTime = 15;
						cntStop = 100;
						speAng.y = -Math.PI / 30;
						// x spin is drawn from -PI/60 up to PI/60.
						speAng.x = Math.PI / 30 * Math.random() - Math.PI / 60;
					}
					break;
			}
		}
		super.update();
	}
	protected void initStop(){
		cntStop = 30 + (int)(Math.random() * 10);
		speAng.x = Math.PI / 10 * Math.random();
		speAng.y = Math.PI / 10 * Math.random();
		speAng.z = Math.PI / 10 * Math.random();
	}

	public int AtariGun(){
		main.msm.makeHahen(pos,1,G3.gcol[1],5);
		main.soundPlay(1);
		return super.AtariGun()+50;
	}
	public void demoInit(){
		super.init();
		// cntStop 0 makes the first demoUpdate call initStop at once.
		pos.z = -2;
		cntStop = 0;
		demo = true;
	}
	public void demoUpdate(){
		if(enabled){
			cntStop--;
			if(cntStop < 0)initStop();
		}
		super.update();
	}
}
