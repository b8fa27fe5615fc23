/*
 * Countdown timer with two behaviors chosen by constructor. Mode 0 ticks every 100 ms and sets a
 * toast's progress bar to the time elapsed, measured against the presenter's progressDuration.
 * Mode 1 ignores ticks every 500 ms and, on finish, runs a DeferredAction or a plain lambda unless
 * the boolean ref is set. The untyped fields are cast back to the type their mode implies.
 */
package app.toast

import android.os.CountDownTimer
import android.widget.ProgressBar
import app.tasks4.DeferredAction
import kotlin.jvm.internal.Ref

internal class ProgressCountDownTimer : CountDownTimer {

    /**
     * Holds a ProgressBar in mode 0 and a Ref.BooleanRef in mode 1.
     */
    private val instance: Any
    /**
     * Holds a ToastPresenter in mode 0, and in mode 1 either a DeferredAction or a () -> Unit.
     */
    private val container: Any
    private val mode: Int

    constructor(progressBar: ProgressBar, toastPresenter: ToastPresenter, duration: Long) : super(duration, 100) {
        this.mode = 0
        this.instance = progressBar
        this.container = toastPresenter
    }

    constructor(waited: Ref.BooleanRef, h: DeferredAction, timeRemaining: Long) : super(timeRemaining, 500) {
        this.mode = 1
        this.instance = waited
        this.container = h
    }

    /** Mode 1 with [onFinish] in place of a [DeferredAction] (the track auto-start countdown). */
    constructor(waited: Ref.BooleanRef, onFinish: () -> Unit, timeRemaining: Long) : super(timeRemaining, 500) {
        this.mode = 1
        this.instance = waited
        this.container = onFinish
    }

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "KotlinConstantConditions", "PropertyName") var instance =
    (instance as ProgressBar)
        // E.g. a progressDuration of 3000 with 1200 ms left sets progress to 1800.
        instance.progress = ((container as ToastPresenter).progressDuration - millisUntilFinished).toInt()
			}

			1 -> Unit
		}
	}

    override fun onFinish() {
        when (mode) {
            0 -> Unit
            // A true element suppresses the action at finish.
            1 -> if (!(instance as Ref.BooleanRef).element) {
                if (container is DeferredAction) container.run() else (container as () -> Unit)()
            }
        }
    }

    private fun reset() {

    }

    private fun tick(millisUntilFinished: Long) {

    }
}
