package app.holder;

import app.track3.RecordingState;

/**
 * Holder class used for storage of [RecordingState].
 * This class bind owner a.k.a trackRecordingState with text as String.
 * @param owner Contains trackRecordingState
 * @param text This contains text
 */
public final class StringTag {
    public final RecordingState owner;
    public final String text;

    /**
     * Both owner and text are stored as given; text may be null or empty.
     */
    public StringTag(RecordingState owner, String text) {
        super();
        this.owner = owner;
        this.text = text;
    }
}
