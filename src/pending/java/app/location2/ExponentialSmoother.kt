package app.location2

import app.ui.Utils
import app.util5.AppHelper
import com.google.android.gms.internal.firebase_auth_api.y8_2
import filters.ValueFilter

class ExponentialSmoother {

    /** Smoothed value */
    @JvmField
    var smoothedValue: Double = 0.toDouble()
    /** Smoothing factor */
    @JvmField
    var alpha: Double = 0.toDouble()
    val source: Any

    @JvmField
    var initialized: Boolean = false
    @JvmField
    var lastUpdateTime: Long = 0

    /**
     * Constructor
     * @param alpha smoothing factor in range (0.0,1.0]
     * @param smoothedValue init smoothed value
     * @param savedDataSource source for property to load and save data
     */
    constructor(alpha: Double, smoothedValue: Double, savedDataSource: String) {
        this.source = savedDataSource

        if (!(0 < alpha && alpha <= 1))
            throw IllegalArgumentException("Invalid value for smoothing factor: $alpha")

        this.alpha = alpha
        if (AppHelper.isSet(savedDataSource)) {
            this.smoothedValue = (y8_2.sec.M0(smoothedValue.toFloat(), savedDataSource) as Number).toFloat().toDouble()
            initialized = this.smoothedValue.toDouble() != smoothedValue // initialized only if the loaded value differs from the default
        } else {
            this.smoothedValue = smoothedValue
            this.initialized = false
        }
        this.lastUpdateTime = 0
    }

    constructor() {
        this.source = ValueFilter(15)
        this.alpha = java.lang.Double.NaN
    }

    /**
     * smooth the current value into the smoothed value, weighted by the time since the last update
     * @param value the current value
     */
    @Synchronized
    fun update(value: Double) {
        if (initialized) {
            // Elapsed time in seconds, clamped to 0.001..5 so a zero gap or a long pause cannot
            // give an extreme weight.
            val delta = Math.max(0.001, Math.min((System.currentTimeMillis() - lastUpdateTime) / 1000.0, 5.0))
            // The weight of the old value decays with elapsed time, e.g. alpha 0.5 after 2 s gives
            // 0.25.
            val alphat = Math.pow(this.alpha, delta)
            smoothedValue = Utils.scaleValue(1.0, alphat, value, alphat * smoothedValue)
        } else {
            smoothedValue = value
            initialized = true
        }
        this.lastUpdateTime = System.currentTimeMillis()
    }


    /** Feeds one sample, as [update] does. */
    fun add(value: Double) {
        update(value)
    }

    /** Feeds one GPS altitude and the pressure altitude at the same time, as [estimate] does. */
    fun update(value: Double, keppler: Double) {
        estimate(value, keppler)
    }

    /**
     * collect differences until the filter is full and their variance is low enough,
     * then mark as initialized
     */
    fun estimate(value: Double, keppler: Double) {
        // Only valid for instances built with the no-argument constructor, whose source is a
        // ValueFilter.
        val accelerations = source as ValueFilter

        if (!initialized) {
            // Until the filter is full, only the first index entries hold data.
            val length = if (accelerations.isFull) accelerations.size else accelerations.index
            var mean = 0.0
            var m2 = 0.0

            if (length == 0) {
                mean = 0.0
                m2 = 0.0
            } else {
                for (i in 0 until length) {
                    val x = accelerations.values[i]
                    mean += x
                    m2 += Math.pow(x, 2.0)
                }
                mean /= length
                // Variance as mean of squares minus squared mean, e.g. samples 1 and 3 give mean 2
                // and variance 1.
                m2 = m2 / length - Math.pow(mean, 2.0)
            }
            alpha = mean

            // Keep collecting differences until the filter is full and their variance drops to 10
            // or below.
            if (!accelerations.isFull || m2 > 10.0) {
                accelerations.add(value - keppler)
            } else {
                if (!initialized) {
                    initialized = true
                    this.lastUpdateTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Save smoothed value to preferences.
     */
    @Synchronized
    fun flush() {
        if (initialized && AppHelper.isSet(source as String)) {
            y8_2.sec.Y0(smoothedValue.toFloat(), source as String)
        }
    }
}
