/*
 * Base for specs with a fixed spacing; subclasses report their shape through getShape.
 */
package app.ui7;

public abstract class SizedSpec {
    public final float spacing;

    public SizedSpec(DotAlignment dotAlignment, float spacing) {
        this.spacing = spacing;
    }

    public abstract DotAlignment getShape();
}
