/*
 * Adapts one object to many callback interfaces, choosing its behaviour from the kind and payload
 * given at construction. Methods that serve several uses switch on kind and cast payload to the
 * type that use expects. The other methods ignore kind and cast directly, so a mismatched pair
 * fails with ClassCastException. notifyResult lets AntSensorConnection.isAccessResultValid handle
 * the plugin's answer first, and only then wires ConnectionPair, ReconnectPair and receiver
 * listeners onto device events.
 */
package app.handler;

import app.dispatch.MultiTypeCallback;


import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import app.gis.actions.PickMode;

import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerPanelView;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapDownload.MapDownloadConfig;
import com.dradenia.locus.features.mapDownload.MapDownloadService;
import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gui.activities.AltitudeManagerActivity;
import com.dradenia.locus.gui.activities.GeoidDownloadTask;
import com.dradenia.locus.settings.custom.LineStylePreference;
import com.dradenia.locus.settings.dialogs.PrefMapIconPack;
import com.dradenia.locus.settings.dialogs.PrefScreenOnOff;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.dialog.DialogUtils;

import i6.p0_2;

import app.store3.MapTapHandler;
import app.store3.RingGraph;

import app.shape.ToolbarController;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.attr.editor.SensorSelectHandler;

import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.styles.GeoDataStyle;

import org.sqlite.s;

import app.ui6.r2_2;

import app.helper.FragmentHelper;

import app.request.VoidValue;

import app.callbacks.ToastCallback;

import v.r0_2;

import yz.v_2;

