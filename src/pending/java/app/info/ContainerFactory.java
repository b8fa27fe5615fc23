/*
 * Gathers location, sensor filter, orientation, heart rate, map camera, track recording,
 * navigation and battery values into one InfoContainer snapshot. buildContainer creates a new
 * snapshot on every call. getFreshContainer holds lock while updateContainer returns the snapshot
 * stored in cachedContainer, rebuilding it when it is more than 500 ms old. Before the app is
 * initialized, or after any exception, callers get an empty container or the last cached one
 * instead. fillLocation copies dashboard values from a snapshot into a Location, and the two gain
 * helpers supply the ascent and descent that go into NavState.
 */
package app.info;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.trackRecord.TrackRecordingService;
import com.dradenia.locus.maps.MapScreenView;

import app.base.LifecycleState;
import app.broadcast.TaskBroadcastHandler;
import app.broadcast.TimedValue;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.compass2.OrientationData;
import app.compass2.OrientationManager;
import app.compass2.OrientationValues;
import app.coordinate.ServiceHelpers;
import app.backup4.LocusWorkerBase;
import app.dashboard3.DashboardMetrics;
import app.dashboard3.VariableDefinition;
import app.gis.GisUtils;
import app.location2.GnssManager;
import location.LocationState;
import app.map.view.MapContent;
import app.navigation2.ChannelHolder;
import app.navigation2.DistanceGuidanceTrack;
import app.navigation2.ManeuverGuidanceTrack;
import app.navigation2.PointNavigation;
import app.navigation2.TrackNavigator;
import app.route.VectorResult;
import app.strings.StringUtils;
import app.ui.support.MapAppHelper;
import app.util5.AppUtils;
import devicecontrol.DeviceState;
import filters.AdvancedValueFilter;
import filters.EmptyDataException;

import java.util.concurrent.ConcurrentHashMap;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import locus.ui.helpers.TrackUiHelpers;

import org.jetbrains.annotations.NotNull;

/**
 * Class responsible for access to shared information container. This class ensures that
 * all callers get the same cached values.
 *
 * <p>Access and information exchange is Thread safe.</p>
 */
public abstract class ContainerFactory {
	/**
	 * Held by getFreshContainer for the whole check-and-rebuild, so two callers cannot both
	 * rebuild at once or read a half-updated cachedContainer and lastUpdate pair.
	 */
	public static final Object lock = new Object();
	/**
	 * The last snapshot built; updateContainer returns it until it is older than 500 ms, and
	 * getFreshContainer returns it after an exception when it is not null.
	 */
	public static InfoContainer cachedContainer;
	/**
	 * Time in milliseconds of the last rebuild; it starts at 0, so the first call always rebuilds.
	 */
	public static long lastUpdate;

