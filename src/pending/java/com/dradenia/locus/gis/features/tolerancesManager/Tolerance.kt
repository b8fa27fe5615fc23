/*
 * Holds one named set of GNSS quality limits and tests a location against them. isExceeded is true
 * when any single check fails. A null limit turns its check off, but once a limit is set, a
 * location lacking the matching value fails that check. The horizontal accuracy limit cannot be
 * null, so a location without that value always exceeds. The tilt check also consults the active
 * GNSS connector.
 */
package com.dradenia.locus.gis.features.tolerancesManager

import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import app.gis.GisUtils
import app.gnss.QualityIndicators
import locus.api.objects.extra.Location
import app.location2.GnssManager
import app.gnss4.LocationProvider
import app.sensors3.SensorManager2
import badge.util.CommonUtils

data class Tolerance(
	val id: String = CommonUtils.randomUuid(),
	val name: String,
	val minimumObservations: Int,
	val minimumSolution: GnssQualityIndicator?,
	val maximumPdop: Double?,
	val minimumSatellites: Int?,
	val maximumHorizontalAccuracy: Double,
	val maximumVerticalAccuracy: Double?,
	val maximumCorrectionAge: Int?,
	val overrideAllowed: Boolean,
	val gnssSourcesOnlyAllowed: Boolean = false,
	val linkVisible: Boolean,
) {

	/**
	 * The location value is divided by 1000 before the comparison. For example, 6000 gives 6,
	 * which exceeds a limit of 5.
	 */
	fun isCorrectionAgeExceeded(location: Location) =
		maximumCorrectionAge != null && (location.e(60) == null || maximumCorrectionAge < location.e(60)!! / 1000L)

	/**
	 * listOf evaluates all seven checks, including the connector lookup for tilt, before any
	 * result is tested.
	 */
	fun isExceeded(location: Location) = listOf(
		isSolutionExceeded(location),
		isPdopExceeded(location),
		isSatellitesExceeded(location),
		isHorizontalAccuracyExceeded(location),
		isVerticalAccuracyExceeded(location),
		isCorrectionAgeExceeded(location),
		isTiltExceeded(location)
	).any { it }

	fun isHorizontalAccuracyExceeded(
		location: Location
	) = location.c(13) == null || maximumHorizontalAccuracy < location.c(13)!!

	fun isPdopExceeded(
		location: Location
	) = maximumPdop != null && (location.c(54) == null || maximumPdop < location.c(54)!!)

	/**
	 * The location count is converted with toInt before it is compared with the minimum.
	 */
	fun isSatellitesExceeded(
		location: Location
	) = minimumSatellites != null && (location.f(55) == null || location.f(55)!!
		.toInt() < minimumSatellites)

	/**
	 * Solutions are ranked by their position in GnssQualityIndicator.solutions. A location
	 * solution earlier in that list than minimumSolution, or missing from it (index -1), exceeds.
	 */
	fun isSolutionExceeded(
		location: Location
	) = minimumSolution != null && (location.f(51) == null || GnssQualityIndicator.solutions.indexOf(
		QualityIndicators.byId(location.f(51)!!)
	) < GnssQualityIndicator.solutions.indexOf(minimumSolution))

	/**
	 * This returns false when there is no connector, when the connector's state is not a
	 * LocationProvider, or when the location has no GIS metadata.
	 */
	fun isTiltExceeded(location: Location): Boolean {
		val connector = SensorManager2.findConnector(GnssManager.activeGnss)
		val provider = (connector?.state as? LocationProvider)

		// exceeded when the active GNSS compensates tilt but this location was not compensated
		return provider?.controller?.isTiltCompensationEnabled() == true
			&& GisUtils.readGisMetadata(location)?.tiltCompensated == false
	}

	fun isVerticalAccuracyExceeded(
		location: Location
	) = maximumVerticalAccuracy != null && (location.c(14) == null || maximumVerticalAccuracy < location.c(
		14
	)!!)
}
