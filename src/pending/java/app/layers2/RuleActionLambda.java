/*
 * Runs one of two actions on the rule list of a StyleRulesFragment as a no-argument callback. Kind
 * 0 opens an AddEditRuleFragment for the rule at index, using the fragment's activity. Any other
 * kind deletes that rule: it removes the entry from the view model's rules flow and, when the
 * layer is in rule mode, rebuilds the layer's style mode from the entries that remain.
 */
package app.layers2;

import android.os.Bundle;

import app.attr.editor.LayerAttributeEditor;
import app.helper.FragmentHelper;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.StyleMode;
import com.dradenia.locus.gis.project.layers.styles.sld.Rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

public final class RuleActionLambda implements kotlin.jvm.functions.Function0 {
    /**
     * 0 opens the editor, and every other value deletes.
     */
    public final int kind;
    /**
     * A position in the rules list. For a delete it must be inside the list, or
     * ArrayList.remove(int) throws IndexOutOfBoundsException.
     */
    public final int index;
    public final StyleRulesFragment fragment;

    public RuleActionLambda(StyleRulesFragment styleRulesFragment, int i, int i2) {
        this.kind = i2;
        this.fragment = styleRulesFragment;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        StyleMode.Rules rules;
        switch (this.kind) {
            case 0:
                androidx.fragment.app.FragmentActivity fragmentManager = this.fragment.requireActivity();
                int i = this.index;
                AddEditRuleFragment addEditRuleFragment = new AddEditRuleFragment();
                Bundle bundle = new Bundle();
                // RuleEditorViewModel reads this same key from its SavedStateHandle to find the
                // rule it edits.
                bundle.putInt("index", i);
                addEditRuleFragment.setArguments(bundle);
                FragmentHelper.showFragment(addEditRuleFragment, fragmentManager);
                break;
            default:
                LayerStyleViewModel layerStyleViewModel = this.fragment.createViewModel();
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = layerStyleViewModel.rulesState;
                ArrayList arrayListL1 = t40.n_2.L1((Collection) mutableStateFlow.getValue());
                // Because index is an int, this removes by position, not by value. Setting the
                // list as the new flow value afterwards lets collectors see the removal.
                arrayListL1.remove(this.index);
                mutableStateFlow.setValue(arrayListL1);
                LayerAttributeEditor layerAttributeEditor = layerStyleViewModel.state;
                StyleMode styleMode = layerAttributeEditor.layer.getStyleMode();
                // Only rule mode is rewritten. In any other mode the layer's style is left alone
                // and only the flow changes.
                if (styleMode instanceof StyleMode.Rules) {
                    rules = (StyleMode.Rules) styleMode;
                } else {
                    rules = null;
                }
                if (rules != null) {
                    LayerDb layerDb = layerAttributeEditor.layer;
                    // This reads the flow value just set, so the removed rule is already gone. For
                    // example, three entries with index 1 removed leave the rules of entries 0 and
                    // 2, in that order.
                    Iterable iterable = (Iterable) mutableStateFlow.getValue();
                    ArrayList<Rule> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        // each entry pairs a key with its rule
                        arrayList.add((Rule) ((kotlin.Pair) it.next()).getSecond());
                    }
                    // The layer receives a Rules mode built by copy from the remaining rules,
                    // which replaces its previous style mode.
                    layerDb.setStyleMode(rules.copy(arrayList));
                    break;
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
