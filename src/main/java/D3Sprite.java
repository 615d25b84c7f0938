/*
 * Abstract base for 3D sprites with position, orientation, per-frame linear and angular velocity,
 * and two size values. update() adds both velocities while enabled and raises the positioning and
 * angling flags, while setPosAngle() raises them only for values that changed. Helpers give sphere
 * hit tests, a screen-exit test and distance-based shot scoring. The static direction helpers
 * write into shared scratch objects, so each returned Point3d or Angle3d is overwritten by the
 * next call and must be copied first.
 */
import java.awt.Graphics;

public abstract class D3Sprite extends Sprite
{
        protected Matrix3d  matrix=new Matrix3d();

    protected Point3d pos=new Point3d();
    protected Angle3d angle=new Angle3d();
    protected double size;
    protected double size2;
    protected Point3d zoom=new Point3d();
    protected Point3d speed=new Point3d();
    protected Angle3d speAng=new Angle3d();

    protected boolean flgPositioning;
    protected boolean flgAngling;
    protected boolean flgColoring;
    protected boolean flgCol;
    
    protected int cntDefence = 0;
                
    public D3Sprite(){super();}
    
    // 位置と向きセット
    public void setPosAngle(Point3d p, Angle3d a)
    {
    	if(!pos.equals(p))
    	{
    		pos.set(p);
    		flgPositioning = true;
    	}
		if(!angle.equals(a))
    	{
    		angle.set(a);
    		flgAngling = true;
    	}
	}

public abstract void paint(Graphics g,Camera camera);
    
    public void init()
    {
		pos.init();
		angle.init();
		size2=1.0;
		size=3.0;
		zoom.set(1.0, 1.0, 1.0);
		speed.init();
		speAng.init();
		flgPositioning=true;
		flgAngling=true;
		flgColoring=true;
    }
    public void update()
    {
        if(enabled)
        {
			pos.add(speed);
	       	angle.add(speAng);
	       	flgPositioning = true;
	       	flgAngling = true;
      	}
    }
    /**
     * Compares squared distance with squared summed sizes, so no square root is needed; e.g. two
     * sprites of size 1.5 hit when their centres are less than 3 apart.
     */
    public boolean AtariHantei(D3Sprite s1)
    {
    	boolean rc=false;
        if (enabled && s1.enabled)
        {
			double x = s1.pos.x-pos.x;
			double y = s1.pos.y-pos.y;
			double z = s1.pos.z-pos.z;
			// A hit when the centres are closer than the sum of the sizes.
			rc = (x*x + y*y + z*z) < (size + s1.size)*(size + s1.size);
        }
        return rc;
    }

    // 結局SCS座標では画面の上下左右を超え、かつcamera.z以
    // 遠にいる or camera.z以遠を超えるとき「フレームアウト」とする
    private Point2d wpos2 = new Point2d();

    /**
     * The screen box spans twice getScrX() by twice getScrY(), widened by size on every side; e.g.
     * getScrX() 160 and size 1.5 put the right edge at 321.5.
     */
    public int checkFrameOut(Camera camera)
    {
        wpos2.set(camera.wcs2scs(pos, size2));
        if(wpos2.x==-9999)
            return -1;// camera.z以遠に入った
        else if ((wpos2.x < -size) || (wpos2.y < -size) || (wpos2.x > (camera.getScrX()<<1)+size) || (wpos2.y > (camera.getScrY()<<1)+size))
            return 1;// 画面から外れた
        else return 0;// 何もなし
    }
    
    public int AtariGun()
    {
    	stop();
    	return getShateiPoint();
    }

    /**
     * Each hit while cntDefence is positive uses up one unit, flags a colour change, plays sound 2
     * and scores 0. Only the hit after that makes fragments and scores the distance points plus
     * bonus.
     */
    public int AtariGun(int bonus, int dm, GradColor gc, G3 main)
    {
    	if(cntDefence>0)
    	{
    		cntDefence--;
    		flgCol = true;
    		main.soundPlay(2);
    		return 0;
    	}
    	else
    	{
    		main.msm.makeHahen(pos, size, gc, dm, zoom);
            main.soundPlay(1);
            stop();
            return getShateiPoint()+bonus;
    	}
    }
    
    // 視点からのz方向の距離によって射撃得点が一定ではない。Maxはshateiの10倍
    private int getShateiPoint()
    {
    	// The cast binds before the multiply, so pos.z -7.6 becomes -7 and scores 70. Anything
    	// farther than the shot range scores the cap of range times 10, and a positive z scores 0.
    	int rc;
    	if(pos.z < -Shot.getShatei())rc = (int)Shot.getShatei()*10;    		
    	else if(pos.z > 0.0)rc = 0;
    	else rc = (int) pos.z *(-10);
    	return rc;
	}
    
    // 角度angの向きに進む速度ベクトル
    // 移動距離はlength
    private static Point3d ret = new Point3d();
    private static Matrix3d bm = new Matrix3d();
    private static Point3d zoubun = new Point3d();
    // 大域定数 0,0,0
    private static final Point3d POS0 = new Point3d();

    public static Point3d speedOfAngle(Angle3d ang, double length)
    {
	// The step is length along the model's -z axis, turned by ang through a rotation with no
	// translation.
	zoubun.set(0, 0, -length);
	// 1フレームあたりの増分を計算
	bm.setMcs2WcsHenkan(POS0, ang);
	bm.henkan(zoubun,ret);
	return ret;
    }

    // vecを角度angで変換したベクトルを返す
    public static Point3d speedOfAngle(Angle3d ang, Point3d vec)
    {
    	bm.setMcs2WcsHenkan(POS0, ang);
    	bm.henkan(vec, ret);
    	return ret;
    }
/* Locationの差で角度をもとめる関数
 */
    public static double angleToTarget(double x1, double y1, double x2, double y2)
    {
	// atan2 gets the x difference first, so the angle is measured from the y axis.
	return Math.atan2(x2 - x1, y2 - y1);
    }
/* toP3dを極座標に 原点からの距離(p3dをそのままいれればOK)
 */
    private static Angle3d a2t = new Angle3d();

    public static Angle3d angleToTarget(Point3d target)
    {
	// Elevation is 0 when the target lies straight along -z; both angles are then subtracted from
	// 2π before being stored in the shared a2t.
	double azimuth= Math.atan2( -target.y, target.x );
	double elevation = Math.atan2( Math.sqrt(target.x*target.x + target.y*target.y), -target.z);
	a2t.set(0,Math.PI*2 - elevation, Math.PI*2 - azimuth);
	return a2t;
    }

}
