package app.ntrip3;

import android.util.Base64;

import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.account4.SuspendTask;
import app.backup2.NtripDataHandler;
import app.dispatch.ReconnectTask;
import app.errors.ErrorReporter;
import app.geoid.GeoidHelper;
import app.gis.GisUtils;
import app.holder.LocationFlag;
import app.io.StreamCloser;
import app.limits.StreamCopier;
import app.log.ResultInfo;
import app.net.HttpUtils;
import app.network2.ConnectivityMonitor;
import app.ntrip.NtripLog;
import app.parse.ValueParser;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LoggerDefault;

import forms.FormScopes;

import nmea.NmeaUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import locus.api.objects.extra.Location;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class represents general entry into NTRIP world, both for loading of source tables
 * and downloading of NTRIP data.
 *
 */
public abstract class NtripClient {

    /**
     * Common entry parameters to connect to NTRIP caster.
     */
    public final NtripCasterParams params;

    /**
     * Main mode of connection. Can be one of <b>load tables</b> or <b>NTRIP client</b>.
     */
    public final ServiceMode mode;

    /**
     * Current state of the client.
     */
    public NtripState state = NtripState.INACTIVE;

    /**
     * SensorNtripClient publishes this map into NtripServiceManager.connectionData on each data
     * packet.
     */
    public final MutableStateFlow extras = StateFlowKt.MutableStateFlow(new HashMap<>());

    /**
     * Timeout for sending of GGA sentence, in milliseconds.
     */
    public final int ggaSendTimeout;

    /**
     * Current socket.
     */
    public Socket socket;

    /**
     * Socket's input stream.
     */
    public InputStream inputStream;
    public OutputStream outputStream;

    /**
     * Time of the last change of state.
     */
    public long stateChangedAt;

    public long lastTimestamp;

    /**
     * Last previous successfully received location from phone. Is used to send GGA
     * sentences to NTRIP caster when requested.
     */
    public final ArrayList<Location> recentLocations = new ArrayList<>();

    /**
     * Mount-points loaded from source table.
     */
    public List<MountPointStr> mountPoints = CollectionsKt.emptyList();

    /**
     * Last error information for UI.
     */
    public ResultInfo error;

    public NtripPhase phase;

    /** buffer containing the received source-table lines */
    public String sourceTableBuffer;
    public final CoroutineScope scope;
    public Job job;

    public NtripClient(NtripCasterParams params, ServiceMode mode, CoroutineScope scope) {
        super();
        this.params = params;
        this.mode = mode;
        // The resource holds seconds; for example 10 becomes 10000 ms.
        this.ggaSendTimeout = ResourceStrings.getInteger(R.integer.ntr_client_gga_send_timeout) * 1000;
        ResultInfo result = new ResultInfo(0, Logger.callerTag());
        result.title = "";
        result.message = "";
        result.data = null;
        this.error = result;
        this.phase = NtripPhase.INIT;
        this.sourceTableBuffer = "";

        // client runs its work in own child scope of the given scope
        CoroutineContext context = scope.getCoroutineContext();
        Job parentJob = scope.getCoroutineContext().get(Job.Key);
        // The SupervisorJob is parented to the given scope's Job: cancelling that scope cancels
        // the client's work, while a failing child does not cancel its siblings.
        this.scope = CoroutineScopeKt.CoroutineScope(
                context.plus(SupervisorKt.SupervisorJob(parentJob)));
        // Registration must be balanced by unregisterAndStop(), otherwise the bus keeps a
        // reference to this client and keeps delivering location events.
        EventBus.getDefault().register(this);
        BuildersKt.launch(
                this.scope,
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                SuspendTask.INSTANCE.sendGga(this));
    }

    public static void stopWith(NtripClient client, ResultInfo result, int mask) {
        // Bit 1 of the mask selects TERMINATED, otherwise PAUSED; bit 4 replaces the result with
        // an empty one. For example, 7 terminates with an empty result, 3 terminates keeping the
        // given result, and 2 pauses keeping it.
        client.close((mask & 1) != 0 ? NtripState.TERMINATED : NtripState.PAUSED,
                (mask & 4) != 0 ? ResultInfo.success() : result);
    }

