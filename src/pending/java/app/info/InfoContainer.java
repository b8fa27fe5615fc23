/*
 * Mutable snapshot that ContainerFactory fills field by field; its numbers default to zero unless
 * the factory sets them, and dashboard variables are kept separately in valueMap.
 */
package app.info;

import java.util.concurrent.ConcurrentHashMap;

import app.dashboard3.VariableDefinition;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Snapshot of current location, map, track recording and navigation values.
 */
public final class InfoContainer {
	@NotNull
	public final ConcurrentHashMap<VariableDefinition, Object> valueMap;
	public int valueMajor;
	public int valueMinor;
	public float cadence;
	public float power;
	public float slope;
	public float negativeSlope;
	public float ratio;
	public boolean hasLocation;
	public float bearing;
	public float scale;
	@Nullable
	public Location currentPosition;
	public float gradient;
	public Location location;
	@Nullable
	public Location startLocation;
	@Nullable
	public Location endLocation;
	public int zoom;
	public boolean mapActive;
	public boolean hasMapScreen;
	public boolean trackRecording;
	public boolean trackPaused;
	@NotNull
	public String trackName;
	@Nullable
	public TrackStats trackStats;
	@Nullable
	public NextWaypoint nextWaypoint;
	@Nullable
	public NavState navState;
	public boolean gpsActive;
	public float maxSpeed;
	public int progressPercent;
	public float climb;
	public float descentRate;
	public float netAltitude;

	/**
	 * The defaults give a non-null location, zoom -1, an empty trackName and an empty map, so an
	 * unfilled container from handleUninitializedState can be read without null checks on these
	 * fields.
	 */
	public InfoContainer() {
		System.currentTimeMillis();
		this.location = new Location();
		this.zoom = -1;
		this.trackName = "";
		this.valueMap = new ConcurrentHashMap<>();
	}

	/**
	 * Get value of variable.
	 *
	 * @param var Variable to get value for.
	 *
	 * @return Values or null.
	 */
	@Nullable
	public Object getValue(@NotNull final VariableDefinition var) {
		// Returns null for a variable that was never stored, such as a heart rate older than 10000
		// ms; a null var throws, since ConcurrentHashMap rejects null keys.
		return this.valueMap.get(var);
	}
}
