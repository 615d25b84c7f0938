/*
 * A single starfield point that keeps integer 3D coordinates and a projected screen pixel. The
 * pixel is found by dividing x and y by depth and offsetting by the manager's screen centre, and
 * the colour comes from manager.gcol by depth. Init and Move set the 3D position and project it;
 * InitP does the reverse, working out x and y from a screen pixel.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Star {

	/** 星（３次元座標） */
	protected int x;
	protected int y;
	protected int z;
	
	/** 星（２次元座標） */
	protected int px;
	protected int py;
	
	/** 色情報 */
	protected Color pCol;
	
	/** 動作状態 */
	private boolean enabled;
	
	/** 描画状態 */
	private boolean visible;
	
	private StarManager manager;
	
	
	/**
	 *	協調動作用の親インスタンスを指定してコンストラクタ。
	 */
	Star(StarManager manager){
		this.manager = manager;	
	}

	public void Init(int x, int y, int z){
		this.x = x;
		this.y = y;
		this.z = z;

		SetPaint();
	}

	public void InitP(int px, int py, int z){
		// z is set first because SetPx, SetPy and SetPcol all read it.
		this.z = z;
		SetPcol();		
		
		SetPx(px);
		SetPy(py);
	}

	public void Paint(Graphics g){
		if(visible){
			g.setColor(pCol);
			g.drawLine(px, py, px, py);
		}
	}

	public void Move(int x, int y, int z){
		this.x += x;
		this.y += y;
		this.z += z;
		SetPaint();
	}
	
	public int GetPx(){
		return this.px;
	}

	public int GetPy(){
		return this.py;
	}

	public int GetZ(){
		return this.z;
	}

	public boolean Active(){
		return enabled;
	}

	public void SetPx(int px){
		this.px = px;
		// Inverts the projection: with px 330, centre 320 and z 50, x becomes 500, and SetPaint
		// gives back 500 / 50 + 320 = 330.
		this.x = (px - manager.scrCenterX) * this.z;
	}

	public void SetPy(int py){
		this.py = py;
		this.y = (py - manager.scrCenterY) * this.z;
	}

	public void Start(){
		enabled = true;
		visible = true;
	}
	
	public void Stop(){
		enabled = false;
		visible = false;
	}
	
	protected void SetPaint(){
		if(z > 0){
			// Integer division truncates, so the star moves in whole pixels.
			px = (x / z) + manager.scrCenterX;
			py = (y / z) + manager.scrCenterY;
			SetPcol();
		}else{
			// A depth of zero or less cannot be projected, so the pixel is set to -1 and drawn in
			// black.
			px = -1;
			py = -1;
			pCol = Color.black;
		}
	}

	protected void SetPcol(){
		// A larger z gives a lower colour index: z 100 gives 55.
		pCol = manager.gcol.getColor(255 - (z * 2));
	}

}
