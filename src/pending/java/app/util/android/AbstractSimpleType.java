/*
 * Base for type values that carry an optional lazily computed TypeInfoHolder and answer
 * classifier, argument, nullability and bound queries through abstract methods that subclasses
 * supply. Equality is decided by TypeUtils.areEqualTypes, hashing mixes classifier, arguments and
 * nullability, and text comes from TypeRenderer.
 */
package app.util.android;

import app.functions.Producer;
import app.reflect2.TypeInfoHolder;
import app.reflect2.TypeRenderer;
import app.typemarkers.DefinitelyNotNullTypeMarker;
import app.typemarkers.KotlinTypeMarker;
import app.typemarkers.RigidTypeMarker;
import app.typemarkers.SimpleTypeMarker;
import app.typemarkers.StubTypeMarker;
import app.typemodel.ClassClassifier;
import app.typemodel.Classifier;
import app.typemodel.ClassifierOwner;
import app.typemodel.FragmentHelper;
import app.types.TypeUtils;

public abstract class AbstractSimpleType implements SimpleTypeMarker, RigidTypeMarker, StubTypeMarker, DefinitelyNotNullTypeMarker, ClassifierOwner {

    /**
     * Null when the constructor received a null computation; otherwise either the given holder
     * itself or a lazy wrapper around the computation.
     */
    public final TypeInfoHolder typeInfo;

    public AbstractSimpleType(Producer computation) {
        TypeInfoHolder computed;
        // A computation that already is a TypeInfoHolder is reused as is; any other non-null
        // Producer is wrapped by FragmentHelper.createLazy, so the work is deferred rather than
        // run here.
        if (computation instanceof TypeInfoHolder) {
            computed = (TypeInfoHolder) computation;
        } else {
            computed = null;
        }
        if (computed == null) {
            if (computation != null) {
                computed = FragmentHelper.createLazy(null, computation);
            }
        }
        typeInfo = computed;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AbstractSimpleType && TypeUtils.areEqualTypes(AutofillRequest.INSTANCE, this, (KotlinTypeMarker) other);
    }

    @Override
    public int hashCode() {
        Classifier constructor = getClassifier();
        // Example: classifier hash h, arguments hash a and nullable true give ((h * 31) + a) * 31
        // + 1231; a null classifier contributes 0.
        int result = (constructor != null ? constructor.hashCode() : 0) * 31;
        result = (getArguments().hashCode() + result) * 31;
        return Boolean.hashCode(isNullable()) + result;
    }

    public abstract AbstractSimpleType getAbbreviation();

    public abstract ClassifierOwner getConstructor();

    public abstract ClassClassifier getMemberScope();

    public abstract boolean isError();

    public abstract boolean isStub();

    public abstract boolean isMarkedNullable();

    public abstract boolean isDefinitelyNotNull();

    public abstract Classifier getClassifier();

    public abstract java.util.List getArguments();

    public abstract boolean isNullable();

    public abstract java.util.List getAnnotations();

    public abstract AbstractSimpleType getDelegate();

    @Override
    public String toString() {
        return TypeRenderer.render(this, false);
    }

    public abstract AbstractSimpleType withNullability(boolean z);

    public abstract AbstractSimpleType withNullabilityAsUpperBound(boolean z);
}
