/*
 * Reads newline-separated text from a TCP host and port and passes each line to the device's NMEA
 * handler, after recording its raw UTF-8 bytes with SensorRawRecorder. start blocks on the socket
 * until the stream ends, a read times out, or cancelled is found set. The first line received
 * calls onDeviceConnected2 once, and the notified flag stops later lines from repeating that call.
 */
package app.sensor4;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.capture.SensorRawRecorder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import app.gnss4.NmeaMessageHandler;
import app.logging4.LogCategories;

public final class SocketLineReader {

    public final NtripNetworkDevice sensorHolder;
    public final String host;
    public final int port;

    public final NtripNetworkDevice service;

    public boolean cancelled;
    public boolean notified;

    public SocketLineReader(NtripNetworkDevice service, String host, int port) {
        this.service = service;
        // sensorHolder and service hold the same object.
        this.sensorHolder = service;
        this.host = host;
        this.port = port;
    }

    public static void start(SocketLineReader reader) throws IOException {
        try (Socket socket = new Socket(reader.host, reader.port)) {
            // A read that blocks longer than 60 seconds throws SocketTimeoutException, an
            // IOException passed to the caller; try-with-resources closes the reader and socket on
            // every exit.
            socket.setSoTimeout(60000);

            final String address = "NET:" + reader.host + ":" + reader.port;

            try (BufferedReader inputBuffered = new BufferedReader(new InputStreamReader(socket.getInputStream()))) {
                String line;
                while ((line = inputBuffered.readLine()) != null) {
                    // cancelled is checked only after a line arrives, so a cancel made while a
                    // read is blocked takes effect on the next line or the timeout, and the line
                    // already read is dropped.
                    if (reader.cancelled) {
                        LogCategory category = LogCategories.SENSORS_V2;
                        // Logs only when the category's minimum priority is 3 or lower, and uses
                        // LoggerDefault when Logger.logger is unset.
                        if (category.minPriority.value <= 3) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logDebug(Logger.buildTag(category, null), "ConnectedThread - canceled by user1");
                        }
                        return;
                    }

                    // report the connection once the first line arrives
                    if (!reader.notified) {
                        reader.notified = true;
                        reader.service.onDeviceConnected2(null, reader.service.sensorInfo.deviceId);
                    }

                    // readLine strips line terminators, so the recorded bytes hold no newline;
                    // each line is tagged with the NET:host:port address and recorded before it is
                    // parsed.
                    SensorRawRecorder.record(reader.sensorHolder.sensorInfo, address, line.getBytes(kotlin.text.Charsets.UTF_8));

                    ((NmeaMessageHandler) ((kotlin.Lazy) reader.service.channelHolder.nmeaHandler).getValue()).readSentence(line);
                }
            }
        }
    }
}
