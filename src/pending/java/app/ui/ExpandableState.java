/*
 * Tracks whether a panel is expanded and runs its animations in a task scope. The expanded flag is
 * a BooleanStateHolder with a current and a target MutableState. collapse sets only the target,
 * and isExpanded reports true while either state is true. runAnimation hands the block and an
 * AnimationRunner to scope.run and follows the coroutine convention for suspension.
 */
package app.ui;

import app.async2.AnimationRunner;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.dispatch.LicenseTaskSuspend;
import app.jobs.RunningJob;
import app.request.VoidValue;
import app.route2.BooleanStateHolder;
import app.tasks.AnimationTask;
import app.tasks.TaskScope;
import androidx.compose.runtime.MutableState;

public final class ExpandableState {
   public RunningJob job;
   public final TaskScope scope;
   public final BooleanStateHolder expanded;

   public ExpandableState(TaskScope scopeIn) {
      super();
      scope = scopeIn;
      // Starts with an initial value of false.
      expanded = new BooleanStateHolder(Boolean.FALSE);
   }

   public final void collapse() {
      ((MutableState)this.expanded.target).setValue(Boolean.FALSE);
   }

   public final boolean isExpanded() {
      BooleanStateHolder state = this.expanded;
      // True while either state is true, for example current true and target false during a
      // collapse still reads as expanded.
      return (Boolean)((MutableState)state.current).getValue() || (Boolean)((MutableState)state.target).getValue();
   }

   public final Object runAnimation(AnimationTask block, SuspendLambda continuation) {
      LicenseTaskSuspend checkpoint = new LicenseTaskSuspend(1, this, null);
      AnimationRunner runner = new AnimationRunner(this, checkpoint, block, null, 1);
      Object result = this.scope.run(block, runner, continuation);
      // COROUTINE_SUSPENDED is passed back unchanged so the caller resumes later; any finished
      // result is replaced by unit.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      VoidValue unit = VoidValue.INSTANCE;
      return unit;
   }
}
