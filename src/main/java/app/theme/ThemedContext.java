package app.theme;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * A context that hands on to the one it wraps but answers with the theme set in {@link #theme}:
 * ToastPresenter inflates its toast against the application context while carrying the caller's
 * theme. Without a theme set, the wrapped context's theme is used. Its layout inflater is bound to
 * this context, so the views it inflates see the theme.
 */
public final class ThemedContext extends ContextWrapper {

    public Resources.Theme theme;

    private LayoutInflater inflater;

    public ThemedContext(Context base) {
        super(base);
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = this.theme;
        return theme != null ? theme : super.getTheme();
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
