package app.initialize;

import app.ui7.StyledText;

/**
 * Follows the start-up steps: a step starting, and the progress and message of the running step.
 */
public interface InitListener {

    void onStepStarted(InitStep step);

    void onStepProgress(int progress, StyledText message);
}
