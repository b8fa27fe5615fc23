/*
 * Routes decoded records to registered listeners. onMessage hands every Message2 first to each
 * MessageSink in preHandlers, then switches on msg.getNumber() to the one list whose name carries
 * that number (batchHandlers for 0). When that list is non-empty, it wraps the message in a
 * per-number type built from msg. For some numbers the wrapper then goes to TrackImporter methods
 * or to RecordListener.onRecord for each registered entry; for numbers 20, 19 and 21 it is
 * afterwards passed once to sink or router. onDefinition only forwards each MessageDefinition to
 * the DefinitionSink entries of postHandlers, while the constructor prepares router with 256 empty
 * buckets and sink with a CsvSeparator for every later call to share.
 */
package app.dispatch3;

import app.gpx.TrackImporter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import util.Strings;

/**
 * Because it implements both MessageSink and DefinitionSink, an instance can itself be added to
 * another dispatcher's preHandlers or postHandlers, which chains dispatchers. There is no locking
 * and the lists are plain ArrayLists. Adding to a list while onMessage iterates it, whether from
 * another thread or from inside a listener of that same list, can make the for-each loops throw
 * ConcurrentModificationException. Register listeners before messages start flowing.
 */
public final class PacketDispatcher implements MessageSink, DefinitionSink {
    /**
     * Shared routing target, complete once the constructor returns and never replaced because the
     * field is final. Its buckets list holds 256 separate LinkedList slots, indexes 0 to 255, all
     * empty at the start. The cases that submit to it read it through a local copy in onMessage.
     */
    public final Disposable router;
    /**
     * Record sink built in the constructor with a CsvSeparator and an empty entries list. Case 20
     * submits its Handler20 here, once per message and only after every RecordListener in
     * handlers20 has returned normally.
     */
    public final DotBase sink;

