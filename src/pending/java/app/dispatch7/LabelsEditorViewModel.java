/*
 * View model for editing one layer's labels. It exposes the layer's current Labels and its visible
 * attributes as state flows. updateLabels merges the given values with the current ones under a
 * mask, builds a new Labels, writes it to the layer and publishes it. onEvent rebuilds the
 * attribute list on the main thread whenever an event arrives. Both attribute lists hold getCopy
 * results of the scheme's visible attributes, or an empty list when the scheme or that collection
 * is null.
 */
package app.dispatch7;


import kotlin.collections.CollectionsKt;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.layers.Labels;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.attr.editor.LayerAttributeEditor;
import app.collections2.CollectionUtils;
import kotlin.collections.EmptyList;
import app.dialog.EventViewModel;
import app.layers.DefaultCallback;

import text.HexFormatter;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

public final class LabelsEditorViewModel extends EventViewModel {
    public final LayerAttributeEditor layerHolder;
    public final MutableStateFlow<Labels> labelsState;
    public final MutableStateFlow<java.util.List<Attribute>> attributesState;

    public LabelsEditorViewModel(LayerAttributeEditor layerHolder) {
        super();
        this.layerHolder = layerHolder;

        LayerDb layer = layerHolder.layer;
        // The state starts from the layer's labels, so it matches the layer until updateLabels
        // changes both.
        labelsState = StateFlowKt.MutableStateFlow(layer.getLabels());

        DataScheme scheme = layer.getScheme();
        java.util.List attributes;
        if (scheme != null) {
            Iterable<Attribute> attrs = scheme.getVisibleAttributes(false);
            if (attrs != null) {
                // collectionSizeOrDefault gives the size when the iterable is a collection, and 10
                // otherwise, as the initial capacity.
                ArrayList copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(attrs, 10));
                for (Attribute attr : attrs) {
                    Attribute copy = (Attribute) attr.getCopy();
                    copies.add(copy);
                }
                attributes = copies;
            } else {
                attributes = kotlin.collections.CollectionsKt.emptyList();
            }
        } else {
            attributes = kotlin.collections.CollectionsKt.emptyList();
        }
        attributesState = StateFlowKt.MutableStateFlow(attributes);
    }

    // Each set bit of mask keeps the current value of the matching label property instead of the given one.
    public static void updateLabels(LabelsEditorViewModel viewModel, String attrId, float size, int color,
                                    boolean strokeEnabled, int strokeColor, boolean bgEnabled, int bgColor, int mask) {
        // For mask 125 every bit except 2 is set, so the attribute id, color, stroke and
        // background values come from the state and only the size comes from the argument.
        String attributeId = (mask & 1) != 0 ? ((Labels) viewModel.labelsState.getValue()).getAttributeId() : attrId;
        float newSize = (mask & 2) != 0 ? ((Labels) viewModel.labelsState.getValue()).getSize() : size;
        int newColor = (mask & 4) != 0 ? ((Labels) viewModel.labelsState.getValue()).getColor() : color;
        boolean newStrokeEnabled = (mask & 8) != 0 ? ((Labels) viewModel.labelsState.getValue()).getStrokeEnabled() : strokeEnabled;
        int newStrokeColor = (mask & 0x10) != 0 ? ((Labels) viewModel.labelsState.getValue()).getStrokeColor() : strokeColor;
        boolean newBgEnabled = (mask & 0x20) != 0 ? ((Labels) viewModel.labelsState.getValue()).getBackgroundEnabled() : bgEnabled;
        int newBgColor = (mask & 0x40) != 0 ? ((Labels) viewModel.labelsState.getValue()).getBackgroundColor() : bgColor;

        LayerAttributeEditor holder = viewModel.layerHolder;
        // The new Labels is copied from the layer's labels, while the kept values come from the
        // state flow. These agree because both are written together below.
        Labels labels = holder.layer.getLabels();
        // The three colors are passed to Labels.copy as strings built by HexFormatter.format.
        Labels copy = labels.copy(attributeId, newSize, HexFormatter.format(newColor), newStrokeEnabled,
                                   HexFormatter.format(newStrokeColor), newBgEnabled,
                                   HexFormatter.format(newBgColor));
        LayerDb layer = holder.layer;
        // The layer is updated before the flow, so a collector reacting to the new value finds the
        // layer already holding it.
        layer.setLabels(copy);
        viewModel.labelsState.setValue(copy);
    }

    /**
     * EventBus delivers every DefaultCallback on the main thread. Each one rebuilds the list,
     * whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(DefaultCallback event) {
        DataScheme scheme = layerHolder.layer.getScheme();
        java.util.List attributes;
        if (scheme != null) {
            Iterable<Attribute> attrs = scheme.getVisibleAttributes(false);
            if (attrs != null) {
                ArrayList copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(attrs, 10));
                for (Attribute attr : attrs) {
                    Attribute copy = (Attribute) attr.getCopy();
                    copies.add(copy);
                }
                attributes = copies;
            } else {
                attributes = kotlin.collections.CollectionsKt.emptyList();
            }
        } else {
            attributes = kotlin.collections.CollectionsKt.emptyList();
        }
        // MutableStateFlow skips values equal to the current one, so a rebuilt list that compares
        // equal emits nothing.
        attributesState.setValue(attributes);
    }
}
