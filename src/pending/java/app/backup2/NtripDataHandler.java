/*
 * Dispatches one timestamp callback by kind: kind 0 forwards copy progress for a backup file, and
 * any other kind treats the buffer as bytes received by an NtripClient and handles them by the
 * client's phase. In the first phase the reply is checked for error texts and selects either
 * source-table loading or streaming. Source-table chunks are appended and handed to the client.
 * Streamed data can first be scanned to count message types into the client's extras before being
 * passed on. The buffer is cleared after each handled chunk so the next callback sees only new
 * bytes.
 */
package app.backup2;


import kotlin.text.StringsKt;
import app.backup.BackupProgressCallback;

import app.binary.ByteArrayReader;
import app.binary.ByteOrder2;

import com.dradenia.android.library.core.utils.exceptions.InvalidResultException;

import app.fragment.FragmentUtils;

import app.log.ResultInfo;

import app.ntrip.NtripLog;

import app.ntrip3.EnumSwitchMaps;
import app.ntrip3.NtripClient;
import app.ntrip3.NtripPhase;
import app.ntrip3.ServiceMode;

import kotlin.Pair;

import app.support3.AppUtils;

import app.wire.WireException;

import com.dradenia.android.library.ntrip.service.model.MsgFormat;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.errors.ErrorReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;

import logging.Log2;

import kotlin.text.Charsets;

import utils.ViewUtils;

/**
 * The meaning of target and buffer depends on kind, and each branch casts them; a mismatched pair
 * fails with ClassCastException at the first callback.
 */
public final class NtripDataHandler extends AppUtils {

    /**
     * 0 selects backup progress; canRetry treats 1 specially, and updateTimestamp sends every
     * nonzero kind down the client path.
     */
    public final int kind;
    public final Object target;
    public final Object buffer;

    public NtripDataHandler(final int kind, Object target, Object buffer) {
        super();
        this.kind = kind;
        this.target = target;
        this.buffer = buffer;
    }

