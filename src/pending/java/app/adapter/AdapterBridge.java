/*
 * The host calls the adapter code relies on: naming, messaging, its coroutine scope, sending
 * channel data and disconnecting.
 */
package app.adapter;

import app.log.ResultInfo;
import app.tasks.SuspendTask;

import kotlinx.coroutines.CoroutineScope;

/**
 * Host side of a sensor adapter connection.
 */
public interface AdapterBridge {
    void disconnect();

    String getAdapterName();

    CoroutineScope getCoroutineScope();

    void sendMessage(ResultInfo message);

    Object sendData(String channel, byte[] bytes, SuspendTask task);
}
