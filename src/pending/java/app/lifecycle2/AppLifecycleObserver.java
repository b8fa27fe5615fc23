/*
 * Tracks whether the app as a whole is in the foreground. onStart and onStop each log a
 * warning-level line and set AppContext.foregroundFlow to true or false. Each then posts the
 * matching enter-foreground or enter-background event on the default EventBus. Code can either
 * read the flow's current value or subscribe to the events.
 */
package app.lifecycle2;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.AppContext;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.greenrobot.eventbus.EventBus;

import app.event.EnterBackgroundEvent;
import app.event.EnterForegroundEvent;

public final class AppLifecycleObserver
  implements DefaultLifecycleObserver
{
  // app moved to the background
  @Override
  public final void onStop(LifecycleOwner owner)
  {
    LogCategory category = LogCategory.DEFAULT;
    // The tag and message are built only when the default category's threshold admits warning
    // output.
    if (category.minPriority.value <= 5)
    {
      ILogger logger = Logger.logger;
      (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "onEnterBackground()", null);
    }
    MutableStateFlow foregroundFlow = AppContext.foregroundFlow;
    Boolean foreground = Boolean.FALSE;
    // The flow is updated before the event is posted, so a handler that reads the flow when the
    // event arrives already sees false.
    foregroundFlow.setValue(foreground);
    EventBus.getDefault().post(new EnterBackgroundEvent());
  }
  
  // app moved to the foreground
  @Override
  public final void onStart(LifecycleOwner owner)
  {
    LogCategory category = LogCategory.DEFAULT;
    if (category.minPriority.value <= 5)
    {
      ILogger logger = Logger.logger;
      (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "onEnterForeground()", null);
    }
    MutableStateFlow foregroundFlow = AppContext.foregroundFlow;
    Boolean foreground = Boolean.TRUE;
    // The flow is set before the event is posted, so foreground handlers reading it already see
    // true.
    foregroundFlow.setValue(foreground);
    EventBus.getDefault().post(new EnterForegroundEvent());
  }
}
