/*
 * Reads a plain key=value text file named config.txt from the RootDirectoryManager root path and
 * copies recognised entries into preferences. The work runs in the object's init block, so it
 * happens once, the first time ConfigLoader is touched. Lines are dropped if they are blank, start
 * with #, or do not split into a non-empty key and value. Only support_variable_depth is acted on,
 * and any Exception while reading is caught and logged.
 */
package com.dradenia.locus.settings

import android.text.TextUtils
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.coordinate.RootDirectoryManager
import app.file.FileUtils
import app.file.LocusFile
import app.parse.ValueParser.toBooleanOrDefault
import app.helper.FragmentHelper
import java.io.File
import java.util.StringTokenizer

object ConfigLoader {

    /**
     * Declared above the init block on purpose, because Kotlin runs property initialisers and init
     * blocks in textual order. If it were moved below, it would still be unset when the parser
     * writes to it.
     */
    @JvmField
    val supportVariableDepthPref = PrefBoolean(
            "KEY_B_SUPPORT_VARIABLE_DEPTH2",
            false)

    /**
     * Load configuration file and store its values.
     */
    init {
        try {
            val category = LogCategory.DEFAULT
            // Debug messages are only built when the category's minimum priority is 3 or lower,
            // and each debug log below repeats this check.
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null), "loadConfig()")
            }

            // get file and check if exists
            val fileCfg = LocusFile(File(
                    RootDirectoryManager.rootPath,
                    "config.txt"))
            if (!fileCfg.exists(false)) {
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.createTag(category, null),
                            "loadConfig(), configuration file not exist")
                }
            } else {
                // read whole file
                val bytes = FileUtils.readBytes(fileCfg)
                if (bytes == null || bytes.size == 0) {
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.createTag(category, null),
                                "loadConfig(), configuration file is empty")
                    }
                } else {
                    // get string from data
                    val data = String(bytes, Charsets.UTF_8)

                    // split to lines
                    val st = StringTokenizer(data, "\n")
                    // StringTokenizer skips empty tokens, so consecutive newlines yield no lines.
                    // A trailing \r from Windows line ends is stripped by the trim below because
                    // it sorts below ' '.
                    while (st.hasMoreTokens()) {
                        // get next line and check if not a comment
                        val line = st.nextToken().trim { it <= ' ' }
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue
                        }

                        // split on two parts
                        val attrs = FragmentHelper.splitToList(line, '=')
                        if (attrs.size != 2) {
                            continue
                        }

                        val key = attrs[0].trim { it <= ' ' }
                        val value = attrs[1].trim { it <= ' ' }

                        // check key and value existence
                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                            continue
                        }

                        // store value depending on key
                        if (key == "support_variable_depth") {
                            // The key match is exact and case-sensitive. When the key appears on
                            // several lines, each one writes again, so the last line in the file
                            // wins.
                            supportVariableDepthPref.setValueChecked(
                                    value.toBooleanOrDefault(false))
                        }
                    }

                    FileUtils.generateMD5Hash(fileCfg)
                }
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            // With a threshold of 6, errors are logged whenever debug messages are, and also when
            // the minimum priority is 4 to 6.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null), "loadConfig()", e)
            }
        }
    }
}
