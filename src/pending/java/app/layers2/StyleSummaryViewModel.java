/*
 * Holds two state flows taken once from a LayerAttributeEditor at construction: its listener and
 * its layer's style mode. No event handler here updates them, so they keep their first values
 * unless set elsewhere.
 */
package app.layers2;

import app.attr.editor.LayerAttributeEditor;
import app.dialog.EventViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


public final class StyleSummaryViewModel
    extends EventViewModel {

    public final LayerAttributeEditor state;
    public final MutableStateFlow sourceState;
    public final MutableStateFlow styleModeState;


    public StyleSummaryViewModel(LayerAttributeEditor layerAttributeEditor) {
        this.state = layerAttributeEditor;
        this.sourceState = StateFlowKt.MutableStateFlow(layerAttributeEditor.listener);
        this.styleModeState = StateFlowKt.MutableStateFlow(layerAttributeEditor.layer.getStyleMode());
    }
}
