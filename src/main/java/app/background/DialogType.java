/*
 * Fixes the icon, the two button labels and whether the dialog may be dismissed for each kind of
 * confirmation or info dialog, so callers pick one constant instead of passing these pieces
 * separately. Every label is built the same way, with an empty argument array and the same numeric
 * options; only the string resource changes.
 */
package app.background;

import com.dradenia.gis.t4gis.R;

import app.ui7.StyledText;
import app.ui7.ResourceImage;

public enum DialogType {

    COPY(new ResourceImage(R.drawable.ic_question_circle_outline, null, 6), new StyledText(R.string.copy, new StyledText[0], 0L, 252),
            new StyledText(R.string.cancel, new StyledText[0], 0L, 252), false),
    DELETE(new ResourceImage(R.drawable.ic_delete_outline, null, 6), new StyledText(R.string.delete, new StyledText[0], 0L, 252),
            new StyledText(R.string.no, new StyledText[0], 0L, 252), false),
    /**
     * INFO is the only type marked cancelable, and its positive button reads close rather than
     * confirming an action.
     */
    INFO(new ResourceImage(R.drawable.ic_info_outline, null, 6), new StyledText(R.string.close, new StyledText[0], 0L, 252),
            new StyledText(R.string.no, new StyledText[0], 0L, 252), true),
    MOVE(new ResourceImage(R.drawable.ic_question_circle_outline, null, 6), new StyledText(R.string.move, new StyledText[0], 0L, 252),
            new StyledText(R.string.cancel, new StyledText[0], 0L, 252), false),
    QUESTION(new ResourceImage(R.drawable.ic_question_circle_outline, null, 6), new StyledText(R.string.yes, new StyledText[0], 0L, 252),
            new StyledText(R.string.no, new StyledText[0], 0L, 252), false),
    REMOVE(new ResourceImage(R.drawable.ic_delete_outline, null, 6), new StyledText(R.string.remove, new StyledText[0], 0L, 252),
            new StyledText(R.string.no, new StyledText[0], 0L, 252), false);

    /**
     * Dialog code reads these directly; each is set once in the constructor and never changes.
     */
    public final boolean cancelable;
    public final ResourceImage icon;
    public final StyledText negativeButton;
    public final StyledText positiveButton;

    DialogType(ResourceImage icon, StyledText positiveButton, StyledText negativeButton, boolean cancelable) {
        this.icon = icon;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.cancelable = cancelable;
    }
}
