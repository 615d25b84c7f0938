import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;

public class Title{
	private static final String strTitle1="ZELYFIS";
	private static final String strSub   ="3D POLYGON GUN SHOOTING";
	private static final String strClick ="Click to start !";
	private static final String STR_COPY="Copyright ";
	private static final String STR_HN  =" KOBOSOFT";
	private String strCopyright;
	private static final int YEAR=1999;
	
	private int mode;
	private static final int MODE_TITLE=0;
	private static final int MODE_LIST=5;
	
	private static final int CNT_MAX=120;
	private CursorMoji cmTitle1=new CursorMoji();
	private CursorMoji cmSub=new CursorMoji();
	private int demoNo;	private static final int DEMO_SHURUI=3;
	private G3 main;
	private Battle9 bat9;	private Battle7 bat7;	private Zako4 zako4;
	
	public Title(Applet main){
		// demoNo starts at a random value in 0..2; Start increments it before use, so the first
		// demo is the one after it.
		this.main=(G3)main;	demoNo=(int)(Math.random()*DEMO_SHURUI);
		//文字
		cmTitle1.init(strTitle1,Color.white,this.main.titleFont,this.main.titleFm,this.main.width,this.main.height);
		cmSub.init(strSub,Color.white,this.main.bigFont,this.main.bigFm,this.main.width,this.main.height);
		// The title sits two line heights above the middle of the screen, and the subtitle one
		// line height above.
		cmTitle1.setY((this.main.height>>1)-cmTitle1.getHeight()*2);
		cmSub.setY((this.main.height>>1)-cmSub.getHeight());
	}
	public  void Start(){
		mode=MODE_TITLE;
		main.msm.StopItems();
		cmTitle1.start(CNT_MAX);
		
		//デモ用の敵を順番に出す
		demoNo=++demoNo% DEMO_SHURUI;
		switch(demoNo){
		case 0:
			bat7=(Battle7)main.msm.getStartItem(G3.KIND_BATTLE7);
			// If getStartItem returns null, this demo enemy is skipped for the cycle.
			if(bat7!=null){	bat7.demoInit();	bat7.start();	}
			break;
		case 1:
			zako4=(Zako4)main.msm.getStartItem(G3.KIND_ZAKO4);
			if(zako4!=null){	zako4.demoInit();	zako4.start();	}
			break;
		case 2:
			bat9=(Battle9)main.msm.getStartItem(G3.KIND_BATTLE9);
			if(bat9!=null){	bat9.demoInit();	bat9.start();	}
			break;
		}
		//
		int year=getYYYY();	strCopyright=STR_COPY+String.valueOf(YEAR);
		if(year>YEAR)	strCopyright+="-"+String.valueOf(year);
		strCopyright+=STR_HN;
	}
	//現在の年を取得する
	private int getYYYY(){
		// Date.getYear counts from 1900, hence the +1900.
		return new Date().getYear()+1900;
	}
	public void Stop(){
		main.msm.StopItems();
		cmTitle1.stop();	cmSub.stop();
	}
	/**
	 * The argument is ignored: the screen always stops and reports true.
	 */
	public boolean EndOk(boolean end){
		Stop();	return true;
	}
	//
	public void Paint(Graphics g,Camera camera){
		switch(mode){
		case MODE_TITLE:
			//デモ用の敵
			main.msm.paint(g,camera);
			int medFmH=main.mediumFm.getHeight();
			//文字描画
			g.setColor(main.col_white);
			cmTitle1.paint(g);	cmSub.paint(g);
			g.setFont(main.mediumFont);
			// The prompt is centred by its measured width and placed two medium-font line heights
			// below the middle of the screen.
			g.drawString(strClick,
				 		(main.width-main.mediumFm.stringWidth(strClick))  >>1,
				 		(main.height >>1)+(medFmH<<1)
			);
			g.setFont(main.mediumFont);
			g.drawString(strCopyright,
				 		(main.width-main.mediumFm.stringWidth(strCopyright))  >>1,
				 		main.height-medFmH
			);
			break;
		default:
			break;
		}
	}
	//
	public void Update(){
		switch(mode){
		case MODE_TITLE:
			cmTitle1.update();	cmSub.update();
			// Once the title finishes typing, its cursor is hidden and the subtitle is started if
			// it has ended.
			if(cmTitle1.getComplete()){
				cmTitle1.cursorHide();
				if(cmSub.getEnd())	cmSub.start(1000);
			}
			// When the title's count runs out, the screen restarts, which also moves on to the
			// next demo enemy.
			if(cmTitle1.getEnd()){	Stop();	Start();	}
			//デモ用の敵
			main.msm.update();
			break;
		default:
			break;
		}
	}
}
