/*
 * Enemy that starts at a screen point at depth -3 and drifts in z by -0.15 per frame. It zigzags
 * in legs that switch between the x and y axes, firing a straight shot at each turn. After the
 * turns run out it stops its z motion and is removed once it leaves the screen. Passing the camera
 * depth counts as hitting the gun.
 */
import java.applet.Applet;

public class Danmaku4 extends Enemy {

    protected int movingMode;	 //動きが直進か回転後の直進かを判断

    private static final int TIME_GO=6; // 短くすればするほど、よく動く
    protected int modeTime;	//三種類の動きの時間管理をおこなう変数

    private static final int MVMD_GO=1;
    private static final int MVMD_RETURN=-1;

    private static final double SPEED=0.3;

    private boolean flgX;//x,yどちらに移動させるか
    private static int MIN_Y;
    private static int MIN_X;
    private static int MAX_Y;
    private static int MAX_X;

    private static final int MAX_CNT_GO=5;
    private int cntGo;
	
    Danmaku4(Tamentai m,Applet ap){
        super(m,ap);//Enemyクラスのコンスを呼ぶ
        // These bounds are static, so each construction overwrites them for all instances. They
        // mark the middle third of the screen.
        MIN_Y = main.height/3;
        MIN_X = main.width/3;
        MAX_Y = main.height*2/3;
        MAX_X = main.width*2/3;
    }

    public void init () 
    {
        super.init ();
        size=1.5;
        size2=0.5;
        movingMode=MVMD_GO;
        modeTime=TIME_GO;
        cntGo=MAX_CNT_GO;

	wpos.set(getStartSCS());
	wpos.z=-3.0;
	angle.y=Math.PI;// z方向と逆向きまっすぐ
        setPosAngle(main.camera.scs2wcs(wpos),angle);

        if( Math.random()<0.5 ){
            flgX= false;
        }
        else{
            flgX= true;
        }

        initSpeed();

        speed.z=-0.15;
        initSpeAng();
    }
    // スピードアングルの初期化専用だよ〜
    private void initSpeAng(){
        speAng.x=Math.PI*2/14;
        speAng.y=Math.PI*2/16;
        speAng.z=Math.PI*2/18;
    }
    // スピード 及び flgXスイッチングなどを専門にします。
    private void initSpeed()
    {
        // Each call flips flgX, so successive legs alternate between the axes. Past a bound the
        // direction is fixed by which bound it is, and inside the middle third it is random. The y
        // branch pairs low values with -SPEED, while the x branch pairs them with +SPEED.
        wpos2.set(main.camera.wcs2scs(pos));
        
    	if( flgX==true ){
    		// x speed = 0
    		speed.x= 0.0;
    		// y にすすむspeed が初期化されます
                if( wpos2.y < MIN_Y){
                    speed.y= -SPEED;
                }
                else if( wpos2.y > MAX_Y ){
                    speed.y= SPEED;
                }
                else{
                    if( Math.random()<0.5 ){
                        speed.y= -SPEED;
                    }
                    else{
                        speed.y= SPEED;
                    }
                }

    		flgX= false;
    	}
    	else{
    		// y speed = 0
    		speed.y = 0.0;
    		// x にすすむspeed が初期化されます
                if( wpos2.x < MIN_X){
                    speed.x = SPEED;
                }
                else if( wpos2.x > MAX_X ){
                    speed.x = -SPEED;
                }
                else{
                    if( Math.random()<0.5 ){
                        speed.x = -SPEED;
                    }
                    else{
                        speed.x = SPEED;
                    }
                }
    		flgX=true;
    	}

    }

// 最終地点まで到達すると、既に発射されていない場合、HPが浅いものは死んだほうがよさそう
// てかどちらにせよ逃げられたら死んだことにならないとあかんねん。
    public void update()
    {
    	if(enabled)
    	{
    		int cfo = checkFrameOut(main.camera);

    		if(cfo == -1) //主砲側に到達
    		{
    			AtariGun();
    			main.gun.atari();
    		}
    		
    		// modeTime counts down before the test and resets to 6, so each leg lasts 7 frames.
    		modeTime--;
    		switch(movingMode)
    		{
    			case MVMD_GO:
    				// ターンする
    				if( modeTime < 0 )
    				{
					// With cntGo starting at 5, the first five expiries turn the enemy (cntGo 4
					// down to 0), and the sixth makes it -1 and switches to return mode.
					cntGo--;
					if(cntGo < 0)
					{
						movingMode = MVMD_RETURN;
						speed.z=0.0;
						// This break leaves the switch, skipping the reset and the shot for this
						// expiry.
						break;
					}

    					modeTime = TIME_GO;
    					initSpeed();
    					shootStraight(0.2);
    				}
    				break;

    			case MVMD_RETURN://戻る
    				if(cfo == 1)
    				{
    					//画面外に出たらその時点で削除
                	    stop();      
    				}
                	break;

    			default:
    				break;
    		}
    	}
	super.update();
    }
    
    /**
     * Adds fragments and sound, then adds 200 to the base distance score, which also stops the
     * sprite.
     */
    public int AtariGun()
    {
        main.msm.makeHahen(pos,1.0,G3.gcol[1],5);
        main.soundPlay(1);
        return super.AtariGun()+200;
    }
}
