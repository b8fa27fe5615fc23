/*
 * Text watcher that copies a number typed in an EditText into the dialog's line style as a manual
 * altitude limit. kind chooses the key: 0 writes alt_man_min and any other value writes
 * alt_man_max. A value of 0.0 clears the key by writing null instead of a string.
 */
package app.linestyle;

import android.text.Editable;
import android.widget.EditText;

import app.common.AppFormatter;
import app.range.LambdaDispatcher;
import app.ui4.NoOpTextWatcher;

import locus.api.objects.styles.LineStyle;

public final class AltitudeWatcher implements NoOpTextWatcher {
    /**
     * 0 selects the minimum key; any other value selects the maximum key.
     */
    public final int kind;
    public final EditText field;
    public final LineStyleEditDialog fragment;

    public AltitudeWatcher(EditText field, LineStyleEditDialog fragment, int kind) {
        this.kind = kind;
        this.field = field;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int kind = this.kind;
        LineStyleEditDialog fragment = this.fragment;
        EditText field = this.field;
        // Throws NullPointerException for a null editable, although the number is read from field,
        // not editable.
        editable.getClass();
        String str;
        switch(kind) {
            case 0:
                AppFormatter formatter = AppFormatter.instance;
                // Reads the field's text through AppFormatter with the distance formats.
                double value = AppFormatter.readNumber(field, AppFormatter.getDistanceFormats(), new LambdaDispatcher(13));
                LineStyle lineStyle = fragment.lineStyle;
                // Zero removes the limit, so 0 itself can never be stored. Typing 120 stores
                // "120.0" through String.valueOf.
                if (value == 0.0) {
                    lineStyle.getClass();
                    lineStyle.b("alt_man_min", null);
                } else {
                    lineStyle.getClass();
                    str = String.valueOf(value);
                    lineStyle.b("alt_man_min", str);
                }
                break;

            // Same steps as case 0, written under alt_man_max.
            default:
                AppFormatter formatter2 = AppFormatter.instance;
                double value2 = AppFormatter.readNumber(field, AppFormatter.getDistanceFormats(), new LambdaDispatcher(13));
                LineStyle lineStyle2 = fragment.lineStyle;
                if (value2 == 0.0) {
                    lineStyle2.getClass();
                    lineStyle2.b("alt_man_max", null);
                } else {
                    lineStyle2.getClass();
                    str = String.valueOf(value2);
                    lineStyle2.b("alt_man_max", str);
                }
                break;

        }
    }
}
