/*
 * Runs the game as an applet. init builds the fonts, colour ramps, camera and gun, plus a fixed
 * pool of every enemy, bullet, shot and debris sprite, then loads the stage table and sounds. A
 * thread calls updateFrame and repaint every FRAME_TIME ms. updateFrame steps the current mode,
 * and modes change both on frame checks (life gone, table done, ending over) and on mouse clicks.
 * paint draws into an offscreen image shifted by the shake offset. updateFrame, paint and
 * mouseDown are synchronized on the applet, so a click never lands in the middle of a frame.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * 3D POLYGON GUN SHOOTING のアプレット。
 * タイトル → ステージを順に → エンディング → 名前入力 → タイトル、と回る。
 */
public class G3 extends Applet implements Runnable {

	//----- 画面
	public static int width, height;
	/**
	 * Gradient ramps shared by all sprites: index 0 is stars, 1 is debris, and the rest are body
	 * colours picked by index wherever a sprite is made.
	 */
	public static GradColor[] gcol;
	public static final Color col_white = Color.white;
	public static final Color col_cyan = Color.cyan;
	public static Font smallFont;
	public static FontMetrics smallFm;
	public Font titleFont, bigFont, mediumFont;
	public FontMetrics titleFm, bigFm, mediumFm;

	//----- ゲーム
	public Camera camera;
	public Gun gun;
	public SpriteManager msm;
	public int life;
	public int score;
	/** 0: 日本語, 1: 英語 (パラメタ lang が "e") */
	public int lang;

	//----- 種類 (Stage の表で敵を出す番号)
	static final int KIND_BOSS0 = 40;
	static final int KIND_BOSS1 = 42;
	static final int KIND_DANMAKU4 = 24;
	static final int KIND_DANMAKU7 = 27;
	static final int KIND_DANMAKU9 = 29;
	static final int KIND_MBATTLE7 = 51;
	static final int KIND_MZAKO4 = 52;
	static final int KIND_BATTLE7 = 101;
	static final int KIND_ZAKO4 = 102;
	static final int KIND_BATTLE9 = 103;
	static final int KIND_BATTLE5 = 105;
	static final int KIND_TAMA = 202;
	static final int KIND_HOMING = 203;
	static final int KIND_BUNRETSU = 204;

	//----- 状態
	static final int MODE_TITLE = 0;
	static final int MODE_PLAY = 1;
	static final int MODE_CLEAR = 2;
	static final int MODE_ENDING = 3;
	static final int MODE_ENTRY = 4;
	/**
	 * Current MODE_ value, which updateFrame, paint and mouseDown switch on.
	 */
	int mode;

	/**
	 * Sleep between frames in ms; with the update time added, this gives at most 25 frames per
	 * second.
	 */
	private static final int FRAME_TIME = 40;
	private static final int MAX_LIFE = 100;
	private static final Point3d GENTEN = new Point3d();
	private static final Angle3d ANGLE0 = new Angle3d();

	Title title;
	Stage stage;
	Ending ending;
	NameEntry nameEntry;
	private StarManager starManager;
	private AudioClip[] sound = new AudioClip[3];
	private boolean debug;

	/** 今のステージ (1から) */
	private int stageNo;
	/**
	 * Shots fired and hits made in the current stage. startStage resets them and getHit turns them
	 * into a rate.
	 */
	private int suuShot, suuHit;

	private Color backColor = Color.black;
	/**
	 * Pixel offset at which the frame is drawn; nonzero values shake the screen.
	 */
	private int buruX, buruY;
	private BufferedImage offImage;
	private Graphics offGraphics;
	private Thread kicker;

