/*
 * One callback class whose type picks which label property a UI input writes through
 * LabelsEditorViewModel.updateLabels. Type 0 sets the text size, 1 the attribute, 2 the background
 * color, 3 the stroke color, and any other type the text color. Each call passes a mask with every
 * bit set except the one for its own property, so all other properties keep their current values.
 */
package app.dispatch7;


import kotlin.text.StringsKt;
import com.dradenia.locus.gis.data.Attribute;


import app.request.VoidValue;

import kotlin.jvm.functions.Function1;

public final class LabelAttributeChangeLambda implements Function1 {
    public final int type;
    public final LabelEditorFragment fragment;

    public LabelAttributeChangeLambda(int i, LabelEditorFragment labelEditorFragment) {
        this.type = i;
        this.fragment = labelEditorFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                String it = (String) obj;
                // Text that is not an integer, such as "12a", gives null and changes nothing. "14"
                // sets the size to 14.0. Mask 125 is 1+4+8+16+32+64, which leaves bit 2 (size)
                // clear.
                Number number = StringsKt.toIntOrNull(it);
                if (number != null) {
                    int size = number.intValue();
                    LabelsEditorViewModel.updateLabels(this.fragment.createViewModel(), null, size, 0, false, 0, false, 0, 125);
                }
                return VoidValue.INSTANCE;
            }
            case 1: {
                Attribute attribute = (Attribute) obj;
                // A null selection is ignored. Mask 126 is every bit except 1, so only the
                // attribute id is replaced.
                if (attribute != null) {
                    LabelsEditorViewModel.updateLabels(this.fragment.createViewModel(), attribute.getId(), 0.0F, 0, false, 0, false, 0, 126);
                }
                return VoidValue.INSTANCE;
            }
            case 2: {
                int backgroundColor = (Integer) obj;
                // Mask 63 sets bits 1 through 32 and leaves 64 clear, so only the background color
                // comes from the argument.
                LabelsEditorViewModel.updateLabels(this.fragment.createViewModel(), null, 0.0F, 0, false, 0, false, backgroundColor, 63);
                return VoidValue.INSTANCE;
            }
            case 3: {
                int strokeColor = (Integer) obj;
                // Mask 111 is 1+2+4+8+32+64, which leaves bit 16 clear, so only the stroke color
                // is replaced.
                LabelsEditorViewModel.updateLabels(this.fragment.createViewModel(), null, 0.0F, 0, false, strokeColor, false, 0, 111);
                return VoidValue.INSTANCE;
            }
            default: {
                int color = (Integer) obj;
                // Mask 123 is 1+2+8+16+32+64, which leaves bit 4 clear, so only the text color is
                // replaced.
                LabelsEditorViewModel.updateLabels(this.fragment.createViewModel(), null, 0.0F, color, false, 0, false, 0, 123);
                return VoidValue.INSTANCE;
            }
        }
    }
}
