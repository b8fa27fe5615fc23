package launcher;

import android.content.Context;
import android.content.Intent;

import app.foreground.ServiceStartRunnable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts a service with the intent when run (as a foreground service when foreground is set); a
 * refused start is logged under name. ServiceStartRunnable does the work.
 */
public final class StartActivityRunnable implements Function0<Unit> {

   public final ServiceStartRunnable start;

   public StartActivityRunnable(Context context, Intent intent, boolean foreground, boolean quiet, Pair<String, String> name) {
      this.start = new ServiceStartRunnable(context, intent, foreground, quiet, name);
   }

   @Override
   public Unit invoke() {
      this.start.invoke();
      return Unit.INSTANCE;
   }
}
