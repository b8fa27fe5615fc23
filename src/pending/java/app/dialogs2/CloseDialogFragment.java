/*
 * Shows the exit or restart confirmation and lists background work that would be cut short, each
 * as an ActiveProcessItem row with a stop button. createDialog2 builds the rows, hidden at first,
 * picks the message and buttons from finishType, and stores the dialog that updateButtons reads
 * later. The static helpers stop every process and then finish, restart or background the app.
 * exitRequested is the static flag that they and the button and cancel listeners set or clear.
 */
package app.dialogs2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.android.library.androidCore.ui.views.SubHeader;
import com.dradenia.android.library.logger.Logger;

import com.dradenia.gis.t4gis.R;

import app.ui10.BaseActivity;
import audio.DelayedActionTask;
import close.ShowCloseDialogRunnable;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.dashboard2.MapActionClickListener;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogBuilder;
import app.dialog.SidePanelActivity;
import app.dialog.SidePanelDialog;
import app.helper.FragmentHelper;
import app.flow.BaseMainActivity;
import app.coordinate.ServiceHelpers;
import app.map.proj.SettingsProvider;
import app.toast.NotificationLevel;
import app.toast.ToastPresenter;
import app.ui4.AnalyticsParams;
import app.ui4.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

public class CloseDialogFragment extends BaseDialogFragment {
    /**
     * Set when the user commits to exit, or when processes are stopped for an unhandled finish
     * type. It is cleared by cancel, minimize, finish type 5, and updateButtons once all processes
     * have ended.
     */
    public static boolean exitRequested = false;
    public BaseMainActivity activity;
    public SidePanelDialog dialog;
    /**
     * Snapshot, taken in createDialog2, of whether any process was running when the dialog was
     * built.
     */
    public boolean hasActiveProcesses;
    public View separator;
    public TextView activeProcessesInfo;
    /**
     * Read from the arguments in onCreate, default 0. It drives the message, the buttons,
     * cancelability and the positive button's action.
     */
    public int finishType = 0;
    public Handler handler;
    /**
     * One ActiveProcessItem per type, filled in createDialog2 and null before it.
     */
    public ArrayList processes;
    public Timer refreshTimer;
    public SubHeader subHeader;

    public static int activeCount = 0;
    public static long lastCheckTime = 0;

    /**
     * Stops each process before leaving, using a fresh item list so this works without a dialog on
     * screen.
     */
    public static void closeAll(SidePanelActivity sidePanelActivity) {
        exitRequested = true;
        Iterator<ActiveProcessItem> it = createProcessList().iterator();
        while (it.hasNext()) {
            it.next().stopProcess(sidePanelActivity);
        }
        // A main activity simply finishes. Any other activity restarts the process when
        // AppContext.fallbackActivity is set, with a SettingsProvider task run 500 ms later, and
        // otherwise finishes.
        if (sidePanelActivity instanceof BaseMainActivity) {
            sidePanelActivity.finish();
        } else if (AppContext.fallbackActivity != null) {
            FragmentHelper.restartProcess(null, null, 0L, 15);
            ViewUtils.runDelayed(500L, new SettingsProvider(4));
        } else {
            sidePanelActivity.finish();
        }
    }

