package ranges;

/**
 * A byte range of one section in an IMG RGN subfile, as WayDecoder.buildSectionRanges finds it:
 * start is the first byte and end the byte after the last (ImgReader reads while position is
 * below end).
 */
public final class Slot {

    public long start;
    public long end;

    /**
     * The decoder builds every slot with 2, the count of bounds a slot holds; both bounds stay 0
     * until setRange fills them.
     */
    public Slot(int bounds) {
    }

    /** Sets both bounds at once; WayDecoder calls it once the section's end pointer is known. */
    public void setRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
