/*
 * Runs a boss through eight timed movements held in modeinf, each with a duration, an optional
 * fixed speed and a target set as it starts; initMode turns that into a velocity. Along the way it
 * spawns Zako4 and Battle7 pairs, a BunretsuD3S, TamaD3S shots at the camera and homing shots from
 * its eight Boss1 parts, which it updates and places after its own update each frame. A positive
 * AtariGun result switches it to MODE_END, where a white oval flashes for 30 frames before stop,
 * which also stops the parts.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class Boss0 extends Enemy{
	private static final int MAX_DEFENCE = 80;
	protected int mode;
	private static final int SUU_MODE = 8;
	private MovingMode modeinf[] = new MovingMode[SUU_MODE];
	private static final int MODE_END = 999;
	protected int modeTime;
	private static final double SPEED = 0.2;
	private static final double bai = 1.0;
	private static final int SUU_BOSS1 = 8;
	private Boss1 boss1[] = new Boss1[SUU_BOSS1];
	private int cntMake;	//counter for making enemies
	private static final int MAX_CNT_MAKE = 3;
	private static final double TO_SOKO = 2.0;	// from which points make enemies
	private static final double TAMA_Z = 5.0;	// bullet offset along z from this object
	private static final double TAMA_X = 8.0;	// bullet offset along x from this object
	private static final int MAX_CTREND = 30;	// time before this object disappears
	private int ctrEnd;	// this time counts down before this object disappears
	private int paintx, painty, paintWidth, paintHeight;	// bounds of the flash drawn while disappearing
	private int x, y;
	private Point3d wwpos = new Point3d();
	private Zako4 zako4;
	private Battle7 bat7;
	private TamaD3S tama;
	private BunretsuD3S bun;

	public Boss0(Tamentai t, Applet a){
		super(t, a);

		/*
		 * initialize movements of this enemy
		 * this enemy has 8 movements
		 */
		modeinf[0] = new MovingMode(50);
		modeinf[1] = new MovingMode(50);
		modeinf[2] = new MovingMode(80);
		modeinf[3] = new MovingMode(100);
		modeinf[4] = new MovingMode(90, SPEED);
		modeinf[5] = new MovingMode(50);
		modeinf[6] = new MovingMode(50);
		modeinf[7] = new MovingMode(200, SPEED);
	}
	public void init(){
		/*
		 * initialize position of this object and other parts like geometry, strength, etc.
		 */
		super.init();
		cntDefence = MAX_DEFENCE;
		zoom.set(bai, bai, bai);
		size = 5.0 * bai * 2;
		size2 = size / 2;	//hit box
		mode = 0;

		// The boss starts centred at screen y -4*height, z -2, and mode 0 brings it to screen y
		// -height/16 at z -8.
		wpos.set(main.width >> 1, -(main.height << 2), -2.0);
		angle.set(0.0, 0.0, Math.PI);
		setPosAngle(main.camera.scs2wcs(wpos),angle);
		wpos.y = -(main.height >> 4);
		wpos.z = -8.0;
		modeinf[mode].setTargetPos(main.camera.scs2wcs(wpos));
		initMode(mode);
		initSpeAng();
		Angle3d eda = new Angle3d();
		double aruki = Math.PI / 4;
		// eda advances by PI/4 about y per slot, so the eight parts sit evenly over a full turn; a
		// null slot still advances it, keeping the spacing.
		for(int i=0; i<SUU_BOSS1; i++){
			boss1[i] = (Boss1)main.msm.getStartItem(G3.KIND_BOSS1);
			if(boss1[i] != null){
				boss1[i].init(this,eda);
				boss1[i].start();
			}
			eda.add(0.0, aruki, 0.0);
		}
	}
	/*
	 * initialize rotation speed
	 */
	private void initSpeAng(){
		speAng.y = Math.PI / 32;
	}
	/*
	 * modeNo is the index of the movement to start
	 */
	private void initMode(int modeNo){
		modeTime = modeinf[modeNo].getTime();
		speed.set(modeinf[modeNo].getTargetPos());
		speed.sub(pos);
		double modeSpeed = modeinf[modeNo].getSpeed();
		// When the entry's speed is 0.0, speed becomes distance over time so the target is reached
		// as the timer ends, e.g. 25 units over 50 frames gives 0.5 a frame.
		if(modeSpeed == 0.0)
			modeSpeed = speed.size() / modeTime;
		speed.limit(modeSpeed);
	}
	/*
	 * additionally makes circle when disappearing
	 */
	/*
	 * paint this object
	 */
	public void paint(Graphics g, Camera cm){
		if(mode!=MODE_END)
			super.paint(g,cm);
		else{
			if(visible){
				g.setColor(Color.white);
				g.fillOval(paintx,painty,paintWidth,paintHeight);
			}
		}
	}
	/*
	 * update values of this object when updating screen
	 */
	public void update(){
		if(enabled){
			/*
			 * this boss has 8 movements
			 */
			modeTime--;
			switch(mode){
				case 0:
					if(modeTime < 0){
						mode++;
						// Targeting the current position gives zero distance, so mode 1 holds
						// still while spawning.
						modeinf[mode].setTargetPos(pos);
						initMode(mode);
						cntMake = 0;
					}
					break;
				case 1:
					if(modeTime < 0){
						mode++;
						wpos.set(main.width >> 1, main.height * 3 / 4, -20.0);
						modeinf[mode].setTargetPos(main.camera.scs2wcs(wpos));
						initMode(mode);
					}
					// cntMake restarts at 3 and fires when it drops below 0, so after the reset to
					// 0 a pair spawns on the first frame and then every 4 frames.
					cntMake--;
					if(cntMake < 0){
						makeZako4();
						cntMake = MAX_CNT_MAKE;
					}
					break;
				case 2:
					if(modeTime < 0){
						mode++;
						modeinf[mode].setTargetPos(pos);
						initMode(mode);
						wpos.set(pos);
						// wpos.y becomes half of pos.y, so the BunretsuD3S runs from the boss to
						// that point with size 0.4 and count 8.
						wpos.y += pos.y / -2;
						makeBunretsu(pos,wpos,0.4,8);
					}
					break;
				case 3:
					if(modeTime < 0){
						mode++;
						// This target is a world point, and entry 4 moves at the fixed SPEED 0.2
						// instead of arriving on time.
						wpos.set(0, 0, -35.0);
						modeinf[mode].setTargetPos(wpos);
						initMode(mode);
						cntMake = 0;
					}
					break;
				case 4:
					if(modeTime < 0){
						mode++;
						modeinf[mode].setTargetPos(pos);
						initMode(mode);
					}
					cntMake--;
					if(cntMake < 0){
						// Each volley is two shots, TAMA_X to either side and TAMA_Z along z, both
						// aimed at the camera position.
						wpos.set(pos);
						wpos.z += TAMA_Z;
						wpos.x -= TAMA_X;
						makeTama(wpos);
						wpos.x += TAMA_X * 2;
						makeTama(wpos);
						cntMake = MAX_CNT_MAKE;
					}
					break;
				case 5:
					if(modeTime < 0){
						mode++;
						modeinf[mode].setTargetPos(pos);
						initMode(mode);
						// The parts fire their homing shots once, on the switch into mode 6, and
						// mode 6 then watches them.
						shotBoss1();
					}
					break;
				case 6:
					if(modeTime < 0){
						mode++;
						wpos.set(main.camera.getScrX(), main.height << 2, -3.0);
						modeinf[mode].setTargetPos(main.camera.scs2wcs(wpos));
						initMode(mode);
						speAng.z = Math.PI / 32;
					}
					// When any part's shot reports a target, every still-enabled part shot is
					// stopped and replaced by the same number of shoot calls from 10 below the
					// boss.
					if(shotBoss1Targeted()){
						int sb1ct = getSuuShotBoss1();
						stopShotBoss1();
						wwpos.set(pos);
						wwpos.y -= 10.0;
						for(int i=0;i<sb1ct;i++)
							shoot(TO_SOKO,wwpos,8.0);
					}
					break;
				case 7:
					if(modeTime < 0){
						// stop here is the override below, so the parts end with the boss.
						stop();
					}
					break;
				case MODE_END:
					ctrEnd--;
					if(ctrEnd < 0){
						stop();
						break;
					}
					// Each frame the height halves and the width doubles until it reaches twice
					// the screen width, both re-centred on the death point; with width 400 the
					// start of 200 grows to 400, then 800, then stays.
					if(paintHeight > 0){
						paintHeight = paintHeight >> 1;
						painty = y - (paintHeight >> 1);
					}
					if(paintWidth < main.width*2){
						paintWidth = paintWidth << 1;
						paintx = x - (paintWidth >> 1);
					}
					break;
			}
		}
		super.update();	// actually update values
		// Parts are placed after super.update so they follow this frame's pose of the boss.
		if(enabled){	// update Boss1s and set their position and angle from this object
			for(int i=0;i<SUU_BOSS1;i++){
				if(boss1[i] != null){
					boss1[i].update();
					boss1[i].setPosAngle(pos,angle);
				}
			}
		}
	}
	/*
	 * these methods make other objects
	 */
	private void makeZako4(){
		wpos.set(pos);
		wpos.y -= TO_SOKO;
		wpos.x += Math.random()-0.5;
		wpos.z += Math.random()-0.5;
		wang.set(angle);
		wang.x -= Math.PI / 2;
		zako4 = (Zako4)main.msm.getStartItem(G3.KIND_ZAKO4);
		if(zako4!=null){
			zako4.init(wpos,wang);
			zako4.start();
		}
		bat7 = (Battle7)main.msm.getStartItem(G3.KIND_BATTLE7);
		if(bat7!=null){
			bat7.init(wpos,wang);
			bat7.start();
		}
	}
	private void makeTama(Point3d wpos2){
		tama = (TamaD3S)main.msm.getStartItem(G3.KIND_TAMA);
		if(tama != null){
			tama.init(wpos2, main.camera.getPos(), 0.5);
			tama.start();
		}
	}
	private void makeBunretsu(Point3d from, Point3d to, double size, int suu){
		bun = (BunretsuD3S)main.msm.getStartItem(G3.KIND_BUNRETSU);
		if(bun!=null){
			bun.init(from,to,size,to,suu,0);
			bun.start();
		}
	}
	private void shotBoss1(){
		wpos.set(pos);
		wpos.y -= 10.0;
		for(int i=0;i<SUU_BOSS1;i++){
			if(boss1[i] != null)
				boss1[i].shot(wpos);
		}
	}
	private boolean shotBoss1Targeted(){
		for(int i=0;i<SUU_BOSS1;i++){
			if(boss1[i] != null){
				if(boss1[i].shotTargeted())
					return true;
			}
		}
		return false;
	}
	private int getSuuShotBoss1(){
		int ret = 0;
		for(int i=0;i<SUU_BOSS1;i++){
			if(boss1[i] != null){
				if(boss1[i].shotEnabled())
					ret++;
			}
		}
		return ret;
	}
	private void stopShotBoss1(){
		for(int i=0;i<SUU_BOSS1;i++){
			if(boss1[i] != null){
				if(boss1[i].shotEnabled())
					boss1[i].shotStop();
			}
		}
	}
	/*
	 * process when being hit
	 * if the defence value becomes 0, the death effect appears
	 * while already disappearing, return 0
	 */
	public int AtariGun(){
		if(mode==MODE_END)
			return 0;
		int ret = super.AtariGun(10000, 20, G3.gcol[1], main);
		if(ret>0){
			// The flash is centred on the boss's screen point at the moment of the hit, and the
			// model zoom jumps to 10.
			start();
			mode = MODE_END;
			ctrEnd = MAX_CTREND;
			paintWidth = main.width >> 1;
			paintHeight = main.height;
			wpos2.set(main.camera.wcs2scs(pos));
			x = (int)wpos2.x;
			y = (int)wpos2.y;
			paintx = x - (paintWidth >> 1);
			painty = y - (paintHeight >> 1);
			zoom.set(10, 10, 10);
		}
		return ret;
	}
	public void stop(){
		super.stop();
		for(int i=0;i<SUU_BOSS1;i++)
			if(boss1[i]!=null)
				boss1[i].stop();
	}
}
