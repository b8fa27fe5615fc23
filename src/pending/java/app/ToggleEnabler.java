/*
 * Follows a compound button's checked state, enabling or disabling three input layouts, a checkbox
 * and a status text together. Checking the button turns all five views on, and unchecking turns
 * them off.
 */
package app;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dradenia.android.library.androidCore.ui.views.InputTextLayout;

public final class ToggleEnabler implements CompoundButton.OnCheckedChangeListener {

    public final InputTextLayout firstLayout;
    public final InputTextLayout secondLayout;
    public final InputTextLayout thirdLayout;
    public final CheckBox checkBox;
    public final TextView statusText;

    public ToggleEnabler(
            InputTextLayout firstLayout,
            InputTextLayout secondLayout,
            InputTextLayout thirdLayout,
            CheckBox checkBox,
            TextView statusText
    ) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.checkBox = checkBox;
        this.statusText = statusText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Null check on the button; every stored view must be non-null, or the enabling calls
        // throw.
        buttonView.getClass();
        firstLayout.setEnabled(isChecked);
        secondLayout.setEnabled(isChecked);
        thirdLayout.setEnabled(isChecked);
        checkBox.setEnabled(isChecked);
        statusText.setEnabled(isChecked);
    }
}
