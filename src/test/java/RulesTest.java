/*
 * Checks the game's rules: camera projection and its inverse, the angle helpers and the matrix
 * turn order, that every model file reads back from its own text with outward faces, and how stage
 * tables, name checks, homing and split shots behave. The stage and shot tests build a Host, which
 * starts G3 as an applet and swaps in a stage that only waits. They then step frames by hand and
 * count enabled sprites of a class.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import org.junit.Test;

/** The rules that the game rests on. */
public class RulesTest {

	@Test
	public void projectionAndItsInverse() {
		Camera c = new Camera(480, 360);
		c.setPosAngle(new Point3d(), new Angle3d());
		// At 480x360, the right edge at depth 5 maps to x 5. The top edge maps to y 5 * 180 / 240
		// = 3.75, so screen y grows downward while world y grows upward.
		Point3d w = c.scs2wcs(new Point3d(480, 0, -5));
		assertEquals("right edge, screen y down, looking along -z", "(5.0 , 3.75 , -5.0)", w.toString());

		Angle3d a = new Angle3d();
		a.set(0.3, -0.5, 1.2);
		c.setPosAngle(new Point3d(1, -2, 3), a);
		// Taking a screen point into the world and back must give the same pixel even with the
		// camera moved and turned on all three axes.
		Point3d far = new Point3d(c.scs2wcs(new Point3d(100, 50, -7)));
		Point2d p = c.wcs2scs(far);
		assertEquals(100, p.x, 1e-9);
		assertEquals(50, p.y, 1e-9);

		// Screen z 2 lies behind the camera, which looks along -z.
		Point3d behind = new Point3d(c.scs2wcs(new Point3d(100, 50, 2)));
		p = c.wcs2scs(behind);
		assertTrue("not in front gives (0,0)", p.x == 0 && p.y == 0);
		Point3d near = new Point3d(c.scs2wcs(new Point3d(100, 50, -0.3)));
		// With the second argument 0.5, a point 0.3 in front maps to x -9999, while the far point
		// at depth 7 maps as before.
		assertEquals(-9999, c.wcs2scs(near, 0.5).x, 0);
		assertEquals(100, c.wcs2scs(far, 0.5).x, 1e-9);

		// Only index 1 is set; the array form must agree with the single-point form for it.
		Array3dPoints pts = new Array3dPoints(2);
		pts.x[1] = far.x;
		pts.y[1] = far.y;
		pts.z[1] = far.z;
		Array2dPoints scs = c.wcs2scs(pts);
		assertEquals(2, scs.pointSuu);
		assertEquals(100, scs.x[1]);
		assertEquals(50, scs.y[1]);
	}

	@Test
	public void speedOfAngleUndoesAngleToTargetAndTheTurnsComeInOrder() {
		double[][] vs = {{1, 2, -3}, {-2, 0.5, 4}, {0, 0, -1}, {3, -1, 0}};
		for (double[] v : vs) {
			Point3d t = new Point3d(v[0], v[1], v[2]);
			// The vectors include one straight along -z and one with z 0, and each must come back
			// within 1e-9.
			Point3d back = D3Sprite.speedOfAngle(D3Sprite.angleToTarget(t), t.size());
			assertEquals(t.x, back.x, 1e-9);
			assertEquals(t.y, back.y, 1e-9);
			assertEquals(t.z, back.z, 1e-9);
		}
		Angle3d a = new Angle3d();
		a.set(0.4, 1.1, -2.0);
		BasicMatrix3d b = new BasicMatrix3d();
		b.setHenkanAngleX(a.x);
		b.setHenkanAngleY(a.y);
		b.setHenkanAngleZ(a.z);
		Matrix3d m = new Matrix3d();
		// Equal results for (1,2,3) and (0.5,1,1.5) with scale 2 show that the scale is applied
		// before the turns, and that the turns run X, then Y, then Z.
		m.setMcs2WcsHenkan(new Point3d(), a, new Point3d(2, 2, 2));
		Point3d p1 = new Point3d(), p2 = new Point3d();
		b.henkan(new Point3d(1, 2, 3), p1);
		m.henkan(new Point3d(0.5, 1, 1.5), p2);
		assertEquals(p1.x, p2.x, 1e-9);
		assertEquals(p1.y, p2.y, 1e-9);
		assertEquals(p1.z, p2.z, 1e-9);
	}

