package app.autozoom

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.File

/**
 * Collects map files that failed to open, keeping one entry per canonical path.
 */
class ProblemCollector {
    /** List of problematic maps pretending to be opened. */
    @JvmField
    val problems = ArrayList<MapFileRef>()

    /**
     * Adds a new problem into list with given name.
     */
    fun addProblem(file: File, name: String) {
        (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(LogCategory.DEFAULT, null), "addProblem($file, $name)", null)
        // if already exists, don't add it
        for (ref in problems) {
            // Canonical paths make different spellings of one file count as duplicates, and the
            // first name is kept.
            if (ref.file.canonicalPath == file.canonicalPath) {
                return
            }
        }
        // add a new one
        problems.add(MapFileRef(file, name))
    }

    /** Same as [addProblem]. */
    fun add(file: File, name: String) = addProblem(file, name)

    companion object {
        @JvmField
        val lock = Any()

        /**
         * Shared instance, which showProblems reads, clears and sets to null.
         */
        @JvmField
        var instance: ProblemCollector? = null

        /** The shared instance, under the names that other callers read and set. */
        var inst: ProblemCollector?
            get() = instance
            set(value) {
                instance = value
            }

        var current: ProblemCollector?
            get() = instance
            set(value) {
                instance = value
            }
    }
}
