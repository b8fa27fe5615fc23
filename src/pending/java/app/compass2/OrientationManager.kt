/*
 * Turns raw Android sensor events into calibrated azimuth, pitch and roll and pushes them, along
 * with pressure, proximity and accuracy updates, to registered OrientationListener objects. Sensor
 * callbacks arrive on a dedicated HandlerThread. Orientation comes either from rotation-vector
 * samples, passed through a conflated channel to a coroutine, or from fused accelerometer and
 * magnetic-field readings in computeOrientation. Both paths end in applyOrientation on the main
 * dispatcher, which stores the angles and publishes an OrientationData snapshot. Adding or
 * removing listeners recomputes SensorRequirements and, when they change, registerSensors tears
 * down and rebuilds every sensor registration.
 */
package app.compass2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppContext
import app.common.AppFormatter
import app.common.ScreenMetrics
import app.compass2.getSystemSensorManager
import export.shapefile.ShapefileReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location2.ExecutionMode
import app.location2.LocationConsumer
import location.LocationState
import app.location2.Priority
import locus.api.objects.extra.Location
import app.sensors.SensorsRecorder
import filters.ValueFilter
import util.AppUtils
import kotlin.math.abs

/**
 * Manages device orientation tracking and compass functionality.
 * Uses sensor fusion to compute precise orientation data.
 */
class OrientationManager : SensorEventListener, LocationConsumer {

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the scope, so the
     * long-running rotation-vector collector started in init survives errors in dispatched
     * listener calls.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    // Sensor fusion data flow (rotation vector samples, only the latest one is kept)
    private val sensorChannel = Channel<FloatArray>(Channel.CONFLATED)

    /**
     * The thread is started at construction, and every registerListener call passes this handler,
     * so onSensorChanged runs on this thread rather than on the main thread.
     */
    private val handlerThread = HandlerThread("SensorsManager").apply { start() }
    private val handler = Handler(handlerThread.looper)

    /**
     * Non-null only while sensors are registered; registerSensors clears it after unregistering
     * and fetches it again.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Holds the delayed snapshot job from scheduleUpdate; it is cancelled before each reschedule
     * and in registerSensors.
     */
    private var updateJob: Job? = null

    /**
     * Subtracted from the raw pitch in applyOrientation; the lookup result must be a Number,
     * otherwise the cast throws during construction.
     */
    @JvmField
    var calibPitch = (y8_2.prim.M0(0f, "KEY_F_CALIB_PITCH_VALUE") as Number).toFloat()
    /**
     * Subtracted from the raw roll in applyOrientation, in the same way as calibPitch.
     */
    @JvmField
    var calibRoll = (y8_2.prim.M0(0f, "KEY_F_CALIB_ROLL_VALUE") as Number).toFloat()

    /**
     * Get listeners for orientation data
     */
    @JvmField
    val listeners = ArrayList<OrientationListener>()

    /**
     * Current orientation data
     */
    var snapshot: OrientationData? = null
        private set

    /**
     * Azimuth angle in degrees
     */
    var azimuth = 0f
        private set

    /**
     * Pitch angle in degrees
     */
    var pitch = 0f
        private set

    /**
     * Roll angle in degrees
     */
    var roll = 0f
        private set

    /**
     * Raw pitch value from sensors
     */
    var rawPitch = 0f
        private set

    /**
     * Raw roll value from sensors
     */
    var rawRoll = 0f
        private set

    /**
     * Rotation matrix for orientation calculation
     */
    private var rotationMatrix: FloatArray? = null

    /**
     * Filter for pitch values
     */
    private var pitchFilter: ShapefileReader? = null

    /**
     * Filter for roll values
     */
    private var rollFilter: ShapefileReader? = null

    /**
     * Filter for azimuth values
     */
    private var azimuthFilter: ShapefileReader? = null

    /**
     * Last sensor time
     */
    private var lastSensorTime: Long = 0

    /**
     * Previous magnetic field data
     */
    private var prevMagneticField: FloatArray? = null

    /**
     * Accelerometer data
     */
    private var accelerometer: FloatArray? = null

