package theme;

import fonts.Constants;

/**
 * Font weights used by the text styles of the application.
 */
public abstract class FontWeights {
    /**
     * Typography reads weights only through these fields.
     */
    public static final Constants bold = Constants.BOLD;
    public static final Constants medium = Constants.MEDIUM;
    public static final Constants semiBold = Constants.SEMI_BOLD;
}
