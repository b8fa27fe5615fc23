/*
 * Click handler for the line style dialog's altitude-mode radio choice. It enables the min and max
 * fields only when the clicked view is the given radio button. It then stores under alt_man
 * whether the group's checked index is 1.
 */
package app.linestyle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dradenia.gis.t4gis.R;

import app.store3.RadioGroupClickListener;

import locus.api.objects.styles.LineStyle;

public final class RadioToggleListener implements View.OnClickListener {
    public final ViewGroup container;
    public final RadioButton radioButton;
    public final LineStyleEditDialog fragment;
    public final RadioGroupClickListener settings;

    public RadioToggleListener(ViewGroup container, RadioButton radioButton, LineStyleEditDialog fragment, RadioGroupClickListener settings) {
        this.container = container;
        this.radioButton = radioButton;
        this.fragment = fragment;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        // A null view throws NullPointerException before any field changes.
        view.getClass();
        View contView = container;
        // Both fields use the same comparison, so they are always enabled or disabled together.
        contView.findViewById(R.id.edit_text_min).setEnabled(view == radioButton);
        contView.findViewById(R.id.edit_text_max).setEnabled(view == radioButton);
        LineStyle style = fragment.lineStyle;
        style.getClass();
        // The flag is "true" only when settings reports index 1; it does not depend on which view
        // was clicked.
        String value = Boolean.toString(settings.getCheckedIndex() == 1);
        style.b("alt_man", value);
    }
}
