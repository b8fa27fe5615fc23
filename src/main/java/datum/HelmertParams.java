package datum;

/**
 * Seven parameters of a Helmert transformation between two datums: translations in metres,
 * rotations in arc seconds and the scale change in parts per million.
 */
public final class HelmertParams {

    public double translationX;
    public double translationY;
    public double translationZ;

    public double rotationX;
    public double rotationY;
    public double rotationZ;

    /** Scale change (ppm). */
    public double scale;
}