	/**
	 * Builds a new snapshot on every call and never touches the cache; callers that want the 500
	 * ms reuse should go through getFreshContainer.
	 */
	public static InfoContainer buildContainer() {
		final InfoContainer container = new InfoContainer();
		final LocationState state = LocationState.instance;
		final Location gpsInfo = LocationState.getValidLocation();
		final boolean hasGps = gpsInfo != null;
		container.hasLocation = hasGps;
		Location localInfo;
		if (hasGps) {
            // gpsActive is true only when the fix status reports more than 5 satellites, so
            // exactly 5 satellites gives false.
            container.gpsActive = GnssManager.fixStatus.satelliteCount > 5;
            // The counts are taken from the location's extras keyed 55 and 56 only when both are
            // present; otherwise both come from GnssManager, so the two numbers always share one
            // source.
            final Number gpsNumber = gpsInfo.f((byte) 55);
			final Number gpsTotal = gpsInfo.f((byte) 56);
			if (gpsNumber == null || gpsTotal == null) {
				container.valueMajor = GnssManager.satellites.usedInFix;
				container.valueMinor = GnssManager.satellites.visible;
			} else {
				container.valueMajor = gpsNumber.shortValue();
				container.valueMinor = gpsTotal.shortValue();
			}

			localInfo = gpsInfo;
		} else {
			// Without a valid fix, the best location is used, and the last location is used only
			// when there is no best location.
			localInfo = state.getBestLocation();
			if (localInfo == null) {
				localInfo = LocationState.getLastLocation(true);
			}
		}

		// The chosen location is stamped with the last fix time in field D before it is stored in
		// the container.
		localInfo.D = LocationState.lastFixTime;
		container.location = localInfo;
		container.gradient = OrientationValues.getGradient();

        float staleDelta;
		// A timer that throws is read as 0, which leaves scale at its default below.
		try {
            staleDelta = (float) LocationState.staleFixTimer.getValue();
		} catch (Exception e) {
			staleDelta = 0.0F;
		}

		// scale is set only above 0.25; a timer value of 0.5 gives scale 2.0, while 0.25 or less
		// leaves scale at 0.
		if (staleDelta > 0.25F) {
			float staleValue;
			try {
				staleValue = (float) LocationState.staleFixTimer.getValue();
			} catch (Exception e) {
				staleValue = 0.0F;
			}
			container.scale = 1.0F / staleValue;
		}

		final AdvancedValueFilter accFilt = LocationState.accelerationTracker;
        float avgAcc;
		// The sample count is capacity once the filter is full and index before that; a count of
		// zero skips the average and gives 0.
		if ((accFilt.full ? accFilt.capacity : accFilt.index) != 0) {
			try {
                avgAcc = (float) accFilt.computeAverage();
			} catch (EmptyDataException e) {
                avgAcc = 0.0F;
			}
		} else {
            avgAcc = 0.0F;
		}

		// cadence receives the average of the acceleration tracker.
		container.cadence = avgAcc;

		final AdvancedValueFilter slopeFilt = LocationState.slopeTracker;
        float avgSlope;
		// The slope filter needs at least 2 samples before its average is used, and the average is
		// stored in power.
		if ((slopeFilt.full ? slopeFilt.capacity : slopeFilt.index) >= 2) {
			try {
                avgSlope = (float) slopeFilt.computeAverage();
			} catch (EmptyDataException e) {
                avgSlope = 0.0F;
			}
		} else {
            avgSlope = 0.0F;
		}

		container.power = avgSlope;
		float slope = 0.0F;

        // The orientation data is fetched and null-checked separately for slope, ascent and
        // descent, and each value defaults to 0 when it is absent.
        final OrientationData orient = AppUtils.getWorkerInstance().orientation;
        if (orient != null) {
            slope = orient.slope;
		}

        float ascent = 0.0F;
		final OrientationData orient2 = AppUtils.getWorkerInstance().orientation;
        if (orient2 != null) {
            ascent = orient2.ascent;
		}

        float descent = 0.0F;
		final OrientationData orient3 = AppUtils.getWorkerInstance().orientation;
        if (orient3 != null) {
            descent = orient3.descent;
		}

		container.slope = slope;
		// negativeSlope is the slope with its sign flipped, so a slope of 3 gives -3.
		container.negativeSlope = slope * -1.0F;
		container.maxSpeed = LocationState.navState.maxSpeed;
		container.climb = ascent;
		container.descentRate = descent;
		// netAltitude is maxSpeed minus slope; maxSpeed 12 and slope 2 give 10.
		container.netAltitude = LocationState.navState.maxSpeed - slope;

		ServiceHelpers.getPrefs();
        final TimedValue hrInfo = (TimedValue) TaskBroadcastHandler.values.get("heart_rate");
		if (hrInfo != null) {
			final long age = System.currentTimeMillis() - hrInfo.timestamp;
            // Heart rate counts only when its broadcast is less than 10000 ms old; older values
            // leave HEART_RATE absent from valueMap. The value is truncated to an Integer, which
            // fillLocation later casts back.
            if (age < 10000L) {
                final VariableDefinition var = DashboardMetrics.HEART_RATE;
                final Object hrValue = Integer.valueOf((int) hrInfo.value);
                final ConcurrentHashMap<VariableDefinition, Object> map = container.valueMap;
                // store only values accepted by the variable's validator
                if (var.validator == null || (Boolean) var.validator.invoke(hrValue)) {
                    map.put(var, hrValue);
                }
            }
		}

		final MapContent activeTaskQueue = ServiceHelpers.getMainTaskQueue();
        final boolean hasMap = activeTaskQueue.mapView != null;
		container.hasMapScreen = hasMap;
		container.currentPosition = activeTaskQueue.mapCamera.getLocation();
		// bearing is the camera rotation with its sign flipped.
		container.bearing = activeTaskQueue.mapCamera.rotation * -1.0F;
        // Element 0 of the visible area's corners becomes startLocation and element 1 becomes
        // endLocation.
        final Location[] viewport = activeTaskQueue.getVisibleArea().getGeoCorners();
		container.startLocation = viewport[0];
		container.endLocation = viewport[1];
		// zoom is the map zoom level minus 8, so level 14 gives 6.
		container.zoom = activeTaskQueue.getZoomLevel() - 8;
		MapScreenView mv = activeTaskQueue.mapView;
        // mapActive is true only when a map view exists and was touched less than 100 ms ago.
        final boolean isActive = mv != null && System.currentTimeMillis() - mv.lastTouchTime < 100L;
		container.mapActive = isActive;
        final boolean trackRecordingActive = TrackUiHelpers.isTrackRecording;
        final Track recordingTrack = TrackRecordingService.currentTrack;
		// Both the recording flag and a current track are required; otherwise only trackRecording
		// is set, and trackPaused, trackName and trackStats keep their defaults.
		if (!trackRecordingActive || recordingTrack == null) {
			container.trackRecording = false;
		} else {
			container.trackRecording = true;
			container.trackPaused = TrackUiHelpers.isInitialized;
			container.trackName = TrackUiHelpers.loadRecordingProfile().getName();

			// The stats come from the recording track's M, and then their time is set from
			// trackTime and field d from trackLength.
			container.trackStats = (TrackStats) recordingTrack.M.getCopy();
            container.trackStats.g(TrackUiHelpers.trackTime);
            container.trackStats.d = (float) TrackUiHelpers.trackLength;
		}

		// PointNavigation fills nextWaypoint and TrackNavigator fills navState. Other task types, or no
		// target point, leave both null.
		if (ServiceHelpers.getBillingManager().getGuidance() != null) {
            final ChannelHolder navTask = ServiceHelpers.getBillingManager().activeNavigation;
            if (navTask != null) {
                final Point targetPoint = navTask.getCurrentPoint();
                if (targetPoint != null) {
                    // For point navigation the ETA is distance divided by the valid speed, times
                    // 1000; distance 1500 at speed 3 gives 500000. A speed of 0 or less gives 0.
                    if (navTask instanceof final PointNavigation routeTask) {
                        final long trackId = routeTask.point.a;
                        final String pointName = routeTask.point.b;
                        final Location pointLoc = targetPoint.H;
                        final double dist = routeTask.distance;
                        final float speed = routeTask.getStraightDistance();
                        // The shared OrientationManager is created under its lock if it does not
                        // exist yet, checked again inside the lock so only one instance is made.
                        if (OrientationManager.instance == null) {
                            synchronized (OrientationManager.lock) {
                                if (OrientationManager.instance == null) {
                                    OrientationManager.instance = new OrientationManager();
                                }
                            }
                        }
                        final float speedMs = LocationState.getValidSpeed();
                        final long eta = speedMs > 0.0 ? (long) (routeTask.distance / (double) speedMs * 1000.0F) : 0L;
                        container.nextWaypoint = new NextWaypoint(trackId, pointName, pointLoc, dist, speed, eta);
                    } else if (navTask instanceof final TrackNavigator nav) {
                        PointInfo prevInfo;
                        // The previous point uses the distance and duration to the target, and a
                        // null start label becomes an empty description.
                        if (nav.targetPoint != null) {
                            final String name = nav.targetPoint.b;
                            final Location loc = nav.targetPoint.H;
                            final locus.api.objects.extra.PointRteAction extraType = GisUtils.getPointExtraType(nav.targetPoint);
                            final double distance = nav.distanceToTarget;
                            final long duration = nav.durationToTarget;
                            String description = nav.startLabel;
                            if (description == null) {
                                description = "";
                            }
                            prevInfo = new PointInfo(name, loc, extraType, distance, duration, description);
                        } else {
                            prevInfo = null;
                        }

                        PointInfo nextInfo;
                        if (nav.nextWaypoint != null) {
                            final String name = nav.nextWaypoint.b;
                            final Location loc = nav.nextWaypoint.H;
                            final locus.api.objects.extra.PointRteAction extraType = GisUtils.getPointExtraType(nav.nextWaypoint);
                            // Distance and duration to the next waypoint add the leg beyond the
                            // target to the way to the target: 200 to the target plus 350 beyond
                            // gives 550.
                            final double distance = nav.distanceToTarget + nav.nextPointDistance;
                            final long duration = nav.durationToTarget + nav.nextPointDuration;
                            String description = nav.endLabel;
                            if (description == null) {
                                description = "";
                            }
                            nextInfo = new PointInfo(name, loc, extraType, distance, duration, description);
                        } else {
                            nextInfo = null;
                        }

                        Destination destination;
                        // With a next point name, the destination uses that point's route distance
                        // and duration; otherwise it uses the localized destination string with
                        // the navigator's remaining distance and duration.
                        if (nav.nextPointName != null) {
                            StringUtils.validateText(nav.nextPointName);
                            final String name = nav.nextPointName;
                            final double distance = nav.nextPointRouteDistance;
                            final long duration = nav.nextPointRouteDuration;
                            destination = new Destination(name, distance, duration);
                        } else {
                            final String destinationText = ResourceStrings.getString(R.string.destination);
                            final double distance = nav.getDistanceRemaining();
                            final long routeDuration = nav.getDurationRemaining();
                            destination = new Destination(destinationText, distance, routeDuration);
                        }
                        final long trackId = nav.track.a;
                        // routeType is 2 for DistanceGuidanceTrack, 3 for ManeuverGuidanceTrack
                        // and 0 for any other TrackNavigator.
                        final int routeType = (nav instanceof DistanceGuidanceTrack) ? 2 : ((nav instanceof ManeuverGuidanceTrack) ? 3 : 0);
                        final String targetName = nav.getTargetName();
                        final Location pointLoc = targetPoint.H;
                        final double dist = nav.getRouteDistance();
                        final float estDistance = nav.getStraightDistance();
                        if (OrientationManager.instance == null) {
                            synchronized (OrientationManager.lock) {
                                if (OrientationManager.instance == null) {
                                    OrientationManager.instance = new OrientationManager();
                                }
                            }
                        }
                        final float speedMs = LocationState.getSpeedFilter(nav.speedType);
                        // The ETA is computed only at a filtered speed of at least 0.5, otherwise
                        // it is 0; a route distance of 1000 at 2.0 gives 500000.
                        final long eta = speedMs >= 0.5F ? (long) ((double) (nav.getRouteDistance() / speedMs) * 1000L) : 0L;
                        final boolean paused = nav.isOffTrack;
                        // remainingDistance is the track's total in M.d minus the distance still
                        // remaining, so a total of 10000 with 2500 remaining gives 7500.
                        double remainingDistance = nav.track.M.d - nav.getDistanceRemaining();
                        final double destinationDistance = nav.getDistanceRemaining();
                        final long duration = nav.getDurationRemaining();
                        final double ascentGain = getAscentGainSinceStart(nav);
                        final double descentGain = getDescentGainSinceStart(nav);
                        // The constructor arguments are positional: the straight distance goes
                        // into accuracy, the ETA into estimatedTime, and the remaining duration
                        // into elapsedTime.
                        container.navState = new NavState(trackId, routeType, targetName, pointLoc, dist, estDistance, eta, paused,
                                remainingDistance, destinationDistance, duration, ascentGain, descentGain, prevInfo, nextInfo, destination);
                    }
                }
            }
		}

		// DeviceState is created once under a lock with the app as its argument, checked again
		// inside the lock so only one instance is made.
		if (DeviceState.instance == null) {
			synchronized ("PhoneStateInformation") {
				if (DeviceState.instance == null) {
					final LocusWorkerBase app = (LocusWorkerBase) AppContext.getApp();
					DeviceState.instance = new DeviceState(app);
				}
			}
		}
		final DeviceState state2 = DeviceState.instance;
		final int battScale = state2.batteryScale;
		final int battLevel;
		final int battPercent;
		// The battery percent is level times 100 divided by scale, truncated, so 45 of 50 gives
		// 90. A scale or level of 0 or less gives 0.
		if (battScale > 0 && (battLevel = state2.batteryLevel) > 0) {
			battPercent = (int) (battLevel * 100.0 / (double) battScale);
		} else {
			battPercent = 0;
		}
		container.progressPercent = battPercent;
		// ratio receives the battery temperature.
		container.ratio = state2.batteryTemperature;
		ServiceHelpers.getPrefs();
		return container;
	}

