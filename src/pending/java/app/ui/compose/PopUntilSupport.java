/*
 * Composes a back handler for a CacheDirRequest under the fixed key PopUntilScaffoldValueChange,
 * enabled only while previousIndex for that key is 0 or more. It derives changed bits for its two
 * inputs, skips when neither changed and the composer allows it, and otherwise remembers a handler
 * inside a movable group keyed on the owner and key. The restart scope gets a kind-0
 * ComposableLambda that replays the same call.
 */
package app.ui.compose;

import app.util.android.AndroidUtils;

import kotlin.jvm.functions.Function2;


import app.route2.t_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;

public abstract class PopUntilSupport {
    public static final t_2 tint;

    static {
        tint = new t_2(0.1f, 0.1f, 0.0f, 1.0f);
    }

    public static final void popUntilContent(final CacheDirRequest cacheDirRequest, Composer composerArg, final int changed) {
        final ComposerImpl composer = (ComposerImpl)composerArg;
        composer.startRestartGroup(214534836);
        int ownerFlags;
        // Bits 1 and 2 describe the owner: when the caller left them 0, they become 4 if the
        // composer sees a change and 2 otherwise.
        if ((changed & 0x6) == 0x0) {
            if (composer.changed(cacheDirRequest)) {
                ownerFlags = 4;
            }
            else {
                ownerFlags = 2;
            }
            ownerFlags |= changed;
        }
        else {
            ownerFlags = changed;
        }
        int flags = ownerFlags;
        // Bits 4 and 5 do the same for the key string, 0x20 for changed and 0x10 for unchanged.
        if ((changed & 0x30) == 0x0) {
            if (composer.changed("PopUntilScaffoldValueChange")) {
                flags = (ownerFlags | 0x20);
            }
            else {
                flags = (ownerFlags | 0x10);
            }
        }
        boolean behaviorChanged = true;
        int ownerChanged = 1;
        // With changed 0 and nothing new, flags becomes 0x12, so 0x12 & 0x13 = 0x12 and the body
        // is skipped when the composer is skipping.
        if ((flags & 0x13) != 0x12 || !composer.getSkipping()) {
            final ImportStrings key = new ImportStrings("PopUntilScaffoldValueChange");
            final n1.g_2 reader = composer.G;
            final int current = reader.g;
            Object groupData;
            if (current < reader.h) {
                groupData = reader.p(reader.b, current);
            }
            else {
                groupData = null;
            }
            Object movableKey;
            // When q returns null, a fresh key object is built from the owner and key.
            if ((movableKey = k1.r_2.q(groupData, cacheDirRequest, key)) == null) {
                movableKey = new k1.o0_2(cacheDirRequest, key);
            }
            composer.startMovableGroup(9554189, movableKey);
            final boolean canGoBack = cacheDirRequest.previousIndex("PopUntilScaffoldValueChange") >= 0;
            if ((flags & 0xE) != 0x4) {
                ownerChanged = 0;
            }
            if ((flags & 0x70) != 0x20) {
                behaviorChanged = false;
            }
            // Recreate the back handler when the owner or the behaviour changed.
            Object handler = composer.rememberedValue();
            if (ownerChanged != 0 || behaviorChanged || handler == Composer.Companion.getEmpty()) {
                handler = new a0.d_2(29, cacheDirRequest, null);
                composer.updateRememberedValue(handler);
            }
            AndroidUtils.NavigationBackHandler(canGoBack, (Function2)handler, composer, 0);
            composer.endReplaceGroup();
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        // A null scope means no restart lambda is registered; otherwise the original changed, not
        // flags, is stored for the replay.
        if (scope == null) {
            return;
        }
        scope.updateScope(new ComposableLambda(cacheDirRequest, changed, 0));
    }
}