    /**
     * Previous accelerometer data
     */
    private var prevAccelerometer: FloatArray? = null

    /**
     * Angle filter for smoothing
     */
    private lateinit var angleFilter: ValueFilter

    /**
     * Last azimuth value
     */
    private var lastAzimuth = 0f

    /**
     * Inclination matrix
     */
    private lateinit var inclination: FloatArray

    /**
     * Rotation matrix
     */
    private lateinit var rotationR: FloatArray

    /**
     * Orientation values
     */
    private lateinit var orientationValues: FloatArray

    /**
     * Magnetic field data
     */
    private var magneticField: FloatArray? = null

    /**
     * Initialize orientation manager
     */
    init {
        // resetState must run before the collector starts so that rotationMatrix and the fusion
        // buffers exist when the first sample arrives.
        resetState()
        // orientation from rotation vector samples
        scope.launch {
            // The loop runs on Dispatchers.Default and suspends until onSensorChanged sends a
            // sample; with a conflated channel, samples that arrive while one is being processed
            // are dropped, and only the newest is kept.
            for (vector in sensorChannel) {
                // Skips the sample while no matrix buffer is allocated.
                val matrix = rotationMatrix ?: continue
                SensorManager.getRotationMatrixFromVector(matrix, vector)
                val values = FloatArray(3)
                SensorManager.getOrientation(matrix, values)
                val a = (values[0] * RAD_TO_DEG).toFloat()
                val p = (values[1] * RAD_TO_DEG).toFloat()
                val r = (values[2] * RAD_TO_DEG).toFloat()
                // Switching to Main makes applyOrientation, and through it every property write
                // and publishSnapshot, run on the main thread, as it does for the accelerometer
                // path.
                withContext(Dispatchers.Main) { applyOrientation(a, p, r) }
            }
        }
    }

    /**
     * Add orientation listener
     */
    fun addListener(l: OrientationListener) {
        // Adding a listener twice is a no-op, so each listener receives each callback once.
        if (listeners.contains(l)) return
        // Requirements are captured before and after the add; they are compared with !=, so
        // SensorRequirements equality decides whether the sensor set must change.
        val requirements = SensorRequirements(this)
        synchronized(lock) {
            listeners.add(l)
        }
        // Only a change in needed sensors forces a full re-registration; otherwise the existing
        // registrations are kept and just the location consumer and delayed snapshot are
        // refreshed.
        if (requirements != SensorRequirements(this)) {
            registerSensors()
        } else {
            scheduleUpdate()
        }
    }

    /**
     * Register sensors for orientation tracking
     */
    fun registerSensors() {
        // Captured before teardown and used for every registration decision below.
        val requirements = SensorRequirements(this)

        // Unregister sensor manager
        sensorManager?.let {
            it.unregisterListener(this)
            sensorManager = null
        }

        // Everything from a previous registration is undone first, so calling this method is
        // always a full restart.
        LocationState.removeConsumer(this)
        updateJob?.cancel()
        updateJob = null

        // With no listeners, the manager stays unregistered and clears its state; removeListener
        // relies on this to stop all sensors.
        if (listeners.isEmpty()) {
            resetState()
            return
        }

        if (sensorManager == null) {
            sensorManager = getSystemSensorManager()
        }
        val sm = sensorManager!!

        // The sensor choice, for example: rotation vector present, gyroscope present and compat
        // mode off gives rotation-vector samples; any other case gives the accelerometer plus
        // magnetic-field pair fused in computeOrientation.
        if (requirements.orientation) {
            val v = getSystemSensorManager().getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            val gyro = getSystemSensorManager().getDefaultSensor(Sensor.TYPE_GYROSCOPE)

            // rotation vector is used only if gyroscope is present as well
            val rotationSensor = if (v != null && gyro != null) v else null
            if (rotationSensor != null) {
                // The compat-mode preference forces the accelerometer and magnetic-field pair even
                // when a usable rotation-vector sensor exists.
                if (!Prefs.sensorsOrientCompatMode.get()) {
                    sm.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI, handler)
                } else {
                    sm.registerListener(
                        this,
                        getSystemSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_UI,
                        handler
                    )
                    sm.registerListener(
                        this,
                        getSystemSensorManager().getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                        SensorManager.SENSOR_DELAY_UI,
                        handler
                    )
                }
            } else {
                // Fallback when no rotation-vector sensor or no gyroscope is available.
                sm.registerListener(
                    this,
                    getSystemSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI,
                    handler
                )
                sm.registerListener(
                    this,
                    getSystemSensorManager().getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_UI,
                    handler
                )
            }
        } else {
            // When orientation is not required, the fusion state is cleared so stale angles are
            // not reused later.
            resetState()
        }

