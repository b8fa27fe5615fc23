/*
 * Builds the two nested Compose bodies of the mount point selection dialog, with kind choosing the
 * body. Kind 1 is the outer box content: it collects selectedMountPoint as state. For any non-null
 * value it shows the header through renderHeader; for null it shows the full-screen SearchActions
 * dialog with a close button. Kind 0 is the trailing row content inside that dialog: a search icon
 * whose click sets selectedMountPoint to an empty string through ClearErrorAction. That switches
 * the outer body to the header branch on the next composition.
 */
package app.ntrip.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.license.DispatchFunction;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;

import androidx.compose.foundation.layout.RowScope;
import g0.u_2;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class MountPointDialogContent implements Function3 {
    public final MountPointSelectionScreen owner;

    public final int kind;

    public MountPointDialogContent(final MountPointSelectionScreen mountPointSelectionScreen,
                                   final int n) {
        this.kind = n;
        this.owner = mountPointSelectionScreen;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (kind) {
            case 0:
                RowScope scope = (RowScope) p0;
                Composer composer = (Composer) p1;
                int n = (Integer) p2;
                scope.getClass();
                // Bit 4 set with bit 0 clear, as in n = 16, means the inputs are unchanged, so the
                // icon may be skipped. With n = 17 or n = 0 it is always drawn.
                final boolean b = (n & 0x11) != 16;
                final int n2 = 0x1 & n;
                final ComposerImpl composerImpl = (ComposerImpl) composer;
                if (b || !composerImpl.getSkipping()) {
                    final ResourceImage resourceImage = new ResourceImage(R.drawable.ic_search, null, 6);
                    final MountPointSelectionScreen owner = this.owner;
                    // The click handler is rebuilt only when the owner instance changes, or on
                    // first composition while the slot is still empty. Otherwise the remembered
                    // ClearErrorAction is reused.
                    final boolean h = composerImpl.changedInstance(owner);
                    Object remembered = composerImpl.rememberedValue();
                    if (h || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ClearErrorAction(owner, 0);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    ComposablesKt.showDropdownMenu(resourceImage, null, false, null, (Function0) remembered, composerImpl, 0, 62);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                u_2 boxScope = (u_2) p0;
                composer = (Composer) p1;
                n = (Integer) p2;
                boxScope.getClass();
                // When bits 1 and 2 are both clear, the caller gave no change information for
                // boxScope. It is compared here and marked 4 if changed or 2 if the same.
                if ((n & 0x6) == 0) {
                    n = n | (((ComposerImpl) composer).changed(boxScope) ? 0x4 : 0x2);
                }
                // Example: with an unchanged boxScope, n = 16 becomes 18, and 18 & 0x13 equals 18,
                // so skipping is allowed. n = 0 becomes 2 and forces a full run.
                final boolean b2 = (n & 0x13) != 18;
                final int n3 = n & 0x1;
                final ComposerImpl composerImpl2 = (ComposerImpl) composer;
                if (b2 || !composerImpl2.getSkipping()) {
                    MountPointSelectionScreen mountPointSelectionScreen = this.owner;
                    final MutableStateFlow selectedMountPoint = mountPointSelectionScreen.getViewModel().selectedMountPoint;
                    n = 0;
                    // Reading the state subscribes this body, so each new selectedMountPoint value
                    // recomposes it.
                    final String str = (String) SnapshotStateKt.collectAsState(selectedMountPoint, EmptyCoroutineContext.INSTANCE, composerImpl2, n, 1).getValue();
                    Object o;
                    if (str == null) {
                        // Each branch opens its own replace group key, so Compose keeps the slots
                        // of the empty and header branches apart when the value switches.
                        composerImpl2.startReplaceGroup(244438188);
                        composerImpl2.endReplaceGroup();
                        o = null;
                    } else {
                        composerImpl2.startReplaceGroup(244438189);
                        mountPointSelectionScreen.renderHeader(str, composerImpl2, n);
                        composerImpl2.endReplaceGroup();
                        o = Unit.INSTANCE;
                    }
                    // o is null only when str was null, so the dialog and the header are never
                    // drawn in the same pass.
                    if (o == null) {
                        composerImpl2.startReplaceGroup(244568420);
                        mountPointSelectionScreen.createLayoutConfig(composerImpl2);
                        final DialogVariant variant = DialogVariant.FULLSCREEN;
                        final StyledText styledText = new StyledText(R.string.ntr_param_mount_point, new StyledText[0], 0L, 252);
                        final ResourceImage resourceImage2 = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        final boolean h2 = composerImpl2.changedInstance(mountPointSelectionScreen);
                        Object dismissAction = composerImpl2.rememberedValue();
                        // Same caching rule as the search click: a new reference to the screen's
                        // dismiss() is made only when the screen instance changes.
                        if (h2 || dismissAction == Composer.Companion.getEmpty()) {
                            DispatchFunction dispatchFunction = new DispatchFunction(0, mountPointSelectionScreen, MountPointSelectionScreen.class, "dismiss", "dismiss()V", 0, 29);
                            composerImpl2.updateRememberedValue(dispatchFunction);
                            dismissAction = dispatchFunction;
                        }
                        // The trailing slot is a composable lambda wrapping
                        // MountPointDialogContent kind 0 for the same screen.
                        ComposablesKt.SearchActions(variant, styledText, resourceImage2, (Function0) dismissAction, ComposableLambdaKt.composableLambda(composerImpl2, -1996655538, true, new MountPointDialogContent(mountPointSelectionScreen, 0)), 0L, n, null, composerImpl2, 24640, 224);
                        composerImpl2.endReplaceGroup();
                    } else {
                        composerImpl2.startReplaceGroup(-1931777128);
                        composerImpl2.endReplaceGroup();
                    }
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
