/*
 * Performs one of several callback behaviours chosen by an integer fixed at construction. One
 * class implements six callback interfaces, and every switch reads the same `type` field, so each
 * instance behaves as one variant throughout. `onItemAction` maps side-panel actions to
 * activities, dialogs, panels and fragments. `create` hands out scheduled executors, and
 * `applyAnimatedValue` moves a view along one axis. The static helpers build exception messages by
 * plain string concatenation and always throw.
 */
package app.actions5;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;
import com.dradenia.locus.features.fileManager.FileManagerActivity;
import com.dradenia.locus.gui.activities.AltitudeManagerActivity;
import com.dradenia.locus.openGl.OpenGlTestActivity;
import com.dradenia.locus.settings.PrefActions;
import com.dradenia.locus.settings.Prefs;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import app.action.ActionId;
import audio.BundleResultCallback;
import app.dialog.SidePanelActivity;
import app.veldevan.LongArrayList;
import app.common.Registry;
import app.common.ResourceStrings;
import components.ExecutorProvider;
import components.ServiceModuleProvider;
import app.activity.ActivityHolder;
import core.CheckedActionException;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import events.EventListener;
import executors.DefaultExecutor;
import app.helper.FragmentHelper;
import app.geo6.Shape;
import app.gis.GisUtils;
import app.util3.AppHelpers;
import install.InstallException;
import app.intent2.IntentHelper;
import app.map.layer.MapItem;
import app.licenses.SwitchLambda;
import app.panel.LockScreenPanel;
import app.flow.BaseMainActivity;
import mapitem.MapItemUtils;
import app.navigation2.TrackNavigator;
import app.features.NotificationsFragment;
import app.list2.QuickMapSwitchFragment;
import app.render3.RendererFactory;
import reporting.FullyDrawnReporter;
import compat.SearchParams;
import compat.SearchScreen;
import app.coordinate.ServiceHelpers;
import app.map.style.MapStyle;
import app.map.style.MapStyles;
import app.themes.VisibleStyleableLayersFragment;
import app.mapstyle.MapThemes;
import app.map.layer2.TileLayer;
import app.toast.ToastUtils;
import transform.TransformCallback;
import transform.Transformer;
import badge.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

public final class ActionDispatcher implements ActionListener, Transformer, FullyDrawnReporter, ServiceModuleProvider, RendererFactory, EventListener {
   // Selects which variant of each callback this instance performs.
   public final int type;

   /**
    * Values the switches read: 0–13 in onItemAction, 20–22 in create and 28 in applyAnimatedValue.
    * Any other value falls to each switch's default, so a type-20 instance would open the OpenGL
    * test screen from onItemAction.
    */
   public ActionDispatcher(int i) {
      this.type = i;
   }

   /**
    * The message is str followed by the code with no separator, so ("state ", 5) gives "state 5".
    * This method never returns normally.
    */
   public static void throwIllegalState(int code, String str) {
      throw new IllegalStateException(new StringBuilder(str).append(code).toString().toString());
   }

   public static void throwStateError(int code, String str) {
      throwIllegalState(code, str);
   }

   /**
    * The message is str, then arg, then arg2; the constant 18 is passed to InstallException
    * unchanged.
    */
   public static void throwInstallException(Object arg, Object arg2, String str) {
      throw new InstallException(new StringBuilder(str).append(arg).append(arg2).toString(), 18);
   }

   /**
    * This is the one helper that throws a checked type, so callers must declare or catch
    * CheckedActionException.
    */
   public static void throwCheckedAction(String str) throws CheckedActionException {
      throw new CheckedActionException(str);
   }

   /**
    * The four arguments are appended after str without separators, so any spacing must already be
    * in the values.
    */
   public static void throwFormattedIllegalArgument(String str, Object arg, Object arg2, Object arg3, Object arg4) {
      throw new IllegalArgumentException(new StringBuilder(str).append(arg).append(arg2).append(arg3).append(arg4).toString());
   }

   /**
    * The original throwable is kept as the cause, and only arg is appended to the message.
    */
   public static void throwRuntime(String str, Object arg, Throwable th) {
      throw new RuntimeException(new StringBuilder(str).append(arg).toString(), th);
   }

