/*
 * Base class for ANT sensor connections. startConnection marks the connection CONNECTING and
 * launches a coroutine on the IO scope. When the plugin reports an access result,
 * MultiCallback.notifyResult passes it to isAccessResultValid. That method shows the matching
 * toast, problem or dialog and closes the connection on failure. Only when it returns true does
 * the caller wire event listeners, directly or through attachListener and attachTimedListeners.
 * close cancels any pending activeRequest, and subclasses supply the request factory, library name
 * and help URL.
 */
package app.handler;


import kotlin.text.StringsKt;
import app.dispatch.MapTaskCoroutine;

import android.app.Activity;
import android.content.Context;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import app.sensor3.AntPluginService;

import app.ui4.DialogType;
import app.ui4.DialogBuilder;

import java.math.BigDecimal;
import java.util.Objects;

import app.sensors3.SensorType2;
import app.sensors3.SensorController;
import app.sensors3.SensorManager2;
import app.gps.SensorHandler;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;
import app.gps.ConnectionState;
import app.logging4.LogCategories;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;
import app.log.MessageStyle;
import app.log.ResultInfo;
import app.text.StringUtils;
import app.actions.ActionDispatcher;
import app.store3.RingGraph;
import forms.FormScopes;

public abstract class AntSensorConnection
  extends SensorHandler
{
  /**
   * Pending session, cancelled and cleared by close; null when none is held.
   */
  public app.sensor3.SessionController activeRequest;
  /**
   * Per-connection value labelled with the battery-level string. MultiCallback hands it to
   * attachListener for event 207 or to a ReconnectPair on event 102.
   */
  public final GenericSensorValue extraValue = new GenericSensorValue(R.string.battery_level, 9, false);
  
  public AntSensorConnection(SensorType2 paramSensorType2, SensorController paramSensorController)
  {
    super(paramSensorController);
  }
  
  /**
   * Maps a BatteryStatus by ordinal to a number: 0→100, 1→75, 2→50, 3→15, 4→5, 5→1 and 6→-1. For
   * example, a status at ordinal 3 yields 15. Any other ordinal calls i2.m_2.a() and then returns
   * 0.
   */
  public static int priorityOf(app.sensordefs.BatteryStatus status)
  {
    switch (status.ordinal())
    {
    case 0: 
      return 100;
    case 1: 
      return 75;
    case 2: 
      return 50;
    case 3: 
      return 15;
    case 4: 
      return 5;
    case 5: 
      return 1;
    case 6: 
      return -1;
    default: 
      i2.m_2.a();
      return 0;
    }
  }
  
  public final boolean isAccessResultValid(AntPluginService device, app.sensordefs.CloseReason result, app.sensordefs.ChannelState state)
  {
    ToastDuration duration = ToastDuration.MEDIUM;
    LogCategory category = LogCategories.SENSORS_V2;
    // The string concatenation below runs only when the category's threshold admits debug output.
    if (category.minPriority.value <= 3)
    {
      ILogger logger = Logger.logger;
      (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "isAccessResultValid(" + device + ", " + result + ", " + state + ")");
    }
    // Dispatches on the close reason's ordinal, not its name, so reordering CloseReason changes
    // which branch runs. Ordinals 5, 7, 8 and anything above 9 fall to the default branch.
    switch (result.ordinal())
    {
    case 0: 
    {
      AntPluginService.DeviceInfo info = device.deviceInfo;
      // Ordinal 0 is the only path that returns true, and it reports the device name and number
      // before the caller subscribes listeners.
      onDeviceConnected2(info.deviceName, String.valueOf(info.deviceNumber.intValue()));
      return true;
    }
    case 1: 
    {
      String message = ResourceStrings.getString(R.string.process_aborted);
      ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
      toast.text = message;
      toast.show(0L);
      close();
      return false;
    }
    case 2: 
      // Ordinal 2 only moves back to CONNECTING and returns false without closing, so the
      // connection stays open.
      setState2(ConnectionState.CONNECTING);
      return false;
    case 3: 
    {
      // The problem title is set after construction. Its message, and for the non-dead case its
      // style, icon and action, are filled in below.
      ResultInfo problem = new ResultInfo(11216, Objects.requireNonNull(ResourceStrings.getString(R.string.ant_manager)));
      problem.title = ResourceStrings.getString(R.string.problem_whoops);
      // The state name is compared with "DEAD" case-sensitively, because the third argument false
      // turns off ignore-case. Only that state gets the restart hint; every other state gets the
      // access-failure message with a store action.
      if (StringsKt.equals(state.name(), "DEAD", false))
      {
        problem.message = ResourceStrings.getString(R.string.restart_your_device);
      }
      else
      {
        problem.message = ResourceStrings.getString(R.string.access_to_sensor_failed);
        problem.style = MessageStyle.SIMPLE;
        problem.icon = R.drawable.ic_store;
        problem.action = new ActionDispatcher(2);
      }
      ToastUtils.showProblem(problem);
      close();
      return false;
    }
    case 4: 
    {
      String libraryName = getLibraryName();
      String helpUrl = getHelpUrl();
      Activity activity = AppContext.currentActivity;
      // The dialog needs a live activity, so when none exists or it is finishing, only
      // ToastUtils.reportStackTrace() runs. The close below happens either way.
      if ((activity != null) && (!activity.isFinishing()))
      {
        DialogBuilder builder = new DialogBuilder(activity, DialogType.QUESTION, null);
        builder.message = ResourceStrings.getString(R.string.library_X_missing, libraryName);
        builder.positiveAction = new OpenUrlAction(helpUrl);
        DialogBuilder.show(builder);
      }
      else
      {
        ToastUtils.reportStackTrace();
      }
      close();
      return false;
    }
    case 6: 
      close();
      return false;
    case 9: 
    {
      String message = ResourceStrings.getString(R.string.sen_ant_adapter_not_detected);
      ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
      toast.text = message;
      toast.show(0L);
      // Ordinal 9 removes the sensor from the manager and returns false without calling close.
      SensorManager2.INSTANCE.removeSensor2(controller.sensorInfo);
      return false;
    }
    default: 
    {
      // The raw close reason is appended so unexpected ordinals stay visible in the message.
      String message = ResourceStrings.getString(R.string.process_aborted) + ": " + result;
      ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
      toast.text = message;
      toast.show(0L);
      close();
      return false;
    }
    }
  }
  
  /**
   * Wraps value and this connection in a ReconnectPair as the device's event 207 listener. On
   * older plugins it returns before touching listener207, so the pair built first is simply
   * dropped.
   */
  public final void attachListener(app.geocache.BikeSensorHandler device, GenericSensorValue value)
  {
    ReconnectPair listener = new ReconnectPair(value, this);
    // event 207 is only available from plugin version 20208
    if (device.serviceVersion < 20208) {
      return;
    }
    device.listener207 = listener;
    device.subscribeEvent(207);
  }
  
  public final void attachTimedListeners(app.geocache.GeocacheTrackHandler device, GenericSensorValue value, GpsSensorValue gpsValue, BigDecimal interval)
  {
    // Each listener field is set before subscribeEvent, so the listener is in place by the time
    // the event is enabled. Both receivers share interval, which MultiCallback derives from the
    // wheel circumference in metres; a circumference of 2100 gives an interval of about 2.1.
    device.listener201 = new WheelSpeedReceiver(interval, value, this);
    device.subscribeEvent(201);
    device.listener202 = new WheelDistanceReceiver(interval, gpsValue, this);
    device.subscribeEvent(202);
  }
  
  @Override
  public void close()
  {
    // The superclass closes first; the request cancel and null reset below make a repeated call
    // skip the cancel.
    super.close();
    app.sensor3.SessionController request = activeRequest;
    if (request != null) {
      request.cancel();
    }
    activeRequest = null;
  }
  
  /**
   * Factory for the session kept in activeRequest; each subclass provides its own.
   */
  public abstract app.sensor3.SessionController createRequest();
  
  public abstract String getHelpUrl();
  
  public abstract String getLibraryName();
  
  @Override
  public final void startConnection(Context paramContext)
  {
    // The state turns CONNECTING before the coroutine launches, so observers see the change even
    // if the background work fails. The Context argument is not used.
    setState2(ConnectionState.CONNECTING);
    FormScopes.launchIO(new MapTaskCoroutine(27, this, null));
  }
}
