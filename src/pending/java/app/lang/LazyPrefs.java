/*
 * Holds three SynchronizedLazy instances, each built from a SettingsSupplier with its own code:
 * 19, 20 and 21.
 */
package app.lang;

import com.dradenia.locus.settings.SettingsSupplier;

import app.request.SynchronizedLazy;

public abstract class LazyPrefs {

    public static final SynchronizedLazy lazyPrefA = new SynchronizedLazy(new SettingsSupplier(19));
    public static final SynchronizedLazy lazyPrefB = new SynchronizedLazy(new SettingsSupplier(20));
    public static final SynchronizedLazy lazyPrefC = new SynchronizedLazy(new SettingsSupplier(21));
}
