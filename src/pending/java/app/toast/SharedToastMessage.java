package app.toast;

import kotlin.jvm.functions.Function1;

/**
 * A toast message whose text is set after construction; showing it hands on to ToastPresenter.
 */
public final class SharedToastMessage {

    public final NotificationLevel level;

    public final ToastDuration duration;

    public final Function1 init;

    public CharSequence text = "";

    public SharedToastMessage(NotificationLevel level, ToastDuration duration, Function1 init) {
        this.level = level;
        this.duration = duration;
        this.init = init;
    }

    public final void show3(long delayMillis) {
        ToastPresenter presenter = new ToastPresenter(level, duration, init);
        presenter.text = text;
        presenter.show3(delayMillis);
    }
}
