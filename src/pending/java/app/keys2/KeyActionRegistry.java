/*
 * A static registry that maps key code and shift combinations to actions, filled once when the
 * class loads. refreshKeys2 clears the map and, only when GnssPrefs.secondLazyPref is true,
 * registers the keys captured in seven expert preferences. Each registered key gets an action
 * wrapping a TaskReference to one TaskFactory method. findAction then resolves a KeyEvent against
 * the map. refreshKeys2 must be called again after the key preferences change, since the map is
 * not updated otherwise.
 */
package app.keys2;


import kotlin.collections.CollectionsKt;
import android.view.KeyEvent;

import broadcast.TaskFactory;

import app.collections2.ListUtils;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.dialogs.PrefKeyCapture;

import kotlin.Pair;

import app.dispatch.ItemDetailState;

import kotlin.jvm.functions.Function0;

import app.gnss.settings.GnssPrefs;

import app.coordinate.ServiceHelpers;

import tasks.TaskReference;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class KeyActionRegistry {
    /**
     * Keys are KeyAction and values are LocusAction; the map is shared by all callers.
     */
    public static final HashMap keyActions = new HashMap<>();

    static {
        refreshKeys2();
    }

    /**
     * Each call adds one entry per captured key, all sharing one new action object.
     */
    public static void registerKeys(PrefKeyCapture prefKeyCapture, boolean appActive, Function0 function0) {
        // every captured key (with its shift state) triggers the same action
        for (Pair<Integer, Boolean> pair : CollectionsKt.toList(prefKeyCapture.keys)) {
            int keyCode = ((Number) pair.getFirst()).intValue();
            boolean shift = (Boolean) pair.getSecond();
            // put replaces an existing entry, so a key captured by two preferences keeps the
            // action registered last. For example, the same key for zoom in and zoom out ends up
            // zooming out.
            keyActions.put(new KeyAction(keyCode, shift), new LocusAction(appActive, new ItemDetailState(11, function0)));
        }
    }

    /**
     * Returns null when no binding matches the event.
     */
    public static LocusAction findAction(KeyEvent event) {
        // The scan compares each entry's fields with the event and returns the first match. Since
        // keys are unique by key code and shift, at most one can match.
        for (KeyAction keyAction : (Set<KeyAction>) keyActions.keySet()) {
            if (keyAction.keyCode == event.getKeyCode() && keyAction.shift == event.isShiftPressed()) {
                return (LocusAction) keyActions.get(keyAction);
            }
        }
        return null;
    }

    public static void refreshKeys2() {
        // Clearing first means that when the preference is false, no keys remain bound.
        keyActions.clear();
        ServiceHelpers.getPrefs();
        LogCategory category = LogCategory.DEFAULT;
        // The debug line is written only when the category's minimum priority is 3 or lower.
        // LoggerDefault is used if no logger has been set.
        if (category.minPriority.value <= 3) {
            ILogger iLogger = Logger.logger;
            if (iLogger == null) {
                iLogger = LoggerDefault.INSTANCE;
            }
            iLogger.logDebug(Logger.buildTag(category, null), "refreshKeys(), pref: " + ((PrefBoolean) GnssPrefs.secondLazyPref.getValue()).get());
        }
        if ((Boolean) ((PrefBoolean) GnssPrefs.secondLazyPref.getValue()).get()) {
            registerKeys((PrefKeyCapture) PrefsExpert.keyMapCenter.getValue(), true, new TaskReference(0, TaskFactory.INSTANCE, TaskFactory.class, "createTaskMapCenterToggle", "createTaskMapCenterToggle()Lnet/minidev/json/JSONObject;", 0, 15));
            // The screen on/off binding is the only one registered with appActive false.
            registerKeys((PrefKeyCapture) PrefsExpert.keyScreenOnOff.getValue(), false, new TaskReference(0, TaskFactory.INSTANCE, TaskFactory.class, "createTaskScreenOnOffToggle", "createTaskScreenOnOffToggle()Lnet/minidev/json/JSONObject;", 0, 16));
            registerKeys((PrefKeyCapture) PrefsExpert.keyGpsOnOff.getValue(), true, new TaskReference(0, TaskFactory.INSTANCE, TaskFactory.class, "createTaskGpsOnOffToggle", "createTaskGpsOnOffToggle()Lnet/minidev/json/JSONObject;", 0, 17));
            registerKeys((PrefKeyCapture) PrefsExpert.keyMapRotate.getValue(), true, new TaskReference(0, TaskFactory.INSTANCE, TaskFactory.class, "createTaskMapRotateToggle", "createTaskMapRotateToggle()Lnet/minidev/json/JSONObject;", 0, 18));
            registerKeys((PrefKeyCapture) PrefsExpert.keyZoomIn.getValue(), true, new TaskReference(0, TaskFactory.INSTANCE, TaskFactory.class, "createTaskMapZoomIn", "createTaskMapZoomIn()Lnet/minidev/json/JSONObject;", 0, 19));
            registerKeys((PrefKeyCapture) PrefsExpert.keyZoomOut.getValue(), true, new TaskReference(0, TaskFactory.INSTANCE, TaskFactory.class, "createTaskMapZoomOut", "createTaskMapZoomOut()Lnet/minidev/json/JSONObject;", 0, 20));
            registerKeys((PrefKeyCapture) PrefsExpert.keyScreenLock.getValue(), true, new TaskReference(0, TaskFactory.INSTANCE, TaskFactory.class, "createTaskScreenLockToggle", "createTaskScreenLockToggle()Lnet/minidev/json/JSONObject;", 0, 21));
        }
    }
}
