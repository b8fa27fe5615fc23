/*
 * Bundles five suspend jobs behind one invoke, chosen by id and run in the caller's coroutine. Ids
 * 0 and 2 animate an animatable to prop with the AnimationSpec in data. Id 1 keeps the host
 * activity's bottom guideline in step with values read through a snapshot flow. Id 3 runs an
 * AnimationBlock in a child scope, and any other id keeps submitting frame work until the scope
 * stops. What layoutAnimator and data hold depends on id, and each branch casts them to the types
 * it needs.
 */
package app.map.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.snapshotFlow
import androidx.constraintlayout.widget.Guideline
import app.effects.PurchaseDialogProvider
import app.gis.actions.FloatProvider
import app.gis.actions.GuidelineUpdater
import app.ui.LayoutAnimator
import app.owners.AnimationOwner
import app.settings2.Animated
import app.settings2.AnimationBlock
import app.settings2.AnimationState
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.core.MainActivityGis
import g2.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import app.route2.e_2
import app.route2.o1_2
import kotlin.coroutines.coroutineContext

class MapSuspendLambda(
    val layoutAnimator: Any?,
    val prop: Float,
    val data: Any?,
    val id: Int
) {

    /**
     * Builds the id 1 job, with host in layoutAnimator and animator in data.
     */
    constructor(host: MainActivityGis, animator: LayoutAnimator, prop: Float) : this(host, prop, animator, 1)

    /**
     * Builds the id 4 job, which falls to the else branch, with transition kept in data and no
     * layoutAnimator.
     */
    constructor(transition: o1_2) : this(null, 0f, transition, 4)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        when (id) {
            // Does the same step as id 2 but on an AnimationOwner; animateTo suspends until the
            // animation ends or is cancelled.
            0 -> {
                (this.layoutAnimator as AnimationOwner).animatable.animateTo(
                    prop,
                    this.data as AnimationSpec<Float>
                )
            }
            1 -> {
                val host = this.layoutAnimator as MainActivityGis
                val guideline =
                    host.findViewById<Guideline>(R.id.guideline_bottom)
                // collect on a snapshot flow does not finish on its own, so this branch stays
                // suspended, updating the guideline on each new value, until the coroutine is
                // cancelled.
                snapshotFlow(FloatProvider((this.data as LayoutAnimator), 0)).
                    collect(GuidelineUpdater(host, guideline, prop as Float))
            }
            2 -> {
                (this.layoutAnimator as AnimationState).animatable.animateTo(
                    prop,
                    this.data as AnimationSpec<Float>
                )
            }
            3 -> {
                val state = (this.layoutAnimator as Animated).animationState
                // coroutineScope returns only after the block and every child it launches have
                // finished.
                coroutineScope(
                    AnimationBlock(false, state, prop, (this.data as b_2).a, 0L, 0L)
                )
            }
            else -> {
                // Computed once from the scope's context and reused for every submission in the
                // loop.
                val scale = e_2.r(scope.coroutineContext)
                // Loops until scope is cancelled, and each pass submits a new
                // PurchaseDialogProvider.
                while (scope.isActive) {
                    val event = this.data as o1_2
                    val frameCallback = PurchaseDialogProvider(event, scale, 4)
                    // Uses the current coroutine's context, read through the top-level
                    // coroutineContext, rather than the context of scope.
                    ComposeFactory.fromContext(coroutineContext).submit(frameCallback)
                }
            }
        }
    }
}
