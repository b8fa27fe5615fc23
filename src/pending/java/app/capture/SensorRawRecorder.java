/*
 * Writes raw characteristic payloads from sensors to per-device text files under the root logs
 * directory. record checks the capture gate and hands off to appendCharacteristic, which finds or
 * lazily opens the device's Session, formats a timestamped hex line and writes it; closeSession
 * flushes the file and discards the session. The static session map and the set of devices whose
 * open failed are shared by all threads and touched only while holding lock, while each Session's
 * writer is guarded by its own monitor.
 */
package app.capture;



import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.coordinate.RootDirectoryManager;
import app.collections2.ListUtils;
import app.logging4.LogCategories;

import app.text.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Append-only file recorder for raw sensor payloads.
 *
 * Writes to a single file per sensor, opened lazily on first write and
 * kept open until the session is closed.
 */
public abstract class SensorRawRecorder {

  public static final LinkedHashMap<Long, Session> sessions = new LinkedHashMap<>();
  /**
   * Devices whose file could not be opened; further appends for them return at once until
   * closeSession clears the entry.
   */
  public static final LinkedHashSet<Long> failedIds = new LinkedHashSet<>();
  public static final Object lock = new Object();

  /**
   * Per-thread formatters, because one SimpleDateFormat must not be shared across threads;
   * timeFormat stamps each line and fileNameFormat stamps the file name.
   */
  public static final SupplierThreadLocal timeFormat;

  public static final SupplierThreadLocal fileNameFormat;

  static {
    timeFormat = new SupplierThreadLocal(new MessageProvider(0), 0);
    fileNameFormat = new SupplierThreadLocal(new MessageProvider(1), 1);
  }

  /** Appends one characteristic payload to the sensor's capture file. */
  public static void appendCharacteristic(long deviceId, String sensorName, String characteristic, byte[] payload, AccessType accessType) {
    Session session;
    synchronized (lock) {
      if (failedIds.contains(deviceId)) {
        return;
      }

      Session existing = sessions.get(deviceId);
      if (existing == null) {
        // Opening happens inside the lock so two threads cannot create two files for the same
        // device.
        existing = openSession(deviceId, sensorName);
        if (existing == null) {
          failedIds.add(deviceId);
          return;
        }
        sessions.put(deviceId, existing);
      }
      session = existing;
    }

    // Line formatting runs outside the global lock, so it does not hold up lookups for other
    // devices.
    StringBuilder builder = new StringBuilder();
    builder.append(((SimpleDateFormat) timeFormat.get()).format(new Date()));
    builder.append(" - Characteristic (").append(characteristic).append(") ").append(accessType.label).append(": <");
    for (int index = 0; index < payload.length; index++) {
      if (index > 0) {
        builder.append(' ');
      }
      // Masking with 0xff turns a negative byte into 0..255, so -1 prints as ff rather than
      // ffffffff; e.g. a READ of payload {0x0A, 0xFF} gives a line ending "notified: <0a ff>".
      builder.append(String.format("%02x", payload[index] & 0xff));
    }
    String line = builder.append('>').toString();

    try {
      // Locking on the Session stops lines written by different threads from interleaving within
      // one file.
      synchronized (session) {
        session.writer.write(line);
        session.writer.newLine();
      }
    } catch (IOException ex) {
      LogCategory category = LogCategories.SENSORS_V2;
      if (category.minPriority.value <= 5) {
        ILogger logger = Logger.logger;
        (logger == null ? LoggerDefault.INSTANCE : logger)
            .logWarning(Logger.buildTag(category, null),
                "SensorRawRecorder.append(sensor=" + deviceId + "): failed, closing session", ex);
      }
      // Closing also clears any failure mark, so the next append opens a fresh file with a new
      // timestamp.
      closeSession(deviceId);
    }
  }

  /** Records a characteristic value read from the sensor. Skipped when capture is off. */
  public static void record(SensorInfo sensor, String characteristic, byte[] payload) {
    if (!CaptureGate.isCaptureEnabled(sensor.id)) {
      return;
    }
    appendCharacteristic(
      sensor.id, sensor.getName(), characteristic, payload, AccessType.READ
    );
  }

