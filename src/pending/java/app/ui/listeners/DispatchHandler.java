/*
 * Android Handler whose message handling is chosen by variant, with target holding the object that
 * variant acts on. Variant 0 redraws a ProgressWheel, 1 routes dialog button and dismiss messages,
 * 2 counts down a latch, 3 drains a PendingQueue, 4 fades out map zoom controls, and any other
 * value opens a URL through a WebViewFragment. The no-argument constructor uses the calling
 * thread's looper and leaves target null, so target must be set to a WeakReference of the dialog
 * before any variant 1 message arrives.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AlphaAnimation;

import app.classmap.CommonUtils;
import app.common.Registry;
import app.dialogs2.WebViewFragment;
import app.intent2.IntentHelper;
import app.util5.AppHelper;

import com.dradenia.android.library.androidCore.ui.views.ProgressWheel;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

import org.mapsforge.map.android.input.MapZoomControls;

import queue.PendingQueue;

public final class DispatchHandler extends Handler {
    public final int variant;
    public Object target;

    public DispatchHandler() {
        this.variant = 1;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.variant) {
            case 0:
                ((ProgressWheel) this.target).invalidate();
                return;
            case 1:
                int i = message.what;
                // -1, -2 and -3 are the DialogInterface button ids for positive, negative and
                // neutral, and for these obj is the click listener. For what 1, obj is the dialog
                // to dismiss, and all other codes are dropped.
                if (i != -3 && i != -2 && i != -1) {
                    if (i == 1) {
                        ((DialogInterface) message.obj).dismiss();
                        return;
                    }
                    return;
                }
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) message.obj;
                // If the dialog has already been collected, get returns null and the listener
                // receives a null dialog.
                Object obj = ((WeakReference) this.target).get();
                onClickListener.onClick((DialogInterface) obj, message.what);
                return;
            case 2:
                ((CountDownLatch) this.target).countDown();
                return;
            case 3:
                if (message.what == 1) {
                    PendingQueue pendingQueue = (PendingQueue) this.target;
                    int size;
                    CommonUtils[] commonUtilsArr;
                    do {
                        // The size check, copy and clear all happen under pendingQueue.lock, so
                        // each item is moved out once for any code that locks the same object. An
                        // empty queue returns at once.
                        synchronized (pendingQueue.lock) {
                            size = pendingQueue.items.size();
                            if (size <= 0) {
                                return;
                            }
                            commonUtilsArr = new CommonUtils[size];
                            pendingQueue.items.toArray(commonUtilsArr);
                            pendingQueue.items.clear();
                        }
                    } while (size <= 0);
                    CommonUtils first = commonUtilsArr[0];
                    throw null;
                }
                // Messages other than 1 fall back to the default Handler behavior.
                super.handleMessage(message);
                return;
            case 4:
                MapZoomControls mapZoomControls = (MapZoomControls) this.target;
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500L);
                mapZoomControls.startAnimation(alphaAnimation);
                // The 500 ms fade from alpha 1 to 0 is started before the controls are set to GONE
                // (8).
                mapZoomControls.setVisibility(8);
                return;
            default:
                String string = (String) message.getData().get("url");
                // Only a URL that AppHelper.isValid accepts is opened, using the fragment's host
                // context; any other message is ignored.
                if (AppHelper.isValid(string)) {
                    Registry.dispatcher.openUri(((WebViewFragment) this.target).getHostContext(), string, null);
                    return;
                }
                return;
        }
    }

    public DispatchHandler(Object obj, Looper looper, int variant) {
        super(looper);
        this.variant = variant;
        this.target = obj;
    }

    public DispatchHandler(Looper looper, CountDownLatch countDownLatch) {
        super(looper);
        this.variant = 2;
        this.target = countDownLatch;
    }

    public DispatchHandler(WebViewFragment webViewFragment) {
        this.variant = 5;
        this.target = webViewFragment;
    }
}
