package factory;

/**
 * Assisted factory handed to {@code app.dashboard.ui.ConditionViewModelFactory} when it builds the
 * line style editor's view model.
 */
public interface LineStyleFactory {
}
