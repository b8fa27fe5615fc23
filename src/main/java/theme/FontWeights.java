package theme;

import androidx.compose.ui.text.font.FontWeight;

/**
 * Font weights used by the text styles of the application.
 */
public abstract class FontWeights {
    /**
     * Typography reads weights only through these fields.
     */
    public static final FontWeight bold = FontWeight.Companion.getBold();
    public static final FontWeight medium = FontWeight.Companion.getMedium();
    public static final FontWeight semiBold = FontWeight.Companion.getSemiBold();
}
