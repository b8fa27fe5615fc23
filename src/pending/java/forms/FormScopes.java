/*
 * Launch helpers for coroutines. Three of them pick a dispatcher and launch into the shared
 * defaultScope through launchOn, while collectWithLifecycle launches into a lifecycle owner's
 * scope instead. Each launch starts at once with CoroutineStart.DEFAULT and returns without
 * waiting for the block.
 */
package forms;

import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.account4.SuspendTask;

import app.kml2.StoreFragment;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

public abstract class FormScopes {

    // Shared scope used by the launch helpers below.
    public static final CoroutineScope defaultScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));

    /**
     * Runs block in defaultScope on the Dispatchers.getDefault() context.
     */
    public static final void launchDefault(Function2 block) {
        launchOn(defaultScope, Dispatchers.getDefault(), block);
    }

    /**
     * All launch helpers go through here; block is the coroutine that is launched.
     */
    public static final void launchOn(CoroutineScope scope, kotlin.coroutines.CoroutineContext context, Function2 block) {
        BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    public static final void launchMain(Function2 block) {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        kotlinx.coroutines.MainCoroutineDispatcher main = Dispatchers.getMain();
        // The block is dispatched to the main thread.
        launchOn(defaultScope, main, block);
    }

    public static final void launchIO(Function2 block) {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        kotlinx.coroutines.CoroutineDispatcher io = Dispatchers.getIO();
        // The block runs on the IO dispatcher, which is meant for blocking calls.
        launchOn(defaultScope, io, block);
    }

    public static final void collectWithLifecycle(kotlinx.coroutines.flow.Flow flow, LifecycleOwner owner, Function1 action) {
        // The owner's lifecycleScope is cancelled when the owner is destroyed, so this coroutine
        // stops with it, unlike those launched in defaultScope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreFragment(owner, flow, action, null, 8));
    }

}
