/*
 * Compose modifier content that returns the modifier it receives unchanged. Both kinds open and
 * close two nested empty replace groups, so they leave the same group structure in the
 * composition. Each constructor ignores its arguments and only sets kind.
 */
package app.gallery;

import com.dradenia.android.library.attachments.data.Attachment;


import kotlin.jvm.functions.Function3;


import app.dashboard2.DashboardTopPanel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

public final class NoOpContent implements Function3 {

    public final int kind;

    public NoOpContent(Attachment attachment, GalleryFragment fragment) {
        // The attachment and fragment arguments are not stored.
        this.kind = 0;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0:
                {
                    Modifier modifier = (Modifier) p1;
                    Composer composer = (Composer) p2;
                    ((Number) p3).intValue();
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // The nested start and end calls are balanced, so the caller's composition
                    // groups stay aligned.
                    composerImpl.startReplaceGroup(37490165);
                    composerImpl.startReplaceGroup(1668311161);
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    return modifier;
                }
            default:
                {
                    Modifier modifier = (Modifier) p1;
                    Composer composer = (Composer) p2;
                    ((Number) p3).intValue();
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    composerImpl.startReplaceGroup(37490165);
                    composerImpl.startReplaceGroup(1668311161);
                    composerImpl.endReplaceGroup();
                    composerImpl.endReplaceGroup();
                    return modifier;
                }
        }
    }

    /**
     * The panel argument is not stored. Kind 1 takes the default branch, which behaves the same as
     * kind 0.
     */
    public NoOpContent(DashboardTopPanel panel) {
        this.kind = 1;
    }
}