	@Test
	public void everyModelReadsBackAndShowsItsOuterFaces() throws Exception {
		String[] names = {"battle5", "battle7", "battle9", "boss0", "boss1", "danmaku4", "danmaku7", "danmaku9", "zako4"};
		GradColor[] gcol = {new GradColor(java.awt.Color.black, java.awt.Color.white)};
		for (String name : names) {
			TotsuTamentai t = new TotsuTamentai(G3.class.getResourceAsStream("data/" + name + ".txt"), new GradColor[8]);
			String text = t.toString();
			// The second read gets one colour rather than eight empty ones, so the text must not
			// depend on the colours.
			assertEquals(name, text, new TotsuTamentai(new ByteArrayInputStream(text.getBytes()), gcol).toString());
			Array3dPoints pts = t.getPoints();
			double[] c = new double[3];
			for (int i = 0; i < pts.pointSuu; i++) {
				c[0] += pts.x[i] / pts.pointSuu;
				c[1] += pts.y[i] / pts.pointSuu;
				c[2] += pts.z[i] / pts.pointSuu;
			}
			for (FilledIndexPolygon f : t.polys) {
				int[] ix = f.indexs;
				double ux = pts.x[ix[1]] - pts.x[ix[0]], uy = pts.y[ix[1]] - pts.y[ix[0]], uz = pts.z[ix[1]] - pts.z[ix[0]];
				double vx = pts.x[ix[2]] - pts.x[ix[1]], vy = pts.y[ix[2]] - pts.y[ix[1]], vz = pts.z[ix[2]] - pts.z[ix[1]];
				// The normal of the first two edges, dotted with the vector from the mean point to
				// the first vertex, must be positive, so each face is wound to face outward.
				double out = (uy * vz - uz * vy) * (pts.x[ix[0]] - c[0]) + (uz * vx - ux * vz) * (pts.y[ix[0]] - c[1])
					+ (ux * vy - uy * vx) * (pts.z[ix[0]] - c[2]);
				assertTrue(name + " face " + f, out > 0);
			}
		}
	}

	@Test
	public void stageOpcodesWaitLoopSpawnMoveAndEnd() throws Exception {
		Host h = new Host().playQuiet();
		Stage s = new Stage(h.g3);
		s.read(new ByteArrayInputStream("2 2  0 3  1 2 101 2  11 50 4  14 25 2  0 10  -2  102 -1".getBytes()));
		assertEquals(2, s.getSuuStage());
		s.init(0);
		h.g3.stage = s;
		h.frames(4);
		assertNull("waits", h.find(Battle7.class));
		h.frames(5);
		assertEquals("FOR 2 .. LOOP", 2, h.count(Battle7.class));
		h.frames(4);
		assertEquals("gun moves and the camera follows", 2.0, h.g3.camera.getPos().x, 1e-9);
		assertEquals("gun turns", Math.PI / 2, h.g3.camera.getAngle().y, 1e-9);
		assertTrue(s.checkStageEnd());
		// The stage reports its end while a wait is still running; the mode turns to clear only
		// one frame later.
		h.frames(8);
		assertEquals("the last wait runs out first", G3.MODE_PLAY, h.g3.mode);
		h.frames(1);
		assertEquals(G3.MODE_CLEAR, h.g3.mode);

		s.init(1);
		h.g3.msm.StopItems();
		// After stopping every sprite, a single update of stage 1 must spawn its first enemy.
		s.update();
		assertNotNull("the second stage starts after -2", h.find(Zako4.class));
		assertTrue(s.checkStageEnd());
	}

	@Test
	public void nameChecksAndTheirMessages() throws Exception {
		NameEntry ja = new Host().g3.nameEntry;
		NameEntry en = new Host("lang", "e").g3.nameEntry;
		assertEquals(Entry.NMCHK_OVER, en.checkName("abcdefghijklmnopq"));
		assertEquals("Make it less than 16 characters.", en.getMessage2(Entry.NMCHK_OVER));
		assertEquals(Entry.NMCHK_ZERO, en.checkName(""));
		assertEquals(Entry.NMCHK_ANY, en.checkName("a.b"));
		assertEquals(Entry.NMCHK_OK, en.checkName("Ace-1 2"));
		// Letters outside the allowed set pass only without the lang e parameter.
		assertEquals("lang e allows no other letters", Entry.NMCHK_ANY, en.checkName("\u540d\u524d"));
		assertEquals(Entry.NMCHK_OK, ja.checkName("\u540d\u524d"));
	}

	@Test
	public void homingTurnsAtMostItsLimitAndTheSplitShotMakesItsBullets() throws Exception {
		Host h = new Host().playQuiet();
		HomingD3S hm = (HomingD3S) h.g3.msm.getStartItem(G3.KIND_HOMING);
		hm.init(new Point3d(0, 0, -20), new Point3d(0, 0, -30), 0.3, new Point3d(10, 0, -25), 0.1);
		hm.start();
		h.frames(1);
		// Flying along -z with the target off to +x, one frame turns the speed by exactly the 0.1
		// limit and keeps its size 0.3.
		assertEquals("turned by 0.1 toward the target", 0.1, Math.atan2(hm.speed.x, -hm.speed.z), 1e-9);
		assertEquals(0.3, hm.speed.size(), 1e-9);
		for (int i = 0; i < 200 && !hm.checkTarget(); i++) h.frames(1);
		assertTrue(hm.checkTarget());

		h.g3.msm.StopItems();
		BunretsuD3S b = (BunretsuD3S) h.g3.msm.getStartItem(G3.KIND_BUNRETSU);
		Point3d at = new Point3d(0, 0, -15);
		b.init(new Point3d(0, 0, -20), at, 0.4, at, 8, 0);
		b.start();
		int before = 0;
		for (int i = 0; i < 40 && b.isEnabled(); i++) {
			// Taken before each step, so it ends as the count from the frame before the split shot
			// vanished. Zero there and 8 after prove that all the bullets appear in that frame.
			before = h.count(TamaD3S.class) - h.count(BunretsuD3S.class);
			h.frames(1);
		}
		assertFalse(b.isEnabled());
		assertEquals("splits into 8 at the split point", 0, before);
		assertEquals(8, h.count(TamaD3S.class));
	}
}
