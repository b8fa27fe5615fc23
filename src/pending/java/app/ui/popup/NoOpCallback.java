package app.ui.popup;

/**
 * The a() method is empty, so invoking this callback has no effect.
 */
public final class NoOpCallback implements k1.a0_2 {
    @Override
    public final void a() {
    }
}
