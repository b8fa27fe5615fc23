/*
 * Snapshots which sensors the listeners of an OrientationManager need, computed once in the
 * constructor under OrientationManager.lock. Orientation is needed when needsOrientation finds a
 * demanding listener and the device has orientation sensors. Pressure is needed when any listener
 * needs calibration and a pressure sensor exists. Proximity is needed when any listener reports
 * orientation enabled and a proximity sensor exists. equals and hashCode depend only on these
 * three flags.
 */
package app.compass2;

import android.hardware.Sensor;

import badge.util.CommonUtils;

import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.dialogs.PrefOrientationSource;

import app.errors.ErrorReporter;

import java.util.Iterator;

public final class SensorRequirements {

	public final boolean requireOrientation;

	public final boolean requirePressure;

	public final boolean requireProximity;

	public final OrientationManager sensorManager;

	/** Whether some listener needs the device orientation. */
	public final boolean getOrientation() {
		return requireOrientation;
	}

	/** Whether some listener needs the air pressure. */
	public final boolean getPressure() {
		return requirePressure;
	}

	/** Whether some listener needs the proximity sensor. */
	public final boolean getProximity() {
		return requireProximity;
	}

	public SensorRequirements(OrientationManager manager) {
		sensorManager = manager;
		// Holding the lock keeps all three flags computed from one view of the listener list, as
		// long as changes to the list take the same lock.
		synchronized (OrientationManager.lock) {
			for (OrientationListener it : manager.listeners) {
				it.getClass();
			}
			requireOrientation = needsOrientation() && OrientationSensorsKt.hasOrientationSensors();
			// A PressureProgressListener returns true from needsCalibration, so while one is
			// attached and the device has a pressure sensor this flag is true.
			requirePressure = sensorManager.listeners.stream().anyMatch(OrientationListener::needsCalibration) && SystemSensorsKt.getSystemSensorManager().getDefaultSensor(Sensor.TYPE_PRESSURE) != null;
			for (OrientationListener it2 : sensorManager.listeners) {
				it2.getClass();
			}
			requireProximity = sensorManager.listeners.stream().anyMatch(OrientationListener::isOrientationEnabled) && SystemSensorsKt.getSystemSensorManager().getDefaultSensor(Sensor.TYPE_PROXIMITY) != null;
		}
	}

	/**
	 * Ordinal 0 listeners are skipped and ordinal 2 returns true. Ordinal 1 returns true only for
	 * orientation source 0 or 2, which never happens without orientation sensors. Any other ordinal
	 * reports and returns false at once. An empty list gives false.
	 */
	public final boolean needsOrientation() {
		Iterator<OrientationListener> it = sensorManager.listeners.iterator();
		it.getClass();
		while (it.hasNext()) {
			OrientationListener next = it.next();
			next.getClass();
			final int ordinal = next.getSensorRequirement().ordinal();
			if (ordinal != 0) {
				if (ordinal != 1) {
					if (ordinal != 2) {
						ErrorReporter.report();
						return false;
					}
				} else {
					Object o = Prefs.instance;
					final PrefOrientationSource orientationSource = Prefs.orientationSource;
					orientationSource.getClass();
					int value;
					if (!OrientationSensorsKt.hasOrientationSensors()) {
						value = 1;
					} else {
						value = orientationSource.orientationSource;
					}
					// A listener that does not qualify is skipped rather than ending the search.
					// So with a listener of ordinal 1 under source 1 followed by one of ordinal 2,
					// the result is still true.
					if (value != 0 && value != 2) {
						continue;
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean equals(final Object o) {
		if (o instanceof SensorRequirements) {
			final SensorRequirements sensorRequirements = (SensorRequirements) o;
			if (requireOrientation == sensorRequirements.requireOrientation && requirePressure == sensorRequirements.requirePressure && requireProximity == sensorRequirements.requireProximity) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// The two constant false terms match the motion and thermo entries that toString prints.
		// Since only the three real flags vary, equal objects always get equal hashes.
		return Boolean.hashCode(requireProximity) + CommonUtils.combineBooleanHash(CommonUtils.combineBooleanHash(CommonUtils.combineBooleanHash(31 * Boolean.hashCode(false), 31, requireOrientation), 31, requirePressure), 31, false);
	}

	@Override
	public final String toString() {
		return "SensorRequirements [requireMotion: false, requireOrientation: " + requireOrientation + ", requirePressure: " + requirePressure + ", requireProximity: " + requireProximity + ", requireThermo: false]";
	}
}
