/*
 * Player gun: an invisible sprite that drags the camera along scripted moves and rolls, fires a
 * Shot from the sprite manager toward the mouse on clicks, and handles hits. update runs the hit
 * effect first, then the parent update, and returns there when disabled. Otherwise it syncs the
 * camera, counts down the move and roll timers and handles a pending click, which it clears on
 * each call. Keyboard state is stored in keybuf for later reading and display.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class
Gun extends D3Sprite {

	//=================
	private static final int MAX_CNT_SHOT=1;
	private int cntShot;
	private boolean flgClick;

	//-----
	private static final int SUU_KEY_BUF=20;
	private boolean[] keybuf=
		new boolean[SUU_KEY_BUF];
		
	private int cntMove;
	private int cntRoll;

	//----- count of atari
	private int cntAtari;
	private static final int MIN_CNT_ATARI=4;
	private static final int MAX_CNT_ATARI=10;

	private static final int TANI=10;
	private static final int[][]
		offx={
		{-TANI, -TANI, -TANI*2, -TANI},	// left,up
		{ TANI,  TANI*2, TANI, 	TANI},  // right,up
		{ TANI,  TANI,  TANI*2, TANI},  // right, down
		{-TANI, -TANI*2,-TANI, -TANI},  // left,down
		},
		offy={
		{-TANI, -TANI*2,-TANI, -TANI},	// left,up
		{-TANI, -TANI,  -TANI*2,-TANI}, // right,up
		{ TANI,  TANI*2, TANI,  TANI},  // right,down
		{ TANI,  TANI,   TANI*2,TANI},  // left,down
		};

	private G3 main;
	public Gun(
		Applet a)
	{
		super();
		main=(G3)a;
	}

	public void init() {
    		super.init();
		cntMove=0;
		cntRoll=0;
	  	cntAtari=0;

		initBody();
		initShot();
	}

	public void initBody()
	{
		flgClick=false;
    		cntShot=1;
	}

	public void initShot()
	{
	}

	public void setMove(
		byte dimension,
		byte direction,
		byte count)
	{
		// direction is in hundredths: 50 gives speed 0.5 on one axis, or an angular speed of 0.5π
		// for a roll, lasting count updates.
		double speedNo=direction/100d;

		switch(dimension){
		case Stage.KIND_SEQ_MOVEY:// UP,DOWN
			speed.set(0d,speedNo,0d);
			cntMove=count;
			break;
		case Stage.KIND_SEQ_MOVEX:// LEFT,RIGHT
			speed.set(speedNo,0d,0d);
			cntMove=count;
			break;
		case Stage.KIND_SEQ_MOVEZ:// FORW,BACK
			speed.set(0d,0d,speedNo);
			cntMove=count;
			break;
		case Stage.KIND_SEQ_ROLLY:
			speAng.set(0d,Math.PI*speedNo,0d);
			cntRoll=count;
		break;
		case Stage.KIND_SEQ_ROLLX:
			speAng.set(Math.PI*speedNo,0d,0d);
			cntRoll=count;
		break;
		case Stage.KIND_SEQ_ROLLZ:
			speAng.set(0d,0d,Math.PI*speedNo);
			cntRoll=count;
		break;
		}
	}
	public void update() {

		//atariDemo
		atariDemo();

		super.update();

		if (!enabled)return;

		// The camera follows only while the gun is moving or rolling.
		if(!speed.zero() || !speAng.zero()){
			main.camera.setPosAngle(pos,angle);
		}

		if(cntMove>0){
			cntMove--;
			if(cntMove<=0){
			speed.init();
			}
		}
		if(cntRoll>0){
			cntRoll--;
			if(cntRoll<=0){
			speAng.init();
			}
		}

		// With MAX_CNT_SHOT 1, a held click fires on every second update: -1 fires and resets to
		// 1, then 0 waits. An update without a click resets the count to 0, so the next click
		// fires at once.
		if(flgClick){

			cntShot--;
			if(cntShot<0){
				shot(mouseX,mouseY);
				cntShot=MAX_CNT_SHOT;
			}
		}else{
			cntShot=0;
		}
		flgClick=false;
	}

	public void paint(Graphics g,Camera cmr)
	{
	}

	private Angle3d wkAngle=new Angle3d();
	private Point3d wkPos0=new Point3d();
	private Point3d wkPos=new Point3d();
	private Shot shot;

	private int mouseX;
	private int mouseY;

	public void shot(int mx,int my)
	{
		// Converts the mouse point at screen depth -8 to world space and aims from the gun's
		// position toward it; no sound plays when the manager gives no Shot.
		wkPos0.set(mx,my,-8d);
		wkPos.set(main.camera.scs2wcs(wkPos0));
		wkPos.sub(pos);
		wkAngle.set(angleToTarget(wkPos));

		shot=(Shot)main.msm.getStartItem(
			SpriteManager.KIND_SHOT);
		if(shot!=null){
			shot.init(pos, wkAngle, wkPos);
			shot.start();

			main.soundPlay(0);
		}
	}

	//-----
	public void atari(){
	 	atari(MAX_CNT_ATARI);
	}

	public void atari(int arg){

		if(!enabled)return;

		// The effect lasts arg updates but at least MIN_CNT_ATARI, while life drops by the full
		// arg: atari(2) shakes for 4 updates and costs 2 life.
		cntAtari=arg;

		if(cntAtari<MIN_CNT_ATARI)
			cntAtari=MIN_CNT_ATARI;

		main.backColorChange(
			Color.red);

		main.life-=arg;

		if(main.life<=0){
			main.life=0;
			stop();
		}
	}

	private void atariDemo()
	{
	  	// Shakes the background on each update and restores the color and shake when the count
	  	// reaches zero.
	  	if (cntAtari>0){
			cntAtari--;
			main.backBuru();
			if (cntAtari==0){
				main.backColorRecovery();
				main.backBuruInit();
			}
		}
	}

	public void setMousePos(int mouseX,int mouseY){
		this.mouseX=mouseX;
		this.mouseY=mouseY;
	}

	public void mouseClick(){
		this.flgClick=true;
	}

	//-------
	protected void keyboardEvent( 
		int key,boolean b)
	{
		// Slots: arrow keys go to 0 to 3, digits 8, 6, 2, 4 to 4 to 7, i l m j to 8 to 11, their
		// capitals to 12 to 15, z to 16, space to 17 and c to 18.
		switch(key){
		case Event.UP:	
			keybuf[0]=b;
			break;
		case Event.DOWN:
			keybuf[2]=b;
			break;
		case Event.LEFT:
			keybuf[3]=b;
			break;
		case Event.RIGHT:
			keybuf[1]=b;
			break;
		case 105:
			keybuf[8]=b;// i
			break;
		case 73:
			keybuf[12]=b;// I
			break;
		case 109:
			keybuf[10]=b;// m
			break;
		case 77:
			keybuf[14]=b;// M
			break;
		case 108:
			keybuf[9]=b;// l
			break;
		case 76:
			keybuf[13]=b;// L
			break;
		case 106:
			keybuf[11]=b;// j
			break;
		case 74:
			keybuf[15]=b;// J
			break;
		case 54:
			keybuf[5]=b;// 6
			break;
		case 56:
			keybuf[4]=b;// 8
			break;
		case 50:
			keybuf[6]=b;// 2
			break;
		case 52:
			keybuf[7]=b;// 4
			break;
		case 32://' 'on
			keybuf[17]=b;
			break;
		case 122://z
			keybuf[16]=b;
			break;
		case 99://c
			keybuf[18]=b;

			break;
		default:
			break;
		}
	}

	// debug view
	protected void paintKeybuf(Graphics g)
	{
		g.setColor(G3.col_cyan);
		g.setFont(G3.smallFont);
		String kbs="key:";
		for(int i=0;i<SUU_KEY_BUF;i++){
			// A pressed slot shows its index and an unpressed one a dot, so slots with two-digit
			// indices widen the string.
			if(keybuf[i])kbs+=i;
			else kbs+=".";
		}
		g.drawString(kbs,
			0,
			main.height-
				G3.smallFm.getHeight()*2);
	}
	public void clearKeybuf(){
		for(int i=0;i<SUU_KEY_BUF;i++){
			keybuf[i]=false;
		}
	}
}
