/*
 * Deferred UI step whose mode picks one of five actions. It can run a file selection on a drive
 * provider or OneDrive storage, open a color picker for a label editor, update a loading
 * switcher's progress, or change a view's visibility. Target, argument and value are interpreted
 * per mode; the two selection modes return the provider's result and the rest return Unit.
 */
package app.drive;

import android.view.View;
import android.widget.ProgressBar;

import app.animation.VisibilityAnimation;
import app.dispatch5.OneDriveStorage;
import app.dispatch7.LabelEditorFragment;
import app.lambdas.ActionWrapper;
import app.model.FileEntry;
import app.ui.VisibilityChangeTask;
import app.ui4.ViewUtils;
import app.ui8.LoadingSwitcher;
import app.util5.AppHelper;
import app.wire.ColorPickerHost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DeferredUiUpdate implements Function0 {
    public final Object target;
    public final Object argument;
    /**
     * The number passed to select or to the color picker host, the progress percent, or the View
     * visibility, depending on mode.
     */
    public final int value;
    public final int mode;

    public DeferredUiUpdate(Object target, Object argument, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Unit voidValue = Unit.INSTANCE;
        switch (mode) {
            case 0:
                return (((DriveFileProvider) target).select((FileEntry) argument,
                        value));
            case 1:
                return (((OneDriveStorage) target).select((FileEntry) argument, value));
            case 2:
                LabelEditorFragment _this = (LabelEditorFragment) target;
                Function1 colors = (Function1) argument;
                // requireActivity throws IllegalStateException if the fragment is not attached;
                // the picker's selection listener wraps the supplied function in ActionWrapper.
                app.callback2.ColorPickerHost host = new app.callback2.ColorPickerHost(_this.requireActivity(), value);
                host.colorSelectedListener = new ActionWrapper(2, colors);
                host.show();
                return voidValue;
            case 3:
                CharSequence label = (CharSequence) target;
                LoadingSwitcher loadingSwitcher = (LoadingSwitcher) argument;
                // The title changes only when the label has text; otherwise the previous title
                // stays.
                if (AppHelper.hasText(label)) {
                    loadingSwitcher.progressTitle.setText(label);
                }
                // Values from 1 to 100 make the bar determinate and show the percent, so 42 gives
                // progress 42 and the text "42 %". Zero, negative values and anything above 100
                // make it indeterminate and leave the percent text as it was.
                if (value > 0 && value <= 100) {
                    if (loadingSwitcher.progressBar.isIndeterminate()) {
                        loadingSwitcher.progressBar.setIndeterminate(false);
                    }
                    ProgressBar progressBar = loadingSwitcher.progressBar;
                    int progress = value;
                    progressBar.setProgress(progress);
                    loadingSwitcher.progressRightText.setText(progress + " %");
                } else if (!loadingSwitcher.progressBar.isIndeterminate()) {
                    loadingSwitcher.progressBar.setIndeterminate(true);
                }
                return voidValue;
            default:
                VisibilityAnimation visibility = (VisibilityAnimation) target;
                View view = (View) argument;
                // With an animation, the change is posted through runDelayed with zero delay
                // instead of being applied at once. Without one, the visibility is set immediately
                // and the view is redrawn.
                if (visibility != null) {
                    view.getClass();
                    ViewUtils.runDelayed(0L, new VisibilityChangeTask(value, view, visibility, null));
                } else {
                    view.setVisibility(value);
                    view.invalidate();
                }
                return voidValue;
        }
    }

    /**
     * Color-picker constructor; fixes mode 2.
     */
    public DeferredUiUpdate(LabelEditorFragment labelEditorFragment, int i, Function1 function1) {
        this.mode = 2;
        this.target = labelEditorFragment;
        this.value = i;
        this.argument = function1;
    }
}
