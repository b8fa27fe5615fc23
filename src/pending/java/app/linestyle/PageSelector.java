/*
 * Holds the page number to show in a state flow that starts at -1. showPage logs the number at
 * debug level when the general category allows it, then publishes it as the flow's new value.
 */
package app.linestyle;

import app.dialog.EventViewModel;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


public final class PageSelector extends EventViewModel {
	public final MutableStateFlow pageState = StateFlowKt.MutableStateFlow(-1);

	public final void showPage(int number) {
		LogCategory category = LogCategory.GENERAL;
		if (category.minPriority.value <= 3) {
			ILogger logger = Logger.logger;
			(logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "showPage(" + number + ")");
		}
		Integer page = number;
		pageState.setValue(page);
	}
}
