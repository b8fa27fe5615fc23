/*
 * Starts a camera animation on a map state's animator toward a packed target position, zoom level
 * and anchor over a duration. It is used as a suspending block that suspends until the animation
 * scope finishes.
 */
package app.settings2

import geometry.PackedOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs the camera animation of [mapState] towards the given target, zoom and anchor.
 */
public class DelayedUpdateCoroutine(
   private val mapState: MapState,
   private val target: PackedOffset,
   private val zoom: Float,
   private val anchor: PackedOffset,
   private val durationMs: Long
) : suspend (CoroutineScope) -> Unit {

   /**
    * Reads the animator and unpacks both offsets at call time, not at construction. coroutineScope
    * then runs CameraAnimation as its block and returns only after that block and any children it
    * launches complete.
    */
   public override suspend operator fun invoke(scope: CoroutineScope): Unit {
      val animator = mapState.cameraAnimator
      val targetValue = target.packedValue
      val anchorValue = anchor.packedValue
      coroutineScope(CameraAnimation(true, animator, zoom, anchorValue, targetValue, durationMs))
   }
}
