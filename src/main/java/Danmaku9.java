/*
 * Tougher enemy that enters from the left or the right side, a quarter-height below its start
 * point, at depth -5. It absorbs two hits and fires a straight shot every third frame while it
 * slows. Its speed falls by 0.03 per frame from 0.6 to zero. It then takes the opposite direction,
 * speeding up without limit and rolling in proportion to its speed.
 */
import java.applet.Applet;

// お邪魔者 あまり壊れないように
public class Danmaku9 extends Enemy {

	private static final int MAX_DEFENCE = 2;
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

	private static final int MAX_CNT_SHOT=2;
	private int cntShot;

	Danmaku9(Tamentai m,Applet ap){
		super(m,ap);
	}

	public void init () 
	{
		super.init ();
		cntDefence = MAX_DEFENCE;
		size=1.5;
		size2=0.5;

		// 確率半々×左右
		if(Math.random()<0.5)left = true;
		else left =false;

		// speed =銃から見て
		// 右か左からきて回転して帰る
		int hpos = ICHI_RIGHT; // 左だけ確定
		// Starting on the left selects speedR, so it moves rightward across the screen, and the
		// other way from the right.
		if( left == true )hpos = ICHI_LEFT;
		wpos.set(getStartSCS(hpos, (int)(Math.random()*50), main.width, main.height));
		wpos.y +=(main.height>>2);
		wpos.z = -5.0;
		pos.set(main.camera.scs2wcs(wpos));

		// 上下までw/2、尻つぼみ&帰り道のためにまたw/2ずつ、
		// 進む→反転→帰る
		// これらは全て銃から見てSPEED*(SPEED/BRAKE)の半径になる
		setPosAngle(pos,angle);

		// speedR and speedL are the world vectors from pos to the screen points one screen width
		// right and left. The velocity later caps them at speedTani.
		wpos.x += main.width;
		speedR.set(main.camera.scs2wcs(wpos));
		speedR.sub(pos);

		wpos.x -= (main.width<<1);
		speedL.set(main.camera.scs2wcs(wpos));
		speedL.sub(pos);

		speedTani=SPEED;
		speedBrake= BRAKE;
		// 方向を 1frameあたりで変換するこの角度に返すぜ
		speAngL = 5 * Math.PI / 6;
		speAngR = -speAngL;

		if(left==true){
			speed.set(speedR);
			speAngZ = speAngR;
		}
		else{
			speed.set(speedL);
			speAngZ = speAngL;
		}
		speed.limit(speedTani);
		cntShot = MAX_CNT_SHOT;
	}
    public void update()
    {
    	if(enabled)
    	{
    		int cfo = checkFrameOut(main.camera);

    		if(cfo == -1) //主砲側に到達
    		{
    			// Zeroing the defence makes reaching the gun always destroy the enemy and score.
    			cntDefence = 0;
    			AtariGun();
    			main.gun.atari();
    		}
    		{
    			// With MAX_CNT_SHOT 2, a shot goes out every third frame.
    			cntShot--;
    			if(cntShot < 0)
    			{
    				shootStraight(0.2);
    				cntShot = MAX_CNT_SHOT;
    			}
    		}

		// From 0.6 at 0.03 per frame, speedTani reaches zero after about 20 frames.
		speedTani -= speedBrake;
		if(speedTani<=0.0){
			//逆方向へ
			if(left==true){
				left= false;
				speed.set(speedL);
				speAngZ=speAngL;
			}
			else{
				left= true;
				speed.set(speedR);
				speAngZ=speAngR;
			}
			// After the flip, speedBrake is -0.03, so speedTani grows without bound and never
			// falls to 0 again; the reversal happens only once.
			speedBrake= -speedBrake;
			speedTani= -speedBrake;// speedTaniも符号反転
			// 999 suppresses shooting for about a thousand frames after the turn.
			cntShot = 999;// 止まってる間は打たない
		}

		speed.limit(speedTani);
		// Roll tracks speed: e.g. starting left, speAngZ is -5π/6, so at speedTani 0.6 angle.z is
		// π - π/2 = π/2.
		angle.z = Math.PI + (speAngZ * speedTani);// speAngZは目標で実際は、speedTani

		if(cfo == 1)
		{
		    stop();
		}
    	}

    	super.update();
    }
    
    public int AtariGun()
    {
    	// Routes through the defence-aware hit with a 300 bonus and colour G3.gcol[1].
    	return super.AtariGun(300,5,G3.gcol[1],main);
    }
}
