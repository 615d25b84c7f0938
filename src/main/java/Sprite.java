/**
 * 動作(enabled)と描画(visible)の状態を持つもの。
 */
public class Sprite {

	/** 動作状態 */
	protected boolean enabled;
	/** 描画状態 */
	protected boolean visible;

	public void start(){
		// A started sprite is both updated and drawn. stop clears both, which makes getStartItem
		// lend it again.
		enabled = true;
		visible = true;
	}

	public void stop(){
		enabled = false;
		visible = false;
	}

	public boolean isEnabled(){
		return enabled;
	}

	public boolean isVisible(){
		return visible;
	}
}
