package app.ntrip.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.license.DispatchFunction;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;

import g0.c2_2;
import g0.u_2;

import k80.o1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Compose content for the mount point dialog. Kind 0 draws the search action; any other kind draws
 * the dialog body.
 */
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
                c2_2 scope = (c2_2) p0;
                Composer composer = (Composer) p1;
                int n = (Integer) p2;
                scope.getClass();
                // Bits 0x11 equal to 16 let the else branch skip. For example, n = 16 gives b =
                // false, while n = 0 gives b = true.
                final boolean b = (n & 0x11) != 16;
                final int n2 = 0x1 & n;
                final ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.O(n2, b)) {
                    final ResourceImage resourceImage = new ResourceImage(R.drawable.ic_search, null, 6);
                    final MountPointSelectionScreen owner = this.owner;
                    // The click action is rebuilt only when h reports a change or the stored value
                    // equals k1.k.a. Otherwise the same ClearErrorAction is reused across
                    // recompositions.
                    final boolean h = composerImpl.h(owner);
                    Object remembered = composerImpl.L();
                    if (h || remembered == k1.k.a) {
                        // Kind 0 of ClearErrorAction passes null and an empty string to
                        // selectedMountPoint.n.
                        remembered = new ClearErrorAction(owner, 0);
                        composerImpl.h0(remembered);
                    }
                    ComposablesKt.showDropdownMenu(resourceImage, null, false, null, (Function0) remembered, composerImpl, 0, 62);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            default:
                u_2 boxScope = (u_2) p0;
                composer = (Composer) p1;
                n = (Integer) p2;
                boxScope.getClass();
                // When bits 0x6 are unset, the scope bits are derived here: 0x4 if f is true, else
                // 0x2. For example, n = 0 with f true gives n = 4, and 4 & 0x13 = 4, which is not
                // 18, so the body runs.
                if ((n & 0x6) == 0) {
                    n = n | (((ComposerImpl) composer).f(boxScope) ? 0x4 : 0x2);
                }
                final boolean b2 = (n & 0x13) != 18;
                final int n3 = n & 0x1;
                final ComposerImpl composerImpl2 = (ComposerImpl) composer;
                if (composerImpl2.O(n3, b2)) {
                    MountPointSelectionScreen mountPointSelectionScreen = this.owner;
                    final o1_2 selectedMountPoint = mountPointSelectionScreen.getViewModel().selectedMountPoint;
                    n = 0;
                    // Reading the selection as state makes this body recompose when the selection
                    // changes.
                    final String str = (String) androidx.compose.runtime.d_2.b(selectedMountPoint, composerImpl2, n, 1).getValue();
                    Object o;
                    // A non-null selection shows only its header; the search dialog is drawn only
                    // while the selection is null.
                    if (str == null) {
                        composerImpl2.X(244438188);
                        composerImpl2.p(false);
                        o = null;
                    } else {
                        composerImpl2.X(244438189);
                        mountPointSelectionScreen.renderHeader(str, composerImpl2, n);
                        composerImpl2.p(false);
                        o = Unit.INSTANCE;
                    }
                    if (o == null) {
                        composerImpl2.X(244568420);
                        mountPointSelectionScreen.createLayoutConfig(composerImpl2);
                        final DialogVariant variant = DialogVariant.FULLSCREEN;
                        final StyledText styledText = new StyledText(R.string.ntr_param_mount_point, new StyledText[0], 0L, 252);
                        final ResourceImage resourceImage2 = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        final boolean h2 = composerImpl2.h(mountPointSelectionScreen);
                        Object dismissAction = composerImpl2.L();
                        if (h2 || dismissAction == k1.k.a) {
                            // The dismiss action is cached the same way and rebuilt only when the
                            // screen instance changes.
                            DispatchFunction dispatchFunction = new DispatchFunction(0, mountPointSelectionScreen, MountPointSelectionScreen.class, "dismiss", "dismiss()V", 0, 29);
                            composerImpl2.h0(dispatchFunction);
                            dismissAction = dispatchFunction;
                        }
                        // Kind 0 of this class supplies the search action shown with the title.
                        ComposablesKt.SearchActions(variant, styledText, resourceImage2, (Function0) dismissAction, u1.h_2.d(-1996655538, new MountPointDialogContent(mountPointSelectionScreen, 0), composerImpl2), 0L, n, null, composerImpl2, 24640, 224);
                        composerImpl2.p(false);
                    } else {
                        composerImpl2.X(-1931777128);
                        composerImpl2.p(false);
                    }
                } else {
                    composerImpl2.R();
                }
                return Unit.INSTANCE;
        }
    }
}
