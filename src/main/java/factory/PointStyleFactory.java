package factory;

/**
 * Assisted factory handed to {@code app.dashboard.ui.ConditionViewModelFactory} when it builds the
 * point style editor's view model.
 */
public interface PointStyleFactory {
}
