/*
 * A no-argument callback that shows one of two warning dialogs on the owner activity and returns
 * Unit. Type 0 shows the global antenna-offset change warning with a title and description. Any
 * other type shows the "do not keep activities" warning with a Change button.
 */
package app.init;

import app.common.ResourceStrings;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.flow.BaseMainActivity;
import app.handler.MultiCallback;

import com.dradenia.gis.t4gis.R;

import kotlin.Unit;

public final class WarningSupplier implements kotlin.jvm.functions.Function0 {

    public final BaseMainActivity owner;
    public final int type;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DialogType dialogType = DialogType.WARNING;
        switch (this.type) {
            case 0:
                DialogBuilder dialogBuilder = new DialogBuilder(this.owner, dialogType, null);
                String string2 = ResourceStrings.getString(R.string.warning_global_antenna_offset_changed);
                dialogBuilder.title = string2;
                dialogBuilder.setMessageRes(R.string.warning_global_antenna_offset_changed_desc);
                DialogBuilder.show(dialogBuilder);
                return unit;
            default:
                DialogBuilder dialogBuilder2 = new DialogBuilder(this.owner, dialogType, null);
                dialogBuilder2.setMessageRes(R.string.do_not_keep_activities_enabled);
                // The Change button runs a MultiCallback constructed with the owner and 4; what it
                // does is decided inside MultiCallback.
                MultiCallback callback = new MultiCallback(this.owner, 4);
                dialogBuilder2.positiveTextRes = R.string.change;
                dialogBuilder2.positiveAction = callback;
                DialogBuilder.show(dialogBuilder2);
                return unit;
        }
    }

    public WarningSupplier(BaseMainActivity owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
