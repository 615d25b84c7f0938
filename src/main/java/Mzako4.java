import java.applet.Applet;
import java.awt.Graphics;

/**
 * <b>車輪</b> (３角形のザコ敵キャラクタ Case4 )
 */
public class Mzako4 extends D3Sprite{

	/** Memberの数 */
	protected static final int SUU_MEMBER = 5;
	
	/** 各MemberのStart間隔 Period */
	protected static final int MAX_INTERVAL = 4;


	/** Memberの流し込み数カウンタ */
	protected int member;
	
	/** 各Memberの生成間隔 Period */
	protected int interval;

	private G3 main;


	/**
	 * 	constructor
	 */
	public Mzako4 (Applet applet){
		super();
		main = (G3)applet;
	}


	/**
	 * 	initialization
	 */
	public void init(){
		super.init();
		member = 0;
		interval = 0;
		pos.set(Enemy.getStartSCS2(G3.width, G3.height));
	}


	/**
	 * 	updating
	 */
	public void update(){
		if( enabled == false ){
			return;
		}

		// interval starts at 0, so the first update spawns at once; later spawns come every fifth
		// update (1, 6, 11, 16, 21).
		interval--;
		if( interval < 0 ){
			member++;
			// The sixth expiry stops the group, so at most five members appear; a null item still
			// uses up a slot.
			if( member > SUU_MEMBER ){
				stop();
				return;
			}
			else{
				interval = MAX_INTERVAL;

				//	入れ込み。
				Zako4 wkZako;
				// The cast requires that item kind KIND_ZAKO4 is a Zako4.
				wkZako = (Zako4)main.msm.getStartItem(G3.KIND_ZAKO4);
				if( wkZako != null ){
					makeMember(wkZako);
				}
				return;
			}
		}
	}


	protected void makeMember(Zako4 item){
		item.init(pos);
		item.start();
	}


	/**
	 * 	描画なし
	 */
	public void paint(Graphics g, Camera camera){
	}


	/**
	 * check collision (always false)
	 * @param t	対象
	 */
	public boolean AtariHantei(D3Sprite t){
		return false;
	}

}
