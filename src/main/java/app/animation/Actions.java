package app.animation;

/**
 * Action run once an animation has ended.
 */
public interface Actions {
    void run();
}
