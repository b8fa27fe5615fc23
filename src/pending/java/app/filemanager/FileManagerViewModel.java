/*
 * Holds file manager screen state and records the user's path through its pages as a
 * comma-separated flow string. Steps arrive through appendFlow and its two wrappers. When the view
 * model is cleared it first shows a close dialog if restartAfterClose is set, then logs the flow
 * and sends it as an analytics event when the flow is not blank.
 */
package app.filemanager;

import android.os.Bundle;

import app.support2.MapUtils;
import app.common.AppContext;
import app.dialog.EventViewModel;
import app.dialogs2.CloseDialogFragment;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import kotlin.text.StringsKt;


public final class FileManagerViewModel extends EventViewModel {

	public boolean pendingStart;

	public boolean restartAfterClose;

	public boolean initialized = true;

	/**
	 * Empty until the first step is recorded; appendFlow adds a separator only after the flow is
	 * non-blank.
	 */
	public String flow = "";

	@Override
	public final void onCleared() {
		LogCategory logCategory = LogCategory.DEFAULT;
		StringBuilder sb = new StringBuilder("onCleared(), restartAfterClose: ");
		sb.append(this.restartAfterClose);
		String message = sb.toString();
		if (logCategory.minPriority.value <= 3) {
			ILogger iLogger = Logger.logger;
			if (iLogger != null) {
				iLogger.logDebug(Logger.buildTag(logCategory, null), message);
			} else {
				LoggerDefault.INSTANCE.logDebug(Logger.buildTag(logCategory, null), message);
			}
		}
		super.onCleared();
		// When restartAfterClose is set, close dialog 4 is shown on the app's fallback activity,
		// not on a screen of this model.
		if (this.restartAfterClose) {
			CloseDialogFragment.showCloseDialog(4, AppContext.getFallbackActivity());
		}
		String flowValue = this.flow;
		LogCategory flowCategory = LogCategory.DEFAULT;
		StringBuilder flowBuilder = new StringBuilder("logFileManagerFlow(");
		flowBuilder.append(flowValue);
		flowBuilder.append(')');
		String flowMessage = flowBuilder.toString();
		if (flowCategory.minPriority.value <= 3) {
			ILogger iLogger = Logger.logger;
			if (iLogger == null) {
				iLogger = LoggerDefault.INSTANCE;
			}
			iLogger.logDebug(Logger.buildTag(flowCategory, null), flowMessage);
		}
		// A blank flow means no step was recorded, and then no analytics event is sent.
		if (!StringsKt.isBlank(flowValue)) {
			Bundle bundle = new Bundle();
			bundle.putString("item_name", flowValue);
			MapUtils.logAnalyticsEvent("lco_file_manager_flow", bundle);
		}
	}

	/**
	 * Records a page id (or "B" for back) as the next step of the flow, see {@link #appendFlow}.
	 */
	public final void validatePageId(String pageId) {
		appendFlow(pageId);
	}

	/**
	 * Joins steps with commas. From an empty flow, "22A" and then "B" give "22A,B". A flow made
	 * only of whitespace counts as blank, so no comma goes in front of the next step.
	 */
	public final void appendFlow(String nextFlow) {
		if (!StringsKt.isBlank(this.flow)) {
			this.flow += ",";
		}
		this.flow += nextFlow;
	}

	/**
	 * Records a step of the flow that the pages report (for example "22A"), see {@link #appendFlow}.
	 */
	public final void trackEvent(String step) {
		appendFlow(step);
	}
}
