package app.dashboard.ui;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import factory.ConditionFilterFactory;

/**
 * Entry point of the application component through which the condition editor reaches the local
 * data source of its view model.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ConditionEditorEntryPoint {

    ConditionFilterFactory filterLocalDataSource();
}
