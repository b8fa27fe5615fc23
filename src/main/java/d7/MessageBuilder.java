package d7;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;

/**
 * A message concatenation (hands on to text.MessageBuilder) and the remembered interaction source
 * of a clickable surface.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** Prefix, value, suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return text.MessageBuilder.concat(prefix, value, suffix);
    }

    /**
     * A new interaction source, stored in the composer as the remembered value; the caller calls
     * this only when the remembered value is the empty marker.
     */
    public static MutableInteractionSource rememberInteractionSource(Composer composer) {
        MutableInteractionSource source = InteractionSourceKt.MutableInteractionSource();
        composer.updateRememberedValue(source);
        return source;
    }
}