	public void init(){
		width = getSize().width;
		height = getSize().height;
		lang = "e".equals(getParameter("lang")) ? 1 : 0;
		debug = "true".equals(getParameter("debug"));

		// Font sizes follow the applet height, e.g. 360 gives 51, 24, 16 and 12.
		titleFont = new Font("Serif", Font.BOLD | Font.ITALIC, height / 7);
		bigFont = new Font("SansSerif", Font.BOLD, height / 15);
		mediumFont = new Font("SansSerif", Font.PLAIN, height / 22);
		smallFont = new Font("Monospaced", Font.PLAIN, height / 30);
		titleFm = getFontMetrics(titleFont);
		bigFm = getFontMetrics(bigFont);
		mediumFm = getFontMetrics(mediumFont);
		smallFm = getFontMetrics(smallFont);

		gcol = new GradColor[] {
			new GradColor(Color.black, Color.white),			// 星
			new GradColor(new Color(208, 208, 208), new Color(48, 48, 48)),	// 破片
			new GradColor(new Color(255, 96, 96), new Color(80, 0, 0)),
			new GradColor(new Color(96, 255, 96), new Color(0, 72, 0)),
			new GradColor(new Color(96, 128, 255), new Color(0, 0, 96)),
			new GradColor(Color.yellow, new Color(112, 56, 0)),
			new GradColor(Color.cyan, new Color(0, 72, 72)),
			new GradColor(Color.magenta, new Color(72, 0, 72)),
		};

		camera = new Camera(width, height);
		gun = new Gun(this);
		msm = new SpriteManager();
		try{
			// Pool sizes cap how many of each kind can fly at once, and getStartItem returns null
			// once a kind runs out. This adds 238 items in all, under the manager's 512.
			// Registration order is also lending order.
			for(int i=0; i<16; i++){
				msm.add(KIND_BATTLE7, new Battle7(model("battle7"), this));
				msm.add(KIND_ZAKO4, new Zako4(model("zako4"), this));
			}
			// Only one Boss0 exists, which the stage-clear check in updateFrame relies on.
			msm.add(KIND_BOSS0, new Boss0(model("boss0"), this));
			for(int i=0; i<8; i++){
				msm.add(KIND_BOSS1, new Boss1(model("boss1"), this));
				msm.add(KIND_BATTLE5, new Battle5(model("battle5"), this));
				msm.add(KIND_BATTLE9, new Battle9(model("battle9"), this));
				msm.add(KIND_DANMAKU4, new Danmaku4(model("danmaku4"), this));
				msm.add(KIND_DANMAKU7, new Danmaku7(model("danmaku7"), this));
				msm.add(KIND_DANMAKU9, new Danmaku9(model("danmaku9"), this));
			}
			for(int i=0; i<4; i++){
				msm.add(KIND_MZAKO4, new Mzako4(this));
				msm.add(KIND_MBATTLE7, new Mbattle7(this));
			}
			// All bullets share one vertex array that is read once; each enemy reads its model
			// from its own stream.
			Array3dPoints tama = new Array3dPoints(data("tama"));
			for(int i=0; i<64; i++){
				msm.add(KIND_TAMA, new TamaD3S(tama, gcol[5], gcol[2], this));
			}
			for(int i=0; i<8; i++){
				msm.add(KIND_HOMING, new HomingD3S(tama, gcol[6], gcol[4], this));
			}
			msm.add(KIND_BUNRETSU, new BunretsuD3S(tama, gcol[7], gcol[2], this));
			for(int i=0; i<12; i++){
				msm.add(SpriteManager.KIND_SHOT, new Shot(this));
			}
			Array3dPoints hahen = new Array3dPoints(data("hahen"));
			for(int i=0; i<64; i++){
				msm.add(SpriteManager.KIND_HAHEN, new Hahen(hahen));
			}
			stage = new Stage(this);
			stage.read(data("stage"));
		}catch(IOException e){
			// init cannot throw checked exceptions, so an unreadable data file aborts startup
			// here.
			throw new UncheckedIOException(e);
		}

		for(int i=0; i<sound.length; i++){
			// Loads snd/0.au to snd/2.au beside the class; soundPlay indexes this array.
			sound[i] = getAudioClip(G3.class.getResource("snd/" + i + ".au"));
		}

		title = new Title(this);
		ending = new Ending(this);
		nameEntry = new NameEntry(this, mediumFont, mediumFm);
		starManager = new StarManager(gcol[0], width, height, 100);

		// paint draws each frame here, then copies it to the screen with one drawImage.
		offImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		offGraphics = offImage.getGraphics();

		// init ends in title mode; frames only run after the host calls start.
		startTitle();
	}

