/*
 * Runs as composable content that, unless skipped, asks provider for a DropdownMenuItemParams
 * built from argument and renders that item's text through ComposablesKt.configurableSurface, with
 * every other setting left at zero, null or false. caseIndex picks a switch branch, but index 0
 * and any other value run the same steps, so every index behaves alike.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ActionLambda implements kotlin.jvm.functions.Function2 {
    public final int caseIndex;
    /**
     * Called with argument on each run that is not skipped, so the item is rebuilt every time; its
     * result must be a DropdownMenuItemParams or the cast throws ClassCastException.
     */
    public final kotlin.jvm.functions.Function1 provider;
    public final Object argument;

    public ActionLambda(kotlin.jvm.functions.Function1 provider, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.provider = provider;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = caseIndex;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        boolean areEqual = false;
        Object arg = argument;
        kotlin.jvm.functions.Function1 function = provider;
        switch (index) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // Content must render unless bits 0–1 of the changed value equal 2. A value of 3
                // or 1 sets areEqual and renders; a value of 2 renders only when the composer is
                // not skipping, and otherwise skipToGroupEnd keeps the previous output.
                if ((intValue & 3) != 2) {
                    areEqual = true;
                }
                int force = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (areEqual || !composerImpl.getSkipping()) {
                    DropdownMenuItemParams dropdownMenuItemParams = (DropdownMenuItemParams) function.invoke(arg);
                    ComposablesKt.configurableSurface(dropdownMenuItemParams.text, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 0, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                if ((intValue2 & 3) != 2) {
                    areEqual = true;
                }
                int force2 = intValue2 & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (areEqual || !composerImpl2.getSkipping()) {
                    DropdownMenuItemParams dropdownMenuItemParams2 = (DropdownMenuItemParams) function.invoke(arg);
                    ComposablesKt.configurableSurface(dropdownMenuItemParams2.text, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl2, 0, 0, 32766);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