    /**
     * Wraps all work in a catch that rethrows the same Throwable unchanged, so
     * InvalidResultException and WireException reach the caller as thrown although the method has
     * no throws clause.
     */
    @Override
    public final void updateTimestamp(int value, long time) {

        try {

            switch (this.kind) {

                case 0: {
                    // Reports value as a long, paired with the file name, matching the (name,
                    // count) pair shape backupFile2 sends.
                    BackupProgressCallback callback = (BackupProgressCallback) this.target;
                    String name = ((File) this.buffer).getName();
                    Long progress = (long) value;
                    callback.invoke(new Pair(name, progress));
                    return;
                }

                default: {
                    NtripClient client = (NtripClient) this.target;
                    byte[] data = ((ByteArrayOutputStream) this.buffer).toByteArray();
                    data.getClass();
                    ILogger fallbackLogger = LoggerDefault.INSTANCE;
                    // An inactive client's data is dropped: nothing is parsed, but the buffer is
                    // still reset below.
                    if (client.state.active) {
                        // Ordinal 0 (logged as INIT) checks the reply, 1 (SOURCE_TABLE) collects
                        // the table and 2 handles streamed data; any other ordinal is reported and
                        // returns without resetting the buffer.
                        int ordinal = client.phase.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    ErrorReporter.report();
                                    return;
                                }
                                MsgFormat msgFormat = client.params.getMountPoint().getMsgFormat();
                                // The mount point's format picks the case through EnumSwitchMaps:
                                // cases 1 to 8 pass the data on unparsed, case 9 also counts
                                // message types, and case 10 rejects the format.
                                switch (EnumSwitchMaps.msgFormatSwitchMap[msgFormat.ordinal()]) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                        break;
                                    case 9: {
                                        // count received messages by their type
                                        ByteArrayReader reader = new ByteArrayReader(data);
                                        reader.byteOrder = ByteOrder2.LITTLE_ENDIAN;
                                        HashMap counts = new HashMap<>();
                                        // Each pass reads a three-byte header as bits: bits 0-7
                                        // are the preamble, and the 10 bits from bit 14 give the
                                        // payload length, at most 1023.
                                        while (true) {
                                            byte[] bytes = reader.data;
                                            bytes.getClass();
                                            // Four or more unread bytes are needed to try a
                                            // header; with three or fewer the scan ends.
                                            if (bytes.length - reader.position <= 3L) {
                                                break;
                                            }
                                            boolean[] header = ViewUtils.readBits(reader, 3);
                                            int preamble = ViewUtils.bitsToInt(ViewUtils.sliceBits(0, header, 8));
                                            if (preamble == 211) {
                                                int length = ViewUtils.bitsToInt(ViewUtils.sliceBits(14, header, 10));
                                                byte[] remaining = reader.data;
                                                remaining.getClass();
                                                // A frame needs the payload plus 3 trailing bytes:
                                                // with length 19 there must be 22 bytes after the
                                                // header, and the whole frame consumes 3 + 19 + 3 =
                                                // 25 bytes.
                                                if (remaining.length - reader.position >= length + 3) {
                                                    int messageType = ViewUtils.bitsToInt(
                                                            ViewUtils.sliceBits(0, ViewUtils.readBits(reader, length), 12));
                                                    Integer key = messageType;
                                                    Integer count = (Integer) counts.get(messageType);
                                                    int intValue;
                                                    if (count != null) {
                                                        intValue = count;
                                                    } else {
                                                        intValue = 0;
                                                    }
                                                    intValue++;
                                                    counts.put(key, intValue);
                                                    // skip CRC
                                                    ViewUtils.readBits(reader, 3);
                                                    continue;
                                                }
                                                // Too few bytes for the frame: the warning gives the
                                                // required and available counts.
                                                LogCategory category = NtripLog.category;
                                                if (category.minPriority.value <= 5) {
                                                    ILogger local = Logger.logger;
                                                    if (local == null) {
                                                        local = fallbackLogger;
                                                    }
                                                    String tag = Logger.buildTag(category, null);
                                                    byte[] available = reader.data;
                                                    available.getClass();
                                                    local.logWarning(tag, "analyze(), required: " + length
                                                            + " (+3 CRC), available: " + (available.length - reader.position),
                                                            null);
                                                }
                                                continue;
                                            }
                                            // Preamble 10 with more than one byte left steps back
                                            // two bytes, so a header read from position 40 leaves
                                            // 43, reset to 41, and the scan resumes one byte
                                            // later.
                                            if (preamble == 10) {
                                                byte[] rest = reader.data;
                                                rest.getClass();
                                                long size = rest.length;
                                                long position = reader.position;
                                                if (size - position > 1L) {
                                                    reader.position = position - 2L;
                                                    continue;
                                                }
                                            }
                                            // Any other preamble, or 10 with one byte or less
                                            // left, stops the scan with a warning; counts gathered
                                            // so far are still merged.
                                            LogCategory category = NtripLog.category;
                                            if (category.minPriority.value <= 5) {
                                                ILogger local = Logger.logger;
                                                (local != null ? local : fallbackLogger)
                                                        .logWarning(Logger.buildTag(category, null),
                                                        "readMessage(), invalid preamble " + preamble, null);
                                            }
                                            break;
                                        }
                                        // Adds this chunk's counts to the running totals: totals
                                        // {5=2} and counts {5=1, 7=1} give {5=3, 7=1}, which
                                        // setValue writes back.
                                        HashMap totals = (HashMap) client.extras.getValue();
                                        Set set = counts.keySet();
                                        set.getClass();
                                        for (Integer key : (Set<Integer>) set) {
                                            Integer count = (Integer) counts.get(key);
                                            int added = count != null ? count.intValue() : 0;
                                            Integer previous = (Integer) totals.get(key);
                                            totals.put(key, (previous != null ? previous.intValue() : 0) + added);
                                        }
                                        client.extras.setValue(totals);
                                        break;
                                    }
                                    case 10: {
                                        String message = "Format " + client.params.getMountPoint().getMsgFormat()
                                                + " not (yet) supported";
                                        // Case 10 aborts with a WireException carrying code 14 and
                                        // the format name; the buffer is not reset.
                                        throw new WireException(message, 14);
                                    }
                                    default:
                                        // An unmapped format is reported and returns without
                                        // forwarding or resetting.
                                        ErrorReporter.report();
                                        return;
                                }
                                // Every format from case 1 to 9 ends here, forwarding the raw
                                // chunk to the client.
                                client.onDataReceived2(data);
                            } else {
                                Charset charset = Charsets.DEFAULT;
                                String message = new String(data, charset);
                                LogCategory category = NtripLog.category;
                                if (category.minPriority.value <= 3) {
                                    ILogger local = Logger.logger;
                                    (local != null ? local : fallbackLogger)
                                            .logInfo(Logger.buildTag(category, null),
                                            "handleReadData(" + data.length + "), SOURCE_TABLE, message: " + message);
                                }
                                // Appending lets a table split over several callbacks build up in
                                // sourceTableBuffer; handleSourceTable runs after every chunk.
                                client.sourceTableBuffer = FragmentUtils.concatStrings(client.sourceTableBuffer, message);
                                client.handleSourceTable();
                            }
                        } else {
                            Charset charset = Charsets.DEFAULT;
                            String message = new String(data, charset);
                            LogCategory category = NtripLog.category;
                            if (category.minPriority.value <= 3) {
                                ILogger local = Logger.logger;
                                (local == null ? fallbackLogger : local)
                                        .logInfo(Logger.buildTag(category, null),
                                        "handleReadData(" + data.length + "), INIT, message: " + message);
                            }
                            // Error texts are matched anywhere in the reply, and each throws
                            // before the phase changes or the buffer resets.
                            if (ViewUtils.contains(message, "401 Unauthorized", false)) {
                                String caller = com.dradenia.android.library.logger.Logger.callerTag();
                                // The 401 result carries the caller tag, with its title and
                                // message blanked and its details cleared.
                                ResultInfo info = new ResultInfo(401, caller);
                                info.title = "";
                                info.message = "";
                                info.details = null;
                                throw new InvalidResultException(info);
                            }
                            if (ViewUtils.contains(message, "404 Distance exceeded", false)) {
                                String caller = com.dradenia.android.library.logger.Logger.callerTag();
                                Log2 log = new Log2(5);
                                // This result uses code 12000 with a Log2 built from 5 instead of
                                // explicit texts.
                                ResultInfo info = new ResultInfo(12000, log, caller);
                                throw new InvalidResultException(info);
                            }
                            // In LOAD_TABLES mode the first reply starts the table: phase moves to
                            // SOURCE_TABLE, and the buffer is replaced with this text rather than
                            // appended to.
                            if (client.mode == ServiceMode.LOAD_TABLES) {
                                client.phase = NtripPhase.SOURCE_TABLE;
                                client.sourceTableBuffer = message;
                                client.handleSourceTable();
                            } else if (!StringsKt.startsWith(message, "ICY 200 OK", false)
                                    && !StringsKt.startsWith(message, "HTTP/1.1 200 OK", false)) {
                                // Reached when the reply starts with neither ICY 200 OK nor
                                // HTTP/1.1 200 OK; the phase stays unchanged, so the next chunk is
                                // checked again.
                                if (category.minPriority.value <= 5) {
                                    ILogger local = Logger.logger;
                                    (local != null ? local : fallbackLogger)
                                            .logWarning(Logger.buildTag(category, null),
                                            "handleReadData(" + data.length + "), unknown format", null);
                                }
                            } else {
                                // A 200 OK reply switches to streaming and resets lastTimestamp to 0.
                                client.phase = NtripPhase.DATA;
                                client.lastTimestamp = 0L;
                            }
                        }
                    }
                    ((ByteArrayOutputStream) this.buffer).reset();
                    return;
                }
            }

        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Only kind 1 overrides the decision, allowing a retry just when the client is no longer
     * active; other kinds defer to AppUtils.
     */
    @Override
    public boolean canRetry() {
        switch (this.kind) {
            case 1:
                return !((NtripClient) this.target).state.active;
            default:
                return super.canRetry();
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the compiler accepts the throw and the
        // original exception escapes unchanged; the RuntimeException return type only lets callers
        // write throw, and the method never returns.
        throw (T) thrown;
    }
}