	private InputStream data(String name){
		// Data files sit under data/ beside the class, one .txt per name.
		return new BufferedInputStream(G3.class.getResourceAsStream("data/" + name + ".txt"));
	}

	private TotsuTamentai model(String name) throws IOException{
		// try-with-resources closes each model stream after TotsuTamentai has read it.
		try(InputStream in = data(name)){
			return new TotsuTamentai(in, gcol);
		}
	}

	public void start(){
		// A thread is made only when none runs, so repeated start calls do not add loops.
		if(kicker == null){
			kicker = new Thread(this);
			kicker.start();
		}
	}

	public void stop(){
		// Clearing kicker ends run's loop after its current frame, because the loop checks that
		// kicker is still its own thread.
		kicker = null;
	}

	public void run(){
		// Each pass runs one game step, asks for a repaint, then sleeps a fixed time.
		while(kicker == Thread.currentThread()){
			updateFrame();
			repaint();
			try{
				Thread.sleep(FRAME_TIME);
			}catch(InterruptedException e){
				// An interrupt ends the loop at once.
				return;
			}
		}
	}

	//================= 流れ
	void startTitle(){
		// Hides the name entry and stops the gun before the title shows, and puts the camera back
		// at the origin with the zero angle.
		nameEntry.stop();
		gun.stop();
		camera.setPosAngle(GENTEN, ANGLE0);
		title.Start();
		mode = MODE_TITLE;
		requestFocus();
	}

	void startGame(){
		title.EndOk(true);
		camera.setPosAngle(GENTEN, ANGLE0);
		// A new game starts with full life, zero score and the first stage; the gun is reset and
		// started before the stage begins.
		life = MAX_LIFE;
		score = 0;
		stageNo = 1;
		gun.init();
		gun.start();
		startStage();
	}

	private void startStage(){
		// Stops every pooled sprite so nothing from the title or the previous stage carries over.
		// Stage indices are zero-based, hence stageNo - 1.
		msm.StopItems();
		stage.init(stageNo - 1);
		suuShot = 0;
		suuHit = 0;
		mode = MODE_PLAY;
	}

	private void startEntry(){
		msm.StopItems();
		// ライフ0で止まった揺れと赤い背景を戻す
		backColorRecovery();
		backBuruInit();
		// Scores below the entry threshold go straight back to the title.
		if(score < nameEntry.MIN_SCORE){
			startTitle();
			return;
		}
		nameEntry.start();
		mode = MODE_ENTRY;
	}

	/**
	 *	1フレーム進める。
	 */
	synchronized void updateFrame(){
		// Stars move in every mode.
		starManager.Update();
		switch(mode){
		case MODE_TITLE:
			title.Update();
			break;
		case MODE_PLAY:
			// The stage spawns from its table first, then the gun moves, then every active sprite.
			stage.update();
			gun.update();
			msm.update();
			// A disabled gun means life ran out, so the game-over ending starts.
			if(!gun.isEnabled()){
				// ライフ0 : GAME OVER
				ending.start();
				mode = MODE_ENDING;
			}
			else if(stage.checkStageEnd() && stage.cntSeqWait == 0 && msm.getStartItem(KIND_BOSS0) != null){
				// 表の終わり(最後の待ちも済んだ)。ボスが飛んでいればいなくなるまで待つ
				msm.StopItems();
				ending.start();
				mode = MODE_CLEAR;
			}
			break;
		case MODE_CLEAR:
			// The clear screen runs until it finishes. Then the next stage starts, or after the
			// last stage the final ending follows through start2.
			ending.update();
			if(!ending.isEnabled()){
				if(stageNo < stage.getSuuStage()){
					stageNo++;
					startStage();
				}
				else{
					ending.start2();
					mode = MODE_ENDING;
				}
			}
			break;
		case MODE_ENDING:
			ending.update();
			// Sprites keep moving behind the ending text.
			msm.update();
			if(!ending.isEnabled()){
				startEntry();
			}
			break;
		case MODE_ENTRY:
			// Cancel in the name entry is polled here each frame rather than handled in an event.
			if(nameEntry.checkCancel()){
				startTitle();
			}
			break;
		}
	}

