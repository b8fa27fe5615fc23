/*
 * Click listener with two roles fixed by the constructor used. With the detail-fragment
 * constructor (mode 0), a click opens a dialog asking to confirm cancelling a subscription. With
 * the no-argument constructor (mode 1), the owner becomes a list of radio buttons that act as one
 * group. A click then checks only the clicked button and forwards the click to an optional outside
 * listener stored in the delegate field. The group methods cast the owner to that list, so they
 * work only after the second constructor.
 */
package app.store3;

import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.api.v2.server.data.StoreItemSubscription;

import app.delegate.DelegatingCallback;
import app.dialog.DialogBuilder;
import app.dialog.SidePanelDialog;
import app.ui4.ViewUtils2;

import java.util.ArrayList;

/**
 * OnClickListener that either confirms cancelling of a subscription or manages a group of radio buttons.
 */
public final class RadioGroupClickListener implements View.OnClickListener {

    /* delegate object */
    public Object delegate;

    /**
     * Holds the detail fragment in mode 0 and the button list in mode 1.
     */
    public final Object owner;

    public final int mode;

    public RadioGroupClickListener(StoreItemDetailFragment uiItemDetailFragment, StoreItemSubscription item) {
        mode = 0;
        owner = uiItemDetailFragment;
        delegate = item;
    }

    public RadioGroupClickListener() {
        mode = 1;
        owner = new ArrayList<RadioButton>();
    }

    /**
     * Registers this object as the button's listener, so clicks on it go through the group logic
     * in onClick.
     */
    public void addButton(RadioButton btn) {
        ((ArrayList<RadioButton>) owner).add(btn);
        btn.setOnClickListener(this);
    }

    public void selectButton(int index) {
        ArrayList<RadioButton> btnList = (ArrayList<RadioButton>) owner;
        // An index past the end is ignored; a valid one acts like a click on that button, outside
        // listener included.
        if (index < btnList.size()) {
            onClick(btnList.get(index));
        }
    }

    public RadioButton getCheckedButton() {
        int checkedIndex = getCheckedIndex();
        if (checkedIndex != -1) {
            return ((ArrayList<RadioButton>) owner).get(checkedIndex);
        } else {
            return null;
        }
    }

    public int getCheckedIndex() {
        ArrayList<RadioButton> btnList = (ArrayList<RadioButton>) owner;
        for (int i = 0; i < btnList.size(); i++) {
            RadioButton btn = btnList.get(i);
            // Returns the index of the first checked button, or -1 when none is checked, as before
            // any click.
            if (btn.isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The outside listener told about clicks in the radio group (the delegate).
     */
    public View.OnClickListener getOnClickListener() {
        return (View.OnClickListener) delegate;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        delegate = listener;
    }

    /**
     * Buttons of the radio group; valid only with the radio-group constructor.
     */
    public ArrayList<RadioButton> getButtons() {
        return (ArrayList<RadioButton>) owner;
    }

    public void setButtonsEnabled(boolean enabled) {
        ArrayList<RadioButton> btnList = ((ArrayList<RadioButton>) owner);
        for (RadioButton btn : btnList) {
            btn.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                // ask user to confirm cancelling of the subscription
                DialogBuilder builder = new DialogBuilder(((StoreItemDetailFragment) this.owner).getStoreActivity(), true);
                builder.setMessage(R.string.do_you_want_to_cancel_subscription);
                // Yes is handled by a callback bound to this listener; no only dismisses the
                // dialog.
                builder.setPositiveButton(R.string.yes, new DelegatingCallback(this, 22));
                builder.setNegativeButton(R.string.no, SidePanelDialog.DISMISS_LISTENER);
                SidePanelDialog dialog = builder.build(builder.size);
                Window window = dialog.getWindow();
                if (window != null) {
                    ViewUtils2.applyWindowStyle(window);
                }
                dialog.show();
                return;
            default:
                ArrayList<RadioButton> btnList = ((ArrayList<RadioButton>) owner);
                for (RadioButton btn : btnList) {
                    // Checks the clicked view and unchecks every other button; a view that is not
                    // in the list leaves all of them unchecked.
                    btn.setChecked(v == btn);
                }

                View.OnClickListener listener = (View.OnClickListener) delegate;
                if (listener != null) {
                    listener.onClick(v);
                }
        }
    }
}
