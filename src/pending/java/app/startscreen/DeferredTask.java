/*
 * Runnable that carries four untyped operands and a kind number choosing one of five jobs:
 * swapping a splash view for the loading panel, writing user metadata for a session, showing HTML
 * in a dialog, scheduling a transport event, or rescheduling a work item. Each case casts the
 * operands to its own types, so callers must pass them in the order that case reads them, or run()
 * fails with ClassCastException. Kinds 0 to 3 select a case; any other value, negative included,
 * runs the work rescheduling branch.
 */
package app.startscreen;

import app.mapmanager.SwitchingCallback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.work.impl.WorkDatabase;

import com.dradenia.android.library.androidCore.features.startScreen.SplashLoadingPanel;
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.ui4.ViewUtils2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;

import app.ui7.StyledText;

import app.dialog.DialogBuilder;
import app.dialog.SidePanelDialog;

import app.common.ResourceStrings;

import app.toast.ToastDuration;
import app.toast.NotificationLevel;
import app.toast.ToastPresenter;

import userdata.UserDataHolder;

import metadata.MetadataWriter;

import loader.LoaderConfig;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;

import scheduling.ScheduleCallback;

import com.google.android.datatransport.runtime.backends.TransportBackend;

import cct.DefaultEventBackend;

import androidx.work.impl.model.WorkGenerationalId;

import androidx.work.Configuration;

import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;

public final class DeferredTask implements Runnable {
    /**
     * Selects the switch branch in run(); each branch reads operands first through fourth
     * differently.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DeferredTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ViewGroup container = (FrameLayout) this.first;
                    View view = (View) this.second;
                    StartScreen startScreen = (StartScreen) this.third;
                    View loadingPanel = (SplashLoadingPanel) this.fourth;
                    // The view is removed first. The panel fade only starts when the view model's
                    // selection flag is true, and AnimationFlagListener sets that flag false when
                    // an animation starts.
                    container.removeView(view);
                    if ((Boolean) startScreen.getViewModel().selection.getValue()) {
                        loadingPanel.animate().alpha(1.0F);
                    }
                    return;
                }
            case 1:
                {
                    UserDataHolder userData = (UserDataHolder) this.first;
                    String sessionId = (String) this.second;
                    Map keys = (Map) this.third;
                    List rollouts = (List) this.fourth;
                    MetadataWriter writer = (MetadataWriter) userData.metadataWriter;
                    AtomicMarkableReference reference = (AtomicMarkableReference) userData.userIdRef;
                    // Each write is skipped when its data is missing: no stored user id, an empty
                    // key map or an empty rollout list leaves that part of the session untouched.
                    if ((String) reference.getReference() != null) {
                        writer.writeUserId(sessionId, (String) reference.getReference());
                    }
                    if (!keys.isEmpty()) {
                        writer.writeKeys(sessionId, keys, false);
                    }
                    if (!rollouts.isEmpty()) {
                        writer.writeRollouts(sessionId, rollouts);
                    }
                    return;
                }
            case 2:
                {
                    Activity activity = (Activity) this.first;
                    String content = (String) this.second;
                    String contentType = (String) this.third;
                    String title = (String) this.fourth;
                    // A null web view sends control to the error branch, where only a toast is
                    // shown.
                    WebView webView = ViewUtils2.createWebView(activity);
                    if (webView != null) {
                        // The HTML is loaded with half the component padding before the dialog is
                        // built around the web view.
                        ViewUtils2.loadHtmlContent(activity, webView, content, contentType, ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half));
                        DialogBuilder dialogBuilder = new DialogBuilder(activity, true);
                        dialogBuilder.contentParams = new StyledText(title, 0);
                        dialogBuilder.customView = webView;
                        dialogBuilder.wrapContent = true;
                        // The dialog gets one negative button labelled close; no positive action
                        // is added.
                        dialogBuilder.addNegative(R.string.close, SidePanelDialog.sizeSpec);
                        DialogBuilder.showDefault(dialogBuilder);
                    } else {
                        // Created only to give the logged error a stack trace; it is never thrown.
                        Exception exception = new Exception();
                        LogCategory logCategory = LogCategory.DEFAULT;
                        // Logging is skipped when the default category's threshold value exceeds
                        // 6; a missing global logger falls back to LoggerDefault.
                        if (logCategory.minPriority.value <= 6) {
                            ILogger iLogger = Logger.logger;
                            if (iLogger == null) {
                                iLogger = LoggerDefault.INSTANCE;
                            }
                            iLogger.logError(Logger.buildTag(logCategory, null),
                                    new StringBuilder("showWebView(").append(activity).append(", ").append(title)
                                            .append(", ").append(content).append(", ").append(contentType)
                                            .append("), unable to create a WebView instance.").toString(),
                                    exception);
                        }
                        String text = ResourceStrings.getString(R.string.unexpected_problem);
                        // After logging, the user still sees a short warning toast with the
                        // generic problem text, shown with no delay.
                        ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
                        toastPresenter.text = text;
                        toastPresenter.show3(0L);
                    }
                    return;
                }
            case 3:
                {
                    LoaderConfig loaderConfig = (LoaderConfig) this.first;
                    TransportContext eventContext = (TransportContext) this.second;
                    String backendName = eventContext.getBackendName();
                    ScheduleCallback callback = (ScheduleCallback) this.third;
                    EventInternal event = (EventInternal) this.fourth;
                    java.util.logging.Logger logger = LoaderConfig.logger;
                    try {
                        // Backends are looked up by the context's name; an unknown name is
                        // reported to the callback as IllegalArgumentException instead of being
                        // thrown.
                        TransportBackend backend = loaderConfig.store.get(backendName);
                        if (backend == null) {
                            String message = "Transport backend '" + backendName + "' is not registered";
                            logger.warning(message);
                            callback.onScheduled(new IllegalArgumentException(message));
                        } else {
                            // The backend decorates the event, the decorated event is handed to
                            // the secondary pool inside a critical section, and the callback then
                            // receives null to signal success.
                            EventInternal decorated = backend.decorate(event);
                            loaderConfig.secondaryPool.runCriticalSection(new SwitchingCallback(loaderConfig, eventContext, decorated, 13));
                            callback.onScheduled(null);
                        }
                    } catch (Exception e) {
                        // Any exception from lookup, decoration or the pool is logged and passed
                        // to the callback, so the caller learns of failures through the callback
                        // rather than from run().
                        logger.warning("Error scheduling event " + e.getMessage());
                        callback.onScheduled(e);
                    }
                    return;
                }
            default:
                {
                    List schedulers = (List) this.first;
                    WorkGenerationalId workId = (WorkGenerationalId) this.second;
                    Configuration workConfig = (Configuration) this.third;
                    WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                    // Every scheduler first cancels the work spec id, and only then is the whole
                    // list asked to schedule from the database, so existing schedules for that id
                    // are dropped before scheduling runs.
                    for (Scheduler scheduler : (List<Scheduler>) schedulers) {
                        scheduler.cancel(workId.getWorkSpecId());
                    }
                    Schedulers.schedule(workConfig, workDatabase, schedulers);
                    return;
                }
        }
    }
}
