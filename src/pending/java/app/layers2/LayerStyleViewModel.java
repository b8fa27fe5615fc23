/*
 * Exposes a layer's style settings as state flows read from a LayerAttributeEditor: visible scheme
 * attributes, the editor's listener as source, the style mode, keyed rules and Basic-mode
 * symbolizers. The constructor fills every flow once. After that, two EventBus handlers, both run
 * on the main thread, refresh separate subsets. A RefreshEvent rebuilds source, style mode, rules
 * and symbolizers, while a DefaultCallback rebuilds only the attribute list, so a scheme change
 * reaches attributesState only through the second event.
 */
package app.layers2;

import app.attr.editor.LayerAttributeEditor;
import app.dialog.EventViewModel;
import app.layers.DefaultCallback;

import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.layers.StyleMode;
import com.dradenia.locus.gis.project.layers.styles.sld.Rule;

import java.util.ArrayList;
import java.util.UUID;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.collections.CollectionsKt;

public final class LayerStyleViewModel
    extends EventViewModel {

    /**
     * Every value comes from here, and the layer is read again on each event rather than cached,
     * so the flows follow the layer state current when the event arrives.
     */
    public final LayerAttributeEditor state;
    public final MutableStateFlow attributesState;
    public final MutableStateFlow sourceState;
    public final MutableStateFlow styleModeState;
    public final MutableStateFlow rulesState;
    public final MutableStateFlow symbolizersState;


    public LayerStyleViewModel(LayerAttributeEditor state) {
        this.state = state;
        DataScheme scheme = state.layer.getScheme();

        // Initialize attributes state
        Iterable visibleAttributes;
        Object attributesValue;
        if (scheme != null && (visibleAttributes = scheme.getVisibleAttributes(false)) != null) {
            // collectionSizeOrDefault gives the exact size for a Collection and 10 otherwise, and
            // is used only as the list's initial capacity.
            ArrayList<Attribute> attributes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleAttributes, 10));
            for (Attribute attribute : (Iterable<Attribute>) visibleAttributes) {
                // Copy each attribute
                attributes.add((Attribute) attribute.getCopy());
            }
            attributesValue = attributes;
        } else {
            // Fallback to an empty list if there is no scheme
            attributesValue = kotlin.collections.EmptyList.INSTANCE;
        }

        this.attributesState = StateFlowKt.MutableStateFlow(attributesValue);
        this.sourceState = StateFlowKt.MutableStateFlow(state.listener);
        this.styleModeState = StateFlowKt.MutableStateFlow(state.layer.getStyleMode());

        // Initialize rules state, pairing each rule with a random unique key
        StyleMode styleMode = state.layer.getStyleMode();
        StyleMode.Rules rulesMode = styleMode instanceof StyleMode.Rules ? (StyleMode.Rules) styleMode : null;
        // Stays an empty list when the mode is not Rules or has no rule list, so collectors of
        // rulesState never see null.
        Object rulesValue = kotlin.collections.EmptyList.INSTANCE;
        if (rulesMode != null) {
            Iterable rules = rulesMode.getRules();
            if (rules != null) {
                ArrayList<kotlin.Pair> pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rules, 10));
                for (Rule rule : (Iterable<Rule>) rules) {
                    // Keys are fresh random UUIDs on every build, so a key identifies a rule only
                    // within one built list and the same rule gets a new key after each
                    // RefreshEvent.
                    String key = UUID.randomUUID().toString();
                    pairs.add(new kotlin.Pair(key, rule));
                }
                rulesValue = pairs;
            }
        }

        this.rulesState = StateFlowKt.MutableStateFlow(rulesValue);
        StyleMode currentStyleMode = state.layer.getStyleMode();
        // Extract symbolizers only if basic style mode is active
        StyleMode.Basic basicMode = currentStyleMode instanceof StyleMode.Basic ? (StyleMode.Basic) currentStyleMode : null;
        // A non-Basic mode leaves this flow null, unlike rulesState, which falls back to an empty
        // list.
        this.symbolizersState = StateFlowKt.MutableStateFlow(basicMode != null ? basicMode.getSymbolizers() : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(RefreshEvent event) {
        // Attributes are not touched here; they are rebuilt only on a DefaultCallback.
        this.sourceState.setValue(this.state.listener);
        this.styleModeState.setValue(this.state.layer.getStyleMode());

        StyleMode styleMode = this.state.layer.getStyleMode();
        StyleMode.Rules rulesMode = styleMode instanceof StyleMode.Rules ? (StyleMode.Rules) styleMode : null;
        Iterable rules;
        Object rulesValue;
        if (rulesMode != null && (rules = rulesMode.getRules()) != null) {
            ArrayList<kotlin.Pair> pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rules, 10));
            for (Rule rule : (Iterable<Rule>) rules) {
                // Same pairing as in the constructor, so even unchanged rules get new keys on
                // every refresh.
                String key = UUID.randomUUID().toString();
                pairs.add(new kotlin.Pair(key, rule));
            }
            rulesValue = pairs;
        } else {
            rulesValue = kotlin.collections.EmptyList.INSTANCE;
        }

        this.rulesState.setValue(rulesValue);

        StyleMode currentStyleMode = this.state.layer.getStyleMode();
        StyleMode.Basic basicMode = currentStyleMode instanceof StyleMode.Basic ? (StyleMode.Basic) currentStyleMode : null;
        this.symbolizersState.setValue(basicMode != null ? basicMode.getSymbolizers() : null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(DefaultCallback event) {
        // Rebuilt the same way as in the constructor; a null scheme or a null visible-attribute
        // result resets the flow to an empty list.
        DataScheme scheme = this.state.layer.getScheme();

        Iterable visibleAttributes;
        Object attributesValue;
        if (scheme != null && (visibleAttributes = scheme.getVisibleAttributes(false)) != null) {
            ArrayList<Attribute> attributes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleAttributes, 10));
            for (Attribute attribute : (Iterable<Attribute>) visibleAttributes) {
                attributes.add((Attribute) attribute.getCopy());
            }
            attributesValue = attributes;
        } else {
            attributesValue = kotlin.collections.EmptyList.INSTANCE;
        }

        this.attributesState.setValue(attributesValue);
    }
}
