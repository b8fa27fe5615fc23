/*
 * Acts as a click listener with two behaviors, chosen by the constructor through mode. In mode 0
 * it shows a popup at the clicked view with an icon bitmap and text. In mode 1 it runs a predicate
 * on the stored int and, when that returns true, runs the PanelButtons close action if one is set.
 * The payload and label fields hold different types in each mode, and onClick casts them back to
 * match the mode.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dradenia.android.library.androidCore.ui.views.PanelButtons;

import app.colors.ButtonStyle;
import imaging.AppUtils;

public final class ClickAction implements View.OnClickListener {
    public final int mode;
    public final int padding;
    public final Object payload;
    public final Object label;

    public ClickAction(kotlin.jvm.functions.Function1 predicate, int padding, PanelButtons panelButtons) {
        this.mode = 1;
        payload = predicate;
        this.padding = padding;
        label = panelButtons;
    }

    public ClickAction(int padding, Drawable drawable, CharSequence charSequence) {
        this.mode = 0;
        this.padding = padding;
        payload = drawable;
        label = charSequence;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Drawable drawable = (Drawable) payload;
                CharSequence charSequence = (CharSequence) label;
                // In mode 0 the padding field carries a color: zero leaves the drawable untinted,
                // and any other value tints it before the bitmap is made.
                int color = padding;
                Bitmap bitmapWithSize = color == 0 ? AppUtils.drawableToBitmapWithSize(drawable, ButtonStyle.ICON) : AppUtils.drawableToBitmapWithSize(app.drawing.DrawingKt.tintDrawable(drawable, color), ButtonStyle.ICON);
                view.getClass();
                ViewUtils.showIconTextPopup(view, bitmapWithSize, charSequence);
                return;
            default:
                kotlin.jvm.functions.Function1 predicate = (kotlin.jvm.functions.Function1) payload;
                PanelButtons panelButtons = (PanelButtons) label;
                int defaultFlag = PanelButtons.DEFAULT_FLAG;
                // The predicate returns a boxed Boolean; a false result or a null closeAfter ends
                // the click with no further effect.
                if (((Boolean) predicate.invoke(padding)).booleanValue()) {
                    kotlin.jvm.functions.Function0 closeAction = panelButtons.closeAfter;
                    if (closeAction != null) {
                        closeAction.invoke();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
