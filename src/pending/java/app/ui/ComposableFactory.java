package app.ui;

import layout.LayoutModifier;

/**
 * Supplies a LayoutModifier for each index and isItem flag.
 */
public interface ComposableFactory {
    LayoutModifier provideStyle(int index, boolean isItem);
}
