/*
 * Defines four access modes, each recording whether new attachments may be added; only READ_ONLY
 * forbids adding.
 */
package app.attachment.gallery;

public enum AccessMode {
    READ_ONLY(false),
    READ_ONLY_WITH_ADD(true),
    EDIT_MODE(true),
    HYBRID_MODE(true);
    
    public final boolean addable;

    private AccessMode(boolean addable) {
        this.addable = addable;
    }
}
