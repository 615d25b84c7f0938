/*
 * Base for enemy sprites: it picks random spawn points at or just beyond a screen edge, flashes
 * white for one paint after a hit, and launches bullets or homing missiles taken from the sprite
 * manager. Methods returning a Point3d hand back shared scratch objects: wpos per instance, and
 * the static wspos for getStartSCS2. The shoot helpers also reuse wpos, so callers must copy a
 * result before the next call. Nothing is fired while the gun is hidden or when the manager
 * returns no item.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class
Enemy extends TheTamentai {

	public static final int ICHI_UP=		0;
	public static final int ICHI_RIGHT=	1;
	public static final int ICHI_DOWN=	2;
	public static final int ICHI_LEFT=	3;

	//--------------------------------------------------------------
	protected Point3d wpos=		new Point3d();
	protected Point2d wpos2=	new Point2d();
	protected Angle3d wang=		new Angle3d();

	protected G3 main;
	
	public Enemy(Tamentai tamentai,
		Applet aplt)
	{
		super(tamentai);
		this.main=
			(G3)aplt;
	}
	
	/**
	 * Chooses a side code from 0 to 3 and a percentage from 0 to 100 inclusive along that side.
	 */
	protected Point3d getStartSCS(){
		int ichi=(int)(Math.random()*4d);
		int par=(int)(Math.random()*101d);
		return getStartSCS(ichi,par,
			G3.width,G3.height);
	}

	protected Point3d getStartSCS(
		int ichi,
		int par,
		int w,
		int h)
	{
		// Places the point half of size2 past the chosen edge; e.g. ICHI_RIGHT, par 50, w 400, h
		// 300 gives x = 400 + size2/2, y = 150.
		double x,y;
		switch(ichi){
		case ICHI_UP:
			x=w*par/100d;
			y=-size2/2d;
			break;
		case ICHI_RIGHT:
			x=w+size2/2d;
			y=h*par/100d;
			break;
		case ICHI_DOWN:
			x=w*par/100d;
			y=h+size2/2d;
			break;
		case ICHI_LEFT:
			x=-size2/2d;
			y=h*par/100d;
			break;
		default:
			x=0d; y=0d;
		}
		wpos.set(x,y,0d);
		return wpos;
	}
	private static Point3d wspos=	new Point3d();
	private TamaD3S tama;
	protected HomingD3S hds;

	static protected Point3d
	getStartSCS2(
		int w,int h)
	{
		int ichi=(int)(Math.random()*4d);
		int par=(int)(Math.random()*101d);
		return getStartSCS2(
			ichi,par,w,h);
	}

	public static Point3d 
	getStartSCS2(
		int ichi,
		int par,
		int w,
		int h)
	{
		// Unlike getStartSCS, the point lies on the edge itself; e.g. ICHI_DOWN, par 25, w 400, h
		// 300 gives (100, 300, 0).
		double x,y;
		switch(ichi){
		case ICHI_UP:
			x=w*par/100d;
			y=0d;
			break;
		case ICHI_RIGHT:
			x=w;
			y=h*par/100d;
			break;
		case ICHI_DOWN:
			x=w*par/100d;
			y=h;
			break;
		case ICHI_LEFT:
			x=0d;
			y=h*par/100d;
			break;
		default:
			x=0d; y=0d;
		}
		wspos.set(x,y,0d);
		return wspos;
	}

	//-----
	public void paint(Graphics g,
			Camera cmr)
	{
		// The white flash lasts exactly one paint: afterwards the color is restored and the flag
		// cleared.
		if (visible && flgCol)
			tenmetsuOn(G3.col_white);
		super.paint(g,cmr);
		if (visible && flgCol){
			tenmetsuOff();
			flgCol=false;
		}
	}

	//-----
	public Point3d getToPlayer(
		Point3d pos)
	{
		// Takes the camera's screen point at depth -1, converts it to world space and subtracts
		// pos, giving a vector from pos toward it.
		wpos.set(
			main.camera.getScrX(),
			main.camera.getScrY(),
			-1d);
		wpos.set(
			main.camera.scs2wcs(wpos));
		wpos.sub(pos);
		return wpos;
	}

	//-----
	protected TamaD3S shootable() {
		if (!(main.gun.isVisible()))
			return null;
		return (TamaD3S)
			main.msm.getStartItem(
			G3.KIND_TAMA);
	}	

	protected TamaD3S shootableNoLimit() {
		if (!(main.gun.isVisible()))
			return null;
		return (TamaD3S)
			main.msm.getStartItem(
			G3.KIND_TAMA);
	}	

	//-----(１)autoposition
	protected void shoot(double spd) {
		shoot(spd,pos,1d);
	}
	//-----(２)autoposition
	protected void shoot(
			double spd,Point3d from)
	{
		shoot(spd,from,1d);
	}
	//-----(３)zoom
	protected void shoot(
			double spd,Point3d from,
			double sx)
	{
		tama=shootable();
		if(tama!=null){

			// Flies from `from` toward a random screen point at depth -1.
			wpos.x=G3.width*Math.random();
			wpos.y=G3.height*Math.random();
			wpos.z=-1d;
			tama.init(from,
				main.camera.scs2wcs(wpos),
				spd);
			// One factor scales all three axes of the bullet.
			tama.zoom.set(sx,sx,sx);
			tama.start();
		}
	}

	//-----
	protected void shoot(
			double spd,Angle3d tgtAngle)
	{
		tama=shootable();
		if(tama!=null){

			// The target is pos plus speedOfAngle at magnitude 1, so only its direction matters;
			// spd sets the pace.
			wpos.set(
				speedOfAngle(tgtAngle,1d));
			wpos.add(pos);	
			tama.init(pos,wpos,spd);
			tama.start();
		}
	}

	//-----
	protected void shoot(
			double spd,Angle3d tgtAngle,
			double liveDis)
	{
		tama=shootable();
		if(tama!=null){

			wpos.set(
				speedOfAngle(tgtAngle,1d));
			wpos.add(pos);	
			tama.init(pos,wpos,spd);
			tama.start();

			// Pre-advances the bullet by whole steps: liveDis 10 with spd 3 gives 3 steps of its
			// speed vector.
			int i,liveCnt
				=(int)(liveDis/spd);
			for(i=0;i<liveCnt;i++) {
				tama.pos.add(tama.speed);
			}
		}
	}

	//-----
	protected void shootStraight(double spd) {
		tama=shootable();
		if(tama!=null){

			// Projects pos to the screen and back at depth -1, so the bullet heads toward the
			// point under the enemy's own screen position.
			wpos2.set(
				main.camera.wcs2scs(pos));
			wpos.set(
				wpos2.x,wpos2.y,-1d);
			tama.init(pos, 
				main.camera.scs2wcs(wpos),
				spd);
			tama.start();
		}
	}

	//-----
	protected HomingD3S shootableHoming() {
		if (!(main.gun.isVisible()))
			return null;

		return (HomingD3S)
			main.msm.getStartItem(
			G3.KIND_HOMING);
	}	

	//-----
	protected void shootHoming(
			double spd,Angle3d tgtAngle,
			double liveDis,Point3d target,
			double turnMax)
	{
		hds=shootableHoming();
		if(hds!=null){

			wpos.set(
				speedOfAngle(tgtAngle,1d));
			wpos.add(pos);	
			hds.init(pos,wpos,
				spd,target,turnMax);
			hds.start();

			// The same pre-advance as the straight version: the missile moves along its initial
			// speed without steering.
			int i,liveCnt
				=(int)(liveDis/spd);
			for(i=0;i<liveCnt;i++) {
				hds.pos.add(hds.speed);
			}
		}
	}

}