        // Pressure and proximity are registered at the slower SENSOR_DELAY_NORMAL rate,
        // independently of the orientation setup.
        if (requirements.pressure) {
            sm.registerListener(
                this,
                getSystemSensorManager().getDefaultSensor(Sensor.TYPE_PRESSURE),
                SensorManager.SENSOR_DELAY_NORMAL,
                handler
            )
        }
        if (requirements.proximity) {
            sm.registerListener(
                this,
                getSystemSensorManager().getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL,
                handler
            )
        }

        // Rebuilds the location consumer and delayed snapshot that were removed at the top of this
        // method.
        scheduleUpdate()
    }

    /**
     * Remove orientation listener
     */
    fun removeListener(l: OrientationListener?) {
        // Null or unknown listeners are ignored, so repeated removal is harmless.
        if (l == null || !listeners.contains(l)) return
        val requirements = SensorRequirements(this)
        synchronized(lock) {
            listeners.remove(l)
        }
        // The listeners.isEmpty() branch makes registerSensors reset state and leave every sensor
        // unregistered once the last listener is gone.
        if (requirements != SensorRequirements(this) || listeners.isEmpty()) {
            registerSensors()
        }
    }

    /**
     * Dispatch orientation updates to listeners
     */
    private fun dispatch(action: (OrientationListener) -> Unit) {
        // Listener callbacks always run on the main thread, whichever thread produced the event.
        scope.launch(Dispatchers.Main) {
            listeners.forEach { func -> action(func) }
        }
    }

    /**
     * Schedule orientation update
     */
    private fun scheduleUpdate() {
        val source = Prefs.orientationSource
        // Without orientation sensors, mode 1 is forced regardless of the preference.
        val mode = if (!hasOrientationSensors()) {
            1
        } else {
            source.orientationSource
        }
        // only sources 1 and 2 need location updates
        if (mode != 1 && mode != 2) {
            return
        }
        // Registering as a LocationConsumer keeps location updates flowing, so
        // LocationState.navState.bearing is current when publishSnapshot reads it.
        LocationState.addConsumer(this)
        updateJob?.cancel()
        // After 10 seconds one snapshot is published, so listeners get a bearing-based update even
        // if no orientation sample has arrived; rescheduling cancels the pending one.
        updateJob = scope.launch {
            delay(10_000L)
            publishSnapshot()
        }
    }

    /**
     * Publish orientation snapshot
     */
    private fun publishSnapshot() {
        // Combines the current calibrated angles with the navigation bearing from LocationState,
        // normalized by AppFormatter.normalizeDegrees.
        val data = OrientationData(
            azimuth,
            pitch,
            roll,
            AppFormatter.normalizeDegrees(LocationState.navState.bearing)
        )
        // Stored before dispatch, so snapshot already holds this value when listeners are called.
        snapshot = data
        dispatch { listener -> listener.onOrientationChanged(data) }
    }

    /**
     * Reset orientation state
     */
    private fun resetState() {
        // Clears published values and all fusion history; the azimuth property keeps its last
        // value.
        snapshot = null
        pitch = 0f
        rawPitch = 0f
        roll = 0f
        rawRoll = 0f
        // A 16-element (4x4) buffer, which both getRotationMatrixFromVector and getOrientation
        // accept.
        rotationMatrix = FloatArray(16)

        // All three filters are sized from the same expert preference, read again on every reset.
        val g = PrefsExpert.sensorFilterSize
        pitchFilter = ShapefileReader(g.value.intValue())
        rollFilter = ShapefileReader(g.value.intValue())
        azimuthFilter = ShapefileReader(g.value.intValue())

        magneticField = null
        lastSensorTime = 0
        prevMagneticField = null
        accelerometer = null
        prevAccelerometer = null
        // Keeps the recent azimuth changes whose average drives the blend factor in
        // computeOrientation.
        angleFilter = ValueFilter(3)
        lastAzimuth = 0f
        // 3x3 matrices for SensorManager.getRotationMatrix and a three-value buffer for
        // getOrientation results.
        rotationR = FloatArray(9)
        inclination = FloatArray(9)
        orientationValues = FloatArray(3)
    }

    override fun getPriority(): Priority {
        return Priority.MEDIUM
    }

    override fun getRunMode(): ExecutionMode {
        return ExecutionMode.FOREGROUND
    }

    /**
     * Location data is read through LocationState.navState in publishSnapshot, so individual fixes
     * are ignored here.
     */
    override fun onLocation(loc: Location) {
        // Not used.
    }

    /**
     * Runs on the HandlerThread; only shared fields are touched here, and listener calls go
     * through dispatch or a Main coroutine.
     */
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> {
                // Keeps at most the first four components (the quaternion), dropping a fifth
                // heading-accuracy element when the device supplies one.
                val values = event.values.copyOf(Math.min(event.values.size, 4))
                // trySend on a conflated channel never suspends, so the sensor thread is never
                // blocked by slow processing.
                sensorChannel.trySend(values)
                val accuracy = event.accuracy
                // Each rotation-vector sample also records and forwards its accuracy on the main
                // thread, so listeners get onSensorAccuracyChanged per sample, not only when
                // accuracy changes.
                scope.launch(Dispatchers.Main) {
                    // kept once per sample for the calibration dialog
                    app.db.schema.recordCalibrationState(accuracy)
                    listeners.forEach { it.onSensorAccuracyChanged(accuracy) }
                }
            }
            Sensor.TYPE_PRESSURE -> {
                // When recording is enabled, the pressure reading is saved with four decimals
                // before listeners are notified.
                val f = event.values[0]
                if (SensorsRecorder.isEnabled()) {
                    SensorsRecorder.record("SI_PR", AppFormatter.formatDecimal(4, f.toDouble()))
                }
                dispatch { listener -> listener.onPressureChanged(f) }
            }
            Sensor.TYPE_PROXIMITY -> {
                val f = event.values[0]
                // The sensor's maximum range is passed with the reading so listeners can interpret
                // the distance value.
                val max = event.sensor.maximumRange
                dispatch { listener -> listener.onProximityChanged(f, max) }
            }
            Sensor.TYPE_ACCELEROMETER -> {
                // Accelerometer samples drive the fused computation; the array is cloned because
                // the platform may reuse event.values.
                accelerometer = event.values.clone()
                computeOrientation()
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                // Magnetic samples only update the stored vector and its timestamp;
                // computeOrientation uses that timestamp to judge staleness.
                magneticField = event.values.clone()
                lastSensorTime = System.currentTimeMillis()
            }
            Sensor.TYPE_AMBIENT_TEMPERATURE -> {
                val temperature = event.values[0]
                dispatch { it.onTemperatureChanged() }
            }
            Sensor.TYPE_SIGNIFICANT_MOTION -> {
                val category = LogCategory.CORE
                // The debug line is built only when the CORE category's minimum priority is 3 or
                // lower.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "MOTION")
                }
                dispatch { it.onSignificantMotion() }
            }
        }
    }

    override fun onAccuracyChanged(s: Sensor, accuracy: Int) {
        // Not used.
    }

    private fun computeOrientation() {
        val currentTime = System.currentTimeMillis()
        // Both vectors must be present; after resetState they are null until fresh accelerometer
        // and magnetic samples arrive.
        val acc = accelerometer
        val mag = magneticField
        if (acc == null || acc.isEmpty() || mag == null || mag.isEmpty()) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "computeOrientation(), no vector data available")
            }
            return
        }

        // Check for time between samples of accelerometer and magnetic field,
        // If accelerometer is paused for some reason (probably garbage collecting)
        // or gets disconnected for a short while
        // and mag field keeps sending data, orientation will be calculated incorrectly,
        // because we have one old
        val dt = Math.abs(lastSensorTime - currentTime)
        // Measures the age of the last magnetic sample. For example, an age of 6000 ms restarts
        // all sensors, 1500 ms skips this sample, and 800 ms proceeds.
        if (dt > 5000L) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.tag(category, null),
                    "computeOrientation(), time diff too high, reconnect to sensors",
                    null
                )
            }
            resetState()
            registerSensors()
            return
        }
        // Between 1 and 5 seconds the sample is skipped without resetting, waiting for a newer
        // magnetic reading.
        if (dt > 1000L) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.tag(category, null),
                    "computeOrientation(), time diff too high, waiting on fresh data",
                    null
                )
            }
            return
        }

        // getRotationMatrix returns false when no matrix can be built, for example in free fall;
        // the sample is then dropped.
        if (!SensorManager.getRotationMatrix(rotationR, inclination, accelerometer, magneticField)) return
        SensorManager.getOrientation(rotationR, orientationValues)

        //region DEBUG
        val azimuthOld = orientationValues[0] * RAD_TO_DEG
        // Angles from the unblended vectors are recorded to SensorsRecorder when enabled; the raw
        // azimuth is also reused below.
        val pitchOld = orientationValues[1] * RAD_TO_DEG
        val rollOld = orientationValues[2] * RAD_TO_DEG
        if (SensorsRecorder.isEnabled()) {
            SensorsRecorder.record(
                "SI_RO",
                AppFormatter.formatDecimal(3, azimuthOld),
                AppFormatter.formatDecimal(3, pitchOld),
                AppFormatter.formatDecimal(3, rollOld)
            )
        }
        //endregion

        if (prevAccelerometer == null || prevMagneticField == null) {
            // The first valid pair seeds the history without smoothing, so output starts
            // immediately.
            prevAccelerometer = accelerometer
            prevMagneticField = magneticField
        } else {
            val azimuthCurrent = (orientationValues[0] * RAD_TO_DEG).toFloat()
            // getAbsAngleDiff measures how far the unblended azimuth moved since the last output,
            // and the filter averages those jumps.
            angleFilter.add(getAbsAngleDiff(lastAzimuth, azimuthCurrent).toDouble())
            val angleDiff = angleFilter.average().toFloat()
            // The blend factor grows with movement. For example, an average change of 5 degrees
            // gives 0.05 + 0.1 × (4.9 / 9.9) ≈ 0.0995, so fast turns are followed more quickly
            // than small jitter.
            val alpha = if (angleDiff < 1f) {
                0.05f
            } else if (angleDiff > 10f) {
                0.15f
            } else {
                0.05f + 0.10000001f * ((angleDiff - 0.1f) / 9.9f)
            }

            // Each vector moves by alpha of the way from its history toward the new reading;
            // blendVectors returns null for mismatched sizes.
            val blendedAccelerometer = blendVectors(alpha, accelerometer, prevAccelerometer)
            val blendedMagneticField = blendVectors(alpha, magneticField, prevMagneticField)

            // The blended vectors replace the raw result, so the output angles come from the
            // smoothed data.
            if (!SensorManager.getRotationMatrix(rotationR, inclination, blendedAccelerometer, blendedMagneticField)) return
            SensorManager.getOrientation(rotationR, orientationValues)

            // Track some history
            prevAccelerometer = blendedAccelerometer
            // The blended vectors become the history, so smoothing accumulates across samples as
            // an exponential low-pass filter.
            prevMagneticField = blendedMagneticField
        }

        // lastAzimuth is the uncalibrated fused azimuth, so the next angle difference compares
        // like with like.
        val a = (orientationValues[0] * RAD_TO_DEG).toFloat()
        lastAzimuth = a

        val p = (orientationValues[1] * RAD_TO_DEG).toFloat()
        val r = (orientationValues[2] * RAD_TO_DEG).toFloat()
        // Angles are handed to the main thread; the fusion buffers stay on the sensor thread.
        scope.launch(Dispatchers.Main) { applyOrientation(a, p, r) }
    }

    /**
     * Apply orientation with calibration
     */
    private fun applyOrientation(azimuth: Float, p: Float, r: Float) {
        // The raw values keep the angles before calibration is subtracted.
        rawPitch = p
        rawRoll = r

        // azimuthOffset() is added first, before display rotation and the north-arrow preference
        // adjust the azimuth.
        var azimuthCorrected = azimuthOffset() + azimuth
        val pitchCalibrated = p - calibPitch
        val rollCalibrated = r - calibRoll

        // Screen rotation can change anytime even during application lifecycle,
        // so polling current rotation is needed to compute correct orientation
        val rotation: Int
        // The display rotation is cached in ScreenMetrics and re-read at most once per second;
        // without an activity, a taller-than-wide screen counts as ROTATION_0 and any other shape
        // as ROTATION_90.
        if (System.currentTimeMillis() - ScreenMetrics.timestamp < 1000L) {
            rotation = ScreenMetrics.densityBucket
        } else {
            ScreenMetrics.timestamp = System.currentTimeMillis()
            val activityCurrent = AppContext.currentActivity
            rotation = if (activityCurrent == null) {
                if (ScreenMetrics.screenHeight > ScreenMetrics.screenWidth) {
                    Surface.ROTATION_0
                } else {
                    Surface.ROTATION_90
                }
            } else {
                activityCurrent.windowManager.defaultDisplay.rotation
            }
            ScreenMetrics.densityBucket = rotation
        }
        // Compensates for device rotation; for example, at ROTATION_90 a raw 10° heading becomes
        // 100° before the north-arrow adjustment.
        if (rotation == Surface.ROTATION_90) {
            azimuthCorrected += 90f
        } else if (rotation == Surface.ROTATION_180) {
            azimuthCorrected -= 180f
        } else if (rotation == Surface.ROTATION_270) {
            azimuthCorrected -= 90f
        }

        // The north-arrow preference is subtracted as whole degrees; pitch is then negated after
        // wrapping and roll is only wrapped, both with bounds -180 and 180.
        val arrow = azimuthCorrected - PrefsExpert.northArrow.value.intValue()
        this.azimuth = AppFormatter.normalizeDegrees(arrow)

        // arrondie to -180 +180 instead 0 - 360
        this.pitch = (-1) * AppFormatter.wrapAngle(pitchCalibrated, -180f, 180f)
        this.roll = AppFormatter.wrapAngle(rollCalibrated, -180f, 180f)

        // Each orientation sample publishes a fresh snapshot to every listener.
        publishSnapshot()
    }

    companion object {
        /**
         * Guards additions to and removals from listeners.
         */
        @JvmField
        val lock = Any()

        /** [lock] under the name that the creators of the shared [instance] use. */
        val LOCK: Any get() = lock

        /**
         * Volatile, so a write from one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: OrientationManager? = null

        /**
         * Degrees per radian, 180/π.
         */
        private const val RAD_TO_DEG = 57.29577951308232

        /**
         * Get absolute angle difference
         */
        private fun getAbsAngleDiff(f1: Float, f2: Float): Float {
            // Returns the smaller arc between two angles; for example, 350 and 10 give 340, which
            // exceeds 180 and becomes 20.
            val result = abs(f1 - f2) % 360.0f
            return if (result > 180f) 360f - result else result
        }

        /**
         * Blend two vectors
         */
        private fun blendVectors(f: Float, input: FloatArray?, previous: FloatArray?): FloatArray? {
            // Returns null when either array is missing or the lengths differ, which
            // getRotationMatrix then receives as its vector.
            if (input == null || previous == null || input.size != previous.size) {
                AppUtils.log("Invalid input/output arrays")
                return null
            }
            val result = FloatArray(input.size)
            for (i in input.indices) {
                // Linear interpolation: with f = 0.1, previous 0 and input 10 the result is 1.
                result[i] = (input[i] - previous[i]) * f + previous[i]
            }
            return result
        }
    }

}
