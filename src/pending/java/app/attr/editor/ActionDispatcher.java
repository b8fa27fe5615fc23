/*
 * Adapts AddEditAttributeFragment to Function2 so that one class can serve as many small
 * callbacks, with the constant index choosing the branch that invoke runs. Index 0 is a value
 * callback that writes a list of item ids into the view model's defaultItemIdsState. Every other
 * index calls one field composable of the fragment with the Composer it receives and flags from
 * RecomposeScopeImplKt.updateChangedFlags. This lets an instance be handed to Compose wherever a
 * (Composer, Integer) block is expected.
 */
package app.attr.editor;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActionDispatcher implements kotlin.jvm.functions.Function2 {

    /**
     * Selects the branch in invoke. 0 is the item-id callback, 1 to 16 are the listed composables,
     * and any other value renders aliasField.
     */
    public final int index;
    public final AddEditAttributeFragment fragment;

    /**
     * The one-argument form always builds the index 0 dispatcher, which updates
     * defaultItemIdsState.
     */
    public ActionDispatcher(AddEditAttributeFragment fragment) {
        this.index = 0;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.index) {
            case 0: {
                // A null first argument leaves the state untouched. Otherwise the list in p2
                // replaces the current default ids, even when that list is null.
                Integer index = (Integer) p1;
                List<Long> enumState = (List) p2;
                if (index != null) {
                    fragment.createViewModel().defaultItemIdsState.setValue(enumState);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                // Each composable branch passes the composer and updateChangedFlags of 1 or 7. The
                // parameter order differs between fragment methods, and some take the flags first,
                // so any signature change there must be matched here.
                fragment.nameAndAliasFields(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                // Branches 2 and 3 pass 7 where most branches pass 1. The value goes through
                // updateChangedFlags unchanged in meaning, so it must stay in step with what the
                // called method expects.
                fragment.enumCoordinateFields(RecomposeScopeImplKt.updateChangedFlags(7), composer);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.typeOptions(RecomposeScopeImplKt.updateChangedFlags(7), composer);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.nameField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.initialValueField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.defaultTextField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.coordinateSystemField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                // minimumField and maximumField also take the flags before the composer, like
                // enumCoordinateFields and typeOptions.
                fragment.minimumField(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.requiredField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.maximumField(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.enumerationsField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.defaultNumberField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.noteField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.unitField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.defaultEnumField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.precisionField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            // Every index outside 0 to 16, including negative ones, reaches this branch. So the
            // three-argument constructor with an unknown index builds a dispatcher that renders
            // aliasField.
            default: {
                Composer composer = (Composer) p1;
                int mask = (Integer) p2;
                fragment.aliasField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * The middle int is ignored; only the index and the fragment are kept. For example, (fragment,
     * 0, 11) builds a dispatcher whose invoke calls enumerationsField.
     */
    public ActionDispatcher(AddEditAttributeFragment fragment, int ignored, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
