/*
 * Fixed blur strengths, each holding the sigma that accumulateWeight uses as the Gaussian width.
 */
package app.chart;

public enum BlurLevel {
    NONE(0.0f),
    LIGHT(10.0f),
    MEDIUM(30.0f),
    STRONG(80.0f);

    public final float sigma;

    BlurLevel(float f) {
        this.sigma = f;
    }
}
