package app.permissions;

import app.intent.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import k1.Composer;
import k1.r_2;

import permission.Permission;

import kotlin.Unit;

import u1.c_2;

/**
 * Composable callback that asks for the given permissions. Both variant branches make the
 * identical call, so the variant does not change behaviour.
 */
public final class FileImportCallback implements Function2 {
    public final int variant;
    public final Permission[] permissions;
    public final Function0 action;
    public final c_2 content;

    public FileImportCallback(Permission[] permissionArr, Function0 function0, c_2 composableLambda, int i, int i2) {
        this.variant = i2;
        this.permissions = permissionArr;
        this.action = function0;
        this.content = composableLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a Number; its value is read and discarded.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                AppUtils.requestPermissions(this.permissions, this.action, this.content, composer, r_2.y(385));
                return Unit.INSTANCE;
            default:
                AppUtils.requestPermissions(this.permissions, this.action, this.content, composer, r_2.y(385));
                return Unit.INSTANCE;
        }
    }
}
