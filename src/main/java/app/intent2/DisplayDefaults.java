package app.intent2;

/**
 * A colour of the 3D renderer, given by red, green and blue from 0 to 255. The renderer reads it
 * both ways: as the given values (redValue, greenValue, blueValue, e.g. the ambient light that is
 * scaled by 1/255 when drawn) and as GL components from 0 to 1 (red, green, blue, alpha), e.g. the
 * clear colour and an object's colour.
 */
public final class DisplayDefaults {

	/** White: an object of this colour shows its texture unchanged. */
	public static final DisplayDefaults DEFAULT = new DisplayDefaults(255, 255, 255);

	/** The colours set up when the class is loaded (read once to load it before rendering). */
	public static final DisplayDefaults defaults = DEFAULT;

	/* The values as given, 0 to 255 */
	public final int redValue;
	public final int greenValue;
	public final int blueValue;

	/* GL components, 0 to 1; colours are opaque */
	public final float red;
	public final float green;
	public final float blue;
	public final float alpha = 1.0f;

	/** Black. */
	public DisplayDefaults() {
		this(0, 0, 0);
	}

	public DisplayDefaults(int red, int green, int blue) {
		this.redValue = red;
		this.greenValue = green;
		this.blueValue = blue;
		this.red = red / 255.0f;
		this.green = green / 255.0f;
		this.blue = blue / 255.0f;
	}
}
