/*
 * Drives an enemy that enters at a start screen point pushed to z -28 and heads toward a point
 * halfway between its depth and the camera. update counts modeTime down through GO for 15 frames
 * and STOP for 100 frames, then switches to RETURN once speed.z is positive. In STOP the private
 * targetSpeed vector is braked and rotated each frame, and setSpeedAngle turns it into a new
 * heading with speed SPEED. The scratch point wpos is overwritten by both init and setSpeedAngle.
 */
import java.applet.Applet;

public class Battle5 extends Enemy{
	protected int movingMode;
	protected int modeTime;
	private static final int MVMD_GO = 1;
	private static final int MVMD_STOP = 0;
	private static final int MVMD_RETURN = -1;
	private static final double SPEED = 0.3;
	private int cntStop;
	private Point3d targetSpeed = new Point3d();
	private double targetAngle;
	private static final double BRAKE = 0.1;
	private static final double KAITEN = Math.PI / 20;
	private static final double MAX_SPEED = 10.0;
	private BasicMatrix3d mat = new BasicMatrix3d();

	Battle5(Tamentai t, Applet a){
		super(t,a);
	}
	public void init(){
		super.init();
		size = 1.5;
		size2 = 0.5;

		wpos.set(getStartSCS());
		wpos.z = -28;
		pos.set(main.camera.scs2wcs(wpos));
		wpos.set(main.camera.getPos());
		wpos.z = pos.z / 2;
		wpos.sub(pos);
		angle.set(angleToTarget(wpos));
		speed.set(wpos);
		speed.limit(SPEED * 2);
		setPosAngle(pos,angle);
		movingMode = MVMD_GO;
		modeTime = 15;
		targetSpeed.set(0, MAX_SPEED, 0);
		wpos.set(main.camera.getPos());
		wpos.sub(pos);
		wpos.z = 0;
		angle.set(angleToTarget(wpos));
		targetAngle = angle.z + Math.PI;
		// This overrides the angle and the 0.6-limited speed set above with speed SPEED along the
		// rotated targetSpeed.
		setSpeedAngle();
	}
	public void update(){
		if(enabled){
			int outFrame = checkFrameOut(main.camera);
			switch(outFrame){
				case 1:
					break;
				// A result of -1 calls AtariGun and main.gun.atari and returns without
				// super.update; every other value falls through to the mode logic.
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
					// Over the 100 STOP frames y falls from MAX_SPEED 10 by 0.1 a frame to 0 while
					// z rises by 0.1 to 10, and KAITEN turns targetAngle a full circle every 40
					// frames.
					targetSpeed.y -= BRAKE;
					targetSpeed.z += BRAKE;
					if(targetSpeed.y < 0)targetSpeed.y = 0;
					targetAngle = (targetAngle + KAITEN) % (Math.PI*2);
					setSpeedAngle();
					if(modeTime < 0){
						// Once time is up modeTime is held at 0, so the speed.z test repeats every
						// frame until it passes.
						modeTime = 0;
						if(speed.z > 0){
							movingMode = MVMD_RETURN;
							speAng.init();
						}
					}
					break;
				case MVMD_GO:
					if(modeTime < 0){
						movingMode = MVMD_STOP;
						modeTime = 100;
						initStop();
					}
					break;
			}
		}
		super.update();
	}
	private void setSpeedAngle(){
		// The matrix is reset and set from targetAngle about Z, henkan is applied to targetSpeed
		// with wpos, and subtracting pos gives the direction that angle and speed are taken from.
		mat.initMatrix();
		mat.setHenkanAngleZ(targetAngle);
		mat.henkan(targetSpeed, wpos);
		wpos.sub(pos);
		angle = angleToTarget(wpos);
		speed.set(speedOfAngle(angle, SPEED));
	}
	protected void initStop(){
		cntStop = 30 + (int)(Math.random() * 10);
		// int of random times 2 is 0 or 1, so each axis gets either 0 or PI/20.
		speAng.x = Math.PI / 20 * (int)(Math.random() * 2);
		speAng.y = Math.PI / 20 * (int)(Math.random() * 2);
		speAng.z = Math.PI / 20 * (int)(Math.random() * 2);
	}

	public int AtariGun(){
		main.msm.makeHahen(pos,1,G3.gcol[1],5);
		stop();
		return super.AtariGun()+50;
	}
}
