/*
 * Composes the reorderable list of style rules as a five-argument composable that takes a
 * LazyListState, two PaddingValues, the Composer and changed flags. It folds the changed state of
 * its first three arguments into the flags and skips when all three are unchanged. Otherwise it
 * remembers a MoveAttributeCoroutine as the reorder callback and builds a reorderable list state
 * over the LazyListState. It also remembers a SceneContentLambda as the content of a full-size
 * LazyColumn. That lambda captures the fragment and the five states given at construction, and it
 * is rebuilt only when one of its inputs changes.
 */
package app.layers2;

import app.async2.MoveAttributeCoroutine;
import app.ui.SceneContentLambda;
import app.ui.reorder.ReorderableListStateKt;
import sh.calvin.reorderable.ReorderableLazyListState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

public final class RulesListContent implements kotlin.jvm.functions.Function5 {
    public final MutableState sourceState;
    public final StyleRulesFragment fragment;
    public final State symbolizersState;
    public final State attributesState;
    public final State rulesState;
    public final State styleModeState;

    public RulesListContent(StyleRulesFragment styleRulesFragment, MutableState dataStoreState, MutableState composeState, MutableState composeState2, MutableState composeState3, MutableState composeState4) {
        this.fragment = styleRulesFragment;
        this.sourceState = dataStoreState;
        this.rulesState = composeState;
        this.styleModeState = composeState2;
        this.symbolizersState = composeState3;
        this.attributesState = composeState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        LazyListState padding = (LazyListState) obj;
        PaddingValues it = (PaddingValues) obj2;
        PaddingValues it2 = (PaddingValues) obj3;
        Composer composer = (Composer) obj4;
        int intValue = (Integer) obj5;
        padding.getClass();
        it.getClass();
        it2.getClass();
        // Each parameter owns a three-bit field in the flags, at shifts 0, 3 and 6. When the
        // caller left a field at 0, it becomes 4 if the value changed and 2 if not. For example, a
        // changed LazyListState turns 0 into 4.
        if ((intValue & 6) == 0) {
            intValue |= ((ComposerImpl) composer).changed(padding) ? 4 : 2;
        }
        if ((intValue & 48) == 0) {
            intValue |= ((ComposerImpl) composer).changed(it) ? 32 : 16;
        }
        if ((intValue & 384) == 0) {
            intValue |= ((ComposerImpl) composer).changed(it2) ? 256 : 128;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The masked flags equal 1170 only when each of the three parameter fields reads 2, 16 and
        // 128 respectively and the remaining masked bits match. Only then, and only while the
        // composer is skipping, is the body skipped.
        if (!((intValue & 1171) != 1170 || !composerImpl.getSkipping())) {
            composerImpl.skipToGroupEnd();
        } else {
            StyleRulesFragment styleRulesFragment = this.fragment;
            boolean fragmentChanged = composerImpl.changedInstance(styleRulesFragment);
            Object objL = composerImpl.rememberedValue();
            Object composerScope = Composer.Companion.getEmpty();
            // The reorder callback survives recomposition. It is recreated only for a new fragment
            // instance or an empty slot.
            if (fragmentChanged || objL == composerScope) {
                objL = new MoveAttributeCoroutine(styleRulesFragment, 3);
                composerImpl.updateRememberedValue(objL);
            }
            // The mask 14 passes along only the LazyListState's flag field.
            ReorderableLazyListState reorderState = ReorderableListStateKt.rememberReorderableListState(padding, (kotlin.jvm.functions.Function4) objL, composerImpl, intValue & 14);
            Modifier sizeModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
            MutableState dataStoreState = this.sourceState;
            // The non-short-circuit operator makes every changed() call run and record its slot,
            // which keeps the composer's slot sequence the same on each pass.
            boolean sourceChanged = composerImpl.changed(dataStoreState) | composerImpl.changedInstance(styleRulesFragment);
            State composeState2 = this.rulesState;
            boolean flagF = sourceChanged | composerImpl.changed(composeState2);
            State composeState3 = this.styleModeState;
            boolean flagF2 = flagF | composerImpl.changed(composeState3);
            State composeState4 = this.symbolizersState;
            boolean flagF3 = flagF2 | composerImpl.changed(composeState4);
            // True when the second PaddingValues' field reads 4, meaning it differed, so new
            // padding also rebuilds the content lambda.
            boolean z = (intValue & 896) == 256;
            boolean flagF4 = flagF3 | z | composerImpl.changed(reorderState);
            State composeState5 = this.attributesState;
            boolean flagF5 = composerImpl.changed(composeState5) | flagF4;
            Object objL2 = composerImpl.rememberedValue();
            if (flagF5 || objL2 == composerScope) {
                objL2 = new SceneContentLambda(reorderState, styleRulesFragment, dataStoreState, composeState2, composeState3, composeState4, it2, composeState5);
                composerImpl.updateRememberedValue(objL2);
            }
            kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) objL2;
            int i4 = intValue << 3;
            // Shifting left by 3 moves the LazyListState and first PaddingValues fields into
            // LazyColumn's second and third slots, which masks 112 and 896 select. The value 6
            // fills the modifier's slot, and 248 is passed as the final int.
            LazyDslKt.LazyColumn(sizeModifier, padding, it, false, null, null, null, false, content, composerImpl, (i4 & 112) | 6 | (i4 & 896), 248);
        }
        return kotlin.Unit.INSTANCE;
    }
}
