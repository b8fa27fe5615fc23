/*
 * Predicate over project layers bound to one project: variant 0 keeps layers enabled for that
 * project, and any other variant keeps layers whose id is listed in the project's visibleLayerIds.
 */
package app.attribute.xml;

import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.AProjectLayer;

import kotlin.jvm.functions.Function1;

public final class LayerFilter implements Function1<AProjectLayer, Boolean> {

    public final int variant;
    public final Project project;

    public LayerFilter(Project project, int i) {
        this.variant = i;
        this.project = project;
    }

    @Override
    public final Boolean invoke(AProjectLayer obj) {
        int i = this.variant;
        Project project = this.project;
        AProjectLayer liveLayer = (AProjectLayer) obj;
        switch (i) {
            case 0:
                boolean enabled = liveLayer.isEnabled(project);
                // Both branches together return exactly the enabled flag.
                if (enabled) {
                    return Boolean.valueOf(enabled);
                }
                return false;
            default:
                // Only membership counts; the order and duplicates in visibleLayerIds make no
                // difference.
                return Boolean.valueOf(project.visibleLayerIds.contains(liveLayer.getId()));
        }
    }
}
