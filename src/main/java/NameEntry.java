/*
 * Collects the player's name, checks it, and sends the score, stage, language and name to a server
 * script through the Entry superclass, then shows two centred message lines. start resets the
 * flags and the prompt. Each call to action passes the event to checkAction and then does one of
 * these: ignores it, marks the entry cancelled, shows a name-check message, or builds a query and
 * sends it. The send result code picks both message lines, and errorTrans decides between allowing
 * a retry and setting sended. endEntry and checkCancel report these two flags.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.net.URLEncoder;

/**
 *	名前を入力する。
 */
public class NameEntry extends Entry {
	/** cgi名 */
	private static final String CGI_URL = "cgi/addScoreG3.cgi";

	/** 登録するランキングの数 */
	private static final int SC_SUU = 100;

	/** 入賞ではない状態を表す番号 */
	private static final int MSGNO_NOTBEST = 0;
	
	/** タイムアウト状態を表す番号 */
	private static final int MSGNO_TIMEOUT = -1;

	private static final String STR_RANKING = "";
	
	private static final String STR_NAMEIN = "Please input your name.";

	private static final String STR_OK = "You are the ";
	private static final String STR_OK2 = " prize!";
	private static final String STR_OUT = "Sorry, You didn't win a prize.";
	private static final String STR_NOTBEST = "Sorry, It isn't your best score.";
	private static final String STR_CLICK = "Click to return";
	private static final String STR_SENDERR1 = "Data transmitting error";
	private static final String STR_SENDERR2 = "Please try it one more time.";
	private static final String STR_SENDERR3 = "It's time out.";

	/** ランキング表示文字列 */
	private String strRank;
	/** 名前入力を促す文字列 */
	private String strNameIn;
	/** 入力された名前 */
	private String strName;
	private int rankX;
	private int rankY;
	private int nameX;
	private int nameY;
	
	/** 表示フォント */
	private Font font;
	/** 表示フォント情報 */
	private FontMetrics fm;
	/** 表示色 */
	private Color col;

	/** 言語 (日本語 or その他) */
	private String[] LANG = {"", "e"};
	
	/** 送信済み */
	private boolean sended;
	/** 送信中止 */
	private boolean cancel;
	

	/**
	 *	コンストラクタ。
	 */
	public NameEntry(Applet applet, Font font, FontMetrics fm) {
		super(applet, CGI_URL);

		//	フォント情報設定。
		this.font = font;
		this.fm = fm;

		//	入力処理と表示をセットする。
		this.col = Color.white;
		this.strName = "";
	}

	/**
	 *	開始処理。
	 */
	public void start(){
		// Passes the last submitted name to the superclass; on the first start this is the empty
		// string set in the constructor.
		super.start(strName);

		// Code 3 goes through the inherited getMessage1 and getMessage2 to choose the opening
		// prompt lines.
		setMessage(3);
		
		//	文字列表示位置。
		rankY = G3.height / 2 - fm.getHeight() * 2;
		// The rank line sits two font heights above the vertical centre and the name line one
		// height above it: with height 400 and a 16-pixel font they fall at 168 and 184.
		nameY = G3.height / 2 - fm.getHeight();

		// Cleared so that endEntry and checkCancel reflect only this session.
		sended = false;
		cancel = false;
	}

	/**
	 *	終了状態判定。
	 */
	public boolean endEntry(){
		return enabled && sended;
	}

	/**
	 *	キャンセル状態判定。
	 */
	public boolean checkCancel(){
		return enabled && cancel;
	}

	
	/**
	 *	描画処理。
	 */
	public void paint(Graphics g){
		if( visible == false ){
			return;
		}

		//	ランキング表示文字列の配置。
		g.setFont(font);
		g.setColor(col);
		g.drawString(strRank, rankX, rankY);

		//	名前入力文字列の配置。
		g.drawString(strNameIn, nameX, nameY);
	}


