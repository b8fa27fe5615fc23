package theme;

import shapes.CornerSize;
import shapes.Padding;
import shapes.RoundedShape;

/**
 * Corner radii are 4 for extraSmall, 8 for small and 16 for medium. large has two corners of 16
 * and two square.
 */
public final class Shapes {
    public final RoundedShape extraSmall = Padding.roundedCorners(4.0F);
    public final RoundedShape large;
    public final RoundedShape medium = Padding.roundedCorners(16.0F);
    public final RoundedShape small = Padding.roundedCorners(8.0F);

    public Shapes() {
        this.large = new RoundedShape(new CornerSize(16.0F), new CornerSize(16.0F), new CornerSize(0.0F), new CornerSize(0.0F));
    }
}
