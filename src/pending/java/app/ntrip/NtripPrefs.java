package app.ntrip;

import app.tasks.ItemScope;

import com.dradenia.android.library.androidCore.settings.values.PrefString;

/**
 * Lazily created NTRIP connection preferences; each delegate gets its own ItemScope id.
 */
public abstract class NtripPrefs {

    public static final s40.n_2 mountPointPref$delegate;

    public static final s40.n_2 hostPref$delegate;

    public static final s40.n_2 userPref$delegate;

    public static final s40.n_2 passwordPref$delegate;

    static {
        ItemScope mountPointScope = new ItemScope(15);
        mountPointPref$delegate = new s40.n_2(mountPointScope);
        ItemScope hostScope = new ItemScope(16);
        hostPref$delegate = new s40.n_2(hostScope);
        ItemScope userScope = new ItemScope(17);
        userPref$delegate = new s40.n_2(userScope);
        ItemScope passwordScope = new ItemScope(18);
        passwordPref$delegate = new s40.n_2(passwordScope);
    }

    /**
     * Only the host preference has a typed getter; the cast assumes the delegate yields a
     * PrefString.
     */
    public static PrefString getHostPref() {
        return (PrefString) hostPref$delegate.getValue();
    }
}
