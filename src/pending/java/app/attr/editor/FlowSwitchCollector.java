/*
 * Flow wrapper over a MutableStateFlow that routes every upstream value through a
 * TypeCheckingCollector bound to the downstream collector and an AttributeEditorViewModel. Type 0
 * builds that collector in mode 0, and any other type builds it in mode 1.
 */
package app.attr.editor;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlowSwitchCollector implements kotlinx.coroutines.flow.Flow {
    public final int type;
    public final kotlinx.coroutines.flow.Flow flow;
    public final AttributeEditorViewModel viewModel;

    public FlowSwitchCollector(MutableStateFlow stateFlow, AttributeEditorViewModel attributeEditorViewModel, int type) {
        this.type = type;
        this.flow = stateFlow;
        this.viewModel = attributeEditorViewModel;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        switch (this.type) {
            case 0:
                Object objCollect = this.flow.collect(new TypeCheckingCollector(collector, this.viewModel, 0), continuation);
                // COROUTINE_SUSPENDED is passed back so the caller suspends too; once collection
                // completes, Unit is returned in place of the upstream result.
                return objCollect == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : kotlin.Unit.INSTANCE;
            default:
                Object objCollect2 = this.flow.collect(new TypeCheckingCollector(collector, this.viewModel, 1), continuation);
                return objCollect2 == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect2 : kotlin.Unit.INSTANCE;
        }
    }
}
