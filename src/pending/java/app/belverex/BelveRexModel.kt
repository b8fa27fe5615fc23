/*
 * Collects incoming GNSS locations into points and, after each accepted one, averages the sampled
 * locations into a single Location that is published through state as a BelveRexState with the
 * sample count and two scores. The listener is added in init and removed in onCleared, so updates
 * reach the model only while it is alive. The points list and state are shared with clate and with
 * BelveRexCallback kind 1, which empty and reset them. After a reset, the next accepted point
 * starts the loading display again.
 */
package app.belverex

import app.dispatch.RankedList
import app.location2.ExecutionMode
import app.location2.GnssManager
import app.location2.LocationConsumer
import app.dialog.BaseViewModel
import locus.api.objects.extra.Location
import geo.projection.ProjectionMath
import forms.FormStateHolder

/**
 * ViewModel to use with BelveRexActivity.
 */
class BelveRexModel : BaseViewModel(), LocationConsumer {

    /**
     * Register for location updates.
     */
    init {
        GnssManager.addListener(this)
        GnssManager.ensureGnssSource()
    }

    /**
     * State flow for data to be used in the GUI.
     */
    val state = FormStateHolder()

    /**
     * List with used points.
     */
    val points = ArrayList<Location>()

    /**
     * Clear button of [com.dradenia.android.library.belveRex.BelveRexActivity]: drops the
     * collected points and resets the state to empty, as BelveRexCallback kind 1 does.
     */
    fun clate() {
        points.clear()
        state.reset()
    }

    /**
     * Return mode of the thread on which the consumer receives locations.
     */
    override fun getRunMode() = ExecutionMode.BACKGROUND_FORCE

    /**
     * Unregister from location updates.
     */
    public override fun onCleared() {
        super.onCleared()

        // Undoes the addListener call made in init, so a cleared model gets no further onLocation
        // calls through this registration.
        GnssManager.removeListener(this)
    }

    /**
     * Whether this consumer requires location updates.
     */
    // LocationConsumer's flag for it is isBackgroundAllowed: LocationState hands such consumers
    // the receiver's own location, not the navigation-snapped copy (as SatellitesFragment and
    // TrackRecordingService ask for it).
    override fun isBackgroundAllowed() = true

