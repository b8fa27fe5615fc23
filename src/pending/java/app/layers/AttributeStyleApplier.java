/*
 * Constraint-layout callbacks that place an attribute's indicator to the end of a reference with
 * margins of 8. Each one centres it vertically in its parent. The kind field picks which attribute
 * property controls whether it is shown.
 */
package app.layers;

import app.attribute.AttributeStatus;
import app.constraints.ConstraintScope;
import app.constraints.LayoutReference;
import app.constraints.VisibilityMode;
import kotlin.jvm.functions.Function1;
import app.holder3.ObjectHolder;
import app.request.VoidValue;

import com.dradenia.locus.gis.data.Attribute;

public final class AttributeStyleApplier implements Function1 {

    public final int kind;

    public final Attribute attribute;
    public final LayoutReference style;

    public AttributeStyleApplier(LayoutReference style, Attribute attribute,  int i) {
        kind = i;
        this.style = style;
        this.attribute = attribute;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                ConstraintScope applyStyle = (ConstraintScope) obj;
                applyStyle.start.S0(style.end, 8.0f, 8.0f);
                ObjectHolder.applyAnchor(applyStyle.top, applyStyle.parent.top);
                ObjectHolder.applyAnchor(applyStyle.bottom, applyStyle.parent.bottom);

                // Kind 0: the indicator is hidden when the attribute's status is EDITABLE and
                // shown for every other status.
                VisibilityMode visibility = attribute.getStatus() != AttributeStatus.EDITABLE ? VisibilityMode.VISIBLE : VisibilityMode.HIDDEN;
                // Slot 2 of ConstraintScope.properties is the delegate metadata passed to the
                // visibility setter.
                applyStyle.visibility.setValue(visibility, ConstraintScope.properties[2]);

                return VoidValue.INSTANCE;
            // Any kind other than 0: same placement, but visibility follows isRequired(), so only
            // required attributes show it.
            default:
                ConstraintScope applyStyle2 = (ConstraintScope) obj;
                applyStyle2.start.S0(style.end, 8.0f, 8.0f);
                ObjectHolder.applyAnchor(applyStyle2.top, applyStyle2.parent.top);
                ObjectHolder.applyAnchor(applyStyle2.bottom, applyStyle2.parent.bottom);

                VisibilityMode visibility2 = attribute.isRequired() ? VisibilityMode.VISIBLE : VisibilityMode.HIDDEN;
                applyStyle2.visibility.setValue(visibility2, ConstraintScope.properties[2]);

                return VoidValue.INSTANCE;
        }
    }
}
