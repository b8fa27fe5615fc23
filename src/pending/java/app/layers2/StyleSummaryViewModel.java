package app.layers2;

import app.attr.editor.LayerAttributeEditor;
import app.dialog.EventViewModel;

import k80.o1_2;
import k80.o_2;

/**
 * Reads the editor's listener and style mode once, at construction. This class defines no handler
 * that updates them.
 */
public final class StyleSummaryViewModel
    extends EventViewModel {

    public final LayerAttributeEditor state;
    public final o1_2 sourceState;
    public final o1_2 styleModeState;


    public StyleSummaryViewModel(LayerAttributeEditor layerAttributeEditor) {
        this.state = layerAttributeEditor;
        this.sourceState = o_2.c(layerAttributeEditor.listener);
        this.styleModeState = o_2.c(layerAttributeEditor.layer.getStyleMode());
    }
}
