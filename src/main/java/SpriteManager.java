/*
 * Keeps up to 512 pooled sprites, each tagged with a kind, in registration order. It lends the
 * first idle sprite of a kind, updates the enabled ones and paints the visible ones each frame,
 * finds the first sprite a shot hits, and spawns debris from the idle debris pool.
 */
import java.awt.Graphics;

/**
 * D3Sprite を種類(kind)ごとに持っておき、使っていないものを貸し出す。
 */
public class SpriteManager {

	/** 射撃の種類 */
	public static final int KIND_SHOT = 120;
	/** 破片の種類 */
	public static final int KIND_HAHEN = 121;

	private static final int MAX_SUU = 512;

	D3Sprite[] items = new D3Sprite[MAX_SUU];
	private int[] kinds = new int[MAX_SUU];
	private int suu;

	/**
	 *	登録。
	 */
	public void add(int kind, D3Sprite item){
		// At most MAX_SUU items can be added, because the arrays do not grow.
		kinds[suu] = kind;
		items[suu] = item;
		suu++;
	}

	/**
	 *	その種類の動いていないものを返す。無ければ null。
	 */
	public D3Sprite getStartItem(int kind){
		for(int i=0; i<suu; i++){
			// Scans from the start, so earlier-registered items are lent first; a started item is
			// skipped until it stops.
			if(kinds[i] == kind && !items[i].isEnabled()){
				return items[i];
			}
		}
		return null;
	}

	public void StopItems(){
		for(int i=0; i<suu; i++){
			items[i].stop();
		}
	}

	public void update(){
		for(int i=0; i<suu; i++){
			if(items[i].isEnabled()){
				items[i].update();
			}
		}
	}

	public void paint(Graphics g, Camera camera){
		for(int i=0; i<suu; i++){
			if(items[i].isVisible()){
				items[i].paint(g, camera);
			}
		}
	}

	/**
	 * 射撃 shot が当った最初のもの(射撃と破片は除く)。無ければ null。
	 */
	public D3Sprite atariCheck(D3Sprite shot){
		for(int i=0; i<suu; i++){
			// Shots and debris are skipped, so a shot never hits another shot or a fragment.
			if(kinds[i] != KIND_SHOT && kinds[i] != KIND_HAHEN
				&& items[i].isEnabled() && items[i].AtariHantei(shot)){
				return items[i];
			}
		}
		return null;
	}

	public void makeHahen(Point3d pos, double size, GradColor gcol, int suu){
		makeHahen(pos, size, gcol, suu, Matrix3d.TOUBAI);
	}

	/**
	 *	pos から suu 個の破片を飛び散らせる。
	 */
	public void makeHahen(Point3d pos, double size, GradColor gcol, int suu, Point3d zoom){
		for(int i=0; i<suu; i++){
			Hahen hahen = (Hahen)getStartItem(KIND_HAHEN);
			// Stops early when the debris pool is empty, so fewer than suu fragments may appear.
			if(hahen == null){
				return;
			}
			hahen.init(pos, size, gcol, zoom);
			hahen.start();
		}
	}
}