    /**
     * Read on every onMessage call before the number switch, so these entries see all messages,
     * including numbers that have no case. Entries are cast to MessageSink only while iterating.
     * Because the list is raw, add accepts any object, and a wrong element type shows up later as
     * a ClassCastException during dispatch.
     */
    public final ArrayList preHandlers = new ArrayList();
    /**
     * Consulted only by onDefinition, never by onMessage. Entries must be DefinitionSink, and that
     * is checked by the cast at iteration time, not when they are added.
     */
    public final ArrayList postHandlers = new ArrayList();
    /**
     * Listener list for message number 0, the only number whose list does not follow the handlersN
     * naming. Entries are treated as TrackImporter, and each one triggers one static
     * performBatched call.
     */
    public final ArrayList batchHandlers = new ArrayList();
    /**
     * From here on, each handlersN list is read only by the switch case for message number N in
     * onMessage. For example, a message whose getNumber() returns 164 is handled only by the block
     * reading handlers164, and adding a listener to handlers165 has no effect on it. Field
     * declaration order does not follow case order and has no effect on dispatch.
     */
    public final ArrayList handlers49 = new ArrayList();
    public final ArrayList handlers162 = new ArrayList();
    public final ArrayList handlers35 = new ArrayList();
    public final ArrayList handlers106 = new ArrayList();
    public final ArrayList handlers1 = new ArrayList();
    public final ArrayList handlers37 = new ArrayList();
    public final ArrayList handlers38 = new ArrayList();
    public final ArrayList handlers39 = new ArrayList();
    public final ArrayList handlers2 = new ArrayList();
    public final ArrayList handlers3 = new ArrayList();
    public final ArrayList handlers4 = new ArrayList();
    public final ArrayList handlers5 = new ArrayList();
    public final ArrayList handlers6 = new ArrayList();
    public final ArrayList handlers127 = new ArrayList();
    public final ArrayList handlers159 = new ArrayList();
    public final ArrayList handlers188 = new ArrayList();
    public final ArrayList handlers216 = new ArrayList();
    public final ArrayList handlers7 = new ArrayList();
    /**
     * Entries are cast to TrackImporter when number 12 arrives. Each one gets readSportType with
     * the single Handler12 built for that message.
     */
    public final ArrayList handlers12 = new ArrayList();
    public final ArrayList handlers8 = new ArrayList();
    public final ArrayList handlers53 = new ArrayList();
    public final ArrayList handlers131 = new ArrayList();
    public final ArrayList handlers9 = new ArrayList();
    public final ArrayList handlers10 = new ArrayList();
    public final ArrayList handlers258 = new ArrayList();
    public final ArrayList handlers262 = new ArrayList();
    public final ArrayList handlers393 = new ArrayList();
    public final ArrayList handlers259 = new ArrayList();
    public final ArrayList handlers15 = new ArrayList();
    public final ArrayList handlers34 = new ArrayList();
    public final ArrayList handlers18 = new ArrayList();
    /**
     * TrackImporter entries for number 19. TrackImporter.validateTrackOverview runs once per
     * entry, and afterwards the TrackOverviewLoader is submitted to router a single time.
     */
    public final ArrayList handlers19 = new ArrayList();
    public final ArrayList handlers101 = new ArrayList();
    /**
     * Unlike the other typed lists, entries here are cast to RecordListener rather than
     * TrackImporter. They receive onRecord before the record is submitted to sink.
     */
    public final ArrayList handlers20 = new ArrayList();
    /**
     * TrackImporter entries called through onEvent. The ViewUtils wrapper goes to router once,
     * after all of them have returned.
     */
    public final ArrayList handlers21 = new ArrayList();
    /**
     * TrackImporter entries called through onDeviceInfo, all with the same ColumnUtil wrapper.
     */
    public final ArrayList handlers23 = new ArrayList();
    public final ArrayList handlers375 = new ArrayList();
    public final ArrayList handlers72 = new ArrayList();
    public final ArrayList handlers128 = new ArrayList();
    public final ArrayList handlers129 = new ArrayList();
    public final ArrayList handlers160 = new ArrayList();
    public final ArrayList handlers161 = new ArrayList();
    public final ArrayList handlers164 = new ArrayList();
    public final ArrayList handlers165 = new ArrayList();
    public final ArrayList handlers208 = new ArrayList();
    public final ArrayList handlers209 = new ArrayList();
    public final ArrayList handlers167 = new ArrayList();
    public final ArrayList handlers210 = new ArrayList();
    public final ArrayList handlers169 = new ArrayList();
    public final ArrayList handlers174 = new ArrayList();
    public final ArrayList handlers177 = new ArrayList();
    public final ArrayList handlers178 = new ArrayList();
    public final ArrayList handlers184 = new ArrayList();
    public final ArrayList handlers185 = new ArrayList();
    public final ArrayList handlers186 = new ArrayList();
    public final ArrayList handlers187 = new ArrayList();
    public final ArrayList handlers225 = new ArrayList();
    public final ArrayList handlers285 = new ArrayList();
    public final ArrayList handlers312 = new ArrayList();
    public final ArrayList handlers313 = new ArrayList();
    public final ArrayList handlers317 = new ArrayList();
    public final ArrayList handlers206 = new ArrayList();
    /**
     * TrackImporter entries for number 207. Each entry causes one static
     * TrackImporter.validateMessage call on the shared StoreFragment.
     */
    public final ArrayList handlers207 = new ArrayList();
    /**
     * TrackImporter entries receiving readTrackInfo with one Handler31 per message.
     */
    public final ArrayList handlers31 = new ArrayList();
    /**
     * TrackImporter entries receiving readWaypoint with one ChartRenderState per message.
     */
    public final ArrayList handlers32 = new ArrayList();
    public final ArrayList handlers148 = new ArrayList();
    public final ArrayList handlers149 = new ArrayList();
    public final ArrayList handlers150 = new ArrayList();
    public final ArrayList handlers142 = new ArrayList();
    public final ArrayList handlers151 = new ArrayList();
    public final ArrayList handlers26 = new ArrayList();
    public final ArrayList handlers158 = new ArrayList();
    public final ArrayList handlers27 = new ArrayList();
    public final ArrayList handlers264 = new ArrayList();
    public final ArrayList handlers28 = new ArrayList();
    public final ArrayList handlers33 = new ArrayList();
    public final ArrayList handlers30 = new ArrayList();
    public final ArrayList handlers51 = new ArrayList();
    public final ArrayList handlers103 = new ArrayList();
    public final ArrayList handlers55 = new ArrayList();
    public final ArrayList handlers211 = new ArrayList();
    public final ArrayList handlers269 = new ArrayList();
    public final ArrayList handlers132 = new ArrayList();
    public final ArrayList handlers227 = new ArrayList();
    public final ArrayList handlers229 = new ArrayList();
    public final ArrayList handlers314 = new ArrayList();
    public final ArrayList handlers315 = new ArrayList();
    public final ArrayList handlers302 = new ArrayList();
    public final ArrayList handlers376 = new ArrayList();
    public final ArrayList handlers304 = new ArrayList();
    public final ArrayList handlers305 = new ArrayList();
    public final ArrayList handlers306 = new ArrayList();
    public final ArrayList handlers307 = new ArrayList();
    public final ArrayList handlers308 = new ArrayList();
    public final ArrayList handlers389 = new ArrayList();
    public final ArrayList handlers409 = new ArrayList();
    public final ArrayList handlers145 = new ArrayList();
    public final ArrayList handlers275 = new ArrayList();
    public final ArrayList handlers82 = new ArrayList();
    public final ArrayList handlers80 = new ArrayList();
    public final ArrayList handlers81 = new ArrayList();
    public final ArrayList handlers200 = new ArrayList();
    public final ArrayList handlers201 = new ArrayList();
    public final ArrayList handlers202 = new ArrayList();
    public final ArrayList handlers268 = new ArrayList();
    public final ArrayList handlers289 = new ArrayList();
    /**
     * Entries still pass through the TrackImporter cast when number 78 arrives. A wrong element
     * type therefore throws ClassCastException there, even though no method is called on it.
     */
    public final ArrayList handlers78 = new ArrayList();
    public final ArrayList handlers290 = new ArrayList();
    public final ArrayList handlers370 = new ArrayList();
    public final ArrayList handlers371 = new ArrayList();
    public final ArrayList handlers372 = new ArrayList();
    public final ArrayList handlers297 = new ArrayList();
    public final ArrayList handlers387 = new ArrayList();
    public final ArrayList handlers388 = new ArrayList();
    public final ArrayList handlers319 = new ArrayList();
    public final ArrayList handlers323 = new ArrayList();
    public final ArrayList handlers346 = new ArrayList();
    public final ArrayList handlers105 = new ArrayList();

