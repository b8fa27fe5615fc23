package kalman

import matrix.Matrix

/**
 * State of a linear Kalman filter: the model matrices and the work matrices of one
 * predict/update step (see LocationState.applyFilter, which runs the step).
 */
open class KalmanFilter {

    /** State transition model. */
    lateinit var transition: Matrix
    /** Observation model (maps the state to a measurement). */
    lateinit var observation: Matrix
    /** Covariance of the process noise. */
    lateinit var processNoise: Matrix
    /** Covariance of the measurement noise. */
    lateinit var measurementNoise: Matrix
    /** Latest measurement. */
    lateinit var measurement: Matrix
    /** State predicted from the previous estimate. */
    lateinit var predictedState: Matrix
    /** Covariance of the predicted state. */
    lateinit var predictedCovariance: Matrix
    /** Difference between the measurement and the predicted measurement. */
    lateinit var innovation: Matrix
    /** Covariance of the innovation. */
    lateinit var innovationCovariance: Matrix
    /** Inverse of [innovationCovariance]. */
    lateinit var innovationInverse: Matrix
    /** Kalman gain. */
    lateinit var gain: Matrix
    /** Current state estimate. */
    lateinit var state: Matrix
    /** Covariance of the state estimate. */
    lateinit var covariance: Matrix
    /** Work matrix of the size of the gain: covariance times transposed observation. */
    lateinit var covarianceObservation: Matrix
    /** Square work matrix of the size of the state covariance. */
    lateinit var scratch: Matrix
}
