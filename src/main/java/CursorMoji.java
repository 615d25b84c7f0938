/*
 * Reveals a string one character per update() while a blinking block cursor follows the newest
 * character, under a frame countdown. init() stores the text and leaves it fully shown but idle
 * (cnt 0, so nothing paints). start() rewinds to zero characters and arms the countdown. After
 * that, update() advances the reveal, the blink and the countdown, and paint() draws until the
 * countdown runs out.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class CursorMoji extends Moji
{
    //index=表示している文字数
    //cnt=残り時間(frame) (もし増やすなら, Cntアクセスメソッドを利用すること！！！)
    //len= str.length()
    //blinkInterval=カーソルの点滅する間隔を決める。カーソルが消えてる間のinterval、同じく出てる間も
    //rect...=カーソルの座標を表す
    //rectBlink = trueのときカーソルが消える
    //visibleCursor = trueのときカーソルの表示許可
	private int index;
	private int cnt;
        private int len;
        private static final int blinkInterval=4;
	private int rectX,rectY;
	private int rectNx,rectNy;
	private boolean rectBlink;
        private boolean visibleCursor;
	public CursorMoji()
        {
	    super();
	}
	public void init(String str0, Color col0,Font font0,FontMetrics fm0,int strWidth0,int strHeight0)
        {
	    super.init(str0, col0, font0, fm0, strWidth0, strHeight0);
	    // The cursor is a quarter of the text height, e.g. strHeight 40 gives a 10-pixel-tall bar.
	    rectNy=strHeight>>2;
            len = str.length();
            index = len;
            cnt = 0; // init() の時点では静止します。
	}
	public void start(int a) //aは残り時間にプラスされる量
        {
	    rectX=x;
            rectY=y-rectNy;
	    rectBlink=false;
	    index=0;
            // The countdown covers the typing plus a extra frames, e.g. a 5-character string with
            // a=10 types out in 5 frames and stays on screen 10 more.
            cnt = len+a;
            visibleCursor = true;
	}
	public void stop(){cnt=0;}
	public boolean getEnd(){return cnt<=0;}
        public int getCnt(){return cnt;}
        public int getLen(){return len;}
        public void cursorHide(){visibleCursor = false;}
	public boolean getComplete(){return index>=len;}
	public void paint(Graphics g)
        {
		if(cnt<=0) return;
		g.setFont(font);
		g.setColor(col);
		g.drawString(str.substring(0,index), x, y);
		// カーソルを描画
		if(visibleCursor)
                {
			if(!rectBlink)
				g.fillRect(rectX,rectY,rectNx,rectNy);
		}
	}
	public void update()
        {
		if(cnt<=0) return;
		// The cursor is hidden while cnt/4 is even, so it switches between shown and hidden every
		// 4 frames.
		rectBlink = ((cnt/blinkInterval)%2==0);
		if(index<len){
			//rectangle定義
			rectNx   =fm.stringWidth(str.substring(index,index+1));
			rectNy   =strHeight>>2;
			// The cursor takes the width of the character about to be revealed, and its x is the
			// width of the text up to and including that character.
			rectX=x+fm.stringWidth(str.substring(0,index+1));
			rectY=y-rectNy;
			index++;
		}
		cnt--;
	}

}
