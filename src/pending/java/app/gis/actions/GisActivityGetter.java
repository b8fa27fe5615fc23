package app.gis.actions;

import com.dradenia.locus.gis.core.MainActivityGis;

public final class GisActivityGetter implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final MainActivityGis gis;

    /**
     * The argument order is activity then variant. Any variant other than 0 or 1 makes invoke call
     * k().
     */
    public GisActivityGetter(MainActivityGis mainActivityGis, int i) {
        this.variant = i;
        this.gis = mainActivityGis;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.gis.j();
            case 1:
                return this.gis.t();
            default:
                return this.gis.k();
        }
    }
}
