/*
 * End-of-stage screen. start() types STAGE CLEAR with the hit rate and a bonus of rate × 100 when
 * life remains, or GAME OVER with no bonus. start2() types CONGRATULATION with a bonus of life ×
 * 100 and twice the duration. update() counts ctrEnd down, and once it is under 60 it moves the
 * bonus into main.score 100 per frame. susumu() pays what is left at once, or ends the screen if
 * nothing is left.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Ending extends Sprite
{
    private static final int TIME_END=80;
    private int ctrEnd;
    
    private static final String strGameover="GAME OVER",strClear="STAGE CLEAR !";
    private static final String strComplete="CONGRATULATION !!";
    private CursorMoji cmMsg=new CursorMoji();
    
    private G3 main;
    private int parHit,bonus;
    private int xHit,yHit;
    private int xBonus,yBonus;
    private String strHit;
    private static final String STR_HIT="HIT RATE --- ";
    private static final String STR_LIFE="LIFE --- ";
    private static final String STR_BONUS="BONUS --- ";
    private static final int BAI=100;
    
	public Ending(Applet ap)
	{
		super();
		main = (G3)ap;
	}
    
    public void start()
    {
        super.start();
        ctrEnd=TIME_END;
        if(main.life>0)
        {
        	parHit=main.getHit();
        	strHit=STR_HIT+parHit+" %";
        	// E.g. a hit rate of 85 gives 8500, drained over 85 frames.
        	bonus=parHit*BAI;
        	// Centres the line: half of the width left over after the text.
        	xHit = (main.width - main.bigFm.stringWidth(strHit))/2;
        	yHit = (main.height/2)+main.bigFm.getHeight();
        	xBonus = (main.width - main.bigFm.stringWidth(STR_BONUS+bonus))/2;
        	yBonus = (main.height/2)+(main.bigFm.getHeight()*2);
        	
            cmMsg.init(strClear,Color.white,main.bigFont,main.bigFm,main.width,main.height);
        }
        else
        {
        	bonus=0;
            cmMsg.init(strGameover,Color.white,main.bigFont,main.bigFm,main.width,main.height);
        }
        // Places the message two text heights above the middle of the screen.
        cmMsg.setY(((main.height)>>1)- (cmMsg.getHeight()*2));
        // The message countdown is its length plus 160 frames (plus 320 in start2()), so it stays
        // drawn as long as ctrEnd runs.
        cmMsg.start(ctrEnd<<1);
    }

    public void start2()
    {
        super.start();
        ctrEnd=TIME_END<<1;
        parHit=main.life;
    	strHit=STR_LIFE+parHit+" %";
    	bonus=parHit*BAI;
    	xHit = (main.width - main.bigFm.stringWidth(strHit))/2;
    	yHit = (main.height/2)+main.bigFm.getHeight();
    	xBonus = (main.width - main.bigFm.stringWidth(STR_BONUS+bonus))/2;
    	yBonus = (main.height/2)+(main.bigFm.getHeight()*2);
    	
        cmMsg.init(strComplete,Color.yellow,main.bigFont,main.bigFm,main.width,main.height);

        cmMsg.setY(((main.height)>>1)- (cmMsg.getHeight()*2));
        cmMsg.start(ctrEnd<<1);
    }

    public void susumu()
    {
		// A first call pays the remaining bonus and leaves 40 frames, and a second call sets
		// ctrEnd to 0 so the next update() stops.
		if(bonus>0)
		{
			main.score+=bonus;
			bonus=0;
			ctrEnd=TIME_END>>1;
		}
		else
			ctrEnd=0;
	}

    public void paint(Graphics g)
    {
        if(!visible)return;
        g.setFont(main.bigFont);
        g.setColor(Color.white);
        // The hit and bonus lines depend only on life, not on which start method ran.
        if(main.life>0)
        {
        	g.drawString(strHit,xHit,yHit);
        	g.drawString(STR_BONUS+bonus,xBonus,yBonus);
        }
        cmMsg.paint(g);
    }
    
    public void update()
    {
        if(!enabled)return;
        ctrEnd--;
        // ctrEnd<=0 の時点で bonus<=0 なら stop()
        if(ctrEnd<=0 && bonus<=0)
        	stop();
        // From 80, ctrEnd is under 60 after 21 frames. Bonus is a multiple of 100, so it reaches
        // exactly 0, and then ctrEnd is reset to 40 for a closing pause before stop().
        if(ctrEnd<60 && bonus>0)
        {
        	bonus-=BAI;
        	main.score+=BAI;
        	if(bonus<=0)ctrEnd=TIME_END>>1;
        }
        cmMsg.update();
    }
}
