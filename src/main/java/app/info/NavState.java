package app.info;

import locus.api.objects.extra.Location;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Navigation information POJO, contains values about destination, next track point and information about track itself.
 */
public final class NavState {
	/**
	 * Id of the navigated track.
	 */
	public final long trackId;

	/**
	 * Type of navigation
	 */
	public final int routeType;

	/**
	 * Name of the navigation target.
	 */
	@NotNull
	public final String label;

	/**
	 * Location of the target point.
	 */
	@NotNull
	public final Location location;

	/**
	 * Distance to travel according to route
	 */
	public final double distance;

	/**
	 * Straight distance to target point
	 */
	public final float accuracy;

	/**
	 * Time to route end
	 */
	public final long estimatedTime;

	/**
	 * Set from the navigator's off-track flag, not from a pause state.
	 */
	public final boolean paused;
	/**
	 * Filled as a track stat minus getDistanceRemaining(). destinationDistance holds
	 * getDistanceRemaining() itself.
	 */
	public final double remainingDistance;
	public final double destinationDistance;
	/**
	 * Filled from the navigator's getDurationRemaining().
	 */
	public final long elapsedTime;
	/**
	 * Ascent and descent are NaN when the navigator lacks a last location or a best route
	 * position, so test them with Double.isNaN.
	 */
	public final double ascent;
	public final double descent;
	@Nullable
	public final PointInfo previousPoint;
	@Nullable
	public final PointInfo nextPoint;
	@Nullable
	public final Destination destination;

	public NavState(final long trackId0, final int routeType0, @NotNull final String label0,
	        @NotNull final Location loc0, final double distance0, final float accuracy0, final long estimatedTime0,
	        final boolean paused0, final double remainingDistance0, final double destinationDistance0,
	        final long elapsedTime0, final double ascent0, final double descent0, @Nullable final PointInfo previousPoint0,
	        @Nullable final PointInfo nextPoint0, @Nullable final Destination destination0) {
		this.trackId = trackId0;
		this.routeType = routeType0;
		this.label = label0;
		this.location = loc0;
		this.distance = distance0;
		this.accuracy = accuracy0;
		this.estimatedTime = estimatedTime0;
		this.paused = paused0;
		this.remainingDistance = remainingDistance0;
		this.destinationDistance = destinationDistance0;
		this.elapsedTime = elapsedTime0;
		this.ascent = ascent0;
		this.descent = descent0;
		this.previousPoint = previousPoint0;
		this.nextPoint = nextPoint0;
		this.destination = destination0;
	}
}
