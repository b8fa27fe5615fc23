/*
 * A ViewModelProvider factory that ignores the requested class. It always builds an
 * AttributeEditorViewModel from the stored fragment id and LayerAttributeEditor.
 */
package app.attr.editor;

import app.sensors.factory.AttributeEditorAssistedFactory;

/**
 * Factory for {@link AttributeEditorViewModel}.
 */
public final class ViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {

    public final AttributeEditorAssistedFactory delegate;
    public final Integer fragmentId;
    public final LayerAttributeEditor stateStore;

    public ViewModelFactory(AttributeEditorAssistedFactory delegate, Integer fragmentId, LayerAttributeEditor stateStore) {
        this.delegate = delegate;
        this.fragmentId = fragmentId;
        this.stateStore = stateStore;
    }

    @Override
    public final androidx.lifecycle.ViewModel create(Class modelClass) {
        // Throws NullPointerException when delegate is null. Beyond that check, the delegate has
        // no part in building the model.
        delegate.getClass();
        return new AttributeEditorViewModel(this.fragmentId, this.stateStore);
    }
}
