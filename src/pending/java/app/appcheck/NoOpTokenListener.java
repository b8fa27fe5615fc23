/*
 * Implements the callback by ignoring the boolean it receives.
 */
package app.appcheck;

public final class NoOpTokenListener implements com.google.android.gms.common.api.internal.b_2 {
    @Override
    public final void a(boolean z) {
    }
}
