package factory;

/**
 * Source of the local data that a condition filter's view model reads; handed to
 * {@code app.dashboard.ui.ConditionViewModelFactory} by the condition editor.
 */
public interface ConditionFilterFactory {
}
