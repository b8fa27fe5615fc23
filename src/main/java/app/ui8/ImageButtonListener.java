/*
 * Callbacks that bind an image button to a long value, or reset it.
 */
package app.ui8;

import android.widget.ImageButton;

public interface ImageButtonListener {
    void bindImageButton(long j, ImageButton imageButton);

    void resetImageButton(ImageButton imageButton);
}
