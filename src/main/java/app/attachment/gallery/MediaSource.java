/*
 * Enumerates seven ways to obtain an attachment, each with a fixed code from 1 to 7 in declaration
 * order.
 */
package app.attachment.gallery;

public enum MediaSource {
    TAKE_PHOTO(1L),
    SELECT_PHOTO(2L),
    RECORD_AUDIO(3L),
    SELECT_AUDIO(4L),
    SHOOT_VIDEO(5L),
    SELECT_VIDEO(6L),
    SELECT_OTHER(7L);
    
    public final long code;

    private MediaSource(long code) {
        this.code = code;
    }
}
