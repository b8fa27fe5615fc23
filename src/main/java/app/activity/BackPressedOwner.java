package app.activity;

/** Owner of a {@link BackPressedDispatcher}. */
public interface BackPressedOwner extends androidx.lifecycle.LifecycleOwner {
    /**
     * Gives access to the dispatcher this owner holds.
     */
    androidx.activity.OnBackPressedDispatcher getBackPressedDispatcher();
}
