import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Starts G3 as an applet host does: the stub gives the code base and parameters, the applet gets
 * its size, then init(). Frames are stepped by hand and events posted as a player makes them.
 * The context counts how often each sound is played.
 */
class Host implements AppletStub, AppletContext {
	final G3 g3 = new G3();
	final Map<String, String> params = new HashMap<>();
	final int[] plays = new int[3];
	URL codeBase;

	Host(String... keyValues) throws Exception {
		for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
		codeBase = new URL("http://127.0.0.1:1/g3/");
		g3.setStub(this);
		g3.setSize(480, 360);
		g3.init();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) g3.updateFrame();
	}

	/** Clicks the title and gives the game a stage table that only waits, so a test spawns what it needs. */
	Host playQuiet() throws Exception {
		click(240, 300);
		Stage quiet = new Stage(g3);
		quiet.read(new ByteArrayInputStream("1 1  1 100 0 127 2 -1".getBytes()));
		quiet.init(0);
		g3.stage = quiet;
		return this;
	}

	/** A bullet that reaches the player takes the last 2 percent of life. */
	void lastBullet() {
		g3.life = 2;
		TamaD3S tama = (TamaD3S) g3.msm.getStartItem(G3.KIND_TAMA);
		tama.init(new Point3d(0, 0, -3), g3.camera.getPos(), 0.5);
		tama.start();
		frames(8);
	}

	/** Starts the sprite of that kind as a stage table does. */
	D3Sprite spawn(int kind) {
		D3Sprite s = g3.msm.getStartItem(kind);
		s.init();
		s.start();
		return s;
	}

	/** Clicks where the target will be when a shot reaches it, then steps a frame. */
	void shootAt(D3Sprite target) {
		Point3d lead = new Point3d(target.pos);
		Point3d gun = g3.camera.getPos();
		for (int i = 0; i < 3; i++) {
			double d = Math.sqrt(Math.pow(lead.x - gun.x, 2) + Math.pow(lead.y - gun.y, 2) + Math.pow(lead.z - gun.z, 2));
			double n = Math.max(0, d / 2 - 1);
			lead.set(target.speed);
			lead.mul(n, n, n);
			lead.add(target.pos);
		}
		Point2d p = g3.camera.wcs2scs(lead);
		click((int) p.x, (int) p.y);
		frames(1);
	}

	void click(int x, int y) {
		g3.dispatchEvent(new MouseEvent(g3, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	BufferedImage paint() {
		BufferedImage img = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
		g3.paint(img.getGraphics());
		return img;
	}

	/** The first enabled sprite of that class in the sprite pools, or null. */
	<T> T find(Class<T> c) {
		for (D3Sprite s : g3.msm.items) if (c.isInstance(s) && s.isEnabled()) return c.cast(s);
		return null;
	}

	int count(Class<?> c) {
		int n = 0;
		for (D3Sprite s : g3.msm.items) if (c.isInstance(s) && s.isEnabled()) n++;
		return n;
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return codeBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	// AppletContext
	public AudioClip getAudioClip(URL url) {
		String f = url.getPath();
		int n = f.charAt(f.lastIndexOf('/') + 1) - '0';
		return new AudioClip() {
			public void play() { plays[n]++; }
			public void loop() { }
			public void stop() { }
		};
	}
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(g3)); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void showStatus(String status) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