	/**
	 * Get current information container.
	 */
	@NotNull
	public static InfoContainer getFreshContainer() {
		try {
			synchronized (lock) {
				// The lock covers both the initialization check and the rebuild, so each caller
				// sees either the old snapshot or the complete new one.
				LifecycleState.registry.getClass();

				return MapAppHelper.isAtLeastInitializedPrimary()
						? ContainerFactory.updateContainer()
						: ContainerFactory.handleUninitializedState();
			}
		} catch (Exception e) {
			// Any exception from building is logged when the priority value is at most 6. The
			// caller then gets the previous snapshot, or an empty container if none exists yet.
			final LogCategory category = LogCategory.DEFAULT;
			if (category.minPriority.value <= 6) {
				final ILogger logger = Logger.logger;
				(logger == null ? LoggerDefault.INSTANCE : logger)
						.logError(Logger.buildTag(category, null), "freshContainer", e);
			}
			return cachedContainer != null ? cachedContainer : new InfoContainer();
		}
	}

	/**
	 * Return cached container, rebuilt when older than 500 ms.
	 */
	private static InfoContainer updateContainer() {
        final long now = System.currentTimeMillis();

		// Rebuilds when more than 500 ms have passed or nothing is cached: with the last update at
		// 1000, a call at 1400 reuses the snapshot and a call at 1501 rebuilds it.
		if (now - lastUpdate > 500L || cachedContainer == null) {
			cachedContainer = buildContainer();
			lastUpdate = now;
		}
		return cachedContainer;
	}

