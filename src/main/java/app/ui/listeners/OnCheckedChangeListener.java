package app.ui.listeners;

import android.view.View;

/**
 * Told when the checked state of a checkable view changes (CircleButton takes one and ignores it).
 */
public interface OnCheckedChangeListener {

    void onCheckedChanged(View view, boolean isChecked);
}