    /**
     * Builds router and sink completely before storing them in the final fields, so both are fully
     * set up once construction returns. No listener is registered here, so every list starts
     * empty. Until callers add entries, onMessage does nothing beyond the pre-handler loop and the
     * empty checks.
     */
    public PacketDispatcher() {
        new Registry();

        Disposable router = new Disposable();
        // entries starts empty; only the bucket list below is pre-filled.
        router.entries = new ArrayList<>();
        router.buckets = new ArrayList<>();
        // Creates exactly 256 distinct LinkedList instances, so indexes 0 through 255 exist from
        // the start and no two slots share a list. Changing this count changes which bucket
        // indexes are valid for any code that indexes router.buckets.
        for (int i = 0; i < 256; i++) {
            router.buckets.add(new LinkedList());
        }
        this.router = router;

        DotBase sink = new DotBase();
        // sink gets its separator and an empty entries list here; onMessage only ever reaches it
        // through case 20.
        sink.separator = new CsvSeparator();
        sink.entries = new ArrayList<>();
        this.sink = sink;
    }

    /**
     * Handles one message in order: each preHandlers entry in registration order, then the single
     * case for msg.getNumber(). A listener that throws stops the rest of the dispatch for that
     * message, including later pre-handlers and any submit to router or sink. Numbers without a
     * case fall to default and reach only the pre-handlers.
     */
    @Override
    public final void onMessage(Message2 msg) {
        // Pre-handlers run even when the per-number list is empty. For example, a number-0 message
        // with empty batchHandlers still reaches each of them.
        for (MessageSink pre : (ArrayList<MessageSink>) preHandlers) {
            pre.onMessage(msg);
        }
        // One local read of the final field per call, used by the cases that submit to router.
        Disposable router = this.router;
        // For most lists the first registered entry is checked and dispatch then stops with an exception.
        switch (msg.getNumber()) {
            // Number 0 uses batchHandlers rather than a list named after the number.
            case 0: {
                // Each case starts with this empty check, so for a number with no registered
                // entries no wrapper is built and nothing is submitted. For example, a number-20
                // message with empty handlers20 never reaches sink.
                if (batchHandlers.size() == 0) break;
                // One ErrorState per message, shared by every batch importer in the loop below.
                ErrorState errorState = new ErrorState(msg);
                for (TrackImporter importer : (ArrayList<TrackImporter>) batchHandlers) {
                    // Calling getClass() on the element makes a null entry raise
                    // NullPointerException instead of being passed over.
                    importer.getClass();
                    // performBatched is static, so the importer instance only decides how many
                    // times it runs. With three entries it is called three times on the same
                    // ErrorState.
                    TrackImporter.performBatched(errorState);
                }
                break;
            }
            case 1: {
                if (handlers1.size() == 0) break;
                new AutofillRequest(msg);
                Iterator it = handlers1.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 2: {
                if (handlers2.size() == 0) break;
                new FormFieldValidator(msg);
                Iterator it = handlers2.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 3: {
                if (handlers3.size() == 0) break;
                new RouteSegment(msg);
                Iterator it = handlers3.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 4: {
                // The this. prefix used in some cases names the same field as the unprefixed reads
                // and has no effect on behaviour.
                if (this.handlers4.size() == 0) break;
                new Handler4(msg);
                Iterator it = this.handlers4.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 5: {
                if (handlers5.size() == 0) break;
                new Handler5(msg);
                Iterator it = handlers5.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 6: {
                if (handlers6.size() == 0) break;
                new AuthHost(msg);
                Iterator it = handlers6.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 7: {
                if (handlers7.size() == 0) break;
                new Handler7(msg);
                Iterator it = handlers7.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            // This label sits between 7 and 8. Label order in a switch does not change which case
            // matches, since each label value is distinct.
            case 12: {
                if (handlers12.size() == 0) break;
                Handler12 handler12 = new Handler12(msg);
                Iterator it = handlers12.iterator();
                // All importers see the same Handler12, in list order. One that throws leaves the
                // later ones uncalled.
                while (it.hasNext()) {
                    ((TrackImporter) it.next()).readSportType(handler12);
                }
                break;
            }
            case 8: {
                if (handlers8.size() == 0) break;
                new IconSize(msg);
                Iterator it = handlers8.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            // 132 is listed among small numbers; as with every label here, position in the switch
            // is irrelevant to matching.
            case 132: {
                if (handlers132.size() == 0) break;
                new ScopeUpdateScope(msg);
                Iterator it = handlers132.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 49: {
                if (handlers49.size() == 0) break;
                new Handler49(msg);
                Iterator it = handlers49.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 55: {
                if (handlers55.size() == 0) break;
                new PanelState(msg);
                Iterator it = handlers55.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 103: {
                if (handlers103.size() == 0) break;
                new Handler103(msg);
                Iterator it = handlers103.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 264: {
                if (handlers264.size() == 0) break;
                new MeasurementLogger(msg);
                Iterator it = handlers264.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 10: {
                if (this.handlers10.size() == 0) break;
                new ListState(msg);
                Iterator it = this.handlers10.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 184: {
                if (handlers184.size() == 0) break;
                new Handler184(msg);
                Iterator it = handlers184.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 20: {
                if (this.handlers20.size() == 0) break;
                // The record is built once and shared by all listeners. sink.submit then runs once
                // per message no matter how many listeners there are; with two listeners, both
                // onRecord calls happen before the single submit.
                Handler20 handler20 = new Handler20(msg);
                // The onRecord call sits in the for-update clause, so it runs after each
                // successful hasNext check while the loop body stays empty. An entry that is not a
                // RecordListener fails the cast here.
                for (Iterator it = handlers20.iterator(); it.hasNext(); ((RecordListener) it.next()).onRecord(handler20)) {}
                // Reached only when every listener returned normally; a throwing onRecord keeps
                // this record out of sink.
                sink.submit(handler20);
                break;
            }
            case 80: {
                if (handlers80.size() == 0) break;
                new CacheRoot(msg);
                Iterator it = handlers80.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 82: {
                if (handlers82.size() == 0) break;
                new CacheDirRequest(msg);
                Iterator it = handlers82.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 174: {
                if (handlers174.size() == 0) break;
                new LabelSpec(msg);
                Iterator it = handlers174.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 164: {
                if (handlers164.size() == 0) break;
                new LayerDbViewModel(msg);
                Iterator it = handlers164.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 211: {
                if (handlers211.size() == 0) break;
                new EffectSpec(msg);
                Iterator it = handlers211.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 18: {
                if (handlers18.size() == 0) break;
                TransformSpec transformSpec = new TransformSpec(msg);
                Iterator it = handlers18.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                router.submit(transformSpec);
                break;
            }
            case 200: {
                if (handlers200.size() == 0) break;
                new Handler200(msg);
                Iterator it = handlers200.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 101: {
                if (this.handlers101.size() == 0) break;
                Handler101 handler101 = new Handler101(msg);
                Iterator it = this.handlers101.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                router.submit(handler101);
                break;
            }
            case 206: {
                if (handlers206.size() == 0) break;
                new DataStoreState(msg);
                Iterator it = handlers206.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 207: {
                if (handlers207.size() == 0) break;
                StoreFragment storeFragment = new StoreFragment(msg);
                // Same pattern as number 0. The static validateMessage runs once per entry on a
                // single StoreFragment, and getClass rejects a null entry first.
                for (TrackImporter importer : (ArrayList<TrackImporter>) handlers207) {
                    importer.getClass();
                    TrackImporter.validateMessage(storeFragment);
                }
                break;
            }
            case 268: {
                if (handlers268.size() == 0) break;
                new Handler268(msg);
                Iterator it = handlers268.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 290: {
                if (handlers290.size() == 0) break;
                new CachePolicy(msg);
                Iterator it = handlers290.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 142: {
                if (handlers142.size() == 0) break;
                Handler142 handler142 = new Handler142(msg);
                Iterator it = this.handlers142.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                router.submit(handler142);
                break;
            }
            case 9: {
                if (handlers9.size() == 0) break;
                new IdleStrategyImpl(msg);
                Iterator it = handlers9.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 23: {
                if (this.handlers23.size() == 0) break;
                ColumnUtil handler = new ColumnUtil(msg);
                // Instance call per importer, in list order, with one ColumnUtil built per message
                // and shared by all.
                for (TrackImporter importer : (ArrayList<TrackImporter>) this.handlers23) {
                    importer.onDeviceInfo(handler);
                }
                break;
            }
            case 51: {
                if (this.handlers51.size() == 0) break;
                new PathLayer(msg);
                Iterator it = this.handlers51.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 225: {
                if (handlers225.size() == 0) break;
                new Handler225(msg);
                Iterator it = handlers225.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 389: {
                if (this.handlers389.size() == 0) break;
                new SvgHolder(msg);
                Iterator it = this.handlers389.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 275: {
                if (this.handlers275.size() == 0) break;
                new Handler275(msg);
                Iterator it = this.handlers275.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            // The list is only walked for its cast and null check, so its size decides nothing
            // beyond whether Handler78 is constructed.
            case 78: {
                if (handlers78.size() == 0) break;
                new Handler78(msg);
                // Registered listeners are only null-checked for this message.
                for (TrackImporter importer : (ArrayList<TrackImporter>) this.handlers78) {
                    importer.getClass();
                }
                break;
            }
            case 19: {
                if (this.handlers19.size() == 0) break;
                // Built once before the loop. validateTrackOverview is static and runs once per
                // entry on this same object.
                TrackOverviewLoader trackOverviewLoader = new TrackOverviewLoader(msg);
                for (TrackImporter importer : (ArrayList<TrackImporter>) handlers19) {
                    importer.getClass();
                    TrackImporter.validateTrackOverview(trackOverviewLoader);
                }
                // Runs a single time after the loop, not per entry, and is skipped if any
                // validation call throws.
                router.submit(trackOverviewLoader);
                break;
            }
            case 26: {
                if (handlers26.size() == 0) break;
                new Handler26(msg);
                Iterator it = handlers26.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 161: {
                if (this.handlers161.size() == 0) break;
                new Chunk(msg);
                Iterator it = this.handlers161.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 177: {
                if (handlers177.size() == 0) break;
                new TextBuilder(msg);
                Iterator it = handlers177.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 178: {
                if (handlers178.size() == 0) break;
                new Handler178(msg);
                Iterator it = handlers178.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 169: {
                if (handlers169.size() == 0) break;
                new Handler169(msg);
                Iterator it = handlers169.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 15: {
                if (handlers15.size() == 0) break;
                new AvatarModel(msg);
                Iterator it = handlers15.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            // 372 precedes 370 and 371 here; matching is by value, so the order of these three
            // labels has no effect.
            case 372: {
                if (handlers372.size() == 0) break;
                new TimeoutPolicyImpl(msg);
                Iterator it = handlers372.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 370: {
                if (handlers370.size() == 0) break;
                new Handler370(msg);
                Iterator it = handlers370.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 371: {
                if (handlers371.size() == 0) break;
                new Handler371(msg);
                Iterator it = handlers371.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 289: {
                if (handlers289.size() == 0) break;
                new ImportStrings(msg);
                Iterator it = handlers289.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 105: {
                if (this.handlers105.size() == 0) break;
                new RetryPolicyImpl(msg);
                Iterator it = this.handlers105.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 297: {
                if (handlers297.size() == 0) break;
                new RespirationRateMessage(msg);
                Iterator it = handlers297.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 302: {
                if (handlers302.size() == 0) break;
                new Handler302(msg);
                Iterator it = handlers302.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 31: {
                if (handlers31.size() == 0) break;
                Handler31 handler31 = new Handler31(msg);
                // readTrackInfo runs on each importer in list order with the same Handler31; a
                // throwing importer stops the rest.
                for (TrackImporter importer : (ArrayList<TrackImporter>) handlers31) {
                    importer.readTrackInfo(handler31);
                }
                break;
            }
            case 159: {
                if (handlers159.size() == 0) break;
                new Handler159(msg);
                Iterator it = handlers159.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 72: {
                if (handlers72.size() == 0) break;
                new ScreenFooter(msg);
                Iterator it = handlers72.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 33: {
                if (this.handlers33.size() == 0) break;
                new Handler33(msg);
                Iterator it = this.handlers33.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 106: {
                if (handlers106.size() == 0) break;
                new Handler106(msg);
                Iterator it = handlers106.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 145: {
                if (this.handlers145.size() == 0) break;
                new Handler145(msg);
                Iterator it = this.handlers145.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 202: {
                if (handlers202.size() == 0) break;
                new Handler202(msg);
                Iterator it = handlers202.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 185: {
                if (handlers185.size() == 0) break;
                new Handler185(msg);
                Iterator it = handlers185.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 53: {
                if (this.handlers53.size() == 0) break;
                new DelayController(msg);
                Iterator it = this.handlers53.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 131: {
                if (this.handlers131.size() == 0) break;
                new ResourceUtils(msg);
                Iterator it = this.handlers131.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 38: {
                if (this.handlers38.size() == 0) break;
                new Handler38(msg);
                Iterator it = this.handlers38.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 39: {
                if (this.handlers39.size() == 0) break;
                new Handler39(msg);
                Iterator it = this.handlers39.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 35: {
                if (handlers35.size() == 0) break;
                new Handler35(msg);
                Iterator it = handlers35.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 148: {
                if (handlers148.size() == 0) break;
                new Handler148(msg);
                Iterator it = handlers148.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 227: {
                if (this.handlers227.size() == 0) break;
                new Handler227(msg);
                Iterator it = this.handlers227.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 149: {
                if (this.handlers149.size() == 0) break;
                new Handler149(msg);
                Iterator it = this.handlers149.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 150: {
                if (this.handlers150.size() == 0) break;
                new Handler150(msg);
                Iterator it = this.handlers150.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 313: {
                if (this.handlers313.size() == 0) break;
                new Handler313(msg);
                Iterator it = this.handlers313.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 319: {
                if (this.handlers319.size() == 0) break;
                new Handler319(msg);
                Iterator it = this.handlers319.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 305: {
                if (this.handlers305.size() == 0) break;
                new Handler305(msg);
                Iterator it = this.handlers305.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 21: {
                if (this.handlers21.size() == 0) break;
                ViewUtils viewUtils = new ViewUtils(msg);
                // Same for-update form as case 20: onEvent runs per entry, then router.submit runs
                // once. A throwing listener prevents the submit.
                for (Iterator it = handlers21.iterator(); it.hasNext(); ((TrackImporter) it.next()).onEvent(viewUtils)) {}
                // One submission per message. With four importers registered, onEvent is called
                // four times but router receives the ViewUtils once.
                router.submit(viewUtils);
                break;
            }
            case 304: {
                if (this.handlers304.size() == 0) break;
                new Handler304(msg);
                Iterator it = this.handlers304.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 307: {
                if (this.handlers307.size() == 0) break;
                new Handler307(msg);
                Iterator it = this.handlers307.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 315: {
                if (this.handlers315.size() == 0) break;
                new Handler315(msg);
                Iterator it = this.handlers315.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 128: {
                if (handlers128.size() == 0) break;
                new Handler128(msg);
                Iterator it = handlers128.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 129: {
                if (handlers129.size() == 0) break;
                new Handler129(msg);
                Iterator it = handlers129.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 160: {
                if (handlers160.size() == 0) break;
                new Handler160(msg);
                Iterator it = handlers160.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 151: {
                if (handlers151.size() == 0) break;
                new Handler151(msg);
                Iterator it = handlers151.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 162: {
                if (handlers162.size() == 0) break;
                new Handler162(msg);
                Iterator it = handlers162.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 186: {
                if (handlers186.size() == 0) break;
                new Handler186(msg);
                Iterator it = handlers186.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 209: {
                if (handlers209.size() == 0) break;
                new ActionItem(msg);
                Iterator it = handlers209.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 210: {
                if (handlers210.size() == 0) break;
                new Handler210(msg);
                Iterator it = handlers210.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 34: {
                if (handlers34.size() == 0) break;
                Actions actions = new Actions(msg);
                Iterator it = handlers34.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                router.submit(actions);
                break;
            }
            case 269: {
                if (this.handlers269.size() == 0) break;
                new Handler269(msg);
                Iterator it = this.handlers269.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 376: {
                if (handlers376.size() == 0) break;
                new NonEmptyValidator(msg);
                Iterator it = handlers376.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            // 375 follows 376 here; as elsewhere, label order has no bearing on which block runs.
            case 375: {
                if (handlers375.size() == 0) break;
                new Handler375(msg);
                Iterator it = handlers375.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 258: {
                if (this.handlers258.size() == 0) break;
                new Handler258(msg);
                Iterator it = this.handlers258.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 187: {
                if (this.handlers187.size() == 0) break;
                new Handler187(msg);
                Iterator it = this.handlers187.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 229: {
                if (this.handlers229.size() == 0) break;
                new Handler229(msg);
                Iterator it = this.handlers229.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 216: {
                if (this.handlers216.size() == 0) break;
                new DispatchHelper(msg);
                Iterator it = this.handlers216.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 285: {
                if (handlers285.size() == 0) break;
                new Handler285(msg);
                Iterator it = handlers285.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 393: {
                if (handlers393.size() == 0) break;
                new Handler393(msg);
                Iterator it = handlers393.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 208: {
                if (handlers208.size() == 0) break;
                new Handler208(msg);
                Iterator it = handlers208.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 346: {
                if (this.handlers346.size() == 0) break;
                new Handler346(msg);
                Iterator it = this.handlers346.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 314: {
                if (this.handlers314.size() == 0) break;
                new Handler314(msg);
                Iterator it = this.handlers314.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 158: {
                if (handlers158.size() == 0) break;
                new Handler158(msg);
                Iterator it = handlers158.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 165: {
                if (handlers165.size() == 0) break;
                new CacheFileHelper(msg);
                Iterator it = handlers165.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 262: {
                if (handlers262.size() == 0) break;
                new BackupViewModel(msg);
                Iterator it = handlers262.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 388: {
                if (handlers388.size() == 0) break;
                new LocationState(msg);
                Iterator it = handlers388.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            // 81 is placed apart from 80 and 82 without any effect, since each label is matched on
            // its own value.
            case 81: {
                if (handlers81.size() == 0) break;
                new CacheUtils(msg);
                Iterator it = handlers81.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 409: {
                if (handlers409.size() == 0) break;
                new FileBrowserContentBinding(msg);
                Iterator it = handlers409.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 27: {
                if (handlers27.size() == 0) break;
                new Handler27(msg);
                Iterator it = handlers27.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 28: {
                if (handlers28.size() == 0) break;
                new Handler28(msg);
                Iterator it = handlers28.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 317: {
                if (handlers317.size() == 0) break;
                new LocationUpdateTask(msg);
                Iterator it = handlers317.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 188: {
                if (handlers188.size() == 0) break;
                new Handler188(msg);
                Iterator it = handlers188.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 201: {
                if (handlers201.size() == 0) break;
                new Handler201(msg);
                Iterator it = handlers201.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 30: {
                if (handlers30.size() == 0) break;
                new Handler30(msg);
                Iterator it = handlers30.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 306: {
                if (handlers306.size() == 0) break;
                new Handler306(msg);
                Iterator it = handlers306.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 312: {
                if (handlers312.size() == 0) break;
                new Handler312(msg);
                Iterator it = handlers312.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 323: {
                if (handlers323.size() == 0) break;
                new Handler323(msg);
                Iterator it = handlers323.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 259: {
                if (handlers259.size() == 0) break;
                new Handler259(msg);
                Iterator it = handlers259.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 308: {
                if (handlers308.size() == 0) break;
                new Handler308(msg);
                Iterator it = handlers308.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 167: {
                if (handlers167.size() == 0) break;
                new Handler167(msg);
                Iterator it = handlers167.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 127: {
                if (handlers127.size() == 0) break;
                new Handler127(msg);
                Iterator it = handlers127.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 32: {
                if (handlers32.size() == 0) break;
                // One ChartRenderState per message, built only because handlers32 is non-empty.
                ChartRenderState chartRenderState = new ChartRenderState(msg);
                Iterator it = handlers32.iterator();
                while (it.hasNext()) {
                    ((TrackImporter) it.next()).readWaypoint(chartRenderState);
                }
                break;
            }
            case 37: {
                if (handlers37.size() == 0) break;
                new Handler37(msg);
                Iterator it = handlers37.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            case 387: {
                if (handlers387.size() == 0) break;
                new Handler387(msg);
                Iterator it = handlers387.iterator();
                if (it.hasNext()) {
                    Strings.check(it.next());
                    throw null;
                }
                break;
            }
            // Numbers with no case end here after the pre-handlers have seen them. Nothing is
            // built or submitted for them.
            default:
                break;
        }
    }

    /**
     * Definitions bypass the number switch and preHandlers entirely. Only postHandlers entries
     * receive them, in registration order, and an empty list makes this a no-op. The two lists are
     * separate, so an object that needs both messages and definitions must be added to each.
     */
    @Override
    public final void onDefinition(MessageDefinition definition) {
        // Each entry is cast to DefinitionSink as it is reached. A throwing or wrongly typed entry
        // stops delivery to the entries after it.
        for (DefinitionSink post : (ArrayList<DefinitionSink>) postHandlers) {
            post.onDefinition(definition);
        }
    }
}
