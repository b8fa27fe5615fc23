/*
 * Single-method factory turning text, a width and a maximum width into an OffsetApplier.
 */
package app.text;

import app.ui.state.OffsetApplier;

public interface TextLayoutFactory {
    OffsetApplier createLayout(CharSequence text, int width, int maxWidth);
}
