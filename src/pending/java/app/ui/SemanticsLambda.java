/*
 * Fills a semantics node with sheet actions. When selectable is true, it sets a dismiss action,
 * labelled with label, that wraps onSelect. It then sets either an expand action, labelled with
 * hint, if the sheet sits at PartiallyExpanded, or a partial-expand action, labelled with
 * description, if that position is among the drag anchors. When selectable is false, the node gets
 * no actions.
 */
package app.ui;

import app.backup.DispatchTask;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import semantics.LabeledAction;
import app.autofill2.MapEvent;
import semantics.SemanticsActions;

public final class SemanticsLambda implements Function1 {
    public final ChartDataSource model;
    public final String label;
    public final String hint;
    public final String description;
    public final CoroutineScope coroutineScope;
    public final boolean selectable;
    public final Function0 onSelect;

    public SemanticsLambda(boolean selectable, ChartDataSource model, String label, String hint,
                           String description, Function0 onSelect, CoroutineScope coroutineScope) {
        this.selectable = selectable;
        this.model = model;
        this.label = label;
        this.hint = hint;
        this.description = description;
        this.onSelect = onSelect;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public final Object invoke(Object receiver) {
        MapEvent node = (MapEvent) receiver;
        if (selectable) {
            ActionWrapper wrapper = new ActionWrapper(1, onSelect);
            node.set(SemanticsActions.dismiss, new LabeledAction(label, wrapper));
            ChartDataSource sheetState = model;
            // The sheet position is read once per invoke, so the actions set match the position at
            // the moment the node is filled.
            SheetPosition currentValue = sheetState.currentValue();
            CoroutineScope coroutineScope = this.coroutineScope;
            SheetPosition partiallyExpanded = SheetPosition.PartiallyExpanded;
            if (currentValue == partiallyExpanded) {
                DispatchTask expandAction = new DispatchTask(sheetState, coroutineScope, sheetState, 3);
                node.set(SemanticsActions.expand, new LabeledAction(hint, expandAction));
            } else if (sheetState.dragState.anchors().positions.containsKey(partiallyExpanded)) {
                SheetStateLambda sheetState2 = new SheetStateLambda(sheetState, coroutineScope, 4);
                node.set(SemanticsActions.partialExpand, new LabeledAction(description, sheetState2));
            }
        }
        return Unit.INSTANCE;
    }
}
