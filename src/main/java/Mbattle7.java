/*
 * On init, picks one random screen edge and starts up to five Battle7 sprites on it at 16, 32, 48,
 * 64 and 80 percent along the edge, then stops itself on its first update; it draws nothing and
 * never reports a collision.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class
Mbattle7 extends D3Sprite {

	protected static 
		final
		int SUU_MEMBER=5;

	private int ichi;
	private int par;
	private static int ZOUBUN=16;// percent step per member

	//----
	private G3 main;

	//======================
	public Mbattle7(Applet a)
	{
		this.main=(G3)a;
	}

	public void init()
	{
   		super.init();
		ichi=(int)(4*Math.random());

		par=0;
		for(int i=0;i<SUU_MEMBER;i++){
			par+=ZOUBUN;
			Battle7 bat7
				=(Battle7)
				main.msm.getStartItem
					(G3.KIND_BATTLE7);
			if(bat7!=null){

				bat7.init(
				Enemy.getStartSCS2(
				ichi,par,
				main.width,main.height));

				bat7.start();
			}
		}
	}
	public void update(){

		stop();
	}

	public void paint(
		Graphics g, Camera cmr)
	{
	}

        public boolean AtariHantei( 
                D3Sprite s1) 
        {
		return false;
	}	
}
