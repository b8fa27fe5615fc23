/*
 * Describes a reference ellipsoid by its semi-major axis, semi-minor axis and squared
 * eccentricity, with four predefined instances. The constructor takes either both axes, when the
 * inverse-flattening argument is 0, or the semi-major axis and the inverse flattening. In the
 * second case it derives the semi-minor axis.
 */
package geodesy;

import app.common.DefaultProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class Ellipsoid {
    public static final Ellipsoid           WGS84         = new Ellipsoid("WGS84", 6378137.0D, 0.0D, 298.257223563D, "WGS 84");

    public static final Ellipsoid           SPHERE        = new Ellipsoid("sphere", 6371008.7714D, 6371008.7714D, 0.0D, "Sphere");

    public static final Ellipsoid           AIRY          = new Ellipsoid("airy", 6377563.396D, 6356256.91D, 0.0D, "Airy 1830");

    public static final Ellipsoid           AIRY_MODIFIED = new Ellipsoid("airy_modified", 6377340.189D, 6356034.447D, 0.0D, "Modified Airy");

    public double                           eccentricitySquared;

    public double                           inverseFlattening;

    public final double                     semiMajorAxis;

    public double                           semiMinorAxis;

    public Ellipsoid(String ellipsoidId, double semiMajorAxis, double semiMinorAxis, double inverseFlattening,
        String description) {
        super();
        this.semiMajorAxis = semiMajorAxis;
        this.semiMinorAxis = semiMinorAxis;
        // With both axes given, e² = 1 - b²/a² and the flattening field stays 0; SPHERE has a = b,
        // so its e² is 0.
        if (inverseFlattening == 0.0D) {
            this.eccentricitySquared = 1.0D - (this.semiMinorAxis * this.semiMinorAxis)
                / (this.semiMajorAxis * this.semiMajorAxis);
        } else {
            // The field holds the flattening itself, 1 / inverse flattening.
            this.inverseFlattening = 1.0D / inverseFlattening;
            // e² = 2f - f²; for WGS84, f ≈ 0.0033528 gives e² ≈ 0.0066944 and b ≈ 6356752.3 m.
            this.eccentricitySquared = 2.0D * this.inverseFlattening - this.inverseFlattening
                * this.inverseFlattening;
            this.semiMinorAxis = this.semiMajorAxis
                * Math.sqrt(1.0D - this.eccentricitySquared);
        }
        Math.sqrt(this.eccentricitySquared);
    }

    static {
        LazyKt.lazy(new DefaultProvider(27));
    }
}
