/*
 * Handler.Callback with two behaviours chosen by kind. With kind 0 it wraps a Handler, forwards
 * each message to it and drops WindowManager.BadTokenException. Any other kind fires a
 * ReflectedMethod's callback with the message object, but only when what == 1.
 */
package app.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import app.reflect.ReflectedMethod;

public final class ToastCallback
    implements Handler.Callback
{
    public ToastCallback(Object o, int k) {
        this.kind = k;
        this.target = o;
    }

    @Override
    public final boolean handleMessage(Message m)
    {
        switch (kind) {
            case 0: {
                Handler h = (Handler) target;
                m.getClass();
                try {
                    h.handleMessage(m);
                } catch (WindowManager.BadTokenException e) {
                }
                // Returning true stops Handler.dispatchMessage from calling the wrapped handler's
                // own handleMessage a second time.
                return true;
            }
            default: {
                ReflectedMethod method;
                method = (ReflectedMethod) target;
                m.getClass();
                boolean handled;
                if ((handled = m.what == 1)) {
                    method.callback.invoke(m.obj);
                }
                return handled;
            }
        }
    }

    public final Object target;
    public final int kind;
}
