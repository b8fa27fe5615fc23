/*
 * Runs one of four suspending bodies against a MapScreenState: case 0 animates
 * owner.primaryAnimator toward a color, case 1 animates owner.secondaryAnimator toward a size, and
 * the other cases pass this continuation to MapScreenState.suspendUntilReady. In every body, label
 * 0 does the work and sets label to 1 before the call that can suspend, so a later resume enters
 * the label 1 branch and just returns Unit. invoke builds a fresh instance through create and runs
 * it once; that instance starts at label 0 and shares only owner and the case number.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui

import app.anim.AnimatedValue
import app.route2.Animations
import app.classmap.CommonUtils
import app.dispatch.MultiTypeCallback
import app.dispatch.SelectionConfigs
import app.motion.InterpolatorType
import app.node.LocalValues
import app.ui.delegate.Color2
import app.unit.DpValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Intrinsics

// caseIndex selects which of the owner's animation bodies this coroutine runs.
class SceneContinuation : SuspendLambda, Function2<CoroutineScope, Continuation<*>, Any?> {

    /**
     * Source of every animation input in cases 0 and 1, and the argument given to
     * suspendUntilReady in the other cases.
     */
    val owner: MapScreenState
    val caseIndex: Int
    /**
     * Resume point: 0 means the body has not started, and 1 means the suspending call has been
     * issued; any other value reaches the illegal-state branch.
     */
    var label = 0

    /**
     * The 2 passed to super matches the two parameters of Function2; completion is the
     * continuation that receives this body's result.
     */
    constructor(owner: MapScreenState, completion: Continuation<*>?, caseIndex: Int) : super(2, completion as Continuation<Any?>?) {
        this.owner = owner
        this.caseIndex = caseIndex
    }

    /**
     * The receiver is ignored. Any caseIndex other than 0, 1 or 2 is copied as 3, so caseIndex 7
     * yields an instance with 3, which runs the same else branch in invokeSuspend.
     */
    override fun create(receiver: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (caseIndex) {
            0 -> {
                return SceneContinuation(owner, completion, 0)
            }
            1 -> {
                return SceneContinuation(owner, completion, 1)
            }
            2 -> {
                return SceneContinuation(owner, completion, 2)
            }
            else -> {
                return SceneContinuation(owner, completion, 3)
            }
        }
    }

    /**
     * Returns either COROUTINE_SUSPENDED or Unit, straight from the first invokeSuspend of the new
     * instance.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<*>): Any? {
        val r: SceneContinuation = create(p1, p2) as SceneContinuation
        var r2 = r.invokeSuspend(Unit)
        return r2
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(result)
                        // When primaryAnimator is null, label stays 0 and the body returns Unit at
                        // once. Otherwise colorOverride is used if set, and the color is resolved
                        // from the content color and default selection config locals only when it
                        // is null.
                        owner.primaryAnimator?.let { animator ->
                            val selectionColors = owner.colorOverride
                                ?: ColorResolver.resolve(
                                    LocalValues.current(owner, ContentColors.ContentColorLocal),
                                    LocalValues.current(owner, SelectionConfigs.defaultConfig)
                                )
                            // The target color depends on animateChanges, isDark and isFast
                            // together.
                            val resolvedColor = selectionColors.animateColor(
                                owner.animateChanges, owner.isDark, owner.isFast
                            )
                            val colorValue = Color2(resolvedColor)
                            // With animateChanges false, animate still runs, but with
                            // Animations.none() in place of a timed spec.
                            val spec =
                                if (owner.animateChanges) AnimationSpecFactory.create(
                                    LocalValues.current(
                                        owner, ContentBoxes.defaultStyle
                                    ), InterpolatorType.FastEffects
                                )
                                else Animations.none()
                            // Set before animate so that, if animate suspends, the resume does not
                            // start the animation again.
                            label = 1
                            // If animate completes without suspending, control falls through to
                            // return Unit.
                            if (AnimatedValue.animate(animator, colorValue, spec, null, this, 12) === suspended) {
                                return suspended
                            }
                        }
                        return Unit
                    }

                    1 -> {
                        CommonUtils.throwIfFailure(result)
                        return Unit
                    }

                    else -> {
                        Intrinsics.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            1 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(result)
                        val secondaryAnimator = owner.secondaryAnimator
                        // fastSize is chosen only when isFast and animateChanges are both true.
                        // For example, isFast true with animateChanges false gives slowSize.
                        val value = if (
                            owner.isFast &&
                            owner.animateChanges
                        ) owner.fastSize else owner.slowSize
                        val spec =
                            if (owner.animateChanges) AnimationSpecFactory.create(
                                LocalValues.current(
                                    owner, ContentBoxes.defaultStyle
                                ), InterpolatorType.FastSpatial
                            )
                            else Animations.none()
                        // Set before the animate call for the same reason as in case 0, so a
                        // resume lands in branch 1.
                        label = 1
                        val dp = DpValue(value)
                        if (AnimatedValue.animate(secondaryAnimator, dp, spec, null, this, 12) === suspended) {
                            return suspended
                        }
                        return Unit
                    }

                    1 -> {
                        CommonUtils.throwIfFailure(result)
                        return Unit
                    }

                    else -> {
                        Intrinsics.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            2 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(result)
                        // Set first because suspendUntilReady receives this continuation, and
                        // resuming it must lead to the label 1 branch.
                        label = 1
                        // Never completes directly; the result arrives only through resumption.
                        MapScreenState.suspendUntilReady(owner, this)
                        return suspended
                    }

                    1 -> {
                        CommonUtils.throwIfFailure(result)
                        return Unit
                    }

                    else -> {
                        Intrinsics.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            else -> {
                // Covers caseIndex 3 and matches case 2 step for step.
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(result)
                        label = 1
                        // Never completes directly; the result arrives only through resumption.
                        MapScreenState.suspendUntilReady(owner, this)
                        return suspended
                    }

                    1 -> {
                        CommonUtils.throwIfFailure(result)
                        return Unit
                    }

                    else -> {
                        Intrinsics.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
    }
}
