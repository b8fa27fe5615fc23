package app.debugtools;

import android.os.Bundle;

import app.crashreport.CrashReportScreen;
import app.dialog.SidePanelActivity;
import app.helper.FragmentHelper;
import kotlin.jvm.functions.Function0;
import app.logging3.SensorPickerViewModel;
import app.request.VoidValue;

/**
 * Click action that first runs the given action and then opens a screen.
 *
 * @param action  action invoked before the screen is opened
 * @param context current context
 * @param mode    which screen to open
 */
public final class ReportDialogAction implements Function0 {
    public ReportDialogAction(Function0 action, SidePanelActivity context, int mode) {
        this.action = action;
        this.context = context;
        this.mode = mode;
    }

    public final int mode;
    public final Function0 action;
    public final SidePanelActivity context;

    @Override
    public final Object invoke() {
        // Any mode other than 0 opens the crash report screen, so an unexpected mode value still
        // shows a screen.
        switch (this.mode) {
            case 0:
                VoidValue unit = VoidValue.INSTANCE;
                // In both branches the wrapped action runs before the screen is shown.
                action.invoke();
                FragmentHelper.showFragment(new SensorPickerViewModel(), context);
                return unit;
            default:
                VoidValue result = VoidValue.INSTANCE;
                action.invoke();
                CrashReportScreen crs = new CrashReportScreen();
                Bundle args = new Bundle();
                // The crash report screen is given the type MANUAL under the key arg_type.
                args.putString("arg_type", "MANUAL");
                crs.setArguments(args);
                FragmentHelper.showFragment(crs, context);
                return result;
        }
    }
}
