package app;

import android.view.KeyEvent;

import com.dradenia.locus.settings.dialogs.PrefKeyCapture;

import app.layers2.StyleComposables;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public abstract class KeyLabels {

    /**
     * Composable content used by the GPS auto-off warning.
     */
    public static final ComposableLambda warningContent;

    static {
        StyleComposables content = new StyleComposables(27);
        warningContent = new ComposableLambdaImpl(-1812761813, false, content);
    }

    /**
     * Returns a readable label for the key code, prefixed with "Shift + " when shift is set.
     */
    public static String keyLabel(final int keyCode, final boolean shift) {
        // Names from PrefKeyCapture.keyNames take precedence; only key codes missing from that map
        // get a label built from the platform key code name.
        String label = (String) PrefKeyCapture.keyNames.get(keyCode);
        if (label == null) {
            String keyCodeName = KeyEvent.keyCodeToString(keyCode);
            keyCodeName.getClass();
            // Underscores become spaces so FunctionSwitch(4) can capitalize each word, e.g. "UP"
            // becomes "Up".
            String words = StringsKt.removePrefix(keyCodeName, "KEYCODE_").replace('_', ' ');
            words.getClass();

            // capitalize every word of the key code name
            label = CollectionsKt.joinToString(StringsKt.split(words, new char[]{' '}, false, 0), " ", "", "", -1, "...", new FunctionSwitch(4));
        }
        if (shift) {
            return "Shift + ".concat(label);
        }
        return label;
    }
}
