/*
 * Declares one callback that returns a Modifier for an index and an item flag.
 */
package app.ui;

import androidx.compose.ui.Modifier;


public interface ComposableFactory {
    Modifier provideStyle(int index, boolean isItem);
}