  /** Closes the session for [deviceId], flushing buffered bytes to disk. */
  public static void closeSession(long deviceId) {
    Session session;
    synchronized (lock) {
      // Removing the failure mark lets a later append try again to open the file.
      failedIds.remove(deviceId);
      session = sessions.remove(Long.valueOf(deviceId));
    }
    if (session == null) {
      return;
    }

    // Closing happens after the lock is released; BufferedWriter.close flushes pending data, and a
    // failure here is dropped because the session is already gone from the map.
    try {
      session.writer.close();
    } catch (IOException ignore) {
    }
  }

  public static Session openSession(long deviceId, String sensorName) {
    ILogger defaultLogger = LoggerDefault.INSTANCE;
    File dir = new File(RootDirectoryManager.rootPath + "logs/");
    if (!dir.exists() && !dir.mkdirs()) {
      LogCategory category = LogCategories.SENSORS_V2;
      if (category.minPriority.value <= 5) {
        ILogger logger = Logger.logger;
        (logger != null ? logger : defaultLogger)
            .logWarning(Logger.buildTag(category, null), "SensorRawRecorder: could not create log directory " + dir, null);
      }
      // Returning null makes appendCharacteristic mark the device as failed, so later calls skip
      // it.
      return null;
    }
    // The file-name part keeps letters, digits, '-', '_' and '.', turns every other character into
    // '_', and is cut to 40 characters; e.g. "HR Strap #2" becomes "HR_Strap__2", and an empty
    // name becomes "unnamed".
    ArrayList<Character> safeChars = new ArrayList<>(sensorName.length());
    for (int i = 0; i < sensorName.length(); i++) {
      char c = sensorName.charAt(i);
      if (!Character.isLetterOrDigit(c) && !StringsKt.contains("-_.", c, false)) {
        c = '_';
      }
      safeChars.add(c);
    }
    String truncated = StringsKt.take(CollectionsKt.joinToString(safeChars, "", "", "", -1, "...", null), 40);
    String safeName = truncated.length() == 0 ? "unnamed" : truncated;
    String timestamp = ((SimpleDateFormat) fileNameFormat.get()).format(new Date());
    File logFile = new File(dir, "sensor_" + safeName + "_" + timestamp + ".log");
    try {
      // Append mode means a second open with the same name within the same second continues the
      // existing file instead of truncating it.
      BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, /* append = */ true));

      // Header line identifying the sensor, with control characters masked
      ArrayList<Character> displayChars = new ArrayList<>(sensorName.length());
      for (int i = 0; i < sensorName.length(); i++) {
        char c = sensorName.charAt(i);
        if (Character.isISOControl(c)) {
          c = '?';
        }
        displayChars.add(c);
      }
      String safeDisplayName = CollectionsKt.joinToString(displayChars, "", "", "", -1, "...", null);
      writer.write("# SensorRawRecorder capture \u2014 sensor=" + safeDisplayName + " id=" + deviceId);
      writer.newLine();
      // Flushing makes the header reach disk even if no payload line is ever written.
      writer.flush();

      LogCategory category = LogCategories.SENSORS_V2;
      if (category.minPriority.value <= 3) {
        ILogger logger = Logger.logger;
        (logger == null ? defaultLogger : logger)
            .logDebug(Logger.buildTag(category, null), "SensorRawRecorder: opened " + logFile.getAbsolutePath());
      }
      return new Session(logFile.getAbsolutePath(), writer);
    } catch (IOException ioe) {
      LogCategory category = LogCategories.SENSORS_V2;
      if (category.minPriority.value <= 5) {
        ILogger logger = Logger.logger;
        (logger != null ? logger : defaultLogger)
            .logWarning(Logger.buildTag(category, null), "SensorRawRecorder: failed to open " + logFile, ioe);
      }
      return null;
    }
  }
}
