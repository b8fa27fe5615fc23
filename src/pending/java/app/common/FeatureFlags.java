/*
 * Holds flag and preference objects, each in a SynchronizedLazy built from an ObjectFactory code,
 * and offers typed getters that unwrap them. The start-flag getters forward to StartFlags.
 */
package app.common;

import app.request.SynchronizedLazy;
import app.map.ObjectFactory;
import base.StartFlag;
import base.StartFlags;
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;

public abstract class FeatureFlags {
    /**
     * firstFlag's value is read directly as a Boolean, whereas prefPrimary and prefSecondary yield
     * PrefBoolean objects.
     */
    public static final SynchronizedLazy firstFlag = new SynchronizedLazy(new ObjectFactory(4));
    public static final SynchronizedLazy secondFlag = new SynchronizedLazy(new ObjectFactory(5));
    public static final SynchronizedLazy thirdFlag = new SynchronizedLazy(new ObjectFactory(6));
    public static final SynchronizedLazy prefPrimary = new SynchronizedLazy(new ObjectFactory(7));
    public static final SynchronizedLazy prefSecondary = new SynchronizedLazy(new ObjectFactory(8));
    public static final SynchronizedLazy fourthFlag = new SynchronizedLazy(new ObjectFactory(9));
    public static final SynchronizedLazy fifthFlag = new SynchronizedLazy(new ObjectFactory(10));

    public static boolean isAnyPrefEnabled() {
        // Short-circuits: when the primary preference is true, the secondary one is not read.
        return ((Boolean) getPrefPrimary().getValue()).booleanValue() || ((Boolean) getPrefSecondary().getValue()).booleanValue();
    }

    public static PrefBoolean getPrefPrimary() {
        // The cast requires the object built for this code to be a PrefBoolean; anything else
        // fails with ClassCastException on access.
        return (PrefBoolean) prefPrimary.getValue();
    }

    public static PrefBoolean getPrefSecondary() {
        return (PrefBoolean) prefSecondary.getValue();
    }

    /** Set when this start follows a new install: the flag AppInitializer writes into StartFlags. */
    public static StartFlag newInstall() {
        return StartFlags.newInstall();
    }

    /** Set when this start follows an update: the flag AppInitializer writes into StartFlags. */
    public static StartFlag updated() {
        return StartFlags.update();
    }

    public static boolean isFirstFlagEnabled() {
        return ((Boolean) firstFlag.getValue()).booleanValue();
    }
}
