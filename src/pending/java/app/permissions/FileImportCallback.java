/*
 * Compose content function that, when Compose calls it with a Composer and a changed-flags
 * integer, renders AppUtils.requestPermissions with the stored permissions, action and content.
 */
package app.permissions;

import app.intent.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import permission.Permission;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;


public final class FileImportCallback implements Function2 {
    public final int variant;
    public final Permission[] permissions;
    public final Function0 action;
    public final ComposableLambda content;

    public FileImportCallback(Permission[] permissionArr, Function0 function0, ComposableLambda composableLambda, int i, int i2) {
        // Selects the switch branch in invoke; both branches make the same call, so any value
        // behaves alike.
        this.variant = i2;
        this.permissions = permissionArr;
        this.action = function0;
        this.content = composableLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                // A fixed flag value passed through updateChangedFlags goes to requestPermissions
                // in place of the caller's flags.
                AppUtils.requestPermissions(this.permissions, this.action, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            default:
                AppUtils.requestPermissions(this.permissions, this.action, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
        }
    }
}
