/*
 * Supplies the composable content of the export dialog as a three-argument lambda over a BoxScope,
 * a Composer and change flags, with the branch fixed by the id given at construction. Id 0 draws a
 * full-screen header that shows the selected format's title and a cross icon that calls onClose.
 * Any other id draws a split pane whose two sides are remembered composable lambdas built around
 * the fragment; the second side also receives onClose.
 */
package app.export6;

import com.dradenia.gis.t4gis.R;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.request.VoidValue;
import app.draw.ArityLambda;
import app.functions.ComposableFunction3;
import kotlin.jvm.functions.Function0;
import app.lambdas.ComposableLambdas;
import androidx.compose.foundation.layout.BoxScope;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;

public final class ExportDialogContent implements ComposableFunction3 {
    /**
     * Branch selector read on every invoke: 0 gives the header, and every other value gives the
     * split pane.
     */
    public final /* synthetic */ int $r8$classId;
    public final ExportFragment $viewModel;
    public final Function0 onClose;

    public /* synthetic */ ExportDialogContent(ExportFragment exportFragment, Function0 onClose, int i) {
        this.$r8$classId = i;
        this.$viewModel = exportFragment;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.$r8$classId;
        ExportFragment exportFragment = this.$viewModel;
        VoidValue voidValue = VoidValue.INSTANCE;
        boolean z = false;
        Function0 function0 = this.onClose;
        switch (i) {
            case 0:
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                boxScope.getClass();
                // Skip test on the change flags: flags of 16 give 16 & 17 = 16, so z stays false
                // and the composer may skip, while flags of 17 or 0 set z.
                if ((intValue & 17) != 16) {
                    z = true;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (z || !composerImpl.getSkipping()) {
                    exportFragment.createLayoutConfig(composerImpl);
                    ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, exportFragment.createViewModel().format.title, new ResourceImage(R.drawable.ic_cross_2, null, 6), function0, null, 0L, 0L, null, composerImpl, 64, 240);
                } else {
                    // Nothing changed and skipping is allowed, so the previously emitted group is
                    // reused.
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            default:
                BoxScope boxScope2 = (BoxScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                boxScope2.getClass();
                if ((intValue2 & 17) != 16) {
                    z = true;
                }
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (z || !composerImpl2.getSkipping()) {
                    // The fixed keys let remember hand back the same lambda instances across
                    // recompositions instead of rebuilding them.
                    ComposablesKt.SplitPane(ComposableLambdas.remember(667896294, new PathLayer(exportFragment), composerImpl2), ComposableLambdas.remember(-1516379643, new ArityLambda(3, exportFragment, function0), composerImpl2), null, null, null, composerImpl2, 54, 28);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return voidValue;
        }
    }
}
