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

import k80.o1_2;
import k80.o_2;

import ka0.j_2;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds editable copies of the layer's state for the style screen, built in the constructor and
 * rebuilt by the two onEvent handlers below.
 */
public final class LayerStyleViewModel
    extends EventViewModel {

    public final LayerAttributeEditor state;
    public final o1_2 attributesState;
    public final o1_2 sourceState;
    public final o1_2 styleModeState;
    public final o1_2 rulesState;
    public final o1_2 symbolizersState;


    public LayerStyleViewModel(LayerAttributeEditor state) {
        this.state = state;
        DataScheme scheme = state.layer.getScheme();

        // Initialize attributes state
        Iterable visibleAttributes;
        Object attributesValue;
        // Falls back when the scheme is null and also when getVisibleAttributes returns null.
        if (scheme != null && (visibleAttributes = scheme.getVisibleAttributes(false)) != null) {
            ArrayList<Attribute> attributes = new ArrayList<>(t40.o_2.F0(visibleAttributes, 10));
            for (Attribute attribute : (Iterable<Attribute>) visibleAttributes) {
                // Copy each attribute
                attributes.add((Attribute) attribute.getCopy());
            }
            // The list holds getCopy() results, not the scheme's own Attribute objects.
            attributesValue = attributes;
        } else {
            // Fallback to an empty list if there is no scheme
            attributesValue = t40.u_2.a;
        }

        this.attributesState = o_2.c(attributesValue);
        this.sourceState = o_2.c(state.listener);
        this.styleModeState = o_2.c(state.layer.getStyleMode());

        // Initialize rules state, pairing each rule with a random unique key
        StyleMode styleMode = state.layer.getStyleMode();
        // Only Rules mode yields pairs; Basic or any other mode leaves rulesValue at the fallback.
        StyleMode.Rules rulesMode = styleMode instanceof StyleMode.Rules ? (StyleMode.Rules) styleMode : null;
        Object rulesValue = t40.u_2.a;
        if (rulesMode != null) {
            Iterable rules = rulesMode.getRules();
            if (rules != null) {
                ArrayList<s40.j_2> pairs = new ArrayList<>(t40.o_2.F0(rules, 10));
                for (Rule rule : (Iterable<Rule>) rules) {
                    // Every build makes new keys, so the same rule gets a different key after each
                    // refresh. Case 8 of StyleComposables reads this first element as a String.
                    String key = UUID.randomUUID().toString();
                    pairs.add(new s40.j_2(key, rule));
                }
                rulesValue = pairs;
            }
        }

        this.rulesState = o_2.c(rulesValue);
        StyleMode currentStyleMode = state.layer.getStyleMode();
        // Extract symbolizers only if basic style mode is active
        StyleMode.Basic basicMode = currentStyleMode instanceof StyleMode.Basic ? (StyleMode.Basic) currentStyleMode : null;
        // symbolizersState is null whenever the mode is not Basic.
        this.symbolizersState = o_2.c(basicMode != null ? basicMode.getSymbolizers() : null);
    }

    /**
     * Rebuilds source, style mode, rules and symbolizers the same way the constructor does.
     * Attributes are not touched here; only the DefaultCallback handler rebuilds them.
     */
    @j_2(threadMode = ThreadMode.MAIN)
    public final void onEvent(RefreshEvent event) {
        this.sourceState.n(null, this.state.listener);
        this.styleModeState.setValue(this.state.layer.getStyleMode());

        // The style mode is read again rather than reused, so each step reflects the layer at the
        // moment of its own read.
        StyleMode styleMode = this.state.layer.getStyleMode();
        StyleMode.Rules rulesMode = styleMode instanceof StyleMode.Rules ? (StyleMode.Rules) styleMode : null;
        Iterable rules;
        Object rulesValue;
        if (rulesMode != null && (rules = rulesMode.getRules()) != null) {
            ArrayList<s40.j_2> pairs = new ArrayList<>(t40.o_2.F0(rules, 10));
            for (Rule rule : (Iterable<Rule>) rules) {
                String key = UUID.randomUUID().toString();
                pairs.add(new s40.j_2(key, rule));
            }
            rulesValue = pairs;
        } else {
            rulesValue = t40.u_2.a;
        }

        this.rulesState.n(null, rulesValue);

        StyleMode currentStyleMode = this.state.layer.getStyleMode();
        StyleMode.Basic basicMode = currentStyleMode instanceof StyleMode.Basic ? (StyleMode.Basic) currentStyleMode : null;
        this.symbolizersState.setValue(basicMode != null ? basicMode.getSymbolizers() : null);
    }


    /**
     * Rebuilds only the attributes, with the same copy and fallback rules as the constructor.
     */
    @j_2(threadMode = ThreadMode.MAIN)
    public final void onEvent(DefaultCallback event) {
        DataScheme scheme = this.state.layer.getScheme();

        Iterable visibleAttributes;
        Object attributesValue;
        if (scheme != null && (visibleAttributes = scheme.getVisibleAttributes(false)) != null) {
            ArrayList<Attribute> attributes = new ArrayList<>(t40.o_2.F0(visibleAttributes, 10));
            for (Attribute attribute : (Iterable<Attribute>) visibleAttributes) {
                attributes.add((Attribute) attribute.getCopy());
            }
            attributesValue = attributes;
        } else {
            attributesValue = t40.u_2.a;
        }

        this.attributesState.n(null, attributesValue);
    }
}
