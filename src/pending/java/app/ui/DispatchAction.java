/*
 * Bundles a receiver and a long argument into a no-argument callable whose behaviour is picked by
 * an integer variant. Variant 0 hands the argument to a one-argument function, 1 loads one item by
 * id and shows its details, and 2 shows a toast or snack bar through a presenter. Variant 3 sends
 * an HTTP/2 ping after checking a counter pair, and any other value asks a producer for a value.
 * Variants 0 to 2 return VoidValue.INSTANCE, 3 returns the argument or -1, and the default returns
 * the producer's result.
 */
package app.ui;


import kotlin.collections.CollectionsKt;
import android.content.Context;

import app.ui10.BaseActivity;
import app.attributetable.AttributeTableFragment;
import app.classmap.CommonUtils;
import kotlin.collections.EmptyList;
import app.common.AppContext;
import app.request.VoidValue;
import errors.UnexpectedBranchException;
import app.gis.GisUtils;
import graphics.LongValueProducer;
import graphics.ValueProducer;
import itemdetail.ItemDbDetailsCompanion;
import logging.LogHelper;
import app.dialog.SidePanelActivity;
import app.veldevan.LongArrayList;
import snackbar.SnackbarHandle;
import text.StringFormatter;
import app.toast.SnackBarLayout;
import app.toast.ToastKind;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.data.DbItemSimple;
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class DispatchAction implements kotlin.jvm.functions.Function0 {

    public final int variant;
    public final Object receiver;
    public final long argument;

    /**
     * Parameters come in receiver, argument, variant order, not field order. The receiver must
     * have the type the variant casts it to, or invoke throws ClassCastException.
     */
    public DispatchAction(Object receiver, long argument, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // The variant selects which receiver type this action is bound to.
        switch (this.variant) {
            case 0:
                kotlin.jvm.functions.Function1 listener = (kotlin.jvm.functions.Function1) this.receiver;
                listener.invoke(Long.valueOf(this.argument));
                return VoidValue.INSTANCE;
            case 1:
                AttributeTableFragment fragment = (AttributeTableFragment) this.receiver;
                long itemId = this.argument;
                ItemDbDetailsCompanion companion = ItemDbDetailsActivity.INSTANCE;
                // Loads just this one id, with an empty second list, from the view model's
                // database. It then picks the result out of the returned items by the same id and
                // shows it from the fragment's host activity, which must be a BaseActivity.
                GisUtils.showItemDetails((BaseActivity) fragment.requireHostActivity(),
                        (DbItemSimple) fragment.getViewModel().itemLoader.loadItems(fragment.getViewModel().database,
                                new LongArrayList(new long[]{itemId}), kotlin.collections.CollectionsKt.emptyList()).items.get(itemId));
                return VoidValue.INSTANCE;
            case 2:
                ToastPresenter toastPresenter = (ToastPresenter) this.receiver;
                long callValue = this.argument;
                ILogger defaultLogger = LoggerDefault.INSTANCE;
                Context context = toastPresenter.context;
                // When the stored context is not a SidePanelActivity, it is replaced by
                // AppContext.currentActivity if that is non-null. The result is written back to
                // the presenter, so later shows reuse it.
                if (!(context instanceof SidePanelActivity)) {
                    SidePanelActivity currentActivity = AppContext.currentActivity;
                    toastPresenter.context = currentActivity != null ? currentActivity : context;
                }
                Context checkedContext = toastPresenter.context;
                if (checkedContext instanceof SidePanelActivity) {
                    try {
                        SidePanelActivity activity = (SidePanelActivity) checkedContext;
                        // A plain toast is chosen when the action icon or listener is missing and
                        // the duration ordinal is 0 or 1. For example, no icon with duration
                        // ordinal 2 gives a snack bar, and so do an icon and listener with any
                        // duration.
                        ToastKind kind = (toastPresenter.actionIcon == null || toastPresenter.actionListener == null) && toastPresenter.duration.ordinal() <= 1 ? ToastKind.TOAST : ToastKind.SNACK_BAR;
                        int ordinal = kind.ordinal();
                        if (ordinal == 0) {
                            ToastUtils.showToast(toastPresenter.createToast(activity));
                        } else if (ordinal == 1) {
                            // A snack bar is shown only when the activity is visible, with
                            // durationMillis narrowed to int. A null from makeSnackbar shows
                            // nothing, and an invisible activity only logs a warning.
                            if (activity.isActivityVisible()) {
                                int layoutId = SnackBarLayout.defaultLayout;
                                SnackbarHandle snackbar = CommonUtils.makeSnackbar(activity, toastPresenter, (int) toastPresenter.duration.durationMillis);
                                if (snackbar != null) {
                                    snackbar.show();
                                }
                            } else {
                                LogCategory warnCategory = LogCategory.DEFAULT;
                                // Logs only when the category threshold is at most 5 (at most 6
                                // for the error log below), falling back to LoggerDefault when no
                                // logger is set.
                                if (warnCategory.minPriority.value <= 5) {
                                    ILogger warnLogger = Logger.logger;
                                    if (warnLogger == null) {
                                        warnLogger = defaultLogger;
                                    }
                                    warnLogger.logWarning(Logger.buildTag(warnCategory, null),
                                            "show(" + toastPresenter.context + ", " + toastPresenter.text + ", "
                                                    + toastPresenter.startIcon + ", " + toastPresenter.color + ", "
                                                    + toastPresenter.actionIcon + ", " + toastPresenter.actionListener
                                                    + ", " + toastPresenter.progressDuration + ", "
                                                    + toastPresenter.duration + "), activity not visible", null);
                                }
                            }
                        } else {
                            throw new UnexpectedBranchException(11);
                        }
                    } catch (Exception e) {
                        LogCategory errorCategory = LogCategory.DEFAULT;
                        if (errorCategory.minPriority.value <= 6) {
                            ILogger errorLogger = Logger.logger;
                            if (errorLogger == null) {
                                errorLogger = defaultLogger;
                            }
                            errorLogger.logError(Logger.buildTag(errorCategory, null), StringFormatter.concat("show(", ")", callValue), e);
                        }
                    }
                } else {
                    // A context that is still not a SidePanelActivity shows nothing; the
                    // presenter's fields are logged with an invalid-context suffix.
                    LogCategory invalidCategory = LogCategory.DEFAULT;
                    if (invalidCategory.minPriority.value <= 5) {
                        ILogger invalidLogger = Logger.logger;
                        if (invalidLogger == null) {
                            invalidLogger = defaultLogger;
                        }
                        String invalidTag = Logger.buildTag(invalidCategory, null);
                        LogHelper.appendAndLog(new StringBuilder("show(").append(toastPresenter.context).append(", ").append(toastPresenter.text).append(", ").append(toastPresenter.startIcon).append(", ").append(toastPresenter.color).append(", ").append(toastPresenter.actionIcon).append(", ").append(toastPresenter.actionListener).append(", ").append(toastPresenter.progressDuration).append(", ").append(toastPresenter.duration),
                                "), invalid context", invalidLogger, invalidTag, null);
                    }
                }
                return VoidValue.INSTANCE;
            case 3:
                Http2Connection connection = (Http2Connection) this.receiver;
                long pingResult = this.argument;
                Settings settings = Http2Connection.Companion.getDEFAULT_SETTINGS();
                boolean missedPong;
                // The compare and the increment run under the connection's monitor, so they are
                // atomic with respect to other code locking it. If received is below sent,
                // missedPong is set; otherwise H becomes sent + 1. Example: sent 3 and received 3
                // set H to 4 and ping. If received is still 3 next time, 3 < 4 marks the pong as
                // missed.
                synchronized (connection) {
                    long received = connection.I;
                    long sent = connection.H;
                    if (received < sent) {
                        missedPong = true;
                    } else {
                        connection.H = sent + 1;
                        missedPong = false;
                    }
                }
                if (!missedPong) {
                    try {
                        // A failed ping write closes the connection with PROTOCOL_ERROR for both
                        // codes and the IOException, yet the bound argument is still returned.
                        connection.getWriter().ping(false, 1, 0);
                    } catch (IOException e) {
                        ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                        connection.close$okhttp(errorCode, errorCode, e);
                    }
                    return Long.valueOf(pingResult);
                }
                // A previous ping got no answer: fail the connection.
                ErrorCode errorCode2 = ErrorCode.PROTOCOL_ERROR;
                connection.close$okhttp(errorCode2, errorCode2, null);
                return -1L;
            default:
                // Any other variant casts the receiver to ValueProducer and then to
                // LongValueProducer, and returns produce(argument) as is.
                ValueProducer producer = (ValueProducer) this.receiver;
                long producerInput = this.argument;
                return ((LongValueProducer) producer).produce(producerInput);
        }
    }
}
