/*
 * A ViewModel factory returning a new PointBuffer for any requested model class.
 */
package app.about;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory2 implements ViewModelProvider.Factory {
    @Override
    public final ViewModel create(Class modelClass) {
        return new PointBuffer();
    }
}
