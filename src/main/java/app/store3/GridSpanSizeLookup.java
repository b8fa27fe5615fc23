package app.store3;

/**
 * Span size look-up class used to set header visible across whole horizontal size.
 *
 */
public final class GridSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {

    // reference to used span count value
    public final int spanCount;

    public GridSpanSizeLookup(int spanCount) {
        super();
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // Position 0 spans up to two columns, capped by spanCount. Example: spanCount 3 gives 2
        // and spanCount 1 gives 1. Every other position spans one.
        if (position == 0) {
            // this could be used to set header, which could be used across whole horizontal size
            return Math.min(spanCount, 2);
        } else {
            return 1;
        }
    }
}
