package app.geoid

import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import java.io.File
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.file.LocusFile
import app.ui11.ElevationFile
import app.ui11.ElevationSource
import app.filter2.GeoDbHelper
import app.location3.FileUtils
import app.notify.BasePreference
import app.event.OnPrefChanged
import app.toast.ToastUtils

/**
 * Static helper with geoid.
 */
object GeoidHelper {

    /**
     * Reference to currently loaded geoid.
     */
    private var geoid: ElevationSource? = null
    /**
     * Guards geoid, since onEvent runs on a background thread and can reset it while getGeoid is
     * loading.
     */
    private val lock = Any()

    /**
     * Runs on first access of this object, so base directory events are only received once the
     * helper has been used.
     */
    init {
        // listen for changes of the base directory
        EventBus.getDefault().register(this)
    }

    /**
     * Reset current [geoid].
     */
    fun reset() {
        synchronized(lock) {
            // close previous geoid
            geoid?.destroy()
            geoid = null
        }
    }

    /**
     * Try to load [ElevationSource] from already defined geoid file path.
     *
     * @return Unique instance of [ElevationSource].
     */
    @JvmStatic
    fun getGeoid2(): ElevationSource = synchronized(lock) {
        // get currently selected geoid path
        val geoidPath: String = Prefs.geoidModel.get()

        // is it required to reload geoid?
        if (geoid != null) {
            // A blank preference keeps whatever is loaded instead of falling back to the embedded
            // model.
            if (geoidPath.isBlank()) {
                // no geoid defined, keep the current one
                return@synchronized geoid!!

            } else if (geoidPath.equals(
                    other = geoid!!.getFile().name,
                    ignoreCase = true
                )
            ) {
                // Only the file name is compared, ignoring case, so a file with the same name in
                // another directory counts as a match.
                return@synchronized geoid!!

            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logWarning(
                        Logger.getTag(category, null),
                        "getGeoid(), existing geoid ${geoid!!.getFile().name} does not match required $geoidPath",
                        null
                    )
                }
            }
        }

        // try to find user-defined geoid
        var result = geoid
        // If the file is not found within depth 6 of the export directory, result keeps the
        // previously loaded geoid.
        if (!geoidPath.isBlank()) {
            LocusFile.findFile(
                Prefs.getExportDirectory().directory2,
                geoidPath,
                6
            )?.also {
                result = loadGeoid(File(it.path!!))
            }
        }

        // return geoid or embedded fallback
        val geoidResult = result ?: ElevationFile()
        // A projection failure is only shown to the user; the geoid is still stored and returned.
        with(geoidResult.getProjection()) {
            if (!isSuccess) {
                ToastUtils.showProblem(this)
            }
        }

        // result may be the same instance as geoid, so it is destroyed only when it is replaced.
        if (geoid != geoidResult) {
            geoid?.destroy()
        }

        // store for next usage
        geoid = geoidResult
        return@synchronized geoidResult
    }

    /**
     * Attempt to load given file as [ElevationSource]
     *
     * @param file Geoid file to parse.
     * @return Initialized [ElevationSource] or `null` if loading failed.
     */
    fun loadGeoid(file: File): ElevationSource? {
        // check for embedded geoid
        if (file.name.equals(other = "WW15MGH.DAC", ignoreCase = true)) {
            // This name maps to the built-in model, so the file's contents are never read.
            return ElevationFile()
        }

        // try to recognize geoid type
        return when (FileUtils.getExtension(file.name).lowercase(Locale.ROOT)) {
            // MNT database
            "mnt" -> GeoDbHelper(file, 9).takeIf { it.db != null }

            else -> null
        }
    }

    /**
     * Catch event when our base directory is modified.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: OnPrefChanged) {
        // check base directory
        if (event.pref == Prefs.getExportDirectory()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "onEvent($event), resetting 'GeoidHelper'")
            }
            // The next getGeoid call reloads from the current preference.
            reset()
        }
    }
}
