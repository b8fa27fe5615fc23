/*
 * Describes the app's running processes as ProcessRecord values: getAppProcesses asks
 * ActivityManager for running processes and keeps those with this app's uid, and getCurrentProcess
 * picks the entry matching this pid or builds a fallback record.
 */
package app.delegate

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import checks.Preconditions as NullChecks
import app.support2.ProcessRecord
import app.support2.ProcessRecordBuilder
import app.support2.ProcessRecordImpl

object ProcessUtils {
    @JvmStatic
    fun getAppProcesses(context: Context): List<ProcessRecord>? {
        val appUid = context.applicationInfo.uid
        val appProcessName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // With no ActivityManager or no process list the result is an empty list.
        val runningProcesses = activityManager?.runningAppProcesses ?: emptyList()
        return runningProcesses
            .filter { it.uid == appUid }
            .map { info ->
                val procName = info.processName
                if (procName == null) {
                    NullChecks.nullPointer("Null processName")
                    // map is inline, so this return leaves getAppProcesses itself: one unnamed
                    // process makes the whole result null.
                    return null
                }
                // setFlags records which builder values have been assigned
                ProcessRecordBuilder().apply {
                    processName = procName
                    pid = info.pid
                    // Flags accumulate per field, ending at 7 once pid, importance and
                    // isMainProcess are set.
                    setFlags = (setFlags.toInt() or 1).toByte()
                    importance = info.importance
                    setFlags = (setFlags.toInt() or 2).toByte()
                    isMainProcess = procName == appProcessName
                    setFlags = (setFlags.toInt() or 4).toByte()
                }.build()
            }
    }

    fun getCurrentProcess(context: Context): ProcessRecord {
        val pid = Process.myPid()
        // A null list from getAppProcesses throws here.
        val all = getAppProcesses(context)!!
        all.firstOrNull { (it as ProcessRecordImpl).pid == pid }?.let { return it }
        // When this pid is not listed, the name comes from the platform API available at this SDK
        // level, or is an empty string before P.
        val name = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> ""
            else -> Application.getProcessName() ?: ""
        }
        return ProcessRecordBuilder().apply {
            processName = name
            this.pid = pid
            setFlags = (setFlags.toInt() or 1).toByte()
            importance = 0
            isMainProcess = false
            setFlags = (setFlags.toInt() or 2 or 4).toByte()
        }.build()
    }
}
