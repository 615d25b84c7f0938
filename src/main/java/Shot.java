/*
 * A shot shown as four lines placed at the corners of a small square around its centre. The
 * square's offsets are rotated by the camera's current angles, and all four lines share one speed
 * so they move together. Each update moves the lines and counts down a fixed life. While the shot
 * is visible, each update also asks main.msm for a hit target; on a hit it adds that target's
 * AtariGun value to the score and stops. getShatei gives the reach as speed times life.
 */
import java.applet.Applet;
import java.awt.Graphics;

/**
 * <b>射撃</b>  
 */
public class Shot extends D3Sprite{

	/** 線の数 (1本辺り２頂点属性) */
	protected static final int SUU_POINT = 4;
	
	/** 線の配列 */
	protected TheLine[] point = new TheLine[SUU_POINT];
	
	/** 寿命 */
	private static final int MAX_CNT = 20;
	
	/** 玉の速さ係数 */
	private static final int SPEED = 2;


	/** 寿命カウンタ */
	private int cnt;

	/** 平行移動用マトリックス */
	protected BasicMatrix3d mat;
	
	/** 点の座標一時記憶用 */
	protected Point3d wkPos;


	/** 始点からの偏位 */
	private static final double OFS = 0.7;

	/** 線の始点位置 */
	protected static final Point3d pos1 = new Point3d(-OFS,  OFS, 0.0);
	/** 線の始点位置 */
	protected static final Point3d pos2 = new Point3d( OFS,  OFS, 0.0);
	/** 線の始点位置 */
	protected static final Point3d pos3 = new Point3d(-OFS, -OFS, 0.0);
	/** 線の始点位置 */
	protected static final Point3d pos4 = new Point3d( OFS, -OFS, 0.0);

	private G3 main;

	/** 当り判定用(static) */
	private static D3Sprite hitTarget;


	/**
	 * 	constructor
	 */
	Shot (Applet applet){
		super();
		
		for(int i=0 ; i<SUU_POINT; i++){
			point[i] = new TheLine(G3.col_white);
		}
		main = (G3)applet;
		mat = new BasicMatrix3d();
		wkPos = new Point3d();
	}


	/**
	 * 	initialization
	 */
	public void init(Point3d firePos, Angle3d fireDir, Point3d fireSpeed){
		super.init();
		
		//	当り判定範囲。
		size = 1.0;
		size2 = 0.5;

		//	始点、向き。
		pos.set(firePos);
		speed.set(fireSpeed);
		// Scales the speed to length exactly 2, whatever the length of the fire speed.
		speed.limit(SPEED);
		// The shot starts one step ahead of the firing position.
		pos.add(speed);

		//	設定。
		for(int i=0; i<SUU_POINT; i++){
			point[i].init();
			// Every line gets the same speed, position and angle, so the square keeps its shape
			// while it moves.
			point[i].speed.set(speed);
			point[i].pos.set(pos);
			point[i].angle.set(fireDir);
		}
		
		//	頂点設定。
		mat.initMatrix();
		// Rotating the corner offsets by the camera angles makes the square follow the view's
		// orientation.
		mat.setHenkanAngleX(main.camera.getAngle().x);	//パンのみ動かす
		mat.setHenkanAngleY(main.camera.getAngle().y);	//チルトのみ動かす
		mat.setHenkanAngleZ(main.camera.getAngle().z);	//ロールのみ動かす
		
		// wkPos is reused for each corner, so each add must come before the next henkan overwrites
		// it.
		mat.henkan(pos1, wkPos);
		point[0].pos.add(wkPos);		//pos
		
		mat.henkan(pos2, wkPos);
		point[1].pos.add(wkPos);		//pos
		
		mat.henkan(pos3, wkPos);
		point[2].pos.add(wkPos);		//pos
		
		mat.henkan(pos4, wkPos);
		point[3].pos.add(wkPos);		//pos
		
		//	生存カウンタをセット。
		cnt = MAX_CNT;
	}
	
	
	/**
	 * 	start
	 */
	public void start(){
		for(int i=0; i<SUU_POINT; i++){
			point[i].start();
		}
		super.start();
		main.addShot();
	}

	
	/**
	 * 	絵のデータ
	 */
	public void paint(Graphics g, Camera camera){
		if( visible ){
			for(int i=0; i<SUU_POINT; i++){
				point[i].paint(g, camera);
			}
		}
	}
	
	
	/**
	 * 	updating
	 */
	public void update(){
		super.update();

		if( enabled == false ){
			return;
		}

		//	位置、向きを変更して頂点を再計算。
		for(int i=0; i<SUU_POINT; i++){
			point[i].update();
		}

		//	生存カウンタにより死亡チェック。
		cnt--;
		// cnt starts at 20, so the shot moves for 20 updates and stops on the 21st.
		if( cnt < 0 ){
			stop();
			return;
		}

		//	表示範囲内の場合、当たり判定を行う。
		if( visible ){
			//	当り判定を行う。
			hitTarget = main.msm.atariCheck(this);
			// hitTarget is static and shared by all shots, and each check overwrites it.
			if( hitTarget != null ){
				//	スコア、分裂他。
				main.score += hitTarget.AtariGun();
				stop();
				main.addHit();
				return;
			}
		}
	}


	private void setRandomPos(Point3d p){
		//	ランダムな位置に移動。(左右上下は画面サイズから算出)
		wkPos.x = Math.random() * G3.width;
		wkPos.y = Math.random() * G3.height;
		wkPos.z = -1.0 - Math.random() * 20.0;
			
		//	カメラ座標に移動。
		p.set(main.camera.scs2wcs(wkPos));
	}


	/**
	 * check collision with ours
	 * @param r	self. don't use.
	 */
	public void Atari(D3Sprite r){
		stop();		//Damage0
		//	当った時に音を追加してもいい。
	}
	
	/** タマタマの射程距離を得る */
	public static double getShatei(){
		// 2 × 20 = 40 units of travel.
		return SPEED * MAX_CNT;
	}
}
