/*
 * Reflection WildcardType built from bound arrays and reduced to exactly one upper bound and at
 * most one lower bound. When a lower bound is given, the upper bound must be Object, which is the
 * "? super T" form. Otherwise the single upper bound is kept, as in "? extends T", or the bare "?"
 * when that bound is Object. Equality is decided by ParameterHandler.typesEqual against any
 * WildcardType implementation, and hashCode and toString are derived from the stored bounds.
 */
package app.http.retrofit;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import app.dispatch.MultiTypeCallback;

public final class WildcardTypeImpl implements WildcardType {
    public final Type upperBound;
    public final Type lowerBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        super();

        // The bound counts are checked before anything else: more than one lower bound, or any
        // upper-bound count other than one, leads to MultiTypeCallback.throwIllegalArgument.
        if (lowerBounds.length > 1) MultiTypeCallback.throwIllegalArgument();
        if (upperBounds.length != 1) MultiTypeCallback.throwIllegalArgument();

        if (lowerBounds.length == 1) {
            if (lowerBounds[0] == null) throw new NullPointerException();
            ParameterHandler.checkType(lowerBounds[0]);
            // A lower bound may only pair with an Object upper bound. For example, bounds
            // ([Object], [Integer]) are accepted, while ([Number], [Integer]) are rejected.
            if (upperBounds[0] != Object.class) MultiTypeCallback.throwIllegalArgument();
            this.lowerBound = lowerBounds[0];
            this.upperBound = Object.class;
        } else {
            if (upperBounds[0] == null) throw new NullPointerException();
            ParameterHandler.checkType(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = upperBounds[0];
        }
    }

    @Override public Type[] getUpperBounds() {
        // A new array is built on each call, so a caller that changes the returned array cannot
        // alter the stored bound.
        return new Type[] { upperBound };
    }

    @Override public Type[] getLowerBounds() {
        return lowerBound != null ? new Type[] { lowerBound } : ParameterHandler.EMPTY_TYPE_ARRAY;
    }

    @Override public boolean equals(Object other) {
        return other instanceof WildcardType && ParameterHandler.typesEqual(this, (WildcardType) other);
    }

    @Override public int hashCode() {
        // This equals Arrays.hashCode(getLowerBounds()) ^ Arrays.hashCode(getUpperBounds()).
        return (lowerBound != null ? 31 + lowerBound.hashCode() : 1)
                ^ (31 + upperBound.hashCode());
    }

    @Override public String toString() {
        if (lowerBound != null) {
            return "? super " + ParameterHandler.typeToString(lowerBound);
        }
        if (upperBound == Object.class) {
            return "?";
        }
        return "? extends " + ParameterHandler.typeToString(upperBound);
    }
}
