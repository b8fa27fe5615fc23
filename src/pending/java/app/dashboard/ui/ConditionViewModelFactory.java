/*
 * Creates one of four view models, chosen by the kind fixed at construction. Each is built from
 * the values the factory captured plus the SavedStateHandle handed to create. Kind 0 builds a
 * ConditionFilterViewModel from a Condition and a List; kinds 1 to 3 pair a style factory with a
 * LayerAttributeEditor.
 */
package app.dashboard.ui;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition;

import app.attr.editor.LayerAttributeEditor;

import factory.ConditionFilterFactory;
import factory.LineStyleFactory;
import factory.PointStyleFactory;
import factory.PolygonStyleFactory;

import java.util.List;

import app.layers2.LineStyleViewModel;
import app.layers2.PointStyleEditor;
import app.layers2.PolygonStyleEditor;

public final class ConditionViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final int kind;
    public final Object source;
    public final Object owner;

    public ConditionViewModelFactory(Object source, LayerAttributeEditor layerAttributeEditor, int kind) {
        this.kind = kind;
        this.source = source;
        this.owner = layerAttributeEditor;
    }

    /**
     * Always kind 0, with the condition in source and the list in owner.
     */
    public ConditionViewModelFactory(ConditionFilterFactory conditionFilterFactory, Condition condition, List list) {
        this.kind = 0;
        this.source = condition;
        this.owner = list;
    }

    /**
     * The type returned depends on kind alone; key and modelClass are not read, so the caller has
     * to ask for the class that matches kind.
     */
    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Kind 0 ignores the SavedStateHandle; the condition and the list are its only
                // inputs.
                return new ConditionFilterViewModel((Condition) this.source, (List) this.owner);
            case 1:
                LineStyleFactory lineStyleFactory = (LineStyleFactory) this.source;
                LayerAttributeEditor layerAttributeEditor = (LayerAttributeEditor) this.owner;
                // The style factory is only null-checked here and throws NullPointerException if
                // source is null; the view model is built from the handle and the editor.
                lineStyleFactory.getClass();
                return new LineStyleViewModel(handle, layerAttributeEditor);
            case 2:
                PointStyleFactory pointStyleFactory = (PointStyleFactory) this.source;
                LayerAttributeEditor pointAttributeEditor = (LayerAttributeEditor) this.owner;
                pointStyleFactory.getClass();
                return new PointStyleEditor(handle, pointAttributeEditor);
            // Any kind other than 0, 1 or 2 builds a PolygonStyleEditor.
            default:
                PolygonStyleFactory polygonStyleFactory = (PolygonStyleFactory) this.source;
                LayerAttributeEditor polygonAttributeEditor = (LayerAttributeEditor) this.owner;
                polygonStyleFactory.getClass();
                return new PolygonStyleEditor(handle, polygonAttributeEditor);
        }
    }
}
