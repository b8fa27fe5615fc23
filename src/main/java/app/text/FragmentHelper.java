package app.text;

import java.util.List;

import parsing.Splitter;

/**
 * Text parts for BaseActivity's result callback ("TAG_EXTRA_CALLBACK", parts split at ';').
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /**
     * Parts of the text between the separators, empty parts included.
     */
    public static List<String> split(String text, char separator) {
        return Splitter.split(text, separator);
    }
}
