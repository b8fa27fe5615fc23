package app.account3;

import android.widget.TextView;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.tasksQueue.TasksService;
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

import app.animation2.ThreadAction;
import app.common.ResourceStrings;
import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.map.view.MapContent;
import app.mapdownload.MapDownloadCreatingFragment;
import app.task4.TaskProgressDialog;

import failures.Failures;

import net.minidev.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runnable that performs one of several small jobs, selected by {@link #kind}, with its two
 * arguments. Kind 0 sends the verification e-mail of a user through the identity toolkit REST API
 * (first: {@link ThreadedAuthPresenter}, second: {@link LocusWorldUser}); kind 2 runs a task of
 * the tasks service, kinds 5 and 7 set the title of a progress dialog, kind 18 runs the glide of
 * the map after a fling. The other kinds that callers use (3, 6, 8) are not written yet and throw.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            // sendVerificationEmail
            case 0: {
                AuthPresenter authHost = ((ThreadedAuthPresenter) first).host;
                LocusWorldUser user = (LocusWorldUser) second;
                HttpUrl url = null;
                try {
                    url = HttpUrl.Companion.get("https://www.googleapis.com/identitytoolkit/v3/relyingparty/getOobConfirmationCode");
                } catch (IllegalArgumentException e) {
                    // invalid address, reported below
                }
                if (url == null) {
                    Failures.report("Invalid uri");
                    break;
                }
                HttpUrl.Builder urlBuilder = url.newBuilder();
                urlBuilder.addQueryParameter("key", ResourceStrings.getString(R.string.google_api_key));
                Request.Builder build = new Request.Builder();
                build.url(urlBuilder.build());
                JSONObject obj = new JSONObject();
                obj.put("requestType", "VERIFY_EMAIL");
                obj.put("idToken", user.idToken);
                ResponseUtils.setJsonBody(build, obj);
                Response response = HttpHelper.execute(build.build(), null, null);
                boolean successful = response.isSuccessful();
                // A sent e-mail is only logged; a failure is shown on the user page.
                LogCategory category = LogCategory.AUTH;
                if (category.minPriority.value <= 3) {
                    ILogger custom = Logger.logger;
                    (custom == null ? LoggerDefault.INSTANCE : custom).d(Logger.buildTag(category, null),
                            "sendVerifyEmail(" + user + "), res: " + successful, null);
                }
                if (!successful) {
                    authHost.onRequestError(ResourceStrings.getString(R.string.auth_problem_send_email_verify), response);
                }
                break;
            }
            // TasksService.startTask: runs the task, then frees the service for the next one
            case 2: {
                TasksService service = (TasksService) second;
                ((TaskAction) first).execute();
                service.currentTask = null;
                service.handleTasksQueue();
                break;
            }
            // title of the progress dialog (ActionTask), posted only when the dialog has it
            case 5: {
                ((TaskProgressDialog) first).getTitleView().setText((CharSequence) second);
                break;
            }
            // MapDownloadCreatingFragment.setTitle
            case 7: {
                TextView titleView = ((MapDownloadCreatingFragment) first).titleView;
                if (titleView != null) {
                    titleView.setText((CharSequence) second);
                }
                break;
            }
            // ThreadAction.startPrivate2: the map glides on after a fling (MapGestureHandler.onFling)
            case 18: {
                ThreadAction action = (ThreadAction) first;
                MapContent map = (MapContent) second;
                // onFling gives the velocity divided by 50, i.e. the pixels of one 20 ms step;
                // each step moves by that much and the steps slow down until under a pixel.
                float dx = action.offsetX;
                float dy = action.offsetY;
                try {
                    while (action.thread == Thread.currentThread()
                            && (Math.abs(dx) >= 1.0f || Math.abs(dy) >= 1.0f)) {
                        map.mapNavigator.i(dx, dy, false, false);
                        dx *= 0.9f;
                        dy *= 0.9f;
                        Thread.sleep(20);
                    }
                    // ends the move, also after a cancel, so the map is drawn as standing
                    map.mapNavigator.i(0.0f, 0.0f, true, false);
                    action.finish(true);
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 6) {
                        ILogger custom = Logger.logger;
                        (custom == null ? LoggerDefault.INSTANCE : custom).logError(Logger.buildTag(category, null),
                                "startPrivate(" + map + ")", e);
                    }
                    action.finish(false);
                }
                break;
            }
            default:
                throw new UnsupportedOperationException("TaskRunnable kind " + kind + " is not written");
        }
    }
}
