/*
 * Handles touches on the compound drawable of an AutoCompleteTextView, on the side named by the
 * ColorPickerHost state. Only a touch release that lands within the drawable's intrinsic width,
 * next to the padding on that side, counts as a hit. On a hit it resets the compound drawables. It
 * then either clears the text or, when the field's tag is a RemoteFileSuggester and the import key
 * has a value, shows a two-item menu whose clicks a DispatchLambda handles.
 */
package app.ui4;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.dradenia.gis.t4gis.R;

import java.util.Objects;

import app.sheet.AttachmentsPanelBuilder;
import app.dispatch5.DispatchLambda;
import app.util5.AppHelper;
import app.ui8.RemoteFileSuggester;
import app.wire.ColorPickerHost;

public final class DrawableClickListener implements View.OnTouchListener {
    public final AutoCompleteTextView field;
    public final ColorPickerHost dropdownState;
    public final Drawable icon;

    public DrawableClickListener(ColorPickerHost dropdownState, Drawable drawable, AutoCompleteTextView autoCompleteTextView) {
        this.field = autoCompleteTextView;
        this.dropdownState = dropdownState;
        this.icon = drawable;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int hitLeft;
        AutoCompleteTextView autoCompleteTextView = this.field;
        Drawable[] compoundDrawables = autoCompleteTextView.getCompoundDrawables();
        ColorPickerHost state = this.dropdownState;
        // Slot 0 of getCompoundDrawables is the left drawable and slot 2 the right; with no
        // drawable on the configured side, or for any action other than ACTION_UP (1), the touch
        // is passed on unconsumed.
        if (compoundDrawables[state.side == DrawableSide.LEFT ? 0 : 2] == null || event.getAction() != 1) {
            return false;
        }
        Drawable drawable = this.icon;
        // check whether the touch ended on the drawable at the configured side
        int hitRight = 0;
        if (state.side == DrawableSide.LEFT) {
            // Example: paddingLeft 16 and an icon 48 wide make any release with x below 64 a left
            // hit.
            hitLeft = event.getX() < ((float) (autoCompleteTextView.getPaddingLeft() + drawable.getIntrinsicWidth())) ? 1 : 0;
        } else {
            hitLeft = 0;
        }
        // The right zone mirrors the left: with width 400, paddingRight 16 and an icon 48 wide, a
        // release with x above 336 counts.
        if (state.side == DrawableSide.RIGHT && event.getX() > autoCompleteTextView.getWidth() - autoCompleteTextView.getPaddingRight() - drawable.getIntrinsicWidth()) {
            hitRight = 1;
        }
        if (hitLeft != 0 || hitRight != 0) {
            int ordinal = state.mode.ordinal();
            // Only mode ordinals 2 and 3 keep the icon on its side after a hit; any other mode
            // leaves all four compound slots empty.
            Drawable drawable2 = (ordinal == 2 || ordinal == 3) ? drawable : null;
            autoCompleteTextView.setCompoundDrawables(state.side == DrawableSide.LEFT ? drawable2 : null, null, state.side != DrawableSide.RIGHT ? null : drawable2, null);
            RemoteFileSuggester suggester = autoCompleteTextView.getTag() instanceof RemoteFileSuggester ? (RemoteFileSuggester) autoCompleteTextView.getTag() : null;
            if (suggester == null || !AppHelper.hasValue("KEY_S_IMPORT_REMOTE_FILE")) {
                autoCompleteTextView.setText("");
                return true;
            }
            // Anchors the menu at the view's measured right edge for a right-side hit, and at x 0
            // otherwise.
            final AttachmentsPanelBuilder menu = new AttachmentsPanelBuilder(Objects.requireNonNull(view.getContext()), view, hitRight != 0 ? view.getMeasuredWidth() : 0, 0);
            // Item ids 1 and 2 tell the clear entry apart from the remove-history entry.
            AttachmentsPanelBuilder.addItem(menu, 1L, R.string.clear, R.drawable.ic_cross, null, 8);
            AttachmentsPanelBuilder.addItem(menu, 2L, R.string.remove_history, R.drawable.ic_delete, null, 8);

            menu.onItemClick = new DispatchLambda(autoCompleteTextView, state, suggester);
            menu.show(false);
            return true;
        }
        return false;
    }
}