    /**
     * Called when a new location is delivered to this consumer.
     */
    override fun onLocation(location: Location) {
        // A location is kept only when the source reports a fix, more than five satellites are
        // used (so six or more), and b(10) is non-null; any other location is dropped without
        // touching points or state.
        if (GnssManager.source.isGpsFixed && GnssManager.satelliteCount.used > 5 && location.b(10) != null) {
            // collect new point
            points += location
            // The first accepted point only shows loading; averaging starts once two points exist,
            // so the state turns to success on the second accepted point.
            if (points.size < 2) {
                FormStateHolder.showLoading(state, 0, null, null, null, 15)
                return
            }

            // we have collected points, run calculations
            val list = LocationSample(points).locations
            val avgLocation = Location()

            // takeIf skips the division when the list is empty, leaving F at the default of a new
            // Location; for F values 10 and 12 the mean set is 11.
            list.count().takeIf { it > 0 }?.also { listSize ->
                avgLocation.A(list.sumOf { it.F } / listSize)
            }
            list.count().takeIf { it > 0 }?.also { listSize ->
                avgLocation.z(list.sumOf { it.E } / listSize)
            }
            // Optional values are averaged only over the samples that have them: with three
            // samples of which two give 4 and 6, the mean is 5 whatever the third holds.
            list.mapNotNull { it.b(10) }.also { ids ->
                ids.count().takeIf { it > 0 }?.also { listSize ->
                    avgLocation.l(ids.sumOf { it.toDouble() } / listSize)
                }
            }
            list.mapNotNull { it.c(13) }.also { ids ->
                ids.count().takeIf { it > 0 }?.also { listSize ->
                    avgLocation.j((ids.sumOf { it.toDouble() } / listSize).toFloat())
                }
            }
            list.mapNotNull { it.c(14) }.also { ids ->
                ids.count().takeIf { it > 0 }?.also { listSize ->
                    avgLocation.k((ids.sumOf { it.toDouble() } / listSize).toFloat())
                }
            }
            list.mapNotNull { it.c(52) }.also { ids ->
                ids.count().takeIf { it > 0 }?.also { listSize ->
                    avgLocation.t((ids.sumOf { it.toDouble() } / listSize).toFloat())
                }
            }
            list.mapNotNull { it.c(53) }.also { ids ->
                ids.count().takeIf { it > 0 }?.also { listSize ->
                    avgLocation.y((ids.sumOf { it.toDouble() } / listSize).toFloat())
                }
            }
            list.mapNotNull { it.c(54) }.also { ids ->
                ids.count().takeIf { it > 0 }?.also { listSize ->
                    avgLocation.u((ids.sumOf { it.toDouble() } / listSize).toFloat())
                }
            }
            // The mean is truncated by toInt before toShort, so values 3 and 4 give 3.5 and store
            // 3.
            list.mapNotNull { it.f(55) }.also { ids ->
                ids.count().takeIf { it > 0 }?.also { listSize ->
                    avgLocation.w((ids.sumOf { it.toDouble() } / listSize).toInt().toShort())
                }
            }
            list.mapNotNull { it.f(56) }.also { ids ->
                ids.count().takeIf { it > 0 }?.also { listSize ->
                    avgLocation.x((ids.sumOf { it.toDouble() } / listSize).toInt().toShort())
                }
            }

            // value is used only if all points share it
            list.filter { it.f(51) != null }.takeIf { sources ->
                sources.isNotEmpty() && sources.all { it.f(51)?.toInt() == sources[0].f(51)?.toInt() }
            }?.also { sources ->
                avgLocation.v(sources[0].f(51))
            }

            // compute deviations from the average location
            val avgX = avgLocation.F
            val avgY = avgLocation.E
            val avgEle = avgLocation.b(10)
            // Sum of squared differences from the mean; F values 10 and 12 around a mean of 11
            // give distX = 1 + 1 = 2.
            val distX = list.fold(0.0) { acc, dst ->
                Math.pow(dst.F - avgX, 2.0) + acc
            }
            val distY = list.fold(0.0) { acc, dst ->
                Math.pow(dst.E - avgY, 2.0) + acc
            }
            val distEle = list.fold(0.0) { acc, dst ->
                val ele = dst.b(10)
                if (ele != null && avgEle != null) {
                    Math.pow(ele.toDouble() - avgEle.toDouble(), 2.0) + acc
                } else {
                    acc
                }
            }
            // Counts exactly the samples that added a term to distEle, so confintE is the root
            // mean square over those samples only.
            val eleCount = list.count { it.b(10) != null && avgEle != null }

            // With distX = 2 and two samples, sqrt(2 / 2) * 1.96 gives confintX = 1.96.
            val confintX = Math.sqrt(distX / list.size) * 1.96
            val confintY = Math.sqrt(distY / list.size) * 1.96
            val confintE = Math.sqrt(distEle / eleCount) * 1.96

            // Read back after the v call above; these are the same averaged values as avgX, avgY
            // and avgEle.
            val clAvgX = avgLocation.F
            val clAvgY = avgLocation.E
            val clAvgElip = avgLocation.b(10)

            // When SERIALIZER holds 2, the scores are plain means of c(13) and c(14) over the
            // samples that carry them; otherwise they come from the ranked sets below.
            val score = if (GpsStateHistory.SERIALIZER.value == 2) {
                val listIn = list.filter { it.c(13) != null }
                val avgIn = listIn.fold(0.0) { acc, dst -> acc + dst.c(13)!! } / listIn.size
                val listOut = list.filter { it.c(14) != null }
                val avgOut = listOut.fold(0.0) { acc, dst -> acc + dst.c(14)!! } / listOut.size
                Pair(avgIn, avgOut)
            } else {
                // Each sample goes into distances keyed by its squared planar offset from the mean
                // and, when both elevations exist, into accuracies keyed by the absolute b(10)
                // difference; what items then returns depends on RankedList.
                val distances = RankedList<Location>(5)
                val accuracies = RankedList<Location>(5)
                list.forEach { loc ->
                    val distX1 = Math.pow(loc.F - clAvgX, 2.0)
                    distances.add(Math.pow(loc.E - clAvgY, 2.0) + distX1, loc)

                    val elip1 = loc.b(10)
                    if (elip1 != null && clAvgElip != null) {
                        accuracies.add(Math.abs(elip1.toDouble() - clAvgElip.toDouble()), loc)
                    }
                }

                // Only ranked samples carrying c(13) enter this mean, and only those carrying
                // c(14) enter distAvgY.
                val filteredDistance = distances.items.filter {
                    it.c(13) != null
                }
                val distAvgX = filteredDistance.fold(0.0) { acc, dst ->
                    acc + dst.c(13)!!
                } / filteredDistance.size
                val filteredAccuracy = accuracies.items.filter {
                    it.c(14) != null
                }
                val distAvgY = filteredAccuracy.fold(0.0) { acc, dst ->
                    acc + dst.c(14)!!
                } / filteredAccuracy.size

                // Measures how far the mean point lies from that point shifted by both confidence
                // intervals.
                val distance = ProjectionMath.distanceMeters(clAvgX, clAvgY, clAvgX + confintX, clAvgY + confintY)
                // The divisor ln(n) + 1 shrinks scores as samples grow: with n = 10 it is about
                // 3.303, so a numerator of 6.6 gives a score of about 2.
                val scoreX = (distAvgX + distance) / (Math.log(list.size.toDouble()) + 1.0)
                val scoreY = (distAvgY + confintE) / (Math.log(list.size.toDouble()) + 1.0)

                Pair(scoreX, scoreY)
            }

            val score1 = score.first
            val score2 = score.second
            // These replace the c(13) and c(14) means set by j and k earlier, so the published
            // location carries the scores instead of those averages.
            avgLocation.j(score1.toFloat())
            avgLocation.k(score2.toFloat())

            // publish data to GUI
            state.setSuccess(BelveRexState(avgLocation, list.size, score1, score2))
        }
    }
}