    /**
     * Makes four new items, types 0 to 3, on every call. Items keep no running state, so each
     * caller sees current state through isRunning.
     */
    public static ArrayList createProcessList() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ActiveProcessItem(0));
        arrayList.add(new ActiveProcessItem(1));
        arrayList.add(new ActiveProcessItem(2));
        arrayList.add(new ActiveProcessItem(3));
        ServiceHelpers.getPrefs().getClass();
        return arrayList;
    }

    /**
     * Example: a track recording plus active guidance gives 2.
     */
    public static int countActiveProcesses() {
        Iterator<ActiveProcessItem> it = createProcessList().iterator();
        int count = 0;
        while (it.hasNext()) {
            if (it.next().isRunning()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Maps a finish type to an action. Types 0, 1 and 2 close at once. Types 4 and 6 show a
     * five-second automatic-restart toast, then close. Type 5 clears exitRequested and moves the
     * task to the back. Any other value, such as 3, sets exitRequested and stops all processes but
     * leaves the activity open.
     */
    public static void handleFinishType(int type, SidePanelActivity sidePanelActivity) {
        if (type != 0 && type != 1 && type != 2) {
            if (type != 4) {
                if (type == 5) {
                    exitRequested = false;
                    sidePanelActivity.moveTaskToBack(true);
                    return;
                }
                // Type 6 skips this block and falls through to the restart toast along with type
                // 4.
                if (type != 6) {
                    exitRequested = true;
                    Iterator<ActiveProcessItem> it = createProcessList().iterator();
                    while (it.hasNext()) {
                        it.next().stopProcess(sidePanelActivity);
                    }
                    return;
                }
            }
            ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.SPECIAL);
            String formatted = ResourceStrings.getString(R.string.automatic_restart_for_X_sec_A10, String.valueOf(5L));
            toastPresenter.text = formatted;
            toastPresenter.progressDuration = 5000L;
            toastPresenter.show3(0L);
            closeAll(sidePanelActivity);
            return;
        }
        closeAll(sidePanelActivity);
    }

    /**
     * A null activity or type -1 only logs a warning. Otherwise the dialog is shown from a
     * runnable posted to the UI thread, so callers on other threads can use this.
     */
    public static void showCloseDialog(int type, SidePanelActivity baseActivity) {
        if (baseActivity == null || type == -1) {
            Logger.logWarning("showDialogFinish(" + baseActivity + ", " + type + "), unable to display 'close dialog'");
            return;
        }
        baseActivity.runOnUiThread(new ShowCloseDialogRunnable(type, baseActivity));
    }

    /**
     * Needs createDialog2 to have run, since it reads dialog, processes and the header views. A
     * visible row shows the header, separator and info text, and the two buttons read minimize and
     * stop-and-exit.
     */
    public final void updateButtons() {
        PanelButtons buttonsPanel = this.dialog.getButtonsPanel();
        if (hasVisibleProcess()) {
            this.subHeader.setVisibility(0);
            this.separator.setVisibility(0);
            this.activeProcessesInfo.setVisibility(0);
            if (this.hasButtons) {
                buttonsPanel.setButtonText(-2, ResourceStrings.getString(R.string.minimize));
                buttonsPanel.setButtonText(-1, ResourceStrings.getString(R.string.stop_and_exit));
                return;
            }
            return;
        }
        // Processes were running when the dialog opened but no row is visible now, so the dialog
        // closes itself and withdraws the exit request. If none ran to begin with, the plain exit
        // layout is shown instead.
        if (this.hasActiveProcesses) {
            exitRequested = false;
            dismiss();
        } else {
            this.subHeader.setVisibility(8);
            this.separator.setVisibility(8);
            this.activeProcessesInfo.setVisibility(8);
            if (this.hasButtons) {
                buttonsPanel.setButtonText(-2, ResourceStrings.getString(R.string.cancel));
                buttonsPanel.setButtonText(-1, ResourceStrings.getString(R.string.exit));
            }
        }
    }

    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams("Close dialog", "MainCloseFragment", null, null);
    }

    /**
     * Throws if called before createDialog2 fills processes.
     */
    public final boolean hasVisibleProcess() {
        Iterator it = this.processes.iterator();
        while (it.hasNext()) {
            View view = ((ActiveProcessItem) it.next()).view;
            if (view != null && view.getVisibility() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseMainActivity, or this cast throws ClassCastException.
        this.activity = (BaseMainActivity) context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.finishType = getArguments().getInt("finishType", 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        DelayedActionTask timerTask = new DelayedActionTask(this, 7);
        Timer timer = new Timer();
        this.refreshTimer = timer;
        // Starts now and repeats every 500 ms. Each resume creates a new Timer, which
        // onPause cancels.
        timer.schedule(timerTask, new Date(), 500L);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Timer timer = this.refreshTimer;
        if (timer != null) {
            // A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and
            // onResume makes a new one.
            timer.cancel();
            this.refreshTimer = null;
        }
    }

    @Override
    public final Dialog createDialog2(Bundle bundle) {
        View viewInflate = View.inflate(requireContext(), R.layout.main_close_dialog, null);
        this.subHeader = (SubHeader) viewInflate.findViewById(R.id.list_header_active_processes);
        this.processes = createProcessList();
        LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.linear_layout_container);
        Iterator it = this.processes.iterator();
        while (it.hasNext()) {
            ActiveProcessItem activeProcessItem = (ActiveProcessItem) it.next();
            activeProcessItem.owner = this;
            BaseMainActivity baseMainActivity = this.activity;
            View itemView;
            switch (activeProcessItem.type) {
                case 0: {
                    itemView = View.inflate(baseMainActivity, R.layout.main_close_dialog_track_record, null);
                    DialogClickListener dialogClickListener = new DialogClickListener(0, baseMainActivity);
                    ImageButton imageButton = (ImageButton) itemView.findViewById(R.id.image_button_01);
                    imageButton.setImageResource(R.drawable.ic_more_ver);
                    imageButton.setOnClickListener(dialogClickListener);
                    imageButton.setImageResource(R.drawable.ic_delete);
                    activeProcessItem.setupStopButton(itemView, new DialogClickListener(1, baseMainActivity));
                    break;
                }
                case 1: {
                    itemView = View.inflate(baseMainActivity, R.layout.main_close_dialog_map_download, null);
                    // Type 2 reaches DialogClickListener's default branch, which opens
                    // GisUtils.showCreatingDialog. For the recording row above, types 0 and 1
                    // discard and stop the recording.
                    DialogClickListener dialogClickListener = new DialogClickListener(2, baseMainActivity);
                    ImageButton imageButton = (ImageButton) itemView.findViewById(R.id.image_button_01);
                    imageButton.setImageResource(R.drawable.ic_more_ver);
                    imageButton.setOnClickListener(dialogClickListener);
                    activeProcessItem.setupStopButton(itemView, new MapActionClickListener(1));
                    break;
                }
                case 2:
                    itemView = View.inflate(baseMainActivity, R.layout.main_close_dialog_data_download, null);
                    activeProcessItem.setupStopButton(itemView, new MapActionClickListener(2));
                    break;
                default:
                    itemView = View.inflate(baseMainActivity, R.layout.main_close_dialog_navigation, null);
                    activeProcessItem.setupStopButton(itemView, new MapActionClickListener(3));
                    break;
            }
            activeProcessItem.view = itemView;
            // Every row starts GONE. hasVisibleProcess reports a row only after something makes
            // its view visible.
            itemView.setVisibility(8);
            linearLayout.addView(activeProcessItem.view);
        }
        // Counted once here, so updateButtons can tell a dialog whose processes have since ended
        // from one that never had any.
        this.hasActiveProcesses = countActiveProcesses() > 0;
        this.separator = viewInflate.findViewById(R.id.view_separator);
        TextView textView = (TextView) viewInflate.findViewById(R.id.text_view_message);
        this.activeProcessesInfo = (TextView) viewInflate.findViewById(R.id.text_view_active_processes_info);
        int finishType = this.finishType;
        String message;
        String buttonText;
        boolean cancelable;
        // Finish types 0 and 1 ask whether to exit and can be cancelled. Type 2 forces exit and 4
        // forces restart; neither can be cancelled. Type 6 recommends restart and can be
        // cancelled. Any other value, such as 5, leaves the message and button text empty but
        // stays cancellable.
        if (finishType != 0 && finishType != 1) {
            if (finishType != 2) {
                if (finishType != 4) {
                    if (finishType != 6) {
                        message = "";
                        buttonText = "";
                    } else {
                        message = ResourceStrings.getString(R.string.you_have_to_restart_app_recommended);
                        buttonText = ResourceStrings.getString(R.string.restart);
                    }
                    cancelable = true;
                } else {
                    message = ResourceStrings.getString(R.string.you_have_to_restart_app_force);
                    buttonText = ResourceStrings.getString(R.string.restart);
                    cancelable = false;
                }
            } else {
                message = ResourceStrings.getString(R.string.you_have_to_exit_app_force);
                buttonText = ResourceStrings.getString(R.string.exit);
                cancelable = false;
            }
        } else {
            message = ResourceStrings.getString(R.string.do_you_really_want_to_exit);
            buttonText = ResourceStrings.getString(R.string.exit);
            cancelable = true;
        }
        textView.setText(message);
        DialogBuilder dialogBuilder = new DialogBuilder(this.activity, cancelable);
        // Only cancellable dialogs get the cancel listener and the minimize button, and both clear
        // exitRequested; a forced exit or restart offers only the positive button.
        if (cancelable) {
            dialogBuilder.cancelListener = new DialogCancelListener(this, 1);
        }
        dialogBuilder.customView = viewInflate;
        dialogBuilder.wrapContent = false;
        CloseDialogButtonListener closeDialogButtonListener = new CloseDialogButtonListener(this, 0);
        dialogBuilder.positiveText = buttonText;
        dialogBuilder.positiveAction = closeDialogButtonListener;
        if (cancelable) {
            dialogBuilder.setNegative(R.string.minimize, new CloseDialogButtonListener(this, 1));
        }
        // The stored dialog is what updateButtons reads its buttons panel from.
        return this.dialog = dialogBuilder.build(dialogBuilder.size);
    }
}
