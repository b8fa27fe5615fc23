package app.background;

import com.dradenia.gis.t4gis.R;

import app.ui7.LabelSpec;
import app.ui7.ResourceImage;

/**
 * Dialog presets, each holding an icon, positive and negative button labels, and whether the
 * dialog can be cancelled. Reordering the constants changes ordinal() and the order of values().
 */
public enum DialogType {

    /**
     * COPY, MOVE and QUESTION share the question icon; DELETE and REMOVE share the delete icon.
     */
    COPY(new ResourceImage(R.drawable.ic_question_circle_outline, null, 6), new LabelSpec(R.string.copy, new LabelSpec[0], 0L, 252),
            new LabelSpec(R.string.cancel, new LabelSpec[0], 0L, 252), false),
    DELETE(new ResourceImage(R.drawable.ic_delete_outline, null, 6), new LabelSpec(R.string.delete, new LabelSpec[0], 0L, 252),
            new LabelSpec(R.string.no, new LabelSpec[0], 0L, 252), false),
    /**
     * INFO is the only cancelable type, and its positive button reads close.
     */
    INFO(new ResourceImage(R.drawable.ic_info_outline, null, 6), new LabelSpec(R.string.close, new LabelSpec[0], 0L, 252),
            new LabelSpec(R.string.no, new LabelSpec[0], 0L, 252), true),
    MOVE(new ResourceImage(R.drawable.ic_question_circle_outline, null, 6), new LabelSpec(R.string.move, new LabelSpec[0], 0L, 252),
            new LabelSpec(R.string.cancel, new LabelSpec[0], 0L, 252), false),
    QUESTION(new ResourceImage(R.drawable.ic_question_circle_outline, null, 6), new LabelSpec(R.string.yes, new LabelSpec[0], 0L, 252),
            new LabelSpec(R.string.no, new LabelSpec[0], 0L, 252), false),
    REMOVE(new ResourceImage(R.drawable.ic_delete_outline, null, 6), new LabelSpec(R.string.remove, new LabelSpec[0], 0L, 252),
            new LabelSpec(R.string.no, new LabelSpec[0], 0L, 252), false);

    public final boolean cancelable;
    public final ResourceImage icon;
    public final LabelSpec negativeButton;
    public final LabelSpec positiveButton;

    DialogType(ResourceImage icon, LabelSpec positiveButton, LabelSpec negativeButton, boolean cancelable) {
        this.icon = icon;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.cancelable = cancelable;
    }
}
