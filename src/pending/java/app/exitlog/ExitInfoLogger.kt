/*
 * Logs this app's earlier process exits as reported by the platform, using a stored timestamp so
 * that each record is logged only once. Crash-like reasons are logged as errors and all other
 * reasons as info. For native crashes and ANRs, the trace is also read, capped in size, and logged
 * as an error; native traces are first cut down to their printable text. After the loop, the
 * newest timestamp is saved so that the next call starts after it.
 */
package app.exitlog

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import app.backup4.AppWorkerBase
import app.notify.BasePreference
import app.process.ExitReasons
import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.ByteArrayOutputStream

object ExitInfoLogger {
	/**
	 * Holds the timestamp of the newest exit already logged. Its default of 0 makes every record
	 * count as unseen.
	 */
	private val timestampPref = lazy{PrefLong("exit_info_last_log_time", 0L)}

	fun logPreviousExits(context: AppWorkerBase) {
		val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
		val exits = ExitReasons.load(manager, context.packageName)
		val lastLogged = timestampPref.value.value2
		// Keeps only records strictly newer than that timestamp and sorts them oldest first, so
		// `unseen.last()` below is the newest.
		val unseen = exits.filter{it.timestamp > lastLogged}.sortedBy{it.timestamp}

		// Returning here leaves the preference unchanged when there is nothing new.
		if (unseen.isEmpty()) return

		for (exit in unseen) {
			val reasonName = when (exit.reason) {
				ApplicationExitInfo.REASON_UNKNOWN -> "UNKNOWN"
				ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
				ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
				ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
				ApplicationExitInfo.REASON_CRASH -> "CRASH"
				ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
				ApplicationExitInfo.REASON_ANR -> "ANR"
				ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION_FAILURE"
				ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
				ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
				ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
				ApplicationExitInfo.REASON_USER_STOPPED -> "USER_STOPPED"
				ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"
				ApplicationExitInfo.REASON_OTHER -> "OTHER"
				else -> "UNKNOWN(${exit.reason})"
			}
			val msg = buildString {
				append("previous process exit: $reasonName")
				append(" (status=${exit.status}, importance=${exit.importance}, pss=${exit.pss}KB, rss=${exit.rss}KB, at=${exit.timestamp}")
				exit.description?.let{append(", desc=$it")}
				append(")")
			}
			// These reasons are logged as errors. Any other reason, such as EXIT_SELF or
			// USER_REQUESTED, is logged as info.
			val isCrash = exit.reason == ApplicationExitInfo.REASON_CRASH
				|| exit.reason == ApplicationExitInfo.REASON_CRASH_NATIVE
				|| exit.reason == ApplicationExitInfo.REASON_ANR
				|| exit.reason == ApplicationExitInfo.REASON_SIGNALED
				|| exit.reason == ApplicationExitInfo.REASON_LOW_MEMORY
				|| exit.reason == ApplicationExitInfo.REASON_INITIALIZATION_FAILURE
				|| exit.reason == ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE
			val category = LogCategory.GENERAL
			if (isCrash) {
				if (category.minPriority.value <= 6) {
					val logger = Logger.logger ?: LoggerDefault
					logger.logError(Logger.buildTag(category, null), msg, null)
				}
			} else {
				if (category.minPriority.value <= 4) {
					val logger = Logger.logger ?: LoggerDefault
					logger.info(Logger.tagFor(category, null), msg)
				}
			}

			// Native crashes and ANRs carry a trace; from native traces only printable runs are kept
			if (exit.reason == ApplicationExitInfo.REASON_CRASH_NATIVE || exit.reason == ApplicationExitInfo.REASON_ANR) {
				val traceBytes = readTraceBytes(exit)
				if (traceBytes != null) {
					if (category.minPriority.value <= 6) {
						val logger = Logger.logger ?: LoggerDefault
						val tag = Logger.tagFor(category, null)
						val traceStr = if (exit.reason == ApplicationExitInfo.REASON_CRASH_NATIVE) {
							val runs = ArrayList<String>()
							val current = StringBuilder()
							for (b in traceBytes) {
								// Kotlin Byte is signed, so bytes 128 to 255 are negative and end
								// a run just as control bytes do.
								if (b >= 32 && b < 127) {
									current.append(b.toInt().toChar())
								} else {
									// Runs shorter than four characters are dropped, and a run
									// equal to the last kept one is skipped. For example, the
									// bytes a,b,c,0,d,e,f,g,0,d,e,f,g yield the single line defg.
									if (current.length >= 4) {
										val text = current.toString()
										if (runs.lastOrNull() != text) {
											runs.add(text)
										}
									}
									current.setLength(0)
								}
							}
							// Flushes a run that reaches the end of the buffer without a
							// terminating byte.
							if (current.length >= 4) {
								val text = current.toString()
								if (runs.lastOrNull() != text) {
									runs.add(text)
								}
							}
							current.setLength(0)
							runs.joinToString("\n")
						} else {
							String(traceBytes, Charsets.UTF_8)
						}
						logger.logError(tag, "previous process exit trace:\n" + traceStr, null)
					}
				}
			}
		}
		// This is reached only if every record was logged. An exception in the loop leaves the old
		// timestamp in place, so the next call sees those records again.
		BasePreference.setValueChecked(timestampPref.value, unseen.last().timestamp)
	}

	// readTraceBytes() – copies at most maxBytes of the trace; null when missing, empty or unreadable
	private fun readTraceBytes(exit: ApplicationExitInfo, maxBytes: Int = 16 * 1024): ByteArray? {
		return try {
			exit.traceInputStream?.use{trace->
				val buffer = ByteArrayOutputStream()
				val chunk = ByteArray(8 * 1024)
				var total = 0
				while (total < maxBytes) {
					// Each read requests at most the space left. If the first read returns 5000
					// bytes, the next requests are 8192 and then 3192, stopping at 16384.
					val toRead = minOf(chunk.size, maxBytes - total)
					val n = trace.read(chunk, 0, toRead)
					if (n <= 0) break
					buffer.write(chunk, 0, n)
					total += n
				}
				if (buffer.size() == 0) null else buffer.toByteArray()
			}
		} catch (ex: Throwable) {
			val category = LogCategory.GENERAL
			if (category.minPriority.value <= 5) {
				val logger = Logger.logger ?: LoggerDefault
				logger.logWarning(Logger.buildTag(category, null), "readTraceBytes()", ex)
			}
			null
		}
	}
}
