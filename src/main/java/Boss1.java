/*
 * Drives one part of a Boss0: it keeps an angle offset from init, is placed by the parent each
 * frame, fires homing shots on request and passes hits to the parent.
 */
import java.applet.Applet;

public class Boss1 extends Enemy{
	private Angle3d offAng = new Angle3d();
	private static final double bai = 1.0;
	private static final Point3d OFF_POS = new Point3d(0, 0.5, -5.0);
	/**
	 * oya is static, so every Boss1 shares the parent set by the latest init(Boss0, Angle3d).
	 */
	private static Boss0 oya;

	Boss1(Tamentai t, Applet a){
		super(t,a);
	}
	public void init(){
		super.init();
	}
	public void init(Boss0 o0, Angle3d ang){
		super.init();
		zoom.set(bai, bai, bai);
		size = 1.5 * bai;
		size2 = 0.5 * bai;

		oya = o0;
		offAng.set(ang);
	}
	public void setPosAngle(Point3d wpos, Angle3d wang){
		pos.set(wpos);
		angle.set(wang);
		angle.add(offAng);
		// The combined angle is the parent angle plus offAng, and OFF_POS goes through
		// speedOfAngle with it before being added to the parent position.
		pos.add(speedOfAngle(angle,OFF_POS));
		super.setPosAngle(pos,angle);
	}
	public void update(){
		if(enabled){
		}
		super.update();
	}
	public void shot(Point3d pos){
		shootHoming(0.3,angle,5.5,pos,5.0);
	}
	public boolean shotTargeted(){
		return hds != null && hds.checkTarget();
	}
	public boolean shotEnabled(){
		return hds != null && hds.isEnabled();
	}
	public void shotStop(){
		if(hds != null)
			hds.stop();
	}

	public int AtariGun(){
		// Any hit on a part becomes a hit on the shared parent.
		return oya.AtariGun();
	}
}
