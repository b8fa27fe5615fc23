/*
 * Dialog screen for a running map download, showing a title, a progress bar that is either
 * indeterminate or a percentage, a list of info lines and a stats line. onCreate stores the host
 * activity and a main-looper handler, createDialog2 then inflates the views, and onResume
 * registers the fragment as MapDownloadService.listener and replays the logged lines. setTitle and
 * setLayoutInfo2 post runnables to the handler so callers on other threads never touch views,
 * while updateProgress writes the views directly. onDestroy clears the listener.
 */
package app.mapdownload;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.account3.TaskRunnable;
import app.common.ResourceStrings;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogBuilder;
import app.dialog.SidePanelDialog;
import app.ui10.BaseActivity;
import app.ui4.AnalyticsParams;
import app.locus.tiles.OnlineMapProvider;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapDownload.MapDownloadService;

import java.util.ArrayList;

public class MapDownloadCreatingFragment extends BaseDialogFragment {
    public BaseActivity host;
    /**
     * Main-looper handler; it is null before onCreate, and posting then throws an exception that
     * is only logged.
     */
    public Handler handler;
    /**
     * Null until createDialog2 runs; hideDialog and updateProgress check for that.
     */
    public SidePanelDialog dialog;
    public TextView titleView;
    public ProgressBar progressBar;
    /**
     * Holds the info lines, newest first, because each new line is inserted at index 0.
     */
    public LinearLayout dataLayout;
    public View dividerView;
    public TextView statsView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.host = (BaseActivity) requireActivity();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final Dialog createDialog2(final Bundle bundle) {
        final DialogBuilder dialogBuilder = new DialogBuilder(requireActivity(), true);
        dialogBuilder.setTitle(R.string.downloading, R.drawable.ic_map_download);
        final View inflate = View.inflate(this.host, R.layout.map_creator_screen_create, null);
        this.titleView = (TextView) inflate.findViewById(R.id.text_view_title);
        (this.progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar)).setIndeterminate(true);
        this.dataLayout = (LinearLayout) inflate.findViewById(R.id.linear_layout_data);
        this.dividerView = inflate.findViewById(R.id.view_divider_horizontal);
        this.statsView = (TextView) inflate.findViewById(R.id.text_view_stats);
        dialogBuilder.customView = inflate;
        dialogBuilder.wrapContent = true;
        dialogBuilder.positiveText = ResourceStrings.getString(R.string.pause).toUpperCase();
        // The positive button uses listener 0 and the negative button uses listener 1; both open a
        // confirmation question.
        dialogBuilder.positiveAction = new MapDownloadButtonListener(this, 0);
        dialogBuilder.negativeText = ResourceStrings.getString(R.string.abort).toUpperCase();
        dialogBuilder.negativeAction = new MapDownloadButtonListener(this, 1);
        this.dialog = dialogBuilder.build(dialogBuilder.cancelable);
        // The buttons panel starts hidden; updateProgress shows it again while the download thread
        // runs.
        this.hideDialog();
        return this.dialog;
    }

    /**
     * Hides only the buttons panel; the dialog itself stays open.
     */
    public final void hideDialog() {
        if (this.dialog == null) {
            return;
        }
        this.dialog.getButtonsPanel().setVisibility(View.GONE);
    }

    public final void setTitle(final String s) {
        try {
            this.handler.post(new TaskRunnable(7, this, s));
        } catch (Exception ex) {
            Logger.logError(ex, "setTitle(" + s + ")");
        }
    }

    /** Same as {@link #setTitle}. */
    public final void setTitle3(final String s) {
        setTitle(s);
    }

    /**
     * b becomes replaceExisting: true rewrites the first line if it is a TextView, false always
     * prepends a new one.
     */
    public final void setLayoutInfo2(final CharSequence charSequence, final boolean b) {
        try {
            this.handler.post(new LayoutUpdateRunnable(this, b, charSequence, 0));
        } catch (Exception ex) {
            Logger.logError(ex, "setLayoutInfo(" + charSequence + ")");
        }
    }

    /**
     * Despite its name, the int is a percentage: a value below 1, such as 0, leaves the bar
     * indeterminate, and 45 shows a determinate 45. Any exception, including null views before
     * createDialog2, is only logged.
     */
    public final void updateProgress(final MapDownloadService mapDownloadService, final int indeterminate) {
        try {
            if (indeterminate < 1) {
                this.progressBar.setIndeterminate(true);
            }
            else {
                this.progressBar.setIndeterminate(false);
                this.progressBar.setProgress(indeterminate);
            }
            if (mapDownloadService.simpleDownloadDialog) {
                this.dividerView.setVisibility(View.GONE);
                this.statsView.setVisibility(View.GONE);
            }
            else {
                final OnlineMapProvider mapManager = mapDownloadService.mapManager;
                final StringBuilder sb = new StringBuilder();
                sb.append(mapManager.providerName);
                sb.append("-");
                sb.append(mapManager.variant);
                sb.append(", ");
                sb.append(ResourceStrings.getString(R.string.today));
                sb.append(": ");
                sb.append(mapDownloadService.downloadedTiles);
                // Limits of 1073741823 or more are left out; with 500 tiles and a limit of 2000,
                // the line ends in ': 500 / 2000'.
                if (mapDownloadService.downloadLimit < 1073741823) {
                    sb.append(" / ");
                    sb.append(mapDownloadService.downloadLimit);
                }
                this.statsView.setText(Html.fromHtml(sb.toString()));
                // The stats text is set first but stays hidden when the secondary loader reports
                // itself hidden.
                final boolean hidden = mapManager.getSecondaryLoader().isHidden();
                this.dividerView.setVisibility(hidden ? View.GONE : View.VISIBLE);
                this.statsView.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
            // Buttons are updated only while the service thread runs; button -1 follows
            // allowContinueLater and button -2 is always shown.
            if (this.dialog != null && MapDownloadService.isThreadRunning()) {
                this.dialog.getButtonsPanel().setButtonVisibility(-1, mapDownloadService.allowContinueLater ? View.VISIBLE : View.GONE);
                this.dialog.getButtonsPanel().setButtonVisibility(-2, View.VISIBLE);
            }
        }
        catch (Exception ex) {
            Logger.logError(ex, "onProgressChangedPrivate(" + indeterminate + ")");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.logDebug("registerScreen(" + this + ")");
        try {
            // Skipping a fragment that is already registered keeps a repeated resume from
            // replaying the lines twice.
            if (MapDownloadService.listener != this) {
                final ArrayList list = MapDownloadService.logMessages;
                // The lock on logMessages is held for the registration, the title and the replay
                // together.
                synchronized (list) {
                    MapDownloadService.listener = this;
                    final String title = MapDownloadService.statusText;
                    if (title != null) {
                        setTitle(title);
                    }
                    // replay the info lines collected while no screen was attached
                    final int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Each line is prepended as a new view, so messages A, B, C end up shown
                        // as C, B, A.
                        MapDownloadService.listener.setLayoutInfo2((CharSequence) MapDownloadService.logMessages.get(i), false);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logError(ex, "registerScreen(" + this + ")");
        }
    }

    @Override
    public final void onDestroy() {
        this.mCalled = true;
        Logger.logDebug("unregisterScreen()");
        // Cleared unconditionally, even if another screen registered after this one.
        MapDownloadService.listener = null;
    }

    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams("Map download, creating", "MapDownloadCreatingFragment", null, null);
    }
}