	/**
	 * Handle uninitialized application state.
	 */
	@NotNull
	private static InfoContainer handleUninitializedState() {
		if (6 >= (LogCategory.DEFAULT.minPriority.level)) {
			final ILogger logger = Logger.logger;
			if (logger == null) {
				LoggerDefault.INSTANCE.logError(Logger.buildTag(LogCategory.DEFAULT, null),
                        "freshContainer, unable to get fresh container as app is not yet ready", null);
			} else {
				logger.logError(Logger.buildTag(LogCategory.DEFAULT,
                        null), "freshContainer, unable to get fresh container as app is not yet ready", null);
			}
		}
		// The empty container returned here is not stored in cachedContainer, so the first call
		// after initialization still builds a real snapshot.
		return new InfoContainer();
	}

	/**
	 * Fill location object with sensor data.
	 *
	 * @param container Active container
	 * @param location  Target location object.
	 */
	public static void fillLocation(@NotNull final InfoContainer container, @NotNull final Location location) {
		// All six fields are cleared first so that a value missing from the container does not
		// keep a number from an earlier fill.
		location.C(null);
		location.D(null);
		location.E(null);
        location.F(null);
        location.G(null);
        location.H(null);

		// The casts assume CADENCE, HEART_RATE and POWER are stored as Integer, SPEED_ALTERNATE
		// and TEMPERATURE as Float, and STRIDES_ALTERNATE as Long; any other stored type throws
		// ClassCastException.
		Number cadence = (Integer) container.getValue(DashboardMetrics.CADENCE);
		if (cadence != null) {
            location.C(cadence.shortValue());
		}

		Number heartRate = (Integer) container.getValue(DashboardMetrics.HEART_RATE);
		if (heartRate != null) {
            location.D(heartRate.shortValue());
		}

		Number power = (Integer) container.getValue(DashboardMetrics.POWER);
		if (power != null) {
            location.E(power.floatValue());
		}

		Number speed = (Float) container.getValue(DashboardMetrics.SPEED_ALTERNATE);
		if (speed != null) {
            location.F(speed.floatValue());
		}

		Number stride = (Long) container.getValue(DashboardMetrics.STRIDES_ALTERNATE);
		if (stride != null) {
            location.G(stride.intValue());
		}

		Number temperature = (Float) container.getValue(DashboardMetrics.TEMPERATURE);
		if (temperature != null) {
            location.H(temperature.floatValue());
		}
	}

