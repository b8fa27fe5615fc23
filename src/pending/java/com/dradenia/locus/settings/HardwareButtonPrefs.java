package com.dradenia.locus.settings;

import com.dradenia.locus.settings.dialogs.PrefKeyCapture;

import kotlin.Lazy;
import kotlin.LazyKt;
import render.path.ShapeUtils;

/**
 * Preferences that bind hardware buttons to map actions.
 */
public final class HardwareButtonPrefs {

    /** The shared instance, created on first use. */
    public static final Lazy<HardwareButtonPrefs> lazyInstance = LazyKt.lazy(HardwareButtonPrefs::new);

    private HardwareButtonPrefs() {
    }

    /**
     * Key-capture preference titled by [titleRes], stored under
     * "KEY_S_HARDWARE_BUTTONS_ACTION_" + actionName, with the default keys of [defaultKeys].
     */
    public static PrefKeyCapture createActionPref(int titleRes, String actionName, ShapeUtils defaultKeys) {
        return PrefsExpert.Companion.createHardwareKeyCapture(titleRes, actionName, defaultKeys);
    }
}
