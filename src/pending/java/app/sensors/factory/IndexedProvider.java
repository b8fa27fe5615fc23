/*
 * Dagger provider that creates a new object on each get, chosen by kind and index; callers wrap it
 * in dagger.internal.SingleCheck to cache one instance. Kind 0 covers indices 0 to 5, used by
 * AppComponent. Any other kind covers indices 0 to 8, used by DataComponent.
 */
package app.sensors.factory;

import app.ui.support.FontLoader;
import app.ui.support.MapAppHelper;

public final class IndexedProvider implements dagger.internal.Provider {
    public final int index;
    public final int kind;

    /**
     * Arguments come as (index, kind): new IndexedProvider(2, 0) means index 2 of kind 0, which
     * creates an ActivityDelegate.
     */
    public IndexedProvider(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    // kind 0 serves the activity component, any other kind the data component.
    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                switch (index) {
                    case 0:
                        return new FontLoader(29);
                    case 1:
                        return new MapAppHelper();
                    case 2:
                        return new ActivityDelegate();
                    case 3:
                        return new ActivityHandler();
                    case 4:
                        return new ActivityService();
                    case 5:
                        return new ActivityAssistant();
                    default:
                        // Out-of-range indices throw AssertionError carrying the index, for
                        // example index 6 with kind 0.
                        throw new AssertionError(index);
                }
            default:
                switch (index) {
                    case 0:
                        return new ViewDelegate();
                    case 1:
                        return new ViewHandler();
                    case 2:
                        return new ViewService();
                    case 3:
                        return new ViewAssistant();
                    case 4:
                        return new ViewController();
                    case 5:
                        return new ViewBinder();
                    case 6:
                        return new ViewPresenter();
                    case 7:
                        return new ViewCoordinator();
                    case 8:
                        return new ViewMediator();
                    default:
                        throw new AssertionError(index);
                }
        }
    }
}