	/**
	 * Calculate ascent gain since navigation start.
	 *
	 * @param nav active navigation task
	 * @return ascent gain
	 */
	private static double getAscentGainSinceStart(@NotNull final TrackNavigator nav) {
		final VectorResult bestPos = nav.bestRoutePosition;
		final Location currLoc = nav.lastLocation;

		// Gives NaN when the navigator has no last location or no best route position, so
		// NavState.ascent can be NaN.
		if (currLoc == null || bestPos == null) {
			return Double.NaN;
		} else {
			final Location bestLoc = bestPos.loc2;
			final TrackStats statStart = nav.statsTrack.track.M;
			final TrackStats statsEnd = nav.track.M;
			// The local difference in the value keyed 10, best position minus current location, is
			// used only when on track and both values are present; otherwise it is 0.
			double localClimb = !(!nav.isOffTrack && bestLoc.b((byte) 10) != null && currLoc.b((byte) 10) != null) ?
					0.0 : bestLoc.b((byte) 10) - currLoc.b((byte) 10);
			// Only a non-positive local difference is added: best 100 and current 103 give -3,
			// while a positive difference gives 0.
			final double targetClimb = !(localClimb <= 0.0) ? 0.0 : localClimb;
			// The gain is stats field L of the navigated track minus the same field of the stats
			// track, plus the local correction.
			return statsEnd.L - statStart.L + targetClimb;
		}
	}

	/**
	 * Calculate descent gain since navigation start.
	 *
	 * @param nav active navigation task
	 * @return descent gain
	 */
	private static double getDescentGainSinceStart(@NotNull final TrackNavigator nav) {
		final VectorResult bestPos = nav.bestRoutePosition;
		final Location currLoc = nav.lastLocation;

		if (currLoc == null || bestPos == null) {
			return Double.NaN;
		} else {
			final Location bestLoc = bestPos.loc2;
			final TrackStats statStart = nav.statsTrack.track.M;
			final TrackStats statsEnd = nav.track.M;
			double localDescent = !(!nav.isOffTrack && bestLoc.b((byte) 10) != null && currLoc.b((byte) 10) != null) ?
					0.0 : bestLoc.b((byte) 10) - currLoc.b((byte) 10);
			// Unlike the ascent helper, only a non-negative difference is kept here: best 103 and
			// current 100 give +3, which is added to the difference in stats field J.
			final double targetDescent = !(localDescent >= 0.0) ? 0.0 : localDescent;
			return statsEnd.J - statStart.J + targetDescent;
		}
	}
}
