/*
 * Bundles a Handler on the main Looper with a kind-0 ExecutorWrapper that posts to it. A given
 * ExecutorService is wrapped first in a CachePolicy and then, through BlockingRunner.wrap, in a
 * CorrectionSource.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import app.cache.CachePolicy;

import app.coroutines.BlockingRunner;
import app.coroutines.CorrectionSource;

import java.util.concurrent.ExecutorService;

public final class MainExecutorHolder {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorWrapper mainExecutor = new ExecutorWrapper(this, 0);
    public final CachePolicy dispatcher;
    public final CorrectionSource coroutineDispatcher;

    public MainExecutorHolder(ExecutorService executorService) {
        this.dispatcher = new CachePolicy(executorService, 0);
        this.coroutineDispatcher = BlockingRunner.wrap(this.dispatcher);
    }
}
