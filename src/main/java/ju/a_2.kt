/*
 * Gives each of KalmanFilter's fifteen matrix fields a one-letter property, a through o in the
 * fields' order. Each getter reads its field cast to b_2, and each setter stores the given b_2 in
 * that field. The class keeps no state of its own, so a write through either name is seen through
 * the other.
 */
package ju

import kalman.KalmanFilter

/**
 * The Kalman filter as its obfuscated callers name its matrices (a..o, in the order of
 * [KalmanFilter]'s fields).
 */
class a_2 : KalmanFilter() {

    /**
     * Reading any of these properties needs its field to be set, because lateinit throws
     * otherwise. It also needs the field to hold a b_2, because the cast throws for any other
     * Matrix.
     */
    var a: b_2
        get() = transition as b_2
        set(value) { transition = value }
    var b: b_2
        get() = observation as b_2
        set(value) { observation = value }
    var c: b_2
        get() = processNoise as b_2
        set(value) { processNoise = value }
    var d: b_2
        get() = measurementNoise as b_2
        set(value) { measurementNoise = value }
    var e: b_2
        get() = measurement as b_2
        set(value) { measurement = value }
    var f: b_2
        get() = predictedState as b_2
        set(value) { predictedState = value }
    var g: b_2
        get() = predictedCovariance as b_2
        set(value) { predictedCovariance = value }
    var h: b_2
        get() = innovation as b_2
        set(value) { innovation = value }
    var i: b_2
        get() = innovationCovariance as b_2
        set(value) { innovationCovariance = value }
    var j: b_2
        get() = innovationInverse as b_2
        set(value) { innovationInverse = value }
    var k: b_2
        get() = gain as b_2
        set(value) { gain = value }
    var l: b_2
        get() = state as b_2
        set(value) { state = value }
    var m: b_2
        get() = covariance as b_2
        set(value) { covariance = value }
    var n: b_2
        get() = covarianceObservation as b_2
        set(value) { covarianceObservation = value }
    var o: b_2
        get() = scratch as b_2
        set(value) { scratch = value }
}
