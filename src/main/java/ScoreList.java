/*
 * Checks player names and sends a score to a server script as an HTTP GET built relative to the
 * applet's document base. The first line of the response is parsed as a rank and turned into a
 * message code. getMessage1 and getMessage2 map those codes, and the codes from checkName, to the
 * two display lines. The rank field is shared state: AddScore writes it and the MSGNO_OK text
 * reads it, so AddScore must run before that message is built.
 */
import java.applet.Applet;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 *	スコア登録/表示クラス。
 */
public class ScoreList {
	/** 表示等 ON/OFF */
	public boolean enabled;

	/** 結果メッセージ表示用の各種番号 */
	private static final int MSGNO_OK = 1; //1位以上の場合
	private static final int MSGNO_OUT = 3; //圏外の場合
	private static final int MSGNO_WAIT = 2; //送信中の場合	
	private static final int MSGNO_NOTBEST = 4; //同点以下の場合
	private static final int MSGNO_OVER = -1;
	private static final int MSGNO_ANY = -2;
	private static final int MSGNO_SEND = -3;
	private static final int MSGNO_ZERO = -4;
	
	/** 結果メッセージ文字列 */
	private static final String STR_OK = "You are the ";
	private static final String STR_OK2 = " prize!";
	private static final String STR_OUT = "Sorry, You didn't win a prize.";
	private static final String STR_NOTBEST = "Sorry, It isn't your best score.";
	private static final String STR_CLICK = "Click to return";
	private static final String STR_WAIT = "Please wait...";
	private static final String STR_BADNAME1 = "Make it less than ";
	private static final String STR_BADNAME2 = " characters.";
	private static final String STR_BADNAME3 = "The characters which you can input are";
	private static final String STR_BADNAME4 = "a-z or A-Z or 0-9 or blank or hyphen.";
	private static final String STR_BADNAME5 = "Please input your name.";
	private static final String STR_SENDERR1 = "Data transmitting error";
	private static final String STR_SENDERR2 = "";

	private static final String CGI_SCORE = "cgi/addScoreG3.cgi";
	private static final int SC_SUU = 300;
	private static final int NAME_LEN = 12;
	/**
	 * Stays at SC_SUU until AddScore stores a server rank.
	 */
	protected int rank = SC_SUU;
	
	private G3 main;

	/** constructor */
	ScoreList (Applet applet) {
		this.main = (G3)applet;
	}

	protected static String GetRankLayout(int idx) {
		String wkStr = "   " + idx;
		wkStr = wkStr.substring(wkStr.length() - 3);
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
	 * Trims the name, then returns MSGNO_OVER if it is longer than 12 characters, MSGNO_ZERO if it
	 * is empty, MSGNO_ANY if it holds a disallowed character, and MSGNO_WAIT if it is ready to
	 * send. For example, "Ab-1" gives MSGNO_WAIT and "a_b" gives MSGNO_ANY.
	 */
	public int checkName(String str) {
		char[] buf = new char[NAME_LEN];
		int i;
		str = str.trim();
		// The length is checked before getChars, so the 12-character buffer is always big enough.
		if (str.length() > NAME_LEN) return MSGNO_OVER;
		if (str.length() == 0) return MSGNO_ZERO;
		str.getChars(0, str.length(), buf, 0);
		for (i = 0; i < str.length(); i++) {
			// Any character at or above 0x100 passes in addition to the listed ASCII set.
			if (! (('a' <= buf[i] && buf[i] <= 'z')
			|| ('A' <= buf[i] && buf[i] <= 'Z')
			|| ('0' <= buf[i] && buf[i] <= '9')
			|| buf[i] == ' '
			|| buf[i] == '-'
			|| buf[i] >= 0x100)) return MSGNO_ANY;
		}
		return MSGNO_WAIT;
	}



	public String getMessage2(int code) {
			
		switch (code) {
			case MSGNO_ZERO:	return STR_BADNAME5;
			case MSGNO_SEND:	return STR_SENDERR2;
			case MSGNO_ANY:	return STR_BADNAME4;
			case MSGNO_OVER:	return STR_BADNAME1 + NAME_LEN + STR_BADNAME2;
			case MSGNO_OUT:
			case MSGNO_OK:
			case MSGNO_NOTBEST:	return STR_CLICK;
			case MSGNO_WAIT:	return STR_WAIT;
			default:	return "";
		} 
	}

	public String getMessage1(int code) {	
		switch (code) {
			// Uses the rank field, so this text depends on the latest AddScore.
			case MSGNO_OK:	return STR_OK+GetRankLayout(rank)+STR_OK2;
			case MSGNO_OUT:return STR_OUT;
			case MSGNO_ANY:	return STR_BADNAME3;
			case MSGNO_SEND:	return STR_SENDERR1;
			case MSGNO_NOTBEST:	return STR_NOTBEST;
			case MSGNO_OVER:
			case MSGNO_WAIT:
			case MSGNO_ZERO:	return "";
			default:	return "";
		} 
	}
	
	public String getWaitMsg2() {
		return getMessage2(MSGNO_WAIT);
	}
	
	public String getWaitMsg1() {
		return getMessage1(MSGNO_WAIT);
	}
	
	public int AddScore(int sc, String name) {	
		main.showStatus("NOW SENDING ...");
		DataInputStream        nStream = null;
		String                 arg = "";
			
		// Cuts the name to 12 characters without trimming it first, unlike checkName.
		if( name.length() > NAME_LEN ){
			name = name.substring(0, NAME_LEN);
		}

		try{
			/* Cgi Send */

			arg += "mode=jani0328&name=" + URLEncoder.encode(name);
			arg += "&score=" + String.valueOf(sc);
			// The script path is resolved against the page's document base.
			URL url = new URL(main.getDocumentBase(), CGI_SCORE + "?" + arg);
			URLConnection uc = url.openConnection();
			uc.setDoInput(true);
			// Caching is turned off so that every submission reaches the server.
			uc.setUseCaches(false);
			nStream = new DataInputStream(uc.getInputStream());

			//   Result : 0=ベスト更新なし, 1〜300=入賞, それ以上=圏外
			String line = nStream.readLine();
			// A response line that is missing or not a number throws here and ends in the catch,
			// which gives MSGNO_SEND.
			rank = Integer.parseInt(line);
			nStream.close();
			main.showStatus(" ");
			// 0 maps to MSGNO_NOTBEST, 1 to 300 to MSGNO_OK and anything larger to MSGNO_OUT; for
			// example, 350 gives "didn't win a prize".
			if( rank > SC_SUU ){
				return MSGNO_OUT;
			}
			else if( rank == 0 ){
				return MSGNO_NOTBEST;
			}
			else{
				return MSGNO_OK;
			}
		}
		catch (Exception e) {
			if( nStream != null ){
				try{ nStream.close(); }catch(Exception e2){}
			}
			System.out.println("ScoreList: Add Score Error");
			main.showStatus("ScoreList: Add Score Error");
		}
		// Reached only after an exception, since every path through the try block returns.
		return MSGNO_SEND;
	}	
}
