/*
 * Exposes one TypeProjection as a TypeArgumentMarker, storing it unchanged.
 */
package app.util.android;

import app.typemarkers.TypeArgumentMarker;
import app.typemodel.TypeProjection;

public final class ProjectionHolder implements TypeArgumentMarker {

    public final TypeProjection projection;

    public ProjectionHolder(TypeProjection projection) {
        this.projection = projection;
    }

}
