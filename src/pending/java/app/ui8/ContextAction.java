/*
 * A no-argument action tied to a toolbar controller's context and chosen by $type. Type 0 returns
 * the layout inflater service, 1 finishes the activity, and any other value triggers back
 * navigation. Types 1 and above return VoidValue.INSTANCE.
 */
package app.ui8;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import app.dispatch.MultiTypeCallback;
import kotlin.jvm.functions.Function0;
import app.request.VoidValue;
import app.shape.ToolbarController;
import kotlin.jvm.internal.Intrinsics;

public final class ContextAction implements Function0 {
    public final int $type;
    public final ToolbarController controller;

    public ContextAction(ToolbarController toolbarController, int i) {
        this.$type = i;
        this.controller = toolbarController;
    }

    @Override
    public final Object invoke() {
        switch (this.$type) {
            case 0:
                Object systemService = ((Context) this.controller.context).getSystemService("layout_inflater");
                return (LayoutInflater) systemService;
            case 1:
                // Finishing needs an Activity; any other context throws IllegalArgumentException
                // with "Missing correct context".
                if (((Context) this.controller.context) instanceof Activity) {
                    Context context = (Context) this.controller.context;
                    ((Activity) context).finish();
                } else {
                    Intrinsics.throwIllegalArgument("Missing correct context");
                    return null;
                }
                break;
            default:
                // Unlike type 1, a non-Activity context here is ignored without error.
                if (((Context) this.controller.context) instanceof Activity) {
                    Context context2 = (Context) this.controller.context;
                    ((Activity) context2).onBackPressed();
                    break;
                }
                break;
        }
        return VoidValue.INSTANCE;
    }
}
