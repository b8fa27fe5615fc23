/*
 * Adapts orientation callbacks to one of two targets chosen by variant. Variant 0 treats target as
 * a u_2, always asks for REQUIRED_SENSOR and passes the sensor heading to its f. Any other variant
 * treats target as MapContent. register gets or creates the shared OrientationManager and removes
 * this listener from it.
 */
package app.compass2;

import app.map.view.MapContent;

import app.map3.MapCamera;
import app.map3.RotateMode;

import j80.u_2;

public final class SensorListener implements OrientationListener {

	public final int variant;
	public final Object target;

	public SensorListener(final Object target, final int variant) {
		this.variant = variant;
		this.target = target;
	}

	@Override
	public final SensorRequirement getSensorRequirement() {
		final int variant = this.variant;
		final SensorRequirement sensorRequirement = SensorRequirement.REQUIRED_SENSOR;
		switch (variant) {
			default: {
				SensorRequirement sensorRequirement2;
				// A map's requirement depends on whether its navigator is active at the moment of
				// the call, so it can change between calls.
				if (((MapContent) this.target).navigator.isActive()) {
					sensorRequirement2 = sensorRequirement;
				} else {
					sensorRequirement2 = SensorRequirement.REQUIRED;
				}
				return sensorRequirement2;
			}
			case 0: {
				return sensorRequirement;
			}
		}
	}

	public void register() {
		if (OrientationManager.instance == null) {
			synchronized (OrientationManager.lock) {
				if (OrientationManager.instance == null) {
					OrientationManager.instance = new OrientationManager();
				}
			}
		}
		final OrientationManager manager = OrientationManager.instance;
		manager.getClass();
		manager.removeListener(this);
	}

	@Override
	public final void onOrientationData(final OrientationData orientationData) {
		final int variant = this.variant;
		final Object target = this.target;
		switch (variant) {
			default: {
				final float headingSensor = orientationData.headingSensor;
				final MapContent mapContent = (MapContent) target;
				final MapCamera mapCamera = mapContent.mapCamera;
				// In MANUAL rotate mode the map keeps the camera's current rotation, so only the
				// sensor heading changes; otherwise it also follows the heading from the
				// orientation data.
				if (mapCamera.rotateMode == RotateMode.MANUAL) {
					mapContent.onOrientationChanged(headingSensor, mapCamera.rotation);
				} else {
					mapContent.navigator.getClass();
					mapContent.onOrientationChanged(headingSensor, orientationData.heading);
				}
				break;
			}
			case 0: {
				((u_2) target).f(orientationData.headingSensor);
				break;
			}
		}
	}
}
