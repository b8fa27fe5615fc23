package app.image2;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import tiles.TileRequest;

/**
 * Computes one tile on its own thread. Callers poll `finished` and `hasImageResult()`, and set
 * `destroyed` to drop a result that arrives too late.
 */
public abstract class TileCreator implements Runnable {

    // current put tile request
    public final TileRequest tileRequest;

    // result
    public FetchResult imageResult;

    // delay in running
    public long delayMillis;

    // start time of thread
    public long startTime;

    // flag that thread running is finished
    public boolean finished;

    // flag that this request was destroyed
    public volatile boolean destroyed;

    /**
     * Abstract definition describing requirements for item that can compute result
     * for given <code>request</code> request.
     *
     * @param tileRequest original tile request to be processed
     * @return fetched image or null
     */
    public abstract FetchResult createImage2(final TileRequest tileRequest);

    /**
     * Constructor.
     *
     * @param tileRequest original tile request
     */
    public TileCreator(TileRequest tileRequest) {
        this.tileRequest = tileRequest;
    }

    /**
     * Check if there should be valid image result of request.
     *
     * @return <code>true</code> if there is object to pull
     */
    public final boolean hasImageResult() {
        // `finished` is checked first, so a result is never taken while `run()` may still assign
        // it. The tile content must be valid and the bytes non-empty.
        return finished
                && imageResult != null
                && imageResult.content != null
                && imageResult.content.isValid
                && imageResult != null
                && imageResult.data != null
                && imageResult.data.length != 0;
    }

    /**
     * Start waiting on try to get cached tile.
     */
    public final void start() {
        startTime = System.currentTimeMillis();
        Thread thread = new Thread(this);
        // Tile creation runs at the lowest thread priority.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    @Override
    public final void run() {
        try {
            // store value locally
            startTime = System.currentTimeMillis();
            // The delay is read once, so changing `delayMillis` during the sleep has no effect on
            // this run.
            long delay = delayMillis;
            if (delay > 0L) {
                Thread.sleep(delay);
            }

            // Reset after the delay, so `startTime` marks the start of image creation rather than
            // of waiting.
            startTime = System.currentTimeMillis();
            FetchResult result = createImage2(tileRequest);
            // If the request was destroyed while creating, the result is discarded and
            // `imageResult` stays as it was.
            if (!destroyed) {
                imageResult = result;
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "run()", e);
            }
            // Any failure, including an interrupted sleep, leaves no result, so `hasImageResult()`
            // returns false.
            imageResult = null;
        } finally {
            // Set in `finally`, so pollers always see completion, even after an exception.
            finished = true;
        }
    }

    @Override
    public final String toString() {
        return "TileCreator [" +
                "tileRequest:" + tileRequest +
                ", imageResult:" + imageResult +
                ", startDelay:" + delayMillis +
                ", startTime:" + startTime +
                ", finished:" + finished +
                ", destroyed:" + destroyed +
                ", ]";
    }
}
