package app.activity;

/** Owner of a {@link BackPressedDispatcher}. */
public interface BackPressedOwner extends androidx.lifecycle.x_2 {
    /**
     * Gives access to the dispatcher this owner holds.
     */
    BackPressedDispatcher getBackPressedDispatcher();
}
