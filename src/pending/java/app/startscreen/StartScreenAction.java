/*
 * Maps a numeric branch to one start-screen callback run by invoke: navigation through the toolbar
 * or back button, advancing the view model to the next page, finishing through
 * CloseDialogFragment, showing an OOM crash report dialog, or turning off the exit-log preference
 * and then advancing. Each instance holds its StartScreen and a fixed branch and performs just
 * that one action per call.
 */
package app.startscreen;

import android.os.Bundle;

import app.common.AppContext;
import app.crashreport.CrashReportScreen;
import app.dialog.NavigationButton;
import app.dialogs2.CloseDialogFragment;
import app.exitlog.ExitLogPrefs;
import app.helper.FragmentHelper;
import app.notify.BasePreference;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;

import kotlin.Unit;

/**
 * Start screen callbacks; {@code branch} selects which one this instance runs.
 */
public final class StartScreenAction implements kotlin.jvm.functions.Function0 {
    /**
     * Chooses the callback; 0 to 10 have their own cases and any other value runs the default
     * exit-log branch.
     */
    public final int branch;
    public final StartScreen screen;

    /**
     * The constructor takes the screen first and the branch second, the reverse of the field
     * order.
     */
    public StartScreenAction(StartScreen startScreen, int branch) {
        this.branch = branch;
        this.screen = startScreen;
    }

    @Override
    public final Object invoke() {
        NavigationButton navigationButton = NavigationButton.BACK_BUTTON;
        NavigationButton navigationButton2 = NavigationButton.TOOLBAR;
        Unit unit = Unit.INSTANCE;
        switch (branch) {
            case 0:
                // Branches 0, 2, 5 and 9 all report TOOLBAR to handleNavigation, while 1 and 7
                // report BACK_BUTTON.
                screen.handleNavigation(navigationButton2);
                return unit;
            case 1:
                StartScreen startScreen = screen;
                startScreen.handleNavigation(navigationButton);
                return unit;
            case 2:
                screen.handleNavigation(navigationButton2);
                return unit;
            case 3:
                screen.getViewModel();
                AppContext.getApp().getAppConfig();
                // Finishing passes type 2 together with the screen to
                // CloseDialogFragment.handleFinishType.
                CloseDialogFragment.handleFinishType(2, screen);
                return unit;
            case 4:
                // Branches 4, 6 and 8 only call showNextPage() on the view model.
                screen.getViewModel().showNextPage();
                return unit;
            case 5:
                screen.handleNavigation(navigationButton2);
                return unit;
            case 6:
                screen.getViewModel().showNextPage();
                return unit;
            case 7:
                screen.handleNavigation(navigationButton);
                return unit;
            case 8:
                screen.getViewModel().showNextPage();
                return unit;
            case 9:
                screen.handleNavigation(navigationButton2);
                return unit;
            case 10:
                // Builds a crash report screen whose argument bundle carries arg_type set to
                // "OOM", then shows it as a dialog from this screen.
                CrashReportScreen crashReportScreen = new CrashReportScreen();
                Bundle bundle = new Bundle();
                bundle.putString("arg_type", "OOM");
                crashReportScreen.setArguments(bundle);
                FragmentHelper.showDialog(crashReportScreen, screen);
                return unit;
            default:
                // The exit-log preference is set to false before showNextPage(), so that write happens
                // first.
                BasePreference.setValueChecked((PrefBoolean) ExitLogPrefs.pref.getValue(), Boolean.FALSE, false, false, 14);
                screen.getViewModel().showNextPage();
                return unit;
        }
    }
}
