package app.gis.actions;

import com.dradenia.locus.gis.core.MainActivityGis;

public final class GisActivityGetter<T> implements kotlin.jvm.functions.Function0<T> {
    public final int variant;
    public final MainActivityGis gis;

    /**
     * The argument order is activity then variant. Any variant other than 0 or 1 makes invoke return
     * the default creation extras.
     */
    public GisActivityGetter(MainActivityGis mainActivityGis, int i) {
        this.variant = i;
        this.gis = mainActivityGis;
    }

    @Override
    public final T invoke() {
        switch (this.variant) {
            case 0:
                return (T) this.gis.getDefaultViewModelProviderFactory();
            case 1:
                return (T) this.gis.getViewModelStore();
            default:
                return (T) this.gis.getDefaultViewModelCreationExtras();
        }
    }
}
