/*
 * Decides whether another layer may be added to a project, and holds two composable lambdas, each
 * built once in the static initializer from a DispatchLambda. canAddLayer always allows projects
 * whose hasSpecialId is true. For others it counts the project's LayerDb layers and, when that
 * count reaches the limit, shows the limit-reached message before returning false.
 */
package app.actions4;

import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.AProjectLayer;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.attachment.AttachmentUtils;
import app.prefs2.PrefKeys;
import app.tasks2.DispatchLambda;

import androidx.fragment.app.FragmentActivity;


import java.util.Iterator;
import java.util.List;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class LayerLimits {

    public static final ComposableLambda layerCountLimit;
    public static final ComposableLambda layerCountWarning;

    static {
        DispatchLambda lambda = new DispatchLambda(24);
        layerCountLimit = new ComposableLambdaImpl(1035152381, false, lambda);
        DispatchLambda lambda1 = new DispatchLambda(25);
        layerCountWarning = new ComposableLambdaImpl(-1032306826, false, lambda1);
    }

    public static final boolean canAddLayer(FragmentActivity state, Project project) {
        // getClass throws NullPointerException on null, so both arguments must be non-null.
        state.getClass();
        project.getClass();
        if (!project.hasSpecialId()) {
            List layers = project.layers;
            layers.getClass();
            // count the database layers of the project
            int count;
            if (layers.isEmpty()) {
                count = 0;
            } else {
                Iterator iterator = layers.iterator();
                count = 0;
                while (iterator.hasNext()) {
                    // Only LayerDb entries count; other layer kinds are skipped. If the
                    // incremented count ever turned negative, the loop would end by throwing.
                    if ((AProjectLayer) iterator.next() instanceof LayerDb && ++count < 0) {
                        iy.a_2.A0();
                        throw null;
                    }
                }
            }
            AttachmentUtils.INSTANCE.getClass();
            // The branch is taken only when count equals Integer.MAX_VALUE; e.g. a project with
            // five layers, two of them LayerDb, gives count 2 and the method returns true.
            if (count >= Integer.MAX_VALUE) {
                PrefKeys.first.showLimitReached(state, "LIMIT_LAYERS_DATA");
                return false;
            }
        }
        return true;
    }
}
