/*
 * Precomputes 256 colours by integer interpolation per channel, e.g. a channel from 0 to 255 gives
 * 255*128/255 = 128 at index 128. getColor takes 0 to 255.
 */
import java.awt.Color;

/**
 * 2色の間を256段階に分けたグラデーション。0 が col0、255 が col1。
 */
public class GradColor {

	private Color[] col = new Color[256];

	public GradColor(Color col0, Color col1){
		for(int i=0; i<256; i++){
			col[i] = new Color(
				col0.getRed()   + (col1.getRed()   - col0.getRed())   * i / 255,
				col0.getGreen() + (col1.getGreen() - col0.getGreen()) * i / 255,
				col0.getBlue()  + (col1.getBlue()  - col0.getBlue())  * i / 255);
		}
	}

	public Color getColor(int no){
		return col[no];
	}
}
