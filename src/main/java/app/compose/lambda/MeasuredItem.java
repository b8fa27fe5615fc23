package app.compose.lambda;

/**
 * A measured item of a lazy layout: its placeables, its place in a line and the offset each
 * placeable gets once the item is positioned.
 */
public interface MeasuredItem {

    int getIndex();

    Object getKey();

    boolean isVertical();

    int getPlaceableCount();

    Object getPlaceableParentData(int placeableIndex);

    int getCrossSize();

    int getEndSpacing();

    long getLineSize();

    int getLineIndex();

    long getOffset(int placeableIndex);

    void position(int mainAxisOffset, int crossAxisOffset, int layoutWidth, int mainAxisLayoutSize);

    void markDisposed();
}
