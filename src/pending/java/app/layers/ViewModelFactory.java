/*
 * View-model factory for several layer editors sharing one LayerAttributeEditor. The kind value
 * alone picks the view model: 0, 1 or 2, and any other value falls to the style view model. Each
 * branch casts owner to its own factory type, so a mismatched owner throws ClassCastException
 * before creation.
 */
package app.layers;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider.Factory;

import app.attr.editor.LayerAttributeEditor;
import app.dispatch7.LabelsEditorViewModel;
import app.sensors.factory.LabelsEditorFactory;
import app.sensors.factory.LayerEditFactory;
import factories.LayerStyleViewModelFactory;
import factories.StyleSummaryViewModelFactory;
import app.layers2.LayerStyleViewModel;
import app.layers2.StyleSummaryViewModel;

public final class ViewModelFactory implements Factory {

    public final int kind;
    public final Object owner;
    public final LayerAttributeEditor state;

    public ViewModelFactory(Object obj, LayerAttributeEditor layerAttributeEditor, int i) {
        kind = i;
        owner = obj;
        state = layerAttributeEditor;
    }

    @Override
    public final ViewModel create(Class cls) {
        switch (kind) {
            case 0:
                ((LayerEditFactory) owner).getClass();
                return new LayerEditViewModel(state);
            case 1:
                ((LabelsEditorFactory) owner).getClass();
                return new LabelsEditorViewModel(state);
            case 2:
                ((StyleSummaryViewModelFactory) owner).getClass();
                return new StyleSummaryViewModel(state);
            default:
                ((LayerStyleViewModelFactory) owner).getClass();
                return new LayerStyleViewModel(state);
        }
    }
}