	/**
	 *	URLエンコード処理。
	 */
	public String encode2(String str){
		// Encodes one character at a time, so that any single character whose encoding is exactly
		// %5C or %3F can be swapped for a fixed two-byte escape before the pieces are joined.
		String strurl, strwk;
		strurl = "";
		for( int i = 0; i < str.length(); i++ ){
			strwk = URLEncoder.encode(str.substring(i, i+1));
			if( strwk.equals("%5C") ){
				strwk = "%81%95";
			}
			if( strwk.equals("%3F") ){
				strwk = "%81%60";
			}
			strurl += strwk;
		}
		return strurl;
	}

	
	/**
	 *	イベント処理。
	 */
	public boolean action(Event evt, Object arg){
		if( enabled == false ){
			return false;
		}

		// A result of -1 means the event finished no entry, so returning false lets other handlers
		// see it.
		int result = checkAction(evt, arg);
		if( result == -1 ){
			//	まだ何もない。
			return false;
		}

		// This path sets cancel and sends nothing.
		if( result == NMCHK_OVER ){
			//	OK / NOT ボタン押下。
			cancel = true;
			return true;
		}

		strName = getEntryName();
		// Any check result other than NMCHK_OK only updates the message lines and stops here.
		int result2 = checkName(strName);
		setMessage(result2);

		//	正しく入力されていれば送信処理。
		if( result2 != NMCHK_OK ){
			return true;
		}
		// The name is cut to NAME_LEN before it is trimmed and encoded.
		if (strName.length() > NAME_LEN) {
			strName = strName.substring(0, NAME_LEN);
		}
		// main.lang indexes LANG, so it must be 0 or 1: 0 sends an empty lang value and 1 sends
		// "e".
		result2 = startEntry("mode=jani0328"
			+"&score="+String.valueOf(main.score)
			+"&stage="+String.valueOf(main.getStage())
			+"&lang="+LANG[main.lang]+"&name="
			+encode2(strName.trim()));
		setSendMessage(result2);

		// On a send error or timeout, onemoreReady lets the player try again, and because sended
		// stays false, action returns false.
		if (errorTrans(result2)) {	//接続が出来ない場合(Errで送った場合)
			onemoreReady();
		} else {
			sended = true;
		}

		return sended;
	}


	/**
	 *	ランキングチェック結果のメッセージ表示設定。
	 */
	private void setMessage(int result){
		//	ランキング表示位置設定。
		strNameIn = getMessage2(result);
		// Centres the text horizontally: a width of 640 and a 200-pixel string give x = 220.
		nameX = (G3.width - fm.stringWidth(strNameIn)) / 2;

		strRank = getMessage1(result);
		rankX = (G3.width - fm.stringWidth(strRank)) / 2;
	}

	/**
	 *	送信結果のメッセージ表示設定。
	 */
	private void setSendMessage(int code){
		//	ランキング表示位置設定。
		strNameIn = getSendMessage2(code);
		nameX = (G3.width - fm.stringWidth(strNameIn)) / 2;

		strRank = getSendMessage1(code);
		rankX = (G3.width - fm.stringWidth(strRank)) / 2;
	}
	
	public String getSendMessage2(int code) {
			
		switch (code) {
			case SEND_ERROR:
			case MSGNO_TIMEOUT:	return STR_SENDERR2;
			default:	return STR_CLICK;
		} 
	}

	public String getSendMessage1(int code) {	
		// Codes 1 to 100 are ranks that won a place, larger codes are ranked out, 0 means the
		// score is not a new best, and SEND_ERROR and -1 are failures. For example, 42 gives "You
		// are the  42nd prize!".
		if (code > 0 && code <= SC_SUU) {
			return STR_OK+GetRankLayout(code)+STR_OK2;
		} else if (code > SC_SUU) {
			return STR_OUT;
		} else if (code == MSGNO_NOTBEST) {
			return STR_NOTBEST;
		} else if (code == SEND_ERROR) {
			return STR_SENDERR1;
		} else if (code == MSGNO_TIMEOUT) {
			return STR_SENDERR3;
		}
		return STR_RANKING;
	}
	
	protected static String GetRankLayout(int idx) {
		// Pads to three characters and keeps the last three: 7 gives "  7th", 12 gives " 12th",
		// 22 gives " 22nd" and 1234 gives "234th".
		String wkStr = "   " + idx;
		wkStr = wkStr.substring(wkStr.length() - 3);
		// A tens digit of 1 forces "th", so 13 gives " 13th" and 112 gives "112th", while 23 gives
		// " 23rd".
		switch (idx % 100 / 10 == 1 ? 0 : idx % 10) {
			case 1:
				return wkStr + "st";
			case 2:
				return wkStr + "nd";
			case 3:
				return wkStr + "rd";
			default:
				return wkStr + "th";
		}
	}

	/**
	 * True exactly for the two failure codes that action treats as retryable.
	 */
	public boolean errorTrans(int code) {
		
		switch (code) {
			case SEND_ERROR:
			case MSGNO_TIMEOUT:	return true;
			default:	return false;
		} 
	}	
	
}
