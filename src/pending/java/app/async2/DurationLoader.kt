/*
 * Runs a scroll at default priority and reads a float back out of a shared holder to build an
 * offset, appends a transform effect to a layout modifier, and exposes four shared top-level
 * instances.
 */
package app.async2

import dispatch.DetailCallback
import geometry.PackedOffset
import gesture.MutationPriority
import gesture.loadDurationBlock
import kotlin.jvm.internal.Ref
import androidx.compose.ui.Modifier as LayoutModifier

/** Runs [loadDurationBlock] at default priority and turns the value it last stored into an offset. */
suspend fun loadDuration(controller: ScrollController, offset: Long): PackedOffset {
    // Mutable holder that the scroll block can write into, so its value is still readable after
    // scroll returns.
    val result = Ref.FloatRef()
    controller.scroll(MutationPriority.Default, loadDurationBlock(controller, offset, result, null, 2))
    // This is read only after the suspending scroll call has returned.
    return controller.toOffset(result.element)
}

fun LayoutModifier.withTransform(
    transform: TransformSpec,
    effect: EffectSpec,
    strict: Boolean,
    pure: Boolean,
    duration: DetailCallback?
): LayoutModifier {
    // then appends the effect after the modifiers already in the chain, with debugName left null.
    return then(
        TransformEffect(
            transform = transform,
            effect = effect,
            strict = strict,
            pure = pure,
            debugName = null,
            defaultDuration = duration
        )
    )
}

/**
 * Created once at file class load and exposed as a static field without a getter.
 */
@JvmField
val sharedPool = CacheDirRequest(6)

@JvmField
val idleStrategy = IdleStrategyImpl()

@JvmField
val retryPolicy = RetryPolicyImpl()

@JvmField
val timeoutPolicy = TimeoutPolicyImpl()
