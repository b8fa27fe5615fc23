/*
 * Draws crash report controls as a two-argument callback taking a Composer and a changed-flags
 * int. Kind 0 picks the action button from the upload status: a send button for a summary, a
 * notify-support button once a finished upload has a ReportSuccess outcome, otherwise nothing. Any
 * other kind re-enters the controller's status screen with the same status and callbacks, and the
 * constructor used chooses the kind.
 */
package app.crashreport;

import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import okhttp3.internal.connection.a_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Composable content: the send or notify-support button (kind 0) or the status screen.
 */
public final class CrashReportActions implements Function2 {

    /**
     * 0 draws the action button; 1 delegates to the status screen.
     */
    public final int kind;

    public final CrashReportScreen controller;
    public final UploadStatus uploadState;
    public final Function0 onSend;
    public final Function0 onRetry;


    /**
     * Builds the status-screen variant, kind 1.
     */
    public CrashReportActions(CrashReportScreen controller, UploadStatus uploadState, Function0 onSend,
                              Function0 onRetry, int kind) {
        this.kind = 1;
        this.controller = controller;
        this.uploadState = uploadState;
        this.onSend = onSend;
        this.onRetry = onRetry;
    }


    /**
     * Builds the action-button variant, kind 0.
     */
    public CrashReportActions(UploadStatus uploadState, Function0 onSend, CrashReportScreen controller,
                              Function0 onRetry) {
        this.kind = 0;
        this.uploadState = uploadState;
        this.onSend = onSend;
        this.controller = controller;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoidValue unit = VoidValue.INSTANCE;
        switch (kind) {
            case 0:
                {
                    Composer $composer = (Composer) obj;
                    int $dirty = (Integer) obj2;
                    // A low two-bit pattern of 2 signals unchanged parameters; only then, and
                    // while the composer is skipping, is drawing skipped.
                    boolean parametersChanged = ($dirty & 3) != 2;
                    int flags = $dirty & 1;
                    ComposerImpl composerImpl = (ComposerImpl) $composer;
                    if (parametersChanged || !composerImpl.getSkipping()) {
                        UploadStatus status = uploadState;
                        // Each cast yields null on a mismatch, so a finished upload whose outcome
                        // is not ReportSuccess leaves both null and draws nothing.
                        SummaryStatus summaryStatus = status instanceof SummaryStatus ? (SummaryStatus) status : null;
                        FinishedStatus finishedStatus = status instanceof FinishedStatus ? (FinishedStatus) status : null;
                        UploadOutcome outcome = finishedStatus != null ? finishedStatus.outcome : null;
                        ReportSuccess supportOutcome =
                                outcome instanceof ReportSuccess ? (ReportSuccess) outcome : null;
                        ButtonVariant variant = ButtonVariant.FILLED;
                        if (summaryStatus != null) {
                            composerImpl.startReplaceGroup(-1986975952);
                            StyledText text = new StyledText(R.string.send, new StyledText[0], 0L, 252);
                            ReportSummary summary = summaryStatus.summary;
                            // The sixth argument is true only with at least one file and network
                            // OK; for example 3 files with WIFI_REQUIRED, or 0 files with OK, give
                            // false.
                            ComposablesKt.actionButton(variant, null, text, null, false,
                                    summary.fileCount > 0 && summary.network == NetworkRequirement.OK, null, 0.0F, 0,
                                    null, onSend, composerImpl, 518, 0, 986);
                            composerImpl.endReplaceGroup();
                        } else if (supportOutcome != null) {
                            composerImpl.startReplaceGroup(-1986526452);
                            StyledText text = new StyledText(R.string.crash_report_btn_notify_support,
                                    new StyledText[0], 0L, 252);
                            // Non-short-circuit | makes every changed check run, so each input's
                            // current value is recorded in the slot table on every pass.
                            boolean changed = composerImpl.changed(controller) | composerImpl.changedInstance(supportOutcome);
                            changed = changed | composerImpl.changedInstance(onRetry);
                            Object onClick = composerImpl.rememberedValue();
                            // The click handler is rebuilt and stored only when controller,
                            // outcome or onRetry changed or nothing has been remembered yet;
                            // otherwise the cached one is reused.
                            if (changed || onClick == Composer.Companion.getEmpty()) {
                                onClick = new a_2(controller, supportOutcome, onRetry, 9);
                                composerImpl.updateRememberedValue(onClick);
                            }
                            ComposablesKt.actionButton(variant, null, text, null, false, false, null, 0.0F, 0, null,
                                    (Function0) onClick, composerImpl, 518, 0, 1018);
                            composerImpl.endReplaceGroup();
                        } else {
                            // An empty group with its own key keeps the group structure distinct
                            // from the two button branches when the status switches between them.
                            composerImpl.startReplaceGroup(-1985328488);
                            composerImpl.endReplaceGroup();
                        }
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer $composer = (Composer) obj;
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    // Passes the captured status and both callbacks on, with 1 run through
                    // updateChangedFlags as the changed mask.
                    controller.showStatusScreen(uploadState, onSend, onRetry, $composer, changedFlags);
                    return unit;
                }
        }
    }
}
