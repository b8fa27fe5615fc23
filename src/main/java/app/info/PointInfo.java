/*
 * Immutable holder for one route point's name, location, route action, distance, time and
 * description. ContainerFactory builds one for the previous point and one for the next point of
 * track navigation.
 */
package app.info;

import locus.api.objects.extra.Location;

import org.jetbrains.annotations.NotNull;

/**
 * Information about waypoint.
 */
public final class PointInfo {
	@NotNull
	public final String name;
	@NotNull
	public final Location location;
	public final locus.api.objects.extra.PointRteAction category;
	public final double distance;
	public final long time;
	@NotNull
	public final String description;

	/**
	 * ContainerFactory passes a navigator label as desc0 and substitutes an empty string when that
	 * label is null.
	 */
	public PointInfo(@NotNull final String name, @NotNull final Location location0,
	        final locus.api.objects.extra.PointRteAction cat0, final double dist0, final long duration0, @NotNull final String desc0) {
		this.name = name;
		this.location = location0;
		this.category = cat0;
		this.distance = dist0;
		this.time = duration0;
		this.description = desc0;
	}
}
