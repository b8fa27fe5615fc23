package helpers;

import android.app.Activity;

import java.util.ArrayList;

import parsing.Splitter;

/**
 * Base of the in-app update modes (none, flexible, immediate). The int argument that the modes pass
 * is the marker of the generated constructor and carries nothing.
 */
public abstract class FragmentHelper {

    protected FragmentHelper(int marker) {
    }

    /**
     * Parts of the text between the separators, empty parts included, so a field keeps its
     * position (the custom projections file: "1|code|info|title|projection").
     */
    public static ArrayList<String> split(String text, char separator) {
        return new ArrayList<>(Splitter.split(text, separator));
    }

    /** Closes (finishes) the activity. */
    public static void close(Activity activity) {
        activity.finish();
    }
}
