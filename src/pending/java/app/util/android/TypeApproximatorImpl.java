/*
 * Transformer that approximates a captured type by converting the given type with
 * AutofillRequest.INSTANCE.asType and passing it to the held TypeApproximator; the captured
 * element itself is not consulted.
 */
package app.util.android;

import app.typemarkers.ApproximatedTypeMarker;
import app.typemarkers.KotlinTypeMarker;
import app.typemodel.ClassifierOwner;
import app.typemodel.Variance;
import app.types.CapturedElement;
import app.types.TypeTransformer;

public final class TypeApproximatorImpl extends TypeTransformer {

    public final TypeApproximator substitutor;

    public TypeApproximatorImpl(TypeApproximator substitutor) {
        this.substitutor = substitutor;
    }

    @Override
    public final ApproximatedTypeMarker transform(CapturedElement capturedType, KotlinTypeMarker type) {
        ClassifierOwner owner = (ClassifierOwner) AutofillRequest.INSTANCE.asType(type);
        TypeApproximator empty = TypeApproximator.EMPTY;
        Variance invariant = Variance.INVARIANT;
        // Requesting INVARIANT means approximate never takes its CONFLICTING_PROJECTION branch;
        // the resulting type is cast to AbstractSimpleType.
        ClassifierOwner approximated = this.substitutor.approximate(owner, invariant).type;
        return (AbstractSimpleType) approximated;
    }
}
