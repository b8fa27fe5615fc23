package app.ui12;

import android.os.Handler;
import android.os.Looper;

/**
 * Messages are handled on the looper given to the constructor.
 */
public final class MainHandler extends Handler {

    /** Initializes a new instance of MainHandler */
    public MainHandler(Looper looper) {
        super(looper);

        Looper.getMainLooper();
    }
}
