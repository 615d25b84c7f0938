/*
 * Drives an enemy that swings side to side and fires once per swing. init picks a random side,
 * places it a quarter screen lower than a start point at z -5, and precomputes speedR and speedL
 * as world vectors to points one screen width right and left. In GO, speedTani falls by speedBrake
 * each frame; at zero the direction flips, speedBrake changes sign and it shoots. After 27 GO
 * frames it enters STOP for 31 frames, then RETURN. demoInit and demoUpdate run a separate loop
 * that only switches speAng values.
 */
import java.applet.Applet;

public class Battle9 extends Enemy{
	private static final int MAX_DEFENCE = 4;
	protected int movingMode;
	private static final int TIME_GO = 26;
	private static final int TIME_STOP = 30;
	private static final int TIME_RETURN = 50;
	protected int modeTime;
	private static final int MVMD_GO = 1;
	private static final int MVMD_STOP = 0;
	private static final int MVMD_RETURN = -1;
	private static final double SPEED = 0.6;
	private static final double BRAKE = 0.03;
	private double speedTani;
	private double speedBrake;
	private Point3d speedR = new Point3d();
	private Point3d speedL = new Point3d();
	private boolean left;
	private double speAngZ;
	private double speAngR;
	private double speAngL;
	private boolean demo;

	Battle9(Tamentai t, Applet a){
		super(t,a);
	}
	public void init(){
		super.init();
		cntDefence = MAX_DEFENCE;
		size = 1.5;
		size2 = 0.5;

		movingMode = MVMD_GO;
		modeTime = TIME_GO;
		if(Math.random()<0.5){
			left = true;
		}else{
			left = false;
		}
		int lr = ICHI_RIGHT;
		// lr is ICHI_LEFT for left, ICHI_RIGHT otherwise, passed with a random offset of 0..49.
		if(left)lr = ICHI_LEFT;

		wpos.set(getStartSCS(lr, (int)(50 * Math.random()),main.width, main.height));
		wpos.y += main.height >> 2;
		wpos.z = -5;
		pos.set(main.camera.scs2wcs(wpos));
		setPosAngle(pos,angle);
		// wpos.x moves by +width then by -2*width, so speedL aims at the point one width left of
		// the start.
		wpos.x += main.width;
		speedR.set(main.camera.scs2wcs(wpos));
		speedR.sub(pos);
		wpos.x -= main.width << 1;
		speedL.set(main.camera.scs2wcs(wpos));
		speedL.sub(pos);
		speedTani = SPEED;
		speedBrake = BRAKE;
		speAngL = 5 * Math.PI / 6;
		speAngR = -speAngL;

		if(left){
			// Starting on the left means moving right and the reverse; speed is then capped at
			// 0.6.
			speed.set(speedR);
			speAngZ = speAngR;
		}else{
			speed.set(speedL);
			speAngZ = speAngL;
		}
		speed.limit(speedTani);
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
					break;
				case -1:
					// This case does not return: after AtariGun it goes on into the mode logic and
					// super.update.
					cntDefence = 0;
					AtariGun();
					main.gun.atari();
			}
			modeTime--;
			switch(movingMode){
				case MVMD_RETURN:
					// Leaving the frame with result 1 stops it only in STOP and RETURN, not during
					// GO.
					if(outFrame == 1)stop();
					break;
				case MVMD_STOP:
					if(outFrame == 1)stop();
					if(modeTime < 0){
						movingMode = MVMD_RETURN;
						speAng.x = 0;
					}else{
						// Speed is rebuilt from the current angle each frame, so the x spin set on
						// entry steers it.
						speed.set(TheTamentai.speedOfAngle(angle,speedTani));
						speedTani -= speedBrake;
					}
					break;
				case MVMD_GO:
					// From 0.6, losing 0.03 a frame reaches zero after about 20 of the 27 GO
					// frames.
					speedTani -= speedBrake;
					if(speedTani <= 0){
						if(left){
							left = false;
							speed.set(speedL);
							speAngZ = speAngL;
						}else{
							left = true;
							speed.set(speedR);
							speAngZ = speAngR;
						}
						// Negating speedBrake makes speedTani grow from 0.03 toward the other side
						// for the remaining GO frames of TIME_GO 26.
						speedBrake = -speedBrake;
						speedTani = -speedBrake;
						shoot(0.2);
					}
					speed.limit(speedTani);
					// The heading tilts with speed: at speedTani 0.6 and speAngL 5PI/6 the offset
					// is PI/2, giving angle.z 3PI/2, and it returns to PI as speedTani nears zero.
					angle.z = Math.PI + speAngZ * speedTani;
					if(modeTime < 0){
						movingMode = MVMD_STOP;
						modeTime = TIME_STOP;
						speAng.x = Math.PI / 10;
						// After the turn speedBrake is -0.03, so in STOP speed restarts at 0.03
						// and grows by 0.03 per frame, to roughly 0.9.
						speedTani = -speedBrake;
					}
					break;
			}
		}
		super.update();
	}

	public int AtariGun(){
		return super.AtariGun(200,5,G3.gcol[1],main);
	}
	public void demoInit(){
		super.init();
		pos.z = -2;
		angle.z = Math.PI;
		angle.y = Math.PI * 1.1;
		setPosAngle(pos,angle);
		speAng.z = -3 * Math.PI / 100;
		movingMode = MVMD_GO;
		demo = true;
	}
	public void demoUpdate(){
		if(enabled){
			switch(movingMode){
				case MVMD_RETURN:
					break;
				case MVMD_STOP:
					// After a full x turn the roll is cleared and the yaw resumes toward the
					// middle: above 4PI/3 it spins negative, otherwise positive.
					if(angle.x >= Math.PI * 2){
						movingMode = MVMD_GO;
						if(angle.z > Math.PI * 4 / 3){
							speAng.z = -3 * Math.PI / 100;
						}else{
							speAng.z = 3 * Math.PI / 100;
						}
						angle.x = 0;
						speAng.x = 0;
						setPosAngle(pos,angle);
					}
					break;
				case MVMD_GO:
					// The demo yaw keeps angle.z between 2PI/3 and 4PI/3; crossing either bound
					// stops the yaw and starts an x roll of 3PI/50 a frame.
					if(angle.z > Math.PI * 4 / 3 || angle.z < Math.PI * 2 / 3){
						movingMode = MVMD_STOP;
						speAng.z = 0;
						speAng.x = 3 * Math.PI / 50;
					}
					break;
			}
		}
		super.update();
	}
}
