/*
 * Receives the bind callbacks for a sensor adapter's parser service and routes each one either to
 * a waiting bind request or to an adapter that is already running. While the continuation is still
 * active, the first connect or disconnect only resumes it, either with the parser and this
 * connection or with null. After that, a reconnect stores the new parser on the adapter and
 * launches re-initialisation on the IO dispatcher. A later disconnect clears the parser, marks the
 * adapter uninitialised and sends the host an unavailable error.
 */
package app.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.logging4.LogCategories;
import app.tasks.SuspendTask;
import app.text.MessageBuilder;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AdapterServiceConnection implements ServiceConnection {

    public final kotlinx.coroutines.CancellableContinuation continuation;

    public final AdapterBridge2 adapter;

    public final Context context;

    public AdapterServiceConnection(kotlinx.coroutines.CancellableContinuation continuation, AdapterBridge2 adapterBridge2, Context context) {
        this.continuation = continuation;
        this.adapter = adapterBridge2;
        this.context = context;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        int stubId = g90.b_2.a;
        // queryLocalInterface returns the service object itself when it lives in this process.
        // Otherwise the raw binder is kept in a new g90.a_2, which then serves as the parser.
        IInterface localInterface = service.queryLocalInterface("locus.api.android.features.sensorAdapter.parser.ILocusSensorAdapterParser");
        g90.c_2 parser;
        if (localInterface != null && localInterface instanceof g90.c_2) {
            parser = (g90.c_2) localInterface;
        } else {
            g90.a_2 proxy = new g90.a_2();
            parser = proxy;
            proxy.a = service;
        }
        // first connection completes the pending bind request
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(new Pair(parser, this));
            return;
        }
        AdapterBridge2 adapterBridge2 = this.adapter;
        Context context = this.context;
        CoroutineScope coroutineScope = adapterBridge2.host.getCoroutineScope();
        // Without a host scope there is nowhere to run re-initialisation, so the new parser is not
        // stored either.
        if (coroutineScope == null) {
            return;
        }
        LogCategory logCategory = LogCategories.SENSORS;
        // The message is built only when the sensors category admits this priority level.
        if (logCategory.minPriority.value <= 4) {
            ILogger iLogger = Logger.logger;
            if (iLogger == null) {
                iLogger = LoggerDefault.INSTANCE;
            }
            iLogger.logInfo(Logger.buildTag(logCategory, null), "Adapter " + adapterBridge2.descriptor.name + ": service reconnected; re-initialising");
        }
        adapterBridge2.adapter = parser;
        kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
        // Re-initialisation runs as a SuspendTask in mode 4 on the IO dispatcher, given the
        // adapter, the newly stored parser and the context.
        BuildersKt.launch(coroutineScope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new SuspendTask(adapterBridge2, parser, context, null, 4));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        LogCategory logCategory = LogCategories.SENSORS;
        AdapterBridge2 adapterBridge2 = this.adapter;
        if (logCategory.minPriority.value <= 5) {
            ILogger iLogger = Logger.logger;
            if (iLogger == null) {
                iLogger = LoggerDefault.INSTANCE;
            }
            iLogger.logWarning(Logger.buildTag(logCategory, null), MessageBuilder.concat("Adapter ", adapterBridge2.descriptor.name, " service disconnected"), null);
        }
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(null);
            return;
        }
        // Once initialized is false, WriteChannelStub drops incoming write-channel calls for this
        // adapter.
        this.adapter.adapter = null;
        this.adapter.initialized = false;
        AdapterBridge2 bridge = this.adapter;
        bridge.host.sendMessage(AdapterBridge2.buildError(bridge, R.string.sen_adapter_app_unavailable));
    }
}
