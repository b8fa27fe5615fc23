/*
 * Creates RuleEditorViewModel instances from the SavedStateHandle that
 * AbstractSavedStateViewModelFactory supplies, plus the layer editor and StyleEditor given to this
 * factory. The view model therefore works on the same two objects as the code that built the
 * factory.
 */
package app.layers2;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.attr.editor.LayerAttributeEditor;
import app.common.AppContext;

public final class RuleViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final AppContext appContext;
    public final LayerAttributeEditor layerHolder;
    public final StyleEditor symbolizerStore;

    public RuleViewModelFactory(AppContext appContext, LayerAttributeEditor layerHolder, StyleEditor symbolizerStore) {
        this.appContext = appContext;
        this.layerHolder = layerHolder;
        this.symbolizerStore = symbolizerStore;
    }

    @Override
    public final ViewModel create(String str, Class cls, SavedStateHandle savedStateHandle) {
        AppContext context = this.appContext;
        LayerAttributeEditor layerAttributeEditor = this.layerHolder;
        context.getClass();
        return new RuleEditorViewModel(savedStateHandle, layerAttributeEditor, this.symbolizerStore);
    }
}
