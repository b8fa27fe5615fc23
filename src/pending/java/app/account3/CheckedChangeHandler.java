/*
 * Handles checkbox toggles in one of several ways, chosen by the mode given to the constructor.
 * The three stored objects are cast to different types for each mode. Modes 0 and 1 do the same
 * thing: they recompute a panel button's enabled state from two checkboxes. Any other mode saves
 * the new checked value to a session setting. It then reschedules the fragment's queued task,
 * unless the toggle left no checkbox in the container checked. In that case it shows a warning and
 * turns the box back on.
 */
package app.account3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import app.auth2.SessionSetting;
import app.common.ResourceStrings;
import app.themes.OnlineMapLayersFragment;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final Object first;
    public final Object second;
    public final View container;

    /**
     * The meaning of first, second and container depends on mode. Modes 0 and 1 expect a
     * PanelButtons and two CheckBoxes. Any other mode expects a SessionSetting, an
     * OnlineMapLayersFragment and a LinearLayout whose children are all CheckBoxes. A wrong type
     * fails with ClassCastException only when a toggle arrives, not at construction.
     */
    public CheckedChangeHandler(Object first, Object second, View container, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.container = container;
    }

    public final int mode;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = this.mode;
        View container = this.container;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0:
                PanelButtons panelButtons = (PanelButtons) first;
                CheckBox checkBox = (CheckBox) second;
                CheckBox checkBox2 = (CheckBox) container;
                int page = FirebaseAuthActivity.PAGE_MAIN;
                compoundButton.getClass();
                FirebaseAuthActivity.updateButtonEnabled(panelButtons, checkBox, checkBox2);
                return;
            case 1:
                PanelButtons panelButtons2 = (PanelButtons) first;
                CheckBox checkBox3 = (CheckBox) second;
                CheckBox checkBox4 = (CheckBox) container;
                int page2 = FirebaseAuthActivity.PAGE_MAIN;
                compoundButton.getClass();
                FirebaseAuthActivity.updateButtonEnabled(panelButtons2, checkBox3, checkBox4);
                return;
            default:
                SessionSetting sessionSetting = (SessionSetting) first;
                OnlineMapLayersFragment onlineMapLayersFragment = (OnlineMapLayersFragment) second;
                LinearLayout linearLayout = (LinearLayout) container;
                compoundButton.getClass();
                // The new state is written through storedValue and also put into cachedValue, so
                // both hold the same value.
                y8_2.sec.Y0(isChecked, sessionSetting.storedValue);
                sessionSetting.cachedValue = isChecked;
                int childCount = linearLayout.getChildCount();
                // The scan stops at the first checked child. The warning path below is reached
                // only when every child is unchecked, for example when the user clears the last
                // box that was still checked.
                for (int index = 0; index < childCount; index++) {
                    View childAt = linearLayout.getChildAt(index);
                    childAt.getClass();
                    if (((CheckBox) childAt).isChecked()) {
                        // Removing any pending post before posting again debounces the task. Three
                        // toggles 200 ms apart run the queue once, 500 ms after the last toggle.
                        onlineMapLayersFragment.handler.removeCallbacks(onlineMapLayersFragment.queue);
                        onlineMapLayersFragment.handler.postDelayed(onlineMapLayersFragment.queue, 500L);
                        return;
                    }
                }
                // at least one item has to stay checked
                String text = ResourceStrings.getString(R.string.select_at_least_one_object);
                text.getClass();
                ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
                toastPresenter.text = text;
                toastPresenter.show(0L);
                // setChecked(true) changes the box's state, so CompoundButton calls this listener
                // again with isChecked true. That nested call stores true, finds this box checked
                // and schedules the delayed task. The two writes that follow here repeat the same
                // true value.
                compoundButton.setChecked(true);
                y8_2.sec.Y0(Boolean.TRUE, sessionSetting.storedValue);
                sessionSetting.cachedValue = Boolean.TRUE;
                return;
        }
    }
}
