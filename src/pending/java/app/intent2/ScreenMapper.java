package app.intent2;

/**
 * Maps a screen pixel to a point relative to the centre of the screen,
 * divided by the given scale factors.
 */
public abstract class ScreenMapper {

	public static final Matrix2 sharedMatrix = new Matrix2();

	public static void normalize(float alpha, float theta,
									 RenderContext ctx, int x, int y, Vec3 dst) {
		
		if (dst == null) {
			dst = new Vec3();
		}
		
		final float hw = ctx.halfWidth;
		final float hh = ctx.halfHeight;
	
		// With these constants the result reduces to (x - halfWidth) / alpha. Example: halfWidth
		// 400, x 500, alpha 2 gives 50.
		float xf = 0;
		float yf = 0;
		float zf = 1;
		
		dst.x = ((x - hw - (hw * xf)) * zf) / alpha;
		dst.y = ((y - hh - (hh * yf)) * zf) / theta;
		// z is always 1. Zero alpha or theta yields infinite or NaN components.
		dst.z = 1;

		return;
	}
}
