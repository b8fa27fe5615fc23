/*
 * Type constructor marker that wraps one TypeProjection and renders as CapturedType(projection);
 * its supertypes list starts null, since nothing here assigns it.
 */
package app.util.android;

import java.util.ArrayList;

import app.typemarkers.TypeConstructorMarker;
import app.typemodel.TypeProjection;

public final class CapturedTypeConstructor implements TypeConstructorMarker {

    public final TypeProjection projection;

    public ArrayList supertypes;

    public CapturedTypeConstructor(TypeProjection projection) {
        this.projection = projection;
    }

    @Override
    public final String toString() {
        return "CapturedType(" + this.projection + ')';
    }

}