    public static void reconnect$default(NtripClient client, long delay, ResultInfo result, int mask) {
        NtripPhase initPhase = NtripPhase.INIT;
        // Bit 4 of the mask reuses the current error instead of the given result; onEvent passes 6
        // with a null result, handleProblem passes 2 to keep its own result.
        if ((mask & 4) != 0) {
            result = client.error;
        }
        LogCategory category = NtripLog.getCategory();
        if (category.minPriority.value <= 3) {
            ILogger logger = com.dradenia.kmp.logger.Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                            "reconnect(" + delay + ", " + initPhase + ", " + result + ")");
        }
        client.close(NtripState.PAUSED, result);
        ReconnectTask task = new ReconnectTask(delay, client, null, 5);
        // The task is launched on FormScopes rather than this client's scope, because close() just
        // above has cancelled that scope.
        FormScopes.launchOn(FormScopes.defaultScope, Dispatchers.getDefault(), task);
    }

    /**
     * Abstract method to receive status information of this client.
     *
     */
    public abstract void onStateChanged(NtripState state);

    /**
     * Method to receive NTRIP data when they arrived and they are correct.
     *
     */
    public void onDataReceived2(byte[] data) { }

    /**
     * Delivered on the main thread; recentLocations is a plain ArrayList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(final LocationFlag locationFlag) {
        // Only GPS-provider fixes are kept, at most the five newest, with the oldest removed
        // first.
        if (GisUtils.isGpsProvider(locationFlag.location)) {
            // add new location into holder
            recentLocations.add(locationFlag.location);

            // be sure that we have no more than 5 locations storing on background
            while (recentLocations.size() > 5) {
                recentLocations.remove(0);
            }
        }

        // try to reconnect into NTRIP caster if user reconnect into network
        final var paused = state == NtripState.PAUSED;
        if (paused) {
            if (ConnectivityMonitor.isOnline()
                    && System.currentTimeMillis() - stateChangedAt > 10000) {
                LogCategory category = NtripLog.getCategory();
                if (category.minPriority.value <= 3) {
                    ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "onEvent(" + locationFlag
                                    + "), received location when client is online & paused. Trying to re-connect.");
                }
                // Mask 6 keeps the current error as the reason for the pause.
                reconnect$default(this, 0L, null, 6);
            }
        }
    }

    /**
     * Method call (event) that is generated each time, new NTRIP event log (with
     * information from connection) is generated.
     *
     */
    public void onEventLog2(CharSequence str) {
        LogCategory category = NtripLog.getCategory();
        if (category.minPriority.value <= 3) {
            ILogger logger = com.dradenia.kmp.logger.Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "onEventLog(" + str + ")");
        }
    }

    public final void close(NtripState stateNew, ResultInfo result) {
        NtripPhase initPhase = NtripPhase.INIT;
        // Created only so the debug log shows the call stack that led to close.
        Exception trace = new Exception();
        LogCategory category = LogCategory.GENERAL;
        if (category.minPriority.value <= 3) {
            ILogger logger = com.dradenia.kmp.logger.Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .d(com.dradenia.kmp.logger.Logger.getTag(category, null),
                            "close(" + stateNew + ", " + result + ")", trace);
        }
        // The error is stored before setState() so onStateChanged() implementations, which read
        // this.error, see the result of this close.
        this.error = result;
        setState(stateNew);
        // This cancels the client's own child scope built in the constructor, so later work for
        // this client cannot run in it; the scope passed to the constructor goes on.
        JobKt.cancel(scope.getCoroutineContext(), (CancellationException) null);
        if (!StringsKt.isBlank(result.message)) {
            onEventLog2(result.message);
        }

        // release connection
        Job job = this.job;
        // Resources are released in order: coroutine job, then input, output and socket; each
        // reference is nulled so a second close() finds nothing to release.
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        this.job = null;
        InputStream input = this.inputStream;
        if (input != null) {
            StreamCloser.closeQuietly(input);
        }
        this.inputStream = null;
        OutputStream output = this.outputStream;
        if (output != null) {
            StreamCloser.closeQuietly(output);
        }
        this.outputStream = null;
        Socket socket = this.socket;
        if (socket != null) {
            StreamCloser.closeQuietly(socket);
        }
        this.socket = null;
        // Phase and buffer are reset so a later connection starts from an empty source table.
        this.phase = initPhase;
        this.sourceTableBuffer = "";
    }

    public final void unregisterAndStop() {
        EventBus.getDefault().unregister(this);
        // Mask 7 terminates with an empty result.
        stopWith(this, null, 7);
    }

    /**
     * Build new GGA sentence, but from the last known location and usage of few
     * default (hard-coded) values.
     *
     * @return      updated NMEA sentence
     */
    public final String buildGgaSentence() {
        // At least one stored location is required, since CollectionsKt.last throws on an empty
        // list; buildRequest() checks isEmpty() first for this reason.
        var loc = CollectionsKt.last(recentLocations);
        // get supported location data
        long locationTime = loc.getTime();
        double locationLat = loc.getLatitude();
        double locationLon = loc.getLongitude();
        Double altitude = loc.getAltitude();
        // A location without altitude is reported at 0.0 metres.
        double locationAlt = altitude != null ? altitude : 0.0;
        // The GeoidHelper offset is negated here; note that it takes longitude before latitude.
        float locationGeoidSeperation = (float) -1.0
                * (float) GeoidHelper.getGeoid2().getHeight(
                loc.getLongitude(), loc.getLatitude());

        System.currentTimeMillis();

        final String encoding = "$GPGGA,";

        StringBuilder sb = new StringBuilder(encoding);

        // time
        {
            // Formatted in UTC with Locale.ROOT so the time field does not depend on the device
            // time zone or locale.
            var time = AppFormatter.formatDateTime2(
                    locationTime, "HHmmss.SSS",
                    Locale.ROOT,
                    TimeZone.getTimeZone("UTC")
            );
            sb.append(time)
                    .append(",");
        }

        // latitude
        {
            double absLat = Math.abs(locationLat);
            double decPart = absLat % 1.0;
            double minDec = (absLat % 1.0) * 60.0;
            int centumDec = (int) (minDec % 1.0 * 10000.0);
            // This builds the ddmm integer part: 50.5 degrees gives minDec 30.0, div 5030 and
            // centumDec 0, written as "5030.0000". Fractional minutes are truncated to four
            // digits, not rounded.
            int div = (int) (absLat - decPart) * 100 + (int) (minDec -
                    (minDec % 1.0));
            // Latitude has two degree digits, so div is zero-filled to four characters, e.g. 5.5
            // degrees becomes "0530".
            sb.append((div < 1000 ? (div < 100 ? (div < 10 ? "0" + "0" + "0" : "0" + "0") : "0") : "") + div + '.' +
                    (centumDec < 1000 ? (centumDec < 100 ? (centumDec < 10 ? "0" + "0" + "0" :
                            "0" + "0") : "0") : "") + centumDec).append(",");

            sb.append(locationLat >= 0 ? "N" : "S");
            sb.append(",");
        }

        // longitude
        {
            double absLon = Math.abs(locationLon);
            double decPart = absLon % 1.0;
            double minDec = (absLon % 1.0) * 60.0;
            int centumDec = (int) (minDec % 1.0 * 10000.0);
            int div = (int) (absLon - decPart) * 100 + (int) (minDec -
                    (minDec % 1.0));
            // Longitude has three degree digits, so div is zero-filled to five characters, e.g.
            // 14.25 degrees becomes "01415.0000".
            sb.append((div < 10000 ? (div < 1000 ? (div < 100 ? (div < 10 ? "0" + "0" + "0" + "0" : "0" + "0" + "0") : "0" + "0") : "0") : "") + div + '.' +
                    (centumDec < 1000 ? (centumDec < 100 ? (centumDec < 10 ? "0" + "0" + "0" :
                            "0" + "0") : "0") : "") + centumDec).append(",");

            sb.append(locationLon >= 0 ? "E" : "W");
            sb.append(",");
        }

        // position flag
        {
            // Fix quality, satellite count and dilution are fixed values, not taken from the
            // location.
            sb.append("1");
            sb.append(",");
        }

        // satelites visible
        {
            sb.append(8);
            sb.append(",");
        }

        // horizontal dilution of position
        {
            sb.append(1);
            sb.append(",");
        }

        // altitude
        {
            sb.append(locationAlt);
            sb.append(",");
            sb.append("M");
            sb.append(",");
        }

        // geoid separation
        {
            sb.append(locationGeoidSeperation);
            sb.append(",");
            sb.append("M");
            sb.append(",");
        }

        // constant as last
        {
            // These fill the trailing GGA fields for differential age and station id with fixed
            // values.
            sb.append(1.0);
            sb.append(",");
            sb.append(0);
        }

        return NmeaUtils.withChecksum(sb.toString());
    }

    /**
     * Handle data for source table. We are waiting for end tag. After receiving whole source table,
     * we process all mountpoints, networks and casters.
     */
    public final void handleSourceTable() {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // Nothing is parsed until the end tag has arrived; the match is case-sensitive and text
        // after the tag is discarded.
        if (!StringsKt.contains(sourceTableBuffer, "ENDSOURCETABLE",
                false)) {
            return;
        }

        // create holder
        var stBuffer = StringsKt.trim(sourceTableBuffer.substring(0, StringsKt.indexOf(sourceTableBuffer, "ENDSOURCETABLE", 0, false)));
        // Entries are collected separately and assigned at the end, so mountPoints is replaced
        // wholesale, with an empty list if no STR line qualifies.
        List streamList = new ArrayList();

        // handle usual response from caster
        var extractedStrings = StringsKt.lines(stBuffer.toString());
        for(var lineBuffer : extractedStrings) {
            // split line with desired content
            var parts = StringsKt
                    .split(lineBuffer, new char[]{';'}, false, 0);

            // check if we have enough data
            if (parts.size() <= 2) {
                // Lines with fewer than three fields, including blank ones, are skipped.
                continue;
            }

            final var format = parts.get(0);
            // parse according identification of data
            switch (format) {
                case "CAS": {
                    // caster entry
                    LogCategory category = NtripLog.getCategory();
                    if (category.minPriority.value <= 3) {
                        ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                "handleDataSourceTable(), caster: " +
                                CollectionsKt.joinToString(parts,
                                ";", "", "", -1, "...", null));
                    }
                    break;
                }

                case "NET": {
                    // network entry
                    LogCategory category = NtripLog.getCategory();
                    if (category.minPriority.value <= 3) {
                        ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                "handleDataSourceTable(), network: " +
                                CollectionsKt.joinToString(parts, ";", "", "", -1, "...", null));
                    }
                    break;
                }

                case "STR": {
                    // stream (mount-point) entry
                    if (parts.size() <= 11) {
                        // STR entries need at least 12 fields because field 11 is read; fields 9
                        // and 10 are not used.
                        break;
                    }
                    MountPointStr mp = new MountPointStr(
                            parts.get(1),
                            parts.get(2),
                            parts.get(3),
                            parts.get(4),
                            parts.get(5),
                            parts.get(6),
                            parts.get(7),
                            parts.get(8),
                            ValueParser.toBooleanOrDefault(parts.get(11), false)
                    );
                    LogCategory category = NtripLog.getCategory();
                    if (category.minPriority.value <= 3) {
                        ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                "handleDataSourceTable(), loaded mountpoint: " + mp);
                    }
                    streamList.add(mp);
                    break;
                }

                default: {
                    // unknown content
                    LogCategory category = NtripLog.getCategory();
                    // Unknown record types are only logged as warnings.
                    if (category.minPriority.value <= 5) {
                        ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        logger.logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                "handleDataSourceTable(), unknown format: " + parts.get(0), null);
                    }
                    break;
                }
            }
        }

        // store signal content into holder
        mountPoints = streamList;
        phase = NtripPhase.INIT;
        sourceTableBuffer = "";
    }

    /**
     * Handle any exception that arrives from NTRIP connection. According to the code
     * of the parsed result, the client is closed, paused or reconnected.
     */
    public final void handleProblem(final Exception exception) {
        // Problems arriving after termination are ignored so a closing connection cannot reopen or
        // re-report the client.
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // prepare some internal variables
        if (!(state == NtripState.TERMINATED)) {
            // parse result from exception
            var result = HttpUtils.httpResultFromException(exception);
            LogCategory category = NtripLog.getCategory();
            if (category.minPriority.value <= 5) {
                ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                "handleProblem(" + exception + "), result: " + result, null);
            }
            // try to handle know error codes
            switch (result.code) {
                // In client mode this code schedules a reconnect in 30 seconds with mask 2,
                // keeping the result; in other modes it terminates.
                case 10102: {
                    if (!(mode == ServiceMode.NTRIP_CLIENT)) {
                        stopWith(this, result, 3);
                        break;
                    }
                    // reconnect after 30 seconds
                    reconnect$default(this, 30000L, result, 2);
                    break;
                }
                case 10099:
                    // Mask 2 pauses rather than terminates, keeping the result.
                    stopWith(this, result, 2);
                    break;
                    // use full error message
                    default:
                        // Mask 3 terminates and keeps the result.
                        stopWith(this, result, 3);
                }
            } else {
                LogCategory category = NtripLog.getCategory();
                if (category.minPriority.value <= 5) {
                    ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                    (logger != null ? logger : defaultLogger)
                            .logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                    "handleProblem(" + exception + "), " +
                                    "client already terminated, ignoring", null);
                }
            }
        }

    public final void setState(NtripState stateNew) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // Setting the same state again is a no-op: stateChangedAt is not refreshed and
        // onStateChanged() is not called.
        if (stateNew == this.state) {
            LogCategory category = NtripLog.getCategory();
            if (category.minPriority.value <= 3) {
                ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                "setState(" + stateNew + ") but state " + this.state
                                + " is already set");
            }
            return;
        }
        LogCategory category = NtripLog.getCategory();
        if (category.minPriority.value <= 3) {
            ILogger logger = com.dradenia.kmp.logger.Logger.logger;
            (logger != null ? logger : defaultLogger)
                    .logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                            "  state changed to " + stateNew + " (from "
                            + this.state + ")");
        }

        this.state = stateNew;
        // The timestamp is updated before onStateChanged() so listeners and onEvent() see the new
        // time.
        this.stateChangedAt = System.currentTimeMillis();
        onStateChanged(this.state);

        // for UI debug window we create simple event log
        onEventLog2("State changed to " + this.state);
    }

    // build request for download with current state of client
    public final String buildRequest() {
        // For LOAD_TABLES modeData stays empty, so the request asks for the root path "/".
        String modeData = "";

        // prepare data holder
        StringBuffer sb = new StringBuffer();

        switch (mode) {

            // client => needs MP
            case NTRIP_CLIENT: {
                modeData = params.getMountPoint().getName();
                break;
            }

            // loading of tables => doesn't use MP
            case LOAD_TABLES:
                break;

            default:
                ErrorReporter.report();
                // Returns null for an unsupported mode or protocol; callers must handle null.
                return null;
        }

        // check if version of HTTP protocol is correct
        switch (params.getProtocol()) {
            case NTRIP_REV_1: {
                // HTTP/1.0 requests carry no Host or Ntrip-Version header.
                sb.append("GET /" + modeData + " HTTP/1.0\r\n");
                sb.append("Accept: */*\r\nConnection: close\r\n");
                break;
            }

            case NTRIP_REV_2: {
                sb.append("GET /" + modeData + " HTTP/1.1\r\n");
                sb
                        .append("Host: " + params.getHostName() + ":" + params.getPort() + "\r\n");
                // HTTP/1.1 requests announce NTRIP 2.0; table loads close the connection after the
                // response, while client mode keeps it alive.
                sb.append("Ntrip-Version: Ntrip/2.0\r\nAccept: */*\r\n");

                // append specific header according mode
                switch (mode) {
                    // loading of tables -> "close connection"
                    case LOAD_TABLES: {
                        sb.append("Connection: close\r\n");
                        break;
                    }

                    // keep connection
                    case NTRIP_CLIENT: {
                        sb.append("Connection: Keep-alive\r\n");
                        break;
                    }

                    // unsupported type
                    default: {
                        ErrorReporter.report();
                        return null;
                    }
                }
                break;
            }

            // unknown protocol version (shouldn't occurs ever)
            default: {
                ErrorReporter.report();
                return null;
            }
        }

        // append user agent data
        sb.append("User-Agent: NTRIP ");
        sb.append(app.util.StreamCloser.getAppName());
        sb.append("/");
        sb.append(app.util.StreamCloser.getAppVersion());
        sb.append("\r\n");

        // append user name and password
        if (!StringsKt.isBlank(params.getUsername())
                || !StringsKt.isBlank(params.getPassword())) {
            // encode login data
            String auth = params.getUsername() + ":" + params.getPassword();
            // Basic auth is sent when either name or password is non-blank; the other part may be
            // empty.
            byte[] bytes = auth.getBytes(Charsets.UTF_8);
            // NO_WRAP keeps the encoded credentials on one line, since a line break would end the
            // header.
            String authEnc = Base64.encodeToString(bytes, Base64.NO_WRAP);

            // append header
            sb.append("Authorization: Basic ");
            sb.append(authEnc);
            sb.append("\r\n");
        }

        // append last know location (if exists)
        if (mode == ServiceMode.NTRIP_CLIENT) {
            // The GGA header is added only when a location exists, because buildGgaSentence()
            // needs one.
            // The sentence ends with its own CRLF (NmeaUtils.withChecksum), trimmed here so that
            // only the final CRLF below leaves a blank line.
            if (!recentLocations.isEmpty()) {
                sb.append("Ntrip-GGA: " + StringsKt.trim(buildGgaSentence()).toString() + "\r\n");
            }
        }

        // finish request
        sb.append("\r\n");
        // The final CRLF appended just above is the blank line that ends the headers; without it
        // the request is incomplete.
        return sb.toString();
    }

    public final void readData() {
        LogCategory category = NtripLog.getCategory();
        if (category.minPriority.value <= 3) {
            ILogger logger = com.dradenia.kmp.logger.Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "readData(), nis: " + this.inputStream);
        }

        // check input
        var nis = this.inputStream;
        // Without an open input stream nothing is read.
        if (nis != null) {
            var word = new ByteArrayOutputStream();
            var param = word;
            StreamCopier.copy(nis, param, new NtripDataHandler(1, this, word));
        }
    }
}
