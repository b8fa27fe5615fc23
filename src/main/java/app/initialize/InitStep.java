package app.initialize;

/**
 * A start-up step as the start screen follows it: the string resource that names the step while
 * it runs (0 for none).
 */
public interface InitStep {

    int getTitleRes();
}
