/*
 * Deletes one key binding, identified by key code and repeat flag, from both the dialog's pending
 * keys and the preference's saved keys, then flags the dialog for refresh.
 */
package app;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import app.request.VoidValue;

import com.dradenia.locus.settings.dialogs.PrefKeyCapture;

public final class KeyCaptureRemover implements Function0 {
    public final int keyCode;
    public final boolean repeatFlag;
    public final PrefKeyCapture.PrefKeyCaptureFragment dialogState;
    public final PrefKeyCapture capture;

    public KeyCaptureRemover(int keyCode, boolean repeatFlag, PrefKeyCapture.PrefKeyCaptureFragment dialogState, PrefKeyCapture capture) {
        this.keyCode = keyCode;
        this.repeatFlag = repeatFlag;
        this.dialogState = dialogState;
        this.capture = capture;
    }

    @Override
    public final Object invoke() {
        // kotlin.Pair compares by its two values, so these new pairs match equal stored pairs; the
        // int and boolean are boxed.
        Pair existingKey = new Pair(this.keyCode, this.repeatFlag);
        PrefKeyCapture.PrefKeyCaptureFragment dialogState = this.dialogState;
        dialogState.pendingKeys.remove(existingKey);
        this.capture.keys.remove(new Pair(this.keyCode, this.repeatFlag));
        dialogState.refreshPending = true;
        return VoidValue.INSTANCE;
    }
}
