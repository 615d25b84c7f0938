/*
 * Enemy that starts at a screen point at depth -5 and flies straight ahead for 11 frames. It then
 * stops for 28 to 32 frames, spinning at random rates, firing every fourth frame and steering at
 * SPEED along its current angle. After that, return mode clears the spin and keeps the last
 * velocity.
 */
import java.applet.Applet;

// なめくじ みたいなイメージ
public class Danmaku7 extends Enemy {

    protected int movingMode;	 //動きが直進か回転後の直進かを判断

    protected int modeTime;//三種類の動きの時間管理をおこなう変数
    private static final int MVMD_GO=1;
    private static final int MVMD_STOP=0;
    private static final int MVMD_RETURN=-1;

    private static final double SPEED=0.2; //MAX_SPEED = 0.6 くらい

    private static final int MAX_CNT_SHOT=3;

    private int cntShot;
	
    Danmaku7(Tamentai m,Applet ap){
        super(m,ap);
    }

    public void init () 
    {
        super.init ();
        size=1.5;
        size2=0.5;

		wpos.set(getStartSCS());
		wpos.z = -5.0;
		pos.set(main.camera.scs2wcs(wpos));

		// 正面の奥に向かって直線飛行
		wpos.set(main.camera.getPos());
		// Math.random()+1 lies in [1,2), so the aim point's z is pos.z scaled by 1 up to 2, at the
		// camera's x and y.
		wpos.z = pos.z * (Math.random() + 1);
		wpos.sub(pos);
		angle.set(this.angleToTarget(wpos));
		// wposは再利用
		speed.set(wpos);
		// The aim vector becomes the velocity, capped at SPEED*3 (0.6 per frame).
		speed.limit(SPEED*3.0);
		setPosAngle(pos, angle);
        
        movingMode=MVMD_GO;
        modeTime=10;
        cntShot = MAX_CNT_SHOT;
    }

    public void update()
    {
    	if(enabled)
    	{
    		// Leaving the screen removes it in any mode, and both early returns skip
    		// super.update() for that frame.
    		switch(checkFrameOut(main.camera))
    		{
    			case 1:
    				stop();
    				return;
    			case -1:
    				AtariGun();
    				main.gun.atari();
    				return;
    			default:
    				modeTime--;
    				switch(movingMode)
    				{
    					case MVMD_GO://転回地点まで移動
    						if( modeTime < 0 )
    						{
    							initStop();
    						}
    						break;
    					case MVMD_STOP://停止している状態 shootする
    						// cntShot starts at 3 and fires when it drops below 0, so one shot
    						// every 4 frames.
    						cntShot--;
    						if( cntShot < 0)
    						{
    							shoot(SPEED);
    							cntShot = MAX_CNT_SHOT;
    						}
    						// i目を迎え撃つ感じで
    						speed.set(TheTamentai.speedOfAngle(angle, SPEED*1.0));
    						if( modeTime < 0 )
    						{
    							movingMode = MVMD_RETURN;
    							speAng.init();
    						}
    						break;
    					case MVMD_RETURN:
    						break;
    				}
                	break;
    		}
    	}
    	super.update();
    }

	protected void initStop()
	{
		// 停止時間を設定
		movingMode = MVMD_STOP;
		// (int)(random*5) is 0 to 4, so the stop lasts 28 to 32 frames.
		modeTime = 28+(int)(Math.random()*5);
		// 停止するごとにanglesを設定、回転してる感を出す
		speAng.x = Math.random()* Math.PI/10;
		speAng.y = Math.random()* Math.PI/10;
		speAng.z = Math.random()* Math.PI/10;
	}
    
    public int AtariGun()
    {
        main.msm.makeHahen(pos,1.0,G3.gcol[1],5);
        main.soundPlay(1);
        return super.AtariGun()+150;
    }
}
