package app.info;

import locus.api.objects.extra.Location;

import org.jetbrains.annotations.NotNull;

/**
 * Information about next waypoint. Contains basic information as distance, speed and duration
 * to this point.
 */
public final class NextWaypoint {
	public final long id;
	@NotNull
	public final String name;
	@NotNull
	public final Location location;
	public final double distance;
	public final float speed;
	public final long duration;

	/**
	 * Immutable once built. ContainerFactory fills duration as distance / speed * 1000, and uses 0
	 * when the speed is not positive.
	 */
	public NextWaypoint(final long id0, @NotNull final String name0, @NotNull final Location loc0,
	        final double distance0, final float speed0, final long duration0) {
		this.id = id0;
		this.name = name0;
		this.location = loc0;
		this.distance = distance0;
		this.speed = speed0;
		this.duration = duration0;
	}
}
