package app.actions2;

import app.download.ProgressReporter;
import app.api.ApiResult;
import app.serial.ModelHelper;

import java.io.FileNotFoundException;

/**
 * Abstract class describing one action.
 */
public abstract class Action {

    /**
     * Verifies if action is valid and can be executed or not.
     *
     * @param showToast show information toast to user if something was wrong or not.
     * @return {@code true} if the action is allowed to be executed, {@code false} otherwise.
     */
    public abstract boolean isValid(boolean showToast);

    /**
     * Executes particular action.
     *
     * @param l progress reporter.
     * @return api result with result of operation
     * @throws FileNotFoundException if referenced file was not found
     */
    public abstract ApiResult execute(ProgressReporter l) throws FileNotFoundException;

    /**
     * Applies the action to the given model. Implementations may leave this empty, as SetAction
     * does.
     */
    public abstract void applyTo(ModelHelper model);
}
