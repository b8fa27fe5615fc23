/*
 * Rewrites a type against a map from classifiers to TypeProjections and returns the result as a
 * projection. Types exposing both a delegate and an abbreviation, such as FlexibleSimpleType, have
 * each bound rewritten recursively and are then joined back into one type; other types are either
 * replaced by their classifier's mapped projection or rebuilt with every type argument rewritten.
 * An empty map short-circuits, so EMPTY hands back each type unchanged.
 */
package app.util.android;



import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.collections2.CollectionUtils;
import failures.Failures;
import app.reflect2.ApproximationSettings;
import app.support2.MapUtils;
import app.typemarkers.ApproximatedTypeMarker;
import app.typemodel.Classifier;
import app.typemodel.ClassifierOwner;
import app.typemodel.TypeProjection;
import app.typemodel.Variance;
import app.types.FlexibleElement;
import app.types.SimpleElement;
import app.types.TypeUtils;
import kotlin.collections.MapsKt;

public final class TypeApproximator {

    public static final TypeApproximator EMPTY = new TypeApproximator(MapsKt.emptyMap());

    public final Map substitution;

    public TypeApproximator(Map substitution) {
        this.substitution = substitution;
    }

    public final TypeProjection approximate(ClassifierOwner owner, Variance variance) {
        Map map = this.substitution;
        if (map.isEmpty()) {
            return new TypeProjection(owner, variance);
        }
        boolean isSimple = owner instanceof AbstractSimpleType;
        AbstractSimpleType asSimple = isSimple ? (AbstractSimpleType) owner : null;
        AbstractSimpleType delegate = asSimple != null ? asSimple.getDelegate() : null;
        AbstractSimpleType asSimple2 = isSimple ? (AbstractSimpleType) owner : null;
        AbstractSimpleType abbreviation = asSimple2 != null ? asSimple2.getAbbreviation() : null;
        // Both parts present means a two-bound type: the delegate acts as the lower bound and the
        // abbreviation as the upper bound.
        if (delegate != null && abbreviation != null) {
            TypeProjection approximate = approximate(delegate, variance);
            AbstractSimpleType lower;
            ClassifierOwner c = approximate.type;
            if (c instanceof AbstractSimpleType) {
                lower = (AbstractSimpleType) c;
            } else {
                lower = null;
            }
            // If a rewritten bound is itself two-bound, only its matching side is kept (the lower
            // bound's delegate, the upper bound's abbreviation), so bounds do not nest.
            if (lower != null) {
                AbstractSimpleType delegate2 = lower.getDelegate();
                if (delegate2 != null) {
                    Object unusedC = TypeProjection.STAR;
                    Variance lowerVariance = approximate.variance;
                    approximate = new TypeProjection(delegate2, lowerVariance);
                }
            }
            TypeProjection approximate2 = approximate(abbreviation, variance);
            AbstractSimpleType upper;
            ClassifierOwner c2 = approximate2.type;
            if (c2 instanceof AbstractSimpleType) {
                upper = (AbstractSimpleType) c2;
            } else {
                upper = null;
            }
            if (upper != null) {
                AbstractSimpleType abbreviation2 = upper.getAbbreviation();
                if (abbreviation2 != null) {
                    Object unusedC2 = TypeProjection.STAR;
                    Variance upperVariance = approximate2.variance;
                    approximate2 = new TypeProjection(abbreviation2, upperVariance);
                }
            }
            ClassifierOwner classifierOwner = approximate2.type;
            ClassifierOwner classifierOwner2 = approximate.type;
            // A bound that rewrote to a star projection has no type, and the whole result then
            // becomes STAR.
            if (classifierOwner == null || classifierOwner2 == null) {
                return TypeProjection.STAR;
            }
            Object unusedC3 = TypeProjection.STAR;
            // The result takes the lower bound's variance.
            Variance resultVariance = approximate.variance;
            // With ApproximationSettings.enabled both rewritten bounds must be AuthHost instances
            // holding SimpleElements, which TypeUtils.createFlexibleType joins.
            if (ApproximationSettings.enabled) {
                Object unusedDefault = AuthHost.DEFAULT;
                SimpleElement lowerElement = (SimpleElement) ((AuthHost) classifierOwner2).element;
                SimpleElement upperElement = (SimpleElement) ((AuthHost) classifierOwner).element;
                FlexibleElement flexible = TypeUtils.createFlexibleType(lowerElement, upperElement);
                return new TypeProjection(new AuthHost(flexible, null, false), resultVariance);
            }
            AbstractSimpleType abstractSimpleType = (AbstractSimpleType) classifierOwner2;
            AbstractSimpleType abstractSimpleType2 = (AbstractSimpleType) classifierOwner;
            // Equal bounds collapse to one type; otherwise a new FlexibleSimpleType is made with
            // markedNullable false.
            if (abstractSimpleType.equals(abstractSimpleType2)) {
                return new TypeProjection(abstractSimpleType, resultVariance);
            }
            return new TypeProjection(new FlexibleSimpleType(abstractSimpleType, abstractSimpleType2, false, null), resultVariance);
        }
        Classifier classifier = owner.getClassifier();
        // Types without a classifier cannot be looked up and pass through unchanged.
        if (classifier == null) {
            return new TypeProjection(owner, variance);
        }
        TypeProjection substituted = (TypeProjection) map.get(classifier);
        if (substituted != null) {
            ClassifierOwner projectedType = substituted.type;
            Variance substitutedVariance = substituted.variance;
            // A mapped projection with both a type and a variance is adapted below; one lacking
            // either, such as STAR, is returned exactly as stored.
            if (projectedType != null && substitutedVariance != null) {
                Object unusedC4 = TypeProjection.STAR;
                Variance invariant = Variance.INVARIANT;
                // An INVARIANT mapping keeps the requested variance; otherwise the mapped variance
                // wins unless the request is a different non-INVARIANT one. Example: request
                // INVARIANT with mapping V gives V; request V with mapping W, both non-INVARIANT
                // and different, reports CONFLICTING_PROJECTION and returns null.
                if (substitutedVariance != invariant) {
                    if (variance != invariant && substitutedVariance != variance) {
                        Failures.fail("CONFLICTING_PROJECTION");
                        return null;
                    }
                    variance = substitutedVariance;
                }
                ApproximatedTypeMarker substitutedType = (ApproximatedTypeMarker) projectedType;
                // The replacement becomes nullable if either the original or the mapped type is
                // nullable.
                boolean j = owner.isNullable() || projectedType.isNullable();
                AbstractSimpleType withNullability = ((AbstractSimpleType) substitutedType).withNullability(j);
                AbstractSimpleType asSimple3 = isSimple ? (AbstractSimpleType) owner : null;
                // The upper-bound flag is set when the original type is an error type, or when the
                // mapped type is an error type and the original is not nullable.
                boolean isError = false;
                if (asSimple3 == null || !asSimple3.isError()) {
                    AbstractSimpleType abstractSimpleType3 = substitutedType instanceof AbstractSimpleType ? (AbstractSimpleType) substitutedType : null;
                    if (abstractSimpleType3 != null && abstractSimpleType3.isError() && !owner.isNullable()) {
                        isError = true;
                    }
                } else {
                    isError = true;
                }
                return new TypeProjection(withNullability.withNullabilityAsUpperBound(isError), variance);
            }
            return substituted;
        }
        // No mapping: a type with arguments is rebuilt with each argument rewritten under its own
        // variance, while a type without arguments is returned unchanged.
        if (!owner.getArguments().isEmpty()) {
            List arguments = owner.getArguments();
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(arguments, 10));
            for (TypeProjection argument : (Iterable<TypeProjection>) arguments) {
                Variance argumentVariance = argument.variance;
                ClassifierOwner argumentType = argument.type;
                // Arguments lacking a type or variance become STAR instead of being rewritten.
                arrayList.add((argumentType == null || argumentVariance == null) ? TypeProjection.STAR : approximate(argumentType, argumentVariance));
            }
            // Nullability and annotations are carried over; the member scope only when the
            // original is an AbstractSimpleType, otherwise null.
            owner = MapUtils.createSimpleType(classifier, arrayList, owner.isNullable(), owner.getAnnotations(), isSimple ? ((AbstractSimpleType) owner).getMemberScope() : null);
        }
        return new TypeProjection(owner, variance);
    }
}