	//================= 描画
	public void update(Graphics g){
		// Calls paint directly instead of AWT's default update, which would clear the screen first
		// and make it flicker.
		paint(g);
	}

	public synchronized void paint(Graphics g){
		// 初期化の前に描画を求めるホストもある
		if(offGraphics == null){
			return;
		}
		Graphics og = offGraphics;
		// Layers are drawn in order: background colour, stars, then the title or the sprites with
		// the ending, entry or debug overlay, and the score and life on top.
		og.setColor(backColor);
		og.fillRect(0, 0, width, height);
		starManager.Paint(og);
		if(mode == MODE_TITLE){
			title.Paint(og, camera);
		}
		else{
			msm.paint(og, camera);
			if(mode == MODE_CLEAR || mode == MODE_ENDING){
				ending.paint(og);
			}
			else if(mode == MODE_ENTRY){
				nameEntry.paint(og);
			}
			else if(debug){
				gun.paintKeybuf(og);
			}
			og.setFont(mediumFont);
			og.setColor(col_white);
			og.drawString("SCORE " + score, 4, mediumFm.getAscent());
			String strLife = "LIFE " + life + "%";
			// Life is right-aligned 4 pixels from the edge, measured in the medium font.
			og.drawString(strLife, width - mediumFm.stringWidth(strLife) - 4, mediumFm.getAscent());
		}
		// The whole frame shifts by the shake offset.
		g.drawImage(offImage, buruX, buruY, this);
	}

	public void backColorChange(Color col){
		backColor = col;
	}

	public void backColorRecovery(){
		backColor = Color.black;
	}

	/** 画面を揺らす */
	public void backBuru(){
		// Each offset is an integer from -4 to 4.
		buruX = (int)(Math.random() * 9) - 4;
		buruY = (int)(Math.random() * 9) - 4;
	}

	public void backBuruInit(){
		buruX = 0;
		buruY = 0;
	}

	//================= 音・成績
	/** 0: 射撃, 1: 爆発, 2: 装甲 */
	public void soundPlay(int n){
		// n must index a loaded clip, so it can only be 0 to 2.
		sound[n].play();
	}

	public void addShot(){
		suuShot++;
	}

	public void addHit(){
		suuHit++;
	}

	/** このステージの命中率(%) */
	public int getHit(){
		// With no shots this returns 0 instead of dividing by zero. Integer division truncates,
		// e.g. 2 hits from 3 shots gives 66.
		if(suuShot == 0){
			return 0;
		}
		return suuHit * 100 / suuShot;
	}

	public int getStage(){
		return stageNo;
	}

	//================= イベント (AWT 1.0)
	public boolean mouseMove(Event e, int x, int y){
		// Gun aim follows the mouse in every mode.
		gun.setMousePos(x, y);
		return true;
	}

	public synchronized boolean mouseDown(Event e, int x, int y){
		// A click starts the game on the title, fires during play, hurries the ending, and in
		// entry returns to the title only once endEntry reports it is done.
		switch(mode){
		case MODE_TITLE:
			startGame();
			break;
		case MODE_PLAY:
			gun.setMousePos(x, y);
			gun.mouseClick();
			break;
		case MODE_CLEAR:
		case MODE_ENDING:
			ending.susumu();
			break;
		case MODE_ENTRY:
			if(nameEntry.endEntry()){
				startTitle();
			}
			break;
		}
		return true;
	}

	/** 文字入力欄にも届くよう、キーは使い切らない。 */
	public boolean keyDown(Event e, int key){
		// Key state goes to the gun in every mode.
		gun.keyboardEvent(key, true);
		return false;
	}

	public boolean keyUp(Event e, int key){
		gun.keyboardEvent(key, false);
		return false;
	}

	public boolean action(Event e, Object arg){
		// Button and text field actions go to the name entry, and its result decides whether the
		// event is used up.
		return nameEntry.action(e, arg);
	}
}
