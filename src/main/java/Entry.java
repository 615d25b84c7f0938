/*
 * Score-entry form shown over the applet: a name field with OK and Cancel buttons, sized and
 * placed as fractions of the applet size. A caller starts it with a default name and maps button
 * events through checkAction. The trimmed name is validated with checkName. startEntry then locks
 * the controls and submits the score by an HTTP GET to a script beside the applet code, and
 * onemoreReady unlocks the buttons again. getMessage1 and getMessage2 give the two text lines to
 * show for each check code.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.TextField;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;

public class
Entry extends Sprite {

	//-----
	public int MIN_SCORE=1;

	//-----
	private TextField txtName;
	private Button btnOk;
	private Button btnCancel;

	//-----
	protected static final int NAME_LEN=16;
	private String CGI_SCORE;

	//-----
	protected static final int NMCHK_OK=0;
	protected static final int NMCHK_OVER=1;
	protected static final int NMCHK_ANY=2;
	protected static final int NMCHK_ZERO=3;

	//-----
	protected static final 
		int SEND_ERROR=-99;

	//=================
	//-----messages	
	private static final String
		STR_WAIT=
		"Please wait...";
	private static final String
		STR_BADNAME1=// over length
		"Make it less than ";
	private static final String
		STR_BADNAME2=// over length
		" characters.";
	private static final String
		STR_BADNAME3=
		"The characters which you can input are";
	private static final String
		STR_BADNAME4=
		"a-z or A-Z or 0-9 or blank or hyphen.";
	private static final String
		STR_BADNAME5=
		"Please input your name.";

	//=================
	protected  G3 main;

	public Entry(Applet a,
		String cgiScore)
	{
		main=(G3)a;
		CGI_SCORE=cgiScore;
		main.setLayout(new FlowLayout(
			FlowLayout.CENTER,
			10,main.height/2));

		txtName=new TextField(
			NAME_LEN);
		btnOk=new Button(
			"OK");
		btnCancel=new Button(
			"Cancel");
		main.add(txtName);
		main.add(btnOk);
		main.add(btnCancel);

		// Components begin hidden until start shows them.
		stop();
	}

	public void start(String str)
	{
		super.start();

		txtName.setText(str);
		//----set background color
		txtName.setBackground(
			Color.white);
		txtName.setForeground(Color.black);
		btnOk.setBackground(
			Color.gray);
		btnOk.setForeground(Color.black);
		btnCancel.setBackground(
			Color.gray);
		btnCancel.setForeground(Color.black);
		//----set size
		txtName.resize(
			main.width/2,
			main.height*3/32);
		btnOk.resize(
			main.width/4,
			main.height/16);
		btnCancel.resize(
			main.width/4,
			main.height/16);
		//----set position
		txtName.move(
			main.width/2-main.width/4,
			main.height/2);
		btnOk.move(
			main.width/2-main.width/8,
			main.height/2+main.height/8);
		btnCancel.move(
			main.width/2-main.width/8,
			main.height/2+main.height/4);
		//----enable
		txtName.show();
		btnOk.show();
		btnCancel.show();
		txtName.enable();
		btnOk.enable();
		btnCancel.enable();
		txtName.requestFocus();
	}

	public void stop()
	{
		super.stop();

		txtName.hide();
		btnOk.hide();
		btnCancel.hide();
	}

	public int checkAction(
		Event e,Object o)
	{
		if (e.target instanceof Button) {
			// While a score is being sent the buttons are disabled, so clicks then give -1, as do
			// events that don't come from a button.
			if (!btnOk.isEnabled()) {
				return -1;
			}
			// Matches the action argument against each button's label; Cancel reuses the
			// NMCHK_OVER code.
			String arg=(String)o;
			if (arg.equals(btnOk.getLabel()))	// OK Button?
				return NMCHK_OK;
			if (arg.equals(btnCancel.getLabel()))	// Cancel Button?
				return NMCHK_OVER;	// as over count
		}
		return -1;
	}

	//-----
	public String getEntryName()
	{
		return txtName.getText().trim();
	}

	public int checkName(
		String name)
	{
		char[] c=new char[NAME_LEN];

		txtName.requestFocus();
		// Checks run in order: over 16 chars, then empty, then each character; e.g. "Ace-1" passes
		// and "a_b" fails on the underscore. With main.lang 0, any character with code 256 or
		// above is also allowed.
		if (name.length() > NAME_LEN) {
			return NMCHK_OVER;
		}
		if (name.length() == 0) {
			return NMCHK_ZERO;
		}
		name.getChars(0,name.length(),c,0);
		for(int i=0;i<name.length();i++){
			if(!(
				(c[i] >= 'a' && c[i] <= 'z')
				|| (c[i] >= 'A' && c[i] <= 'Z')
				|| (c[i] >= '0' && c[i] <= '9')
				|| (c[i] == ' ')
				|| (c[i] == '-')
				|| (main.lang==0 
					&& c[i] >= 256)))
			{
				return NMCHK_ANY;
			}
		}

		return NMCHK_OK;
	}

	public int startEntry(
		String str)
	{
		// Locks the form before the blocking network call; onemoreReady re-enables the buttons.
		txtName.disable();
		btnOk.disable();
		btnCancel.disable();

		main.repaint();

		return addScore(str);
	}
	public void onemoreReady()
	{
		btnOk.enable();
		btnCancel.enable();
		btnOk.requestFocus();
	}

	private int addScore(String str){

		int r;
		DataInputStream dis = null;

		main.showStatus("NOW SENDING ...");
		try{
			// str becomes the query string after '?', resolved against the applet's code base; the
			// first response line must be an integer.
			URLConnection con=
				new URL(main.getCodeBase(),
					CGI_SCORE+"?"+str
					)
				.openConnection();

			con.setDoInput(true);
			con.setUseCaches(false);

			dis =new DataInputStream(
				con.getInputStream());

			r=Integer.parseInt(
				dis.readLine());
			dis.close();
			main.showStatus(" ");
			return r;
		}catch(Exception e){
			if(dis != null)
				try{ dis.close(); }catch(Exception e2){}
			System.out.println(
				"Entry: Error");
			main.showStatus(
				"Entry: Error");
			return SEND_ERROR;
		}
	}

	public String getMessage2(int i){
		switch (i) {
		case NMCHK_OK:	return STR_WAIT;
		// e.g. "Make it less than 16 characters."; unknown codes give an empty string.
		case NMCHK_OVER:	return STR_BADNAME1+NAME_LEN+STR_BADNAME2;
		case NMCHK_ANY:	return STR_BADNAME4;
		case NMCHK_ZERO:	return STR_BADNAME5;
		}
		return "";
	}
	public String getMessage1(int i){
		switch (i) {
		case NMCHK_OK:	return "";
		case NMCHK_OVER:	return "";
		case NMCHK_ANY:	return STR_BADNAME3;
		case NMCHK_ZERO:	return "";
		}
		return "";
	}
	public String getWaitMsg2(){	return getMessage2(NMCHK_OK); 	}
	public String getWaitMsg1(){	return getMessage1(NMCHK_OK); 	}

}
