package app;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.dradenia.locus.settings.dialogs.PrefKeyCapture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.Pair;

/**
 * Dialog key listener. It records each new combination of key code and shift state in the
 * fragment's pendingKeys and in the preference's keys.
 */
public final class KeyCaptureListener implements DialogInterface.OnKeyListener {

    public final PrefKeyCapture.PrefKeyCaptureFragment state;
    public final PrefKeyCapture capture;

    public KeyCaptureListener(PrefKeyCapture.PrefKeyCaptureFragment panel, PrefKeyCapture pref) {
        this.state = panel;
        this.capture = pref;
    }

    /**
     * Handles key events when capturing key combinations.
     * <p>
     * Ignores the BACK key and modifier-only key presses. A new combination of key code and
     * shift state is added to the pending keys and to the captured keys of the preference.
     *
     * @param dialog  The dialog displayed
     * @param keyCode The key code of the pressed key
     * @param event   The key event containing additional information
     * @return True if the key event was handled, false to continue normal processing
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        PrefKeyCapture.PrefKeyCaptureFragment state2 = state;
        SnapshotStateList pendingKeys = state2.pendingKeys;
        // Only key-down events (ACTION_DOWN is 0) are captured. BACK (code 4) and modifier keys
        // return false, so BACK keeps its default handling and Shift counts only as a flag on
        // other keys.
        if (event.getAction() == 0 && keyCode != 4 && !KeyEvent.isModifierKey(keyCode)) {
            boolean isShiftDown = event.isShiftPressed();
            if (pendingKeys == null || !pendingKeys.isEmpty()) {
                ListIterator iterator = pendingKeys.listIterator();
                while (true) {
                    u40.a_2 pendingIterator = (u40.a_2) iterator;
                    if (!pendingIterator.hasNext()) {
                        break;
                    }
                    Pair it = (Pair) pendingIterator.next();
                    // A combination that is already pending is consumed without changes, so
                    // repeats and auto-repeat key-downs add nothing.
                    if (((Number) it.getFirst()).intValue() == keyCode
                            && ((Boolean) it.getSecond()).booleanValue() == isShiftDown) {
                        return true;
                    }
                }
            }
            Integer valueOf = keyCode;
            Boolean shift = isShiftDown;
            // The pair is added to pendingKeys before keys is checked. A combination already
            // stored in the preference therefore still shows as pending but is not added twice.
            pendingKeys.add(new Pair(valueOf, shift));
            ArrayList keys = capture.keys;
            checkKeys:
            {
                if (keys == null || !keys.isEmpty()) {
                    Iterator iterator2 = keys.iterator();
                    Pair pair;
                    do {
                        if (!iterator2.hasNext()) {
                            break checkKeys;
                        }
                        pair = (Pair) iterator2.next();
                    } while (((Number) pair.getFirst()).intValue() != keyCode
                            || ((Boolean) pair.getSecond()).booleanValue() != isShiftDown);
                    // refreshPending is set even when keys already held the pair.
                    state2.refreshPending = true;
                    return true;
                }
            }
            Integer valueOf2 = keyCode;
            Boolean shift2 = isShiftDown;
            keys.add(new Pair(valueOf2, shift2));
            state2.refreshPending = true;
            return true;
        }
        return false;
    }
}