   /**
    * str is the last parameter but comes first in the message, followed by arg and arg2.
    */
   public static void throwIllegalArgument(Object arg, Object arg2, String str) {
      throw new IllegalArgumentException(new StringBuilder(str).append(arg).append(arg2).toString());
   }

   /** Same as throwFormattedIllegalArgument, under the name other callers use. */
   public static void throwInvalidArgumentDetails(String str, Object arg, Object arg2, Object arg3, Object arg4) {
      throwFormattedIllegalArgument(str, arg, arg2, arg3, arg4);
   }

   @Override
   public void onItemAction(SidePanelActivity sidePanelActivity, ActionId actionId, Bundle bundle) {
      // In case 1 this counts removable items; in case 10 it only marks whether the scanner intent
      // resolves.
      int i = 0;
      switch (this.type) {
         case 0:
            ActionHelper.openNewPoint(sidePanelActivity, true);
            return;
         case 1:
            HashMap hashMap = MapItemUtils.itemsByKey;
            // The point total and the track walk both happen while the MapItemUtils class lock is
            // held.
            synchronized (MapItemUtils.class) {
               for (Object key : MapItemUtils.itemsByKey.keySet()) {
                  i += MapItemUtils.countPoints((MapItem) MapItemUtils.itemsByKey.get(key));
               }
               // Each track counts as one item unless the navigator is currently on it, and the
               // navigator is fetched again for every track. For example, 3 points plus 2 tracks,
               // one of them being navigated, gives a total of 4.
               LongArrayList trackIds = AppHelpers.getTracksDb().getTrackIds(true);
               int i2 = trackIds.size;
               for (int index = 0; index < i2; index++) {
                  long j = trackIds.get(index);
                  TrackNavigator navigator = ServiceHelpers.getBillingManager().getNavigator();
                  if (navigator == null || !navigator.isSameTrack(j)) {
                     i++;
                  }
               }
            }
            // With nothing to remove, only a warning toast is shown and no dialog opens.
            if (i == 0) {
               ToastUtils.INSTANCE.showWarningResource(R.string.no_temp_items_to_remove);
            } else {
               DialogBuilder dialogBuilder = new DialogBuilder(sidePanelActivity, DialogType.REMOVE);
               String title = ResourceStrings.getString(R.string.delete_X_items, String.valueOf(i));
               dialogBuilder.title = title;
               // The confirmation is handed to PrefActions variant 8; the title shows the count
               // computed above.
               dialogBuilder.positiveAction = new PrefActions(8, sidePanelActivity);
               DialogBuilder.show(dialogBuilder);
            }
            return;
         case 2:
            // The current open state is passed through, so the panel opens in the same mode the
            // side panel is already in.
            sidePanelActivity.showSidePanel(QuickMapSwitchFragment.class, null, sidePanelActivity.isSidePanelOpen());
            return;
         case 3:
            // The cast makes this action work only from a BaseMainActivity. If no panel is found,
            // nothing happens.
            LockScreenPanel lockScreenPanel = (LockScreenPanel) ((BaseMainActivity) sidePanelActivity).componentManager.findFirstPanel();
            if (lockScreenPanel != null) {
               lockScreenPanel.setLocked(true);
               return;
            }
            return;
         case 4:
            Intent intent = new Intent(sidePanelActivity, BackupManagerActivity.class);
            // Incoming extras are forwarded only when a bundle was supplied.
            if (bundle != null) {
               intent.putExtras(bundle);
            }
            sidePanelActivity.startActivity(intent);
            return;
         case 5:
            GisUtils.showMapDownloadOrDialog(ServiceHelpers.getMainTaskQueue().getOverlayMapId(), sidePanelActivity);
            return;
         case 6:
            SearchParams searchParams = new SearchParams();
            final SwitchLambda switchLambda = new SwitchLambda(22);
            // The same random key registers the result listener and is sent to the screen as
            // "request_key". That pairs this search request with its callback, and the listener is
            // registered before the fragment is shown.
            String randomUuid = CommonUtils.randomUuid();
            sidePanelActivity.getSupportFragmentManager().setFragmentResultListener(randomUuid, sidePanelActivity, new BundleResultCallback(switchLambda, sidePanelActivity, randomUuid, 1));
            androidx.fragment.app.Fragment searchScreen = new SearchScreen();
            Bundle bundle2 = searchParams.toBundle();
            bundle2.putString("request_key", randomUuid);
            searchScreen.setArguments(bundle2);
            FragmentHelper.showFragment(sidePanelActivity, searchScreen, "SearchDialog_" + UUID.randomUUID());
            return;
         case 7:
            AltitudeManagerActivity.launch(sidePanelActivity);
            return;
         case 8:
            Prefs prefs = Prefs.INSTANCE;
            Prefs.getFunctionsPanel().show(sidePanelActivity);
            return;
         case 9:
            MapThemes mapThemes = MapThemes.INSTANCE;
            ArrayList styleableLayers2 = MapThemes.getStyleableLayers2(ServiceHelpers.getMainTaskQueue());
            // With no layers a toast is shown. With several layers a picker panel opens. With
            // exactly one layer its detail opens directly.
            if (styleableLayers2.isEmpty()) {
               ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.no_themable_map_visible);
               return;
            } else if (styleableLayers2.size() > 1) {
               sidePanelActivity.showSidePanel(VisibleStyleableLayersFragment.class, null, sidePanelActivity.isSidePanelOpen());
               return;
            } else {
               MapThemes.openLayerDetail(sidePanelActivity, (TileLayer) styleableLayers2.get(0));
               return;
            }
         case 10:
            IntentHelper intentHelper = Registry.dispatcher;
            Intent intent2 = new Intent("com.google.zxing.client.android.SCAN");
            intent2.putExtra("SCAN_MODE", "QR_CODE_MODE");
            // If no app can handle the scan intent, i stays 0 and the store page for the scanner
            // package opens instead.
            if (IntentHelper.canResolveIntent(sidePanelActivity, intent2)) {
                i = 1;
            }
            if (i != 0) {
                sidePanelActivity.startActivityForResult(intent2, 12441);
                return;
            } else {
                intentHelper.openInStore(sidePanelActivity, "com.google.zxing.client.android");
                return;
            }
         case 11:
            NotificationsFragment notificationsFragment = new NotificationsFragment();
            Bundle bundle3 = new Bundle();
            // Passing false asks the fragment not to limit its list to store tasks.
            bundle3.putBoolean("only_store_tasks_visible", false);
            notificationsFragment.setArguments(bundle3);
            FragmentHelper.showFragment(notificationsFragment, sidePanelActivity);
            return;
         case 12:
            HashMap hashMap2 = ActionHelper.actions;
            return;
         case 13:
            int i3 = FileManagerActivity.DEFAULT_PAGE_ID;
            Intent intent3 = new Intent(sidePanelActivity, FileManagerActivity.class);
            if (bundle != null) {
               intent3.putExtras(bundle);
            }
            sidePanelActivity.startActivity(intent3);
            return;
         default:
            // Reached for any type outside 0–13.
            sidePanelActivity.startActivity(new Intent(sidePanelActivity, OpenGlTestActivity.class));
            return;
      }
   }

   @Override
   public float transformValue(float f) {
      return f;
   }

   @Override
   public Object create(ActivityHolder activityHolder) {
      switch (this.type) {
         case 20:
            return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
         case 21:
            return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
         case 22:
            return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
         default:
            ExecutorProvider executorProvider = ExecutorsRegistrar.a;
            return DefaultExecutor.INSTANCE;
      }
   }

   @Override
   public MapStyle createRenderer(Shape shape) {
      return MapStyles.styleFor(shape);
   }

   @Override
   public void onCallback(TransformCallback transformCallback) {
   }

   @Override
   public void applyAnimatedValue(ValueAnimator valueAnimator, View view) {
      // The animated value is cast to Float, so the animator must produce floats, such as one from
      // ValueAnimator.ofFloat. Type 28 moves the view horizontally; every other type moves it
      // vertically.
      switch (this.type) {
         case 28:
            view.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue());
            return;
         default:
            view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
            return;
      }
   }
}
