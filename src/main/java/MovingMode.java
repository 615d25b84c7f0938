/**
 * 動きの一区切り: 時間、速さ(0 は指定なし)、目標位置。
 */
public class MovingMode {

	private int time;
	private double speed;
	private Point3d targetPos = new Point3d();

	public MovingMode(int time){
		this(time, 0.0);
	}

	public MovingMode(int time, double speed){
		this.time = time;
		this.speed = speed;
	}

	public int getTime(){
		return time;
	}

	public double getSpeed(){
		return speed;
	}

	/** 位置はコピーして持つ。 */
	public void setTargetPos(Point3d p){
		targetPos.set(p);
	}

	/**
	 * Returns the held point itself, so changes made by the caller alter this mode's target.
	 */
	public Point3d getTargetPos(){
		return targetPos;
	}
}
