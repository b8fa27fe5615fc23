/*
 * Immutable holder for a navigation destination's name, distance and time, which ContainerFactory
 * builds and stores in NavState.
 */
package app.info;

import org.jetbrains.annotations.NotNull;

/**
 * Information about destination waypoint.
 */
public final class Destination {
	@NotNull
	public final String name;
	public final double distance;
	public final long time;

	public Destination(@NotNull final String name0, final double dist0, final long duration0) {
		this.name = name0;
		this.distance = dist0;
		this.time = duration0;
	}
}
