/*
 * Composable content block that emits one c1.pc_2.d entry for each item of c1.pc_2.l, with a
 * semantics modifier carrying a per-index callback remembered across recompositions, plus the
 * shared state and the enabled flag.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

public final class IndexedContentLambda implements kotlin.jvm.functions.Function2 {
    public final c1.c_2 state;
    public final boolean enabled;

    public IndexedContentLambda(c1.c_2 state, boolean enabled) {
        this.state = state;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int changed = ((Number)object2).intValue();
        // Low two bits equal to 2 mean no parameter changed, so when the composer is also
        // skipping, the whole group is skipped.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl)composer;
        if (shouldRun || !composerImpl.getSkipping()) {
            int count = c1.pc_2.l.b;
            for (int i = 0; i < count; i++) {
                int item = c1.pc_2.l.c(i);
                // Keyed on the index: a new b9.s(i, 3) is stored only when the index changed or
                // nothing was remembered yet, so later passes reuse the same callback.
                boolean indexChanged = composerImpl.changed(i);
                Object remembered = composerImpl.rememberedValue();
                // remember a click handler per index
                if (indexChanged || remembered == Composer.Companion.getEmpty()) {
                    remembered = new b9.s(i, 3);
                    composerImpl.updateRememberedValue(remembered);
                }
                kotlin.jvm.functions.Function1 onClick = (kotlin.jvm.functions.Function1)remembered;
                c1.pc_2.d(androidx.compose.ui.semantics.SemanticsModifierKt.semantics(Modifier.Companion, false, onClick), this.state, item, this.enabled, composerImpl, 0);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
