/*
 * One class implements five callback interfaces, and the kind passed to the constructor picks the
 * behaviour in the methods that switch on it. Only dispatch and onResult have numbered cases; the
 * other methods use a single default branch for every kind. The class also carries static helpers
 * that always throw, most after building a message from their arguments. The IOException and
 * FileNotFoundException helpers go through sneakyThrow, so they need no throws clause.
 */
package app.dispatch;

import android.view.View;

import app.activity.ActivityHolder;
import app.bridge.BridgeInterface;
import app.bridge.BridgeProvider;
import app.bridge.MultiAdapter;
import app.common.ScreenMetrics;
import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.dispatch3.FileEncoderException;
import org.greenrobot.eventbus.EventBus;
import app.holder.EmptyMarker;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.map.ResultCallback;
import app.map.ValidationState;
import app.services.ServiceLocator;
import app.services.ServiceModuleProvider;
import app.toast.ToastUtils;

import com.dradenia.android.library.androidCore.features.startScreen.SplashLoadingPanel;

import view.compat.ViewCallback;
import view.compat.ViewNode;
import view.compat.ViewVisitor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class MultiTypeCallback implements ResultCallback, ButtonAction, OnApplyWindowInsetsListener, ServiceModuleProvider, ViewCallback {
    /**
     * Fixed at construction. It decides the branch taken in dispatch and onResult.
     */
    public final int kind;

    @Override
    public final void dispatch(ViewVisitor visitor, ViewNode viewNode, boolean flag) {
        // Kinds 25 to 28 each call one visitor method and return. Every other kind falls out of
        // the switch and calls finish, so for kind 3 only finish runs.
        switch (this.kind) {
            case 25: {
                visitor.handleNode(viewNode);
                return;
            }
            case 26: {
                visitor.attachNode(viewNode);
                return;
            }
            case 27: {
                visitor.clearNode(viewNode);
                return;
            }
            case 28: {
                visitor.start();
                return;
            }
        }
        visitor.finish();
    }

    @Override
    public final void onResult(ValidationState validationState) {
        ToastUtils toastUtils = ToastUtils.INSTANCE;
        ValidationState invalidNotify = ValidationState.INVALID_NOTIFY;
        ValidationState valid = ValidationState.VALID;
        // Both branches behave alike. VALID posts a new EmptyMarker on the default EventBus, and
        // INVALID_NOTIFY shows the failure toast. Any other state, null included, does nothing.
        switch (this.kind) {
            case 4: {
                if (validationState == valid) {
                    EventBus.getDefault().post(new EmptyMarker());
                } else if (validationState == invalidNotify) {
                    toastUtils.showProcessUnsuccessful();
                }
                return;
            }
            default: {
                if (validationState == valid) {
                    EventBus.getDefault().post(new EmptyMarker());
                } else if (validationState == invalidNotify) {
                    toastUtils.showProcessUnsuccessful();
                }
                return;
            }
        }
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public MultiTypeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onClick(SidePanelDialog sidePanelDialog, int which) {
        switch (this.kind) {
            default: {
                // Always returns true and dismisses the dialog only when one is given. The which
                // value is never read.
                if (sidePanelDialog == null) return true;
                sidePanelDialog.dismiss();
                return true;
            }
        }
    }

    public static void throwFormatted(int first, int second, Object value, String prefix) {
        // The message is prefix, first, value and second joined with no separators, so prefix "at
        // " with 1, "x" and 2 gives "at 1x2".
        throw new FileEncoderException(new StringBuilder(prefix).append(first).append(value).append(second).toString());
    }

    @Override
    public final Object provideSet(ActivityHolder activityHolder) {
        switch (this.kind) {
            default: {
                // Fetches the set stored under the BridgeInterface key and pairs it with the one
                // shared adapter.
                Set set = activityHolder.getAll(ServiceLocator.key(BridgeInterface.class));
                // Lazily creates the shared adapter once
                MultiAdapter adapter = MultiAdapter.instance;
                if (adapter == null) {
                    synchronized (MultiAdapter.class) {
                        // Read again under the lock, so a thread that was waiting does not replace
                        // an adapter that another thread stored in the meantime.
                        adapter = MultiAdapter.instance;
                        if (adapter == null) {
                            adapter = new MultiAdapter(0);
                            MultiAdapter.instance = adapter;
                        }
                    }
                }
                return new BridgeProvider(set, adapter);
            }
        }
    }

    public static void throwIndexOutOfBounds(int capacity, Object value, int index) {
        throw new IndexOutOfBoundsException(new StringBuilder(capacity).append(value).append(index).toString());
    }

    public static void throwFormattedInt(int value, String prefix) {
        throw new FileEncoderException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgumentInt(int value, StringBuilder builder) {
        builder.append(value);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwIllegalArgumentLong(long value, StringBuilder builder) {
        builder.append(value);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwAssertion(Object detail) {
        throw new AssertionError(detail);
    }

    public static void throwFileNotFound(Object value, String prefix) {
        throw sneakyThrow(new FileNotFoundException(new StringBuilder(prefix).append(value).toString()));
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentFormatted(String prefix, Object first, Object second, Object third) {
        // Joins prefix and the three values with no separators.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentObject(Object value) {
        // A null value throws NullPointerException instead, since toString is called on it.
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwIllegalArgumentPrefixed(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIoException(Object value, String prefix) {
        throw sneakyThrow(new IOException(new StringBuilder(prefix).append(value).toString()));
    }

    public static void throwIoExceptionMessage(String message) {
        throw sneakyThrow(new IOException(message));
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsSnapshot) {
        switch (this.kind) {
            default: {
                int panelValue = SplashLoadingPanel.defaultValue;
                // Padding is 16 dp in pixels, truncated to int, plus the bottom of getInsets(3), so
                // 42.0 px and an inset of 24 give 66. It replaces the bottom padding rather than
                // adding to it, so repeated inset passes don't accumulate, and the other three
                // sides stay as they were.
                int bottomPadding = (int) ScreenMetrics.dpToPixelsSystem(16.0f) + insetsSnapshot.getInsets(3).bottom;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
                // Returns the snapshot it received, so the insets pass on unchanged.
                return insetsSnapshot;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception propagates as it
        // is. The RuntimeException return type lets callers write throw sneakyThrow(...), although
        // control never comes back.
        throw (T) thrown;
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalStateException with the prefix followed by the value. */
    public static void throwIllegalStateMessage(Object value, String prefix) {
        // A null value appears as "null" in the message.
        throw new IllegalStateException(prefix + value);
    }
}