import app.ui10.BaseActivity;
import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.dialog.SidePanelActivity;
import app.common.AppContext;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;
import app.widget.LocationListener;
import androidx.preference.Preference.OnPreferenceClickListener;
import app.ui8.NumberStepperView;
import app.ui8.ValueChangeListener;
import app.project2.ResultListener;
import app.map.screen.GeoDataListener;
import app.geodata.GeoDataProvider;
import app.styles.TrackStyleDialog;
import app.prefs.PreferenceBase;
import app.map.points.IconCache;
import app.values.MutableValue;
import app.projects.ProjectsViewModel;
import app.flow.BaseMainActivity;
import app.giscore.GisController;
import app.project2.ProjectsManager;
import app.ui.actions.LocusAppActions;
import app.layers3.LayersListQuickFragment;
import app.episodes.FeatureCreatorEpisode;
import app.task4.TaskProgressDialog;
import app.locus.tiles.OnlineManager;
import app.online.OnlineMap;
import app.store5.StoreMenuRequest;
import app.store5.StoreScope;
import app.reflect2.MenuActionHandler;
import app.toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MultiCallback
  implements app.sensor3.ResultListener, ButtonAction, p0_2, LocationListener, px.b_2, vc0.i_2, OnPreferenceClickListener, v_2, ValueChangeListener, ResultListener, Continuation, r2_2, u7.a_2, GeoDataListener, app.callback2.Listener, Toolbar.OnMenuItemClickListener
{
  /**
   * Selects the branch in the methods that switch on it; it must match the payload's type.
   */
  public final int kind;
  public final Object payload;
  
  /**
   * Note the argument order: the payload comes first and the kind second.
   */
  public MultiCallback(Object paramObject, int paramInt)
  {
    kind = paramInt;
    payload = paramObject;
  }
  
  /**
   * Builds a GeoDataStyle from the preference's line style and passes it as bytes to a
   * TrackStyleDialog. It also passes the request code and fill flag, with folder use off, folder
   * id -1 and units allowed. It returns true even when no activity exists, so the click counts as
   * handled either way.
   */
  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    LineStylePreference stylePreference = (LineStylePreference)payload;
    SidePanelActivity activity = AppContext.currentActivity;
    if (activity == null) {
      return true;
    }
    GeoDataStyle style = new GeoDataStyle();
    style.e = stylePreference.lineStyle;
    int requestCode = stylePreference.requestCode;
    boolean allowFill = stylePreference.allowFill;
    Bundle bundle = new Bundle();
    bundle.putBoolean("EXTRA_USE_FOLDER", false);
    bundle.putByteArray("EXTRA_STYLE", style.getAsBytes());
    bundle.putInt("EXTRA_REQUEST_CODE", requestCode);
    bundle.putLong("EXTRA_FOLDER_ID", -1L);
    bundle.putBoolean("EXTRA_ALLOW_USE_UNITS", true);
    bundle.putBoolean("EXTRA_ALLOW_USE_FILL", allowFill);
    androidx.fragment.app.Fragment dialog = new TrackStyleDialog();
    dialog.setArguments(bundle);
    FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_TRACK_STYLE_EDIT");
    return true;
  }
  
  /**
   * In every branch, listeners are attached only after isAccessResultValid returns true. On false,
   * that method has already shown feedback and, for most reasons, closed the connection.
   */
  @Override
  public void notifyResult(app.sensor3.AntPluginService device, app.sensordefs.CloseReason result, app.sensordefs.ChannelState state)
  {
    switch (kind)
    {
    case 0: 
    {
      DualModeChannel connection = (DualModeChannel)payload;
      app.geocache.GeocacheSearchHandler sensor = (app.geocache.GeocacheSearchHandler)device;
      if (connection.isAccessResultValid(sensor, result, state))
      {
        GenericSensorValue value = (GenericSensorValue)connection.pageSet;
        // Event 301 carries the page value. attachListener then adds event 207 only on plugin
        // versions that support it.
        sensor.listener301 = new ConnectionPair(value, connection);
        sensor.subscribeEvent(301);
        connection.attachListener(sensor, connection.extraValue);
      }
      return;
    }
    case 1: 
    {
      CombinedSensorChannel connection = (CombinedSensorChannel)payload;
      app.geocache.GeocacheInitHandler sensor = (app.geocache.GeocacheInitHandler)device;
      if (connection.isAccessResultValid(sensor, result, state))
      {
        GpsSensorValue gpsValue = (GpsSensorValue)connection.firstField;
        // Three listeners are registered in turn, for events 201, 203 and 102. Each listener field
        // is set before its subscribeEvent call.
        sensor.listener201 = new AntValueReceiver(20, gpsValue, connection);
        sensor.subscribeEvent(201);
        GenericSensorValue value = (GenericSensorValue)connection.secondField;
        sensor.listener203 = new ConnectionPair(value, connection);
        sensor.subscribeEvent(203);
        GenericSensorValue statusValue = connection.extraValue;
        sensor.listener102 = new ReconnectPair(statusValue, connection);
        sensor.subscribeEvent(102);
      }
      return;
    }
    case 2: 
    {
      CombinedSensorChannel connection = (CombinedSensorChannel)payload;
      app.geocache.GeocacheTrackHandler sensor = (app.geocache.GeocacheTrackHandler)device;
      if (connection.isAccessResultValid(sensor, result, state))
      {
        // The interval is the circumference divided by 1000 as a double, wrapped in BigDecimal.
        // For example, 2096 becomes about 2.096, and new BigDecimal keeps the double's exact
        // binary value.
        connection.attachTimedListeners(sensor, (GenericSensorValue)connection.firstField, (GpsSensorValue)connection.secondField, new BigDecimal(connection.controller.sensorInfo.getCircumference() / 1000.0D));
        connection.attachListener(sensor, connection.extraValue);
      }
      return;
    }
    default: 
    {
      DualModeChannel connection = (DualModeChannel)payload;
      app.geocache.GeocacheRefreshHandler sensor = (app.geocache.GeocacheRefreshHandler)device;
      // The default branch covers every kind other than 0, 1 and 2 that reaches this interface.
      if ((connection.isAccessResultValid(sensor, result, state)) && (sensor != null))
      {
        GenericSensorValue value = (GenericSensorValue)connection.pageSet;
        AntValueReceiver listener = new AntValueReceiver(19, value, connection);
        Object eventListener = listener;
        // plugin versions below 20208 get the listener through a wrapper on event 202
        if (sensor.serviceVersion < 20208)
        {
          app.geocache.LegacyDataReceiver wrapper = new app.geocache.LegacyDataReceiver();
          // Both counters start at -1 so the wrapper's first event is not compared with earlier
          // ones.
          wrapper.lastEventTime = -1L;
          wrapper.lastEventCount = -1L;
          wrapper.receiver = listener;
          sensor.listener202 = wrapper;
          sensor.subscribeEvent(202);
          // On older plugins the wrapper registered for event 202 also becomes the event 201
          // listener, so both events reach the same receiver.
          eventListener = sensor.listener202;
        }
        sensor.listener201 = eventListener;
        if (eventListener != null)
        {
          sensor.subscribeEvent(201);
        }
        else
        {
          Message message = sensor.createCommand(10001, null);
          message.arg1 = 201;
          Message reply = sensor.sendCommand(message);
          if (reply != null)
          {
            if (reply.arg1 != 0) {
              throw new RuntimeException("Unsubscribing to event 201 failed with code " + reply.arg1);
            }
            reply.recycle();
          }
        }
      }
      return;
    }
    }
  }
  
  @Override
  public void b(String key, Bundle bundle)
  {
    SensorSelectHandler handler = (SensorSelectHandler)payload;
    // Passes the bundle's "id" entry to the handler, or -1 when the key is absent.
    handler.invoke(bundle.getLong("id", -1L));
  }
  
  @Override
  public void onValueChanged(NumberStepperView view, double value)
  {
    switch (kind)
    {
    case 12: 
    {
      PrefMapIconPack pack = (PrefMapIconPack)payload;
      pack.scale = ((int)value);
      // The scale is truncated to an int, and the icon cache is cleared before the pack is
      // reinitialised so icons are redrawn at the new scale.
      IconCache.clear();
      PreferenceBase.initialize2(pack, VoidValue.INSTANCE, true, true, 8);
      return;
    }
    default: 
      ((PrefScreenOnOff)payload).turnOffIdle = ((long)(value * 1000.0D));
      return;
    }
  }
  
  @Override
  public Object call()
    throws SQLException
  {
    switch (kind)
    {
    case 9: 
    {
      org.sqlite.core.c_2 statement = (org.sqlite.core.c_2)payload;
      try
      {
        s connection = statement.a;
        // The batch runs with the connection's current auto-commit setting. The finally block
        // clears the batch even when execution throws.
        return connection.a.executeBatch(statement.c, statement.M, statement.f, connection.getAutoCommit());
      }
      finally
      {
        statement.clearBatch();
      }
    }
    default: 
    {
      vc0.j_2 statement = (vc0.j_2)payload;
      statement.a.a.prepare(statement);
      // When m() is false, I() runs and an SQLException with SQLITE_DONE and code 101 is thrown
      // instead of returning a result set.
      if (!statement.m())
      {
        statement.I();
        throw new SQLException("query does not return ResultSet", "SQLITE_DONE", 101);
      }
      statement.I = false;
      return statement.getResultSet();
    }
    }
  }
  
  @Override
  public void onResult(boolean success)
  {
    // On success the model reloads. On failure only the loading flow is reset to false, so the UI
    // stops waiting.
    ProjectsViewModel model = (ProjectsViewModel)payload;
    if (success)
    {
      model.reload();
      return;
    }
    MutableStateFlow processing = model.isLoading();
    Boolean value = Boolean.FALSE;
    processing.setValue(value);
  }
  
  @Override
  public Object execute()
  {
    switch (kind)
    {
    case 7: 
    {
      ox.f_2 store = (ox.f_2)((e30.c_2)payload).i;
      SQLiteDatabase database = store.f();
      // Both statements run in one transaction. If either throws, setTransactionSuccessful is
      // skipped, and endTransaction in the finally block rolls the transaction back.
      database.beginTransaction();
      try
      {
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.getTime()).execute();
        database.setTransactionSuccessful();
      }
      finally
      {
        database.endTransaction();
      }
      return null;
    }
    default: 
    {
      TaskRunner runner = (TaskRunner)payload;
      // Schedules each item returned by the store's query on the RingGraph with arguments 1 and
      // false; the method returns null.
      for (hx.i_2 context : (Iterable<hx.i_2>)((ox.f_2)runner.second).m(new l9.j_2(19))) {
        ((RingGraph)runner.third).schedule(context, 1, false);
      }
      return null;
    }
    }
  }
  
  /**
   * Every branch returns true, so the dialog always treats the click as handled.
   */
  @Override
  public boolean onClick(SidePanelDialog dialog, int which)
  {
    switch (kind)
    {
    case 4: 
      ((BaseMainActivity)payload).startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
      return true;
    case 14: 
    {
      PickMode pickMode = (PickMode)payload;
      GisController.setPickMode(pickMode);
      return true;
    }
    case 15: 
    {
      LayerDb layer = (LayerDb)payload;
      MainActivityGis activity = GisController.getMainActivity();
      LocusAppActions.openLayerDbDetails(activity, ProjectsManager.getActiveProjectId(), layer.getId());
      return true;
    }
    case 16: 
    {
      Project project = (Project)payload;
      Bundle bundle = new Bundle();
      bundle.putLong("proj_id", project.projectId);
      AppContext.navigator.openFragment(LayersListQuickFragment.class, bundle, false);
      return true;
    }
    case 17: 
      FeatureCreatorEpisode.finish((FeatureCreatorEpisode)payload);
      return true;
    case 18: 
    {
      AltitudeManagerActivity.CorrectionFragment fragment = (AltitudeManagerActivity.CorrectionFragment)payload;
      TaskProgressDialog progressDialog = new TaskProgressDialog();
      progressDialog.setTaskInfo(new GeoidDownloadTask(fragment));
      AltitudeManagerActivity activity = fragment.activity;
      FragmentHelper.showDialog(activity, progressDialog, "DIALOG_TAG_DOWNLOAD_ALTITUDE");
      return true;
    }
    case 23: 
    {
      ArrayList list = (ArrayList)payload;
      // which == -3 asks whether to delete an unfinished offline map, and which == -1 proceeds
      // with the download. Any other value does nothing. An empty list makes get(0) throw.
      if (which != -3)
      {
        if (which == -1)
        {
          int sourceId = ((MapDownloadConfig)list.get(0)).sourceId;
          OnlineMap map = OnlineManager.INSTANCE.getMap(sourceId);
          if (map == null)
          {
            ToastUtils.INSTANCE.showError();
          }
          else
          {
            long product;
            // Uses the single zoom if set, otherwise the first entry of zooms, otherwise 0. For
            // example, no single zoom with zooms [12, 14] gives 12, which opens a store search. A
            // result of 0 starts the download service with the config file instead.
            if (map.getZoomLevels().hasZoom()) {
              product = map.getZoomLevels().zoom;
            } else if (map.getZoomLevels().hasZooms()) {
              product = map.getZoomLevels().zooms[0];
            } else {
              product = 0L;
            }
            if (product > 0L)
            {
              StoreMenuRequest request = new StoreMenuRequest(StoreScope.SEARCH);
              request.product = product;
              DialogUtils.launch(AppContext.getActivity(), new ToastCallback(request, 7));
            }
            else
            {
              MapDownloadService.start2(AppContext.getActivity(), MapDownloadConfig.getConfigFile(), null, null, -1, true, false);
            }
          }
        }
      }
      else
      {
        SidePanelActivity activity = AppContext.getActivity();
        MenuActionHandler action = new MenuActionHandler(7);
        DialogBuilder builder = new DialogBuilder(activity, DialogType.QUESTION);
        builder.setMessage(R.string.unfisnished_offline_map_exist_delete);
        builder.positiveAction = action;
        DialogBuilder.show(builder);
      }
      return true;
    }
    default: 
    {
      MapDownloadSelectionActivity activity = (MapDownloadSelectionActivity)payload;
      // The default kind finishes the episode held by the selection activity's model.
      FeatureCreatorEpisode.finish(activity.getModel().selection.getEpisode());
      return true;
    }
    }
  }
  
  @Override
  public void onSelected(int value)
  {
    switch (kind)
    {
    case 6: 
      ((MutableValue)payload).setValue(value);
      return;
    default: 
      ((ColorPickerPanelView)payload).setColor(value);
      return;
    }
  }
  
  @Override
  public u7.b_2 j(ab0.g_2 configuration)
  {
    Context context = (Context)payload;
    String name = (String)configuration.e;
    fa.p_2 callback = (fa.p_2)configuration.f;
    // A null or empty name does not build a helper and goes to the illegal-argument call below
    // instead.
    if ((name != null) && (name.length() != 0)) {
      return new v7.g_2(context, name, callback, true, true);
    }
    Intrinsics.throwIllegalArgument("Must set a non-null database name to a configuration that uses the no backup directory.");
    return null;
  }
  
  @Override
  public boolean onMenuItemClick(MenuItem item)
  {
    ToolbarController controller = (ToolbarController)payload;
    r0_2 menuActions = (r0_2)controller.menuActions;
    Toolbar toolbar = (Toolbar)controller.toolbar;
    kotlin.jvm.functions.Function1 action = (kotlin.jvm.functions.Function1)menuActions.b(item.getItemId());
    // Returns false when no action is mapped to the item id, so other handlers can still take the
    // click.
    if (action != null)
    {
      View view = toolbar.findViewById(item.getItemId());
      // fall back to the last toolbar child when the item has no own view
      if (view == null) {
        view = toolbar.getChildAt(toolbar.getChildCount() - 1);
      }
      action.invoke(view);
      return true;
    }
    return false;
  }
  
  @Override
  public Object then(Task task)
  {
    s10.b_2 appCheck = (s10.b_2)payload;
    e1.m_2 token = appCheck.h;
    if (token != null)
    {
      // The expiry is the sum of a and b. For example, 1,000,000 plus 3,600,000 gives 4,600,000,
      // so at 4,400,000 only 200,000 ms remain and the cached token is not reused.
      long expiry = token.a + token.b;
      // reuse the cached token while it is valid for more than five minutes
      if (expiry - System.currentTimeMillis() > 300000L)
      {
        e1.m_2 cachedToken = appCheck.h;
        ay.u_2.h(cachedToken);
        return Tasks.forResult(new s10.a_2((String)cachedToken.c, null));
      }
    }
    // With no token, or one that is near expiry, the task resolves to a result holding a constant
    // string and an error, not to a failed task.
    ab0.e_2 error = new ab0.e_2("No AppCheckProvider installed.");
    return Tasks.forResult(new s10.a_2("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", error));
  }
  
  @Override
  public void onGeoDataUpdated(GeoDataProvider provider, GeoData data)
  {
    MapTapHandler handler = (MapTapHandler)payload;
    // Only Point updates add a tap action; other geo data is ignored.
    if (!(data instanceof Point)) {
      return;
    }
    Point point = (Point)data;
    String text = point.b;
    // The point's b value serves as both the label and the second argument, and H is passed third.
    handler.addTapAction(text, text, point.H);
  }
}
