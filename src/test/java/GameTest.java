/*
 * Plays G3 through the Host helper by stepping frames, clicking and shooting, and checks mode
 * changes, score, life, sound counts and sprite states. Painted frames are checked by counting lit
 * or cyan pixels, and private fields are read by reflection. The tests cover the title, starting a
 * game, shooting and armour, damage to the player, every enemy kind, the boss, stage clear, game
 * over with the final ending, and the debug key view.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import org.junit.Test;

/** The game played through G3 as a host starts it and a player plays it. */
public class GameTest {

	/**
	 * Counts non-black pixels in x0..x1-1 by y0..y1-1, ignoring alpha.
	 */
	static int lit(BufferedImage img, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) if ((img.getRGB(x, y) & 0xffffff) != 0) n++;
		return n;
	}

	/**
	 * Scans a fixed 480 by 360 area, so the image must be at least that big; pixels must match in
	 * full ARGB.
	 */
	static int count(BufferedImage img, Color c) {
		int n = 0;
		for (int y = 0; y < 360; y++) for (int x = 0; x < 480; x++) if (img.getRGB(x, y) == c.getRGB()) n++;
		return n;
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not its superclasses.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void titleTypesOutAndCyclesTheDemoEnemy() throws Exception {
		Host h = new Host();
		assertEquals(G3.MODE_TITLE, h.g3.mode);
		// Lit pixels in the top 70 rows must grow as the title types out.
		int early = lit(h.paint(), 0, 0, 480, 70);
		h.frames(10);
		assertTrue("the title types out", lit(h.paint(), 0, 0, 480, 70) > early);
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		assertTrue((String) field(h.g3.title, "strCopyright"), ((String) field(h.g3.title, "strCopyright")).contains("1999-" + year));

		Enemy demo = h.find(Enemy.class);
		assertNotNull("a demo enemy", demo);
		assertEquals(1, h.count(Enemy.class));
		Angle3d spin = new Angle3d();
		spin.set(demo.angle);
		h.frames(1);
		// One frame must change the demo enemy's angle.
		assertFalse("spins", spin.equals(demo.angle));
		// Negative z is in front of the camera, and the centre 120 by 120 box must hold more than
		// 1000 lit pixels.
		assertTrue("drawn in front", demo.pos.z < 0 && lit(h.paint(), 180, 120, 300, 240) > 1000);

		Class<?>[] order = {Battle7.class, Zako4.class, Battle9.class};
		// The demo's place in the cycle. After 130 frames the title restarts with the next enemy,
		// wrapping after Battle9.
		int i = java.util.Arrays.asList(order).indexOf(demo.getClass());
		h.frames(130);
		Enemy next = h.find(Enemy.class);
		assertEquals("the next demo once the title restarts", order[(i + 1) % 3], next.getClass());
	}

	@Test
	public void clickStartsStageOneWhichSpawnsAndMovesTheGun() throws Exception {
		Host h = new Host();
		// The camera is moved away first, so the check below proves that startGame resets it.
		h.g3.camera.setPosAngle(new Point3d(5, 5, 5), new Angle3d());
		h.click(240, 300);
		assertEquals(G3.MODE_PLAY, h.g3.mode);
		assertEquals(1, h.g3.getStage());
		assertEquals(100, h.g3.life);
		assertEquals(0, h.g3.score);
		assertTrue("camera back at the origin", h.g3.camera.getPos().zero());
		assertNull("the demo is gone", h.find(Enemy.class));
		// 32 frames are enough for the stage table to spawn the first Battle7.
		h.frames(32);
		assertNotNull("the table spawns Battle7", h.find(Battle7.class));
		double maxX = 0;
		for (int i = 0; i < 300; i++) {
			h.frames(1);
			maxX = Math.max(maxX, h.g3.camera.getPos().x);
		}
		// The largest camera x over 300 frames must reach 1.0, within 0.01, as it follows the gun.
		assertEquals("opcode 11 moves the gun and the camera follows", 1.0, maxX, 0.01);
		BufferedImage img = h.paint();
		// The HUD shows the score at the top left and the life at the top right.
		assertTrue("score shown", lit(img, 0, 0, 100, 20) > 20);
		assertTrue("life shown", lit(img, 380, 0, 480, 20) > 20);
	}

	@Test
	public void aClickFiresAShotThatScoresAndBursts() throws Exception {
		Host h = new Host().playQuiet();
		Battle7 enemy = (Battle7) h.spawn(G3.KIND_BATTLE7);
		// Up to 60 shots, ending once the enemy is down.
		for (int i = 0; i < 60 && enemy.isEnabled(); i++) h.shootAt(enemy);
		assertFalse("shot down", enemy.isEnabled());
		assertTrue(h.g3.score > 50);
		assertTrue("debris", h.count(Hahen.class) > 0);
		// plays counts sound uses by index: 0 is a shot and 1 an explosion.
		assertTrue(h.plays[0] > 0 && h.plays[1] > 0);
		assertTrue(h.g3.getHit() > 0);
		Shot shot = h.find(Shot.class);
		if (shot != null) assertTrue(shot.point[0].isVisible());
	}

	@Test
	public void armourNeedsMoreHitsAndBulletsCanBeShotDown() throws Exception {
		Host h = new Host().playQuiet();
		Battle9 enemy = (Battle9) h.spawn(G3.KIND_BATTLE9);
		int armour = 0;
		// Each new armour sound (index 2) must come while the enemy still flies, flashes white and
		// has scored nothing.
		for (int i = 0; i < 200 && enemy.isEnabled(); i++) {
			h.shootAt(enemy);
			if (h.plays[2] > armour) {
				armour = h.plays[2];
				assertTrue("still flying", enemy.isEnabled());
				assertTrue("flashes white", enemy.flgCol);
				assertEquals("armour hits score nothing", 0, h.g3.score);
			}
		}
		assertFalse(enemy.isEnabled());
		// Exactly four armour hits come before the kill.
		assertEquals(4, h.plays[2]);
		assertTrue(h.g3.score >= 200);

		TamaD3S tama = (TamaD3S) h.g3.msm.getStartItem(G3.KIND_TAMA);
		// A slow bullet starting 20 ahead and aimed at the origin is shot down before it arrives,
		// so life stays full.
		tama.init(new Point3d(0, 0, -20), new Point3d(0, 0, 0), 0.1);
		tama.start();
		for (int i = 0; i < 30 && tama.isEnabled(); i++) h.shootAt(tama);
		assertFalse("a bullet can be shot down", tama.isEnabled());
		assertEquals(100, h.g3.life);

		Battle7 near = (Battle7) h.spawn(G3.KIND_BATTLE7);
		Shot shot = (Shot) h.g3.msm.getStartItem(SpriteManager.KIND_SHOT);
		shot.init(near.pos, new Angle3d(), new Point3d(0, 0, -1));
		shot.start();
		// A shot placed 2.2 to the side of the enemy hits and one at 2.6 misses, so the summed
		// sizes lie between the two.
		shot.pos.set(near.pos);
		shot.pos.x += 2.2;
		assertEquals("a hit within the sum of the sizes", near, h.g3.msm.atariCheck(shot));
		shot.pos.x += 0.4;
		assertNull("and none beyond it", h.g3.msm.atariCheck(shot));
	}

	@Test
	public void bulletsAndEnemiesThatReachThePlayerCostLife() throws Exception {
		Host h = new Host().playQuiet();
		TamaD3S tama = (TamaD3S) h.g3.msm.getStartItem(G3.KIND_TAMA);
		// A bullet starting 3 ahead at 0.5 per frame needs about 6 frames to reach the camera, and
		// it costs 2 life.
		tama.init(new Point3d(0, 0, -3), h.g3.camera.getPos(), 0.5);
		tama.start();
		h.frames(8);
		assertFalse(tama.isEnabled());
		assertEquals(98, h.g3.life);
		assertEquals("the background flashes red", Color.red, field(h.g3, "backColor"));
		// The red background lasts fewer than 10 frames.
		h.frames(10);
		assertEquals("and recovers", Color.black, field(h.g3, "backColor"));

		Zako4 zako = (Zako4) h.spawn(G3.KIND_ZAKO4);
		for (int i = 0; i < 200 && zako.isEnabled(); i++) h.frames(1);
		// Life drops from 98 to 88 and some is left, so the gun stays enabled.
		assertEquals("an enemy that reaches the player costs 10", 88, h.g3.life);
		assertTrue(h.g3.gun.isEnabled());
	}

	@Test
	public void everyEnemyKindFlies() throws Exception {
		Host h = new Host().playQuiet();
		// Life high enough that enemies reaching the player cannot end the game during the test.
		h.g3.life = 1000;
		int[] kinds = {G3.KIND_BATTLE5, G3.KIND_BATTLE7, G3.KIND_BATTLE9, G3.KIND_DANMAKU4, G3.KIND_DANMAKU7,
			G3.KIND_DANMAKU9, G3.KIND_ZAKO4};
		for (int kind : kinds) {
			Enemy e = (Enemy) h.spawn(kind);
			Point3d start = new Point3d(e.pos);
			h.frames(5);
			assertTrue(e.getClass() + " moves", e.pos.x != start.x || e.pos.y != start.y || e.pos.z != start.z);
			// Each kind is stopped so the next one starts from an idle pool.
			h.g3.msm.StopItems();
		}
		h.spawn(G3.KIND_MZAKO4);
		int most = 0;
		for (int i = 0; i < 30; i++) {
			h.frames(1);
			most = Math.max(most, h.count(Zako4.class));
		}
		// The largest Zako4 count seen over 30 frames must be 5.
		assertEquals("five Zako4 in a row", 5, most);
		h.g3.msm.StopItems();
		h.spawn(G3.KIND_MBATTLE7);
		// Mbattle7 has all five Battle7 out as soon as it spawns, before any frame runs.
		assertEquals("five Battle7 along one edge", 5, h.count(Battle7.class));
	}

	@Test
	public void theBossRunsItsModesWithEightParts() throws Exception {
		Host h = new Host().playQuiet();
		// Life high enough that the boss's attacks cannot end the game.
		h.g3.life = 10000;
		Boss0 boss = (Boss0) h.spawn(G3.KIND_BOSS0);
		// Spawning Boss0 brings all eight Boss1 parts out of the pool.
		assertEquals(8, h.count(Boss1.class));
		boolean[] seen = new boolean[8];
		boolean split = false, homing = false, zako = false;
		for (int i = 0; i < 800 && boss.isEnabled(); i++) {
			h.frames(1);
			// Records every mode the boss passes through, and whether escorts, a splitting bullet
			// and a homing bullet appear.
			seen[boss.mode] = true;
			zako |= h.find(Zako4.class) != null && h.find(Battle7.class) != null;
			split |= h.find(BunretsuD3S.class) != null;
			homing |= h.find(HomingD3S.class) != null;
		}
		for (int m = 0; m < 8; m++) assertTrue("mode " + m, seen[m]);
		assertTrue(zako && split && homing);
		assertFalse("leaves after mode 7", boss.isEnabled());
		// The parts leave together with the boss.
		assertEquals(0, h.count(Boss1.class));

		boss = (Boss0) h.spawn(G3.KIND_BOSS0);
		Boss1 part = h.find(Boss1.class);
		// After 190 frames the boss is in mode 3.
		h.frames(190);
		assertEquals("on screen, hovering", 3, boss.mode);
		// 80 hits on one part score nothing and leave the boss flying; the 81st returns a score
		// above 10000.
		for (int i = 0; i < 80; i++) assertEquals(0, part.AtariGun());
		assertTrue(boss.isEnabled());
		assertTrue("the 81st hit kills it", part.AtariGun() > 10000);
		h.frames(1);
		// Mode 999 is the destruction, whose flash lights more than a quarter of the screen; the
		// boss and its parts are gone 40 frames later.
		assertEquals(999, boss.mode);
		assertTrue("white flash", lit(h.paint(), 0, 0, 480, 360) > 480 * 360 / 4);
		h.frames(40);
		assertFalse(boss.isEnabled());
		assertNull(h.find(Boss1.class));

		// One Boss1 is taken first, which leaves only seven for the boss, so eight are out in all;
		// the boss must still run to the end.
		h.spawn(G3.KIND_BOSS1);
		boss = (Boss0) h.spawn(G3.KIND_BOSS0);
		assertEquals("one part short", 8, h.count(Boss1.class));
		for (int i = 0; i < 800 && boss.isEnabled(); i++) h.frames(1);
		assertFalse("still runs every mode", boss.isEnabled());
	}

	@Test
	public void theTableEndGivesStageClearWithTheBonusThenStageTwo() throws Exception {
		Host h = new Host();
		h.click(240, 300);
		h.g3.life = 10000;
		// Up to 3000 steps until the stage ends. Each step shoots at some enemy on even steps, and
		// otherwise just advances a frame.
		for (int i = 0; i < 3000 && h.g3.mode == G3.MODE_PLAY; i++) {
			Enemy e = h.find(Enemy.class);
			if (e != null && i % 2 == 0) h.shootAt(e);
			else h.frames(1);
		}
		assertEquals(G3.MODE_CLEAR, h.g3.mode);
		assertTrue(h.g3.stage.checkStageEnd());
		int hit = h.g3.getHit();
		assertTrue(hit > 0);
		int score = h.g3.score;
		h.frames(30);
		// After 30 frames a click hurries the clear screen, and the hit rate times 100 is added at
		// once.
		h.click(10, 10);
		assertEquals("a click hurries it: the bonus at once", score + hit * 100, h.g3.score);
		// Up to 60 more frames to reach stage 2, with no bonus added twice.
		for (int i = 0; i < 60 && h.g3.mode == G3.MODE_CLEAR; i++) h.frames(1);
		assertEquals(G3.MODE_PLAY, h.g3.mode);
		assertEquals(2, h.g3.getStage());
		assertEquals(score + hit * 100, h.g3.score);
		assertEquals("the hit rate starts again", 0, h.g3.getHit());
	}

	@Test
	public void gameOverAndAllStagesClearedLeadToTheNameEntry() throws Exception {
		Host h = new Host().playQuiet();
		h.g3.score = 500;
		// lastBullet takes the last of the life, so the mode is already ENDING.
		h.lastBullet();
		assertEquals(0, h.g3.life);
		assertEquals(G3.MODE_ENDING, h.g3.mode);
		assertEquals("GAME OVER", ((CursorMoji) field(h.g3.ending, "cmMsg")).str);
		// The game-over ending lasts under 300 frames, then a score of 500 earns a name entry.
		for (int i = 0; i < 300 && h.g3.mode == G3.MODE_ENDING; i++) h.frames(1);
		assertEquals(G3.MODE_ENTRY, h.g3.mode);
		assertTrue(h.g3.nameEntry.isVisible());
		assertTrue(h.g3.getComponent(0).isVisible());

		h = new Host().playQuiet();
		h.g3.life = 40;
		// A short one-stage table; one frame later the stage is clear.
		h.g3.stage.read(new java.io.ByteArrayInputStream("1 1 -1".getBytes()));
		h.g3.stage.init(0);
		h.frames(1);
		assertEquals(G3.MODE_CLEAR, h.g3.mode);
		// Clearing the last stage leads to the final ending.
		for (int i = 0; i < 400 && h.g3.mode == G3.MODE_CLEAR; i++) h.frames(1);
		assertEquals(G3.MODE_ENDING, h.g3.mode);
		assertEquals("CONGRATULATION !!", ((CursorMoji) field(h.g3.ending, "cmMsg")).str);
		for (int i = 0; i < 400 && h.g3.mode == G3.MODE_ENDING; i++) h.frames(1);
		// No shots were fired in this game, so the 4000 comes from the 40 life left.
		assertEquals("the life bonus", 4000, h.g3.score);
		assertEquals(G3.MODE_ENTRY, h.g3.mode);
	}

	@Test
	public void keysShowInTheDebugView() throws Exception {
		Host h = new Host("debug", "true").playQuiet();
		// The debug key view draws in cyan, and a plain game shows no cyan at all.
		int before = count(h.paint(), Color.cyan);
		assertTrue(before > 0);
		// A new-style key press and an old-style 'z' key event both reach the gun; the view
		// changes and key slot 16 is set.
		h.g3.dispatchEvent(new KeyEvent(h.g3, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
		h.g3.postEvent(new java.awt.Event(h.g3, 0, java.awt.Event.KEY_PRESS, 0, 0, 'z', 0));
		assertNotEquals(before, count(h.paint(), Color.cyan));
		assertTrue(((boolean[]) field(h.g3.gun, "keybuf"))[16]);

		Host plain = new Host().playQuiet();
		assertEquals("no key view without debug", 0, count(plain.paint(), Color.cyan));
	}
}
