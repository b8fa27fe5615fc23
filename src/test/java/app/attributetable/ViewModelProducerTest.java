package app.attributetable;

import static org.junit.Assert.assertSame;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import kotlin.LazyKt;
import org.junit.Test;

public class ViewModelProducerTest {

    /**
     * A screen's lazy view model (GpsSettingsScreen passes kinds 26 and 27) takes its store from an
     * even kind and its creation extras from an odd one: the owner's default extras, or the empty
     * extras when the owner has no default factory.
     */
    @Test
    public void evenKindGivesStoreOddKindGivesExtras() {
        ViewModelStore store = new ViewModelStore();
        CreationExtras extras = new MutableCreationExtras();
        ViewModelStoreOwner plain = () -> store;
        Owner withFactory = new Owner(store, extras);

        assertSame(store, new ViewModelProducer(LazyKt.lazyOf(plain), 26).invoke());
        assertSame(CreationExtras.Empty.INSTANCE, new ViewModelProducer(LazyKt.lazyOf(plain), 27).invoke());
        assertSame(extras, new ViewModelProducer(LazyKt.lazyOf(withFactory), 27).invoke());
    }

    private static final class Owner implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
        private final ViewModelStore store;
        private final CreationExtras extras;

        Owner(ViewModelStore store, CreationExtras extras) {
            this.store = store;
            this.extras = extras;
        }

        @Override
        public ViewModelStore getViewModelStore() {
            return store;
        }

        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return null;
        }

        @Override
        public CreationExtras getDefaultViewModelCreationExtras() {
            return extras;
        }
    }
}
