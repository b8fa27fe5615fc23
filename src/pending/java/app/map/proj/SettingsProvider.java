/*
 * Returns lazily built values chosen by index for the map and settings code. Case 0 gives the EPSG
 * provider, and case 1 gives a coordinate operation factory that drops operations needing missing
 * grids. Cases 2 to 4 perform a side effect, posting an event or finishing an activity, and return
 * VoidValue.INSTANCE. Case 5, case 6 and the default case create a new PrefBoolean on every call.
 */
package app.map.proj;

import android.app.Activity;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.AppContext;
import app.common.ResourceStrings;

import app.daynight.DayNightChangedEvent;
import app.daynight.DayNightStateService;
import app.daynight.OnNewDataContainer;
import app.daynight.PeriodicUpdatesService;

import app.base.LifecycleState;

import app.request.VoidValue;

import app.ui.support.MapAppHelper;

import org.osgeo.proj.CoordinateOperationContext;
import org.osgeo.proj.GridAvailabilityUse;
import org.osgeo.proj.Proj;
import org.osgeo.proj.spi.EPSG;

import app.info.ContainerFactory;

public final class SettingsProvider implements kotlin.jvm.functions.Function0 {
    public final int index;

    public SettingsProvider(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                LogCategory category = LogCategory.DEFAULT;
                ILogger iLogger = Logger.logger;
                // When no logger has been installed, LoggerDefault.INSTANCE is used instead, so
                // the debug call below does not go through a null logger.
                if (iLogger == null) {
                    iLogger = LoggerDefault.INSTANCE;
                }
                // The debug line is written only when the default category's minimum priority
                // value is at most 3.
                if (category.minPriority.value <= 3) iLogger.logDebug(Logger.buildTag(category, null), "test 3");
                return EPSG.provider();
            case 1:
                CoordinateOperationContext context = new CoordinateOperationContext();
                // The grid setting is placed on the context before the factory is requested, so
                // the factory is created with it.
                context.setGridAvailabilityUse(GridAvailabilityUse.DISCARD_OPERATION_IF_MISSING_GRID);

                return Proj.getOperationFactory(context);
            case 2:
                PeriodicUpdatesService service13 = PeriodicUpdatesService.INSTANCE;
                service13.getClass();
                org.greenrobot.eventbus.EventBus eventBus13 = org.greenrobot.eventbus.EventBus.getDefault();
                LifecycleState.registry.getClass();
                // The fresh container is built only inside this check, so nothing is created or
                // posted until the primary state is initialised and some subscriber handles
                // OnNewDataContainer.
                if (MapAppHelper.isAtLeastInitializedPrimary() && eventBus13.hasSubscriberForEvent(OnNewDataContainer.class)) {
                    eventBus13.post(new OnNewDataContainer(ContainerFactory.getFreshContainer()));
                }
                return VoidValue.INSTANCE;
            case 3:
                DayNightStateService service27 = DayNightStateService.INSTANCE;
                service27.getClass();
                LogCategory category27 = LogCategory.DEFAULT;
                ILogger iLogger27 = Logger.logger;
                if (iLogger27 == null) {
                    iLogger27 = LoggerDefault.INSTANCE;
                }
                if (category27.minPriority.value <= 3) {
                    iLogger27.logDebug(Logger.buildTag(category27, null), "checkDayNightState()");
                }
                boolean bl = DayNightStateService.computeDayState();
                // DayNightChangedEvent is posted only when the computed state differs from the
                // stored one. Because the stored state is updated before posting, a second call
                // with the same state posts nothing.
                if (bl != DayNightStateService.isDayInitial) {
                    DayNightStateService.isDayInitial = bl;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new DayNightChangedEvent(bl));
                }
                return VoidValue.INSTANCE;
            case 4:
                Activity activity = AppContext.fallbackActivity;
                // When no fallback activity is set, nothing is finished and the call still returns
                // VoidValue.INSTANCE.
                if (activity != null) {
                    activity.finish();
                }

                return VoidValue.INSTANCE;
            case 5:
                return new PrefBoolean(R.string.route_planner_via_point_as_default, R.string._empty, "KEY_B_SELECTION_VIA_POINT_DEFAULT", false);
            case 6:
                // The default value comes from a boolean resource, and true is passed as the
                // fallback argument.
                return new PrefBoolean(R.string.quick_drawing, R.string._empty, "KEY_B_SELECTION_ALLOW_NEW_POINT_BY_TAP", ResourceStrings.getBoolean(R.bool.DEFAULT_QUICK_DRAWING, true));
            default:
                // Index 7, or any other index without a case, uses the two-argument constructor,
                // which takes only the key and a false default and no string resource ids.
                return new PrefBoolean("KEY_B_SELECTION_ALLOW_SNAPPING", false);
        }
    }
}
