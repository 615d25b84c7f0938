/*
 * Holds a string with its colour and font. init measures the string's width and height and puts
 * its left edge and baseline so that it sits centred on a screen of the given size; setY moves
 * only the baseline. E.g. a screen 480 wide and text 100 wide give x = 190.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * 画面の中央に置く文字列。
 */
public class Moji
{
	protected String str;
	protected Color col;
	protected Font font;
	protected FontMetrics fm;
	/** 描画位置(左端とベースライン) */
	protected int x, y;
	/** 文字列の幅と高さ */
	protected int strWidth, strHeight;

	/**
	 * scrW, scrH は画面の大きさ。文字列をその中央に置く。
	 */
	public void init(String str, Color col, Font font, FontMetrics fm, int scrW, int scrH)
	{
		this.str = str;
		this.col = col;
		this.font = font;
		this.fm = fm;
		strWidth = fm.stringWidth(str);
		strHeight = fm.getHeight();
		x = (scrW - strWidth) / 2;
		y = (scrH - strHeight) / 2 + fm.getAscent();
	}

	public void setY(int y){
		this.y = y;
	}

	public int getHeight(){
		return strHeight;
	}
}
