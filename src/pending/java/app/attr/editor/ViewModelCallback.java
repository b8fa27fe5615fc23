/*
 * Function1 callbacks on AttributeEditorViewModel. Index 0 returns true when the type is ENUM and
 * the enumeration list is empty. Index 1 returns true when the type is AUTONUMBERING and the value
 * is not an integer. Any other index applies a CRS chosen from an Intent result to crsState.
 */
package app.attr.editor;

import android.content.Intent;

import attributes.AttributeType;
import app.crs2.CrsUtils;
import app.crs3.CrsEntity;

import java.util.List;

public final class ViewModelCallback implements kotlin.jvm.functions.Function1 {

    public final int index;
    public final AttributeEditorViewModel viewModel;

    public ViewModelCallback(AttributeEditorViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.index) {
            case 0: {
                List items = (List) input;
                boolean show = false;
                if (viewModel.typeState.getValue() == AttributeType.ENUM) {
                    // Example: type ENUM with an empty list gives true. Any other type, or a
                    // non-empty list, gives false.
                    if (items.isEmpty()) {
                        show = true;
                    }
                }
                return show;
            }
            case 1: {
                String value = (String) input;
                boolean show = false;
                if (viewModel.typeState.getValue() == AttributeType.AUTONUMBERING) {
                    // Example: under AUTONUMBERING, "12" gives false, while "12a" or "" gives
                    // true. Every other type gives false.
                    if (kotlin.text.StringsKt.toIntOrNull(value) == null) {
                        show = true;
                    }
                }
                return show;
            }
            default: {
                Intent intent = (Intent) input;
                // A missing "result" extra falls back to -1. An id with no matching SRID row
                // leaves crsState unchanged.
                int crsId = intent.getIntExtra("result", -1);
                CrsEntity entity = CrsUtils.getCrsDatabase().getDao().findBySrid(crsId);
                if (entity != null) {
                    viewModel.crsState.setValue(entity);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
