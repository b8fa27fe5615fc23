/*
 * Type made of a lower and an upper bound, where nearly every query (classifier, arguments,
 * annotations, nullability, member scope) is answered by the lower bound. getDelegate returns the
 * lower bound and getAbbreviation the upper one, which is the pair TypeApproximator splits apart
 * and recombines. Nullability changes are applied to both bounds and collapse to a single type
 * when the results are equal.
 */
package app.util.android;

import java.util.List;

import app.functions.Producer;
import app.typemodel.ClassClassifier;
import app.typemodel.Classifier;
import app.typemodel.ClassifierOwner;

public final class FlexibleSimpleType extends AbstractSimpleType {

    public final AbstractSimpleType lowerBound;

    public final AbstractSimpleType upperBound;
    /**
     * Reported only by isMarkedNullable; isNullable follows the lower bound instead.
     */
    public final boolean markedNullable;

    public FlexibleSimpleType(AbstractSimpleType lowerBound, AbstractSimpleType upperBound, boolean markedNullable, Producer computation) {
        super(computation);
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.markedNullable = markedNullable;
    }

    @Override
    public final AbstractSimpleType withNullability(boolean markedNullable) {
        AbstractSimpleType withNullability = this.lowerBound.withNullability(markedNullable);
        AbstractSimpleType withNullability2 = this.upperBound.withNullability(markedNullable);
        // Equal bounds collapse to the lower one; otherwise the new pair keeps this instance's
        // markedNullable flag, not the argument, and has no type-info computation.
        return withNullability.equals(withNullability2) ? withNullability : new FlexibleSimpleType(withNullability, withNullability2, this.markedNullable, null);
    }

    @Override
    public final AbstractSimpleType getAbbreviation() {
        return this.upperBound;
    }

    @Override
    public final ClassifierOwner getConstructor() {
        // No constructor is exposed for the pair, so callers must handle null.
        return null;
    }

    @Override
    public final List getAnnotations() {
        return this.lowerBound.getAnnotations();
    }

    @Override
    public final boolean isNullable() {
        return this.lowerBound.isNullable();
    }

    @Override
    public final ClassClassifier getMemberScope() {
        return this.lowerBound.getMemberScope();
    }

    @Override
    public final boolean isError() {
        return false;
    }

    @Override
    public final boolean isStub() {
        return false;
    }

    @Override
    public final List getArguments() {
        return this.lowerBound.getArguments();
    }

    @Override
    public final Classifier getClassifier() {
        return this.lowerBound.getClassifier();
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.markedNullable;
    }

    @Override
    public final boolean isDefinitelyNotNull() {
        return false;
    }

    @Override
    public final AbstractSimpleType getDelegate() {
        return this.lowerBound;
    }

    @Override
    public final AbstractSimpleType withNullabilityAsUpperBound(boolean z) {
        AbstractSimpleType withNullabilityAsUpperBound = this.lowerBound.withNullabilityAsUpperBound(z);
        AbstractSimpleType withNullabilityAsUpperBound2 = this.upperBound.withNullabilityAsUpperBound(z);
        // Same collapse rule as withNullability, applied with the upper-bound variant on each
        // side.
        return withNullabilityAsUpperBound.equals(withNullabilityAsUpperBound2) ? withNullabilityAsUpperBound : new FlexibleSimpleType(withNullabilityAsUpperBound, withNullabilityAsUpperBound2, this.markedNullable, null);
    }
}
