package app.util;

/**
 * Base of a server call that runs as a background task: bind sends the call on the task's
 * thread, and once the task has finished, processResponse handles what the call stored.
 */
public abstract class AppUtils extends app.util5.AppUtils {

    /** Receives the final result or error code of the call. */
    public Object callback;

    /** Name of the server method this call was made for. */
    public String method;

    /** Every server method the call runs, in order. */
    public String[] methods;

    /** How the call runs: 1 inline, 2 on an async runner, 3 behind a progress dialog. */
    public int style;

    public AppUtils(int kind) {
        super(kind);
    }

    /** Turns the stored response into the next step or a status for the callback; main thread. */
    public abstract void processResponse();

    @Override
    public void onPostExecute() {
        processResponse();
    }

    // --- maps: preference store reads (mapmanager DispatchLambda) ---

    /** The value stored under key, or defaultValue when the preferences hold none. */
    public static Object getPreference(androidx.datastore.preferences.core.Preferences prefs,
            androidx.datastore.preferences.core.Preferences.Key key, Object defaultValue) {
        Object value = prefs.get(key);
        return value != null ? value : defaultValue;
    }
}
