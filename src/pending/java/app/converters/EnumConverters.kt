/*
 * Maps the notification enums LinkType, SourceType, Priority, ReadState and LogLevel to and from
 * text, with a parse function and a ToString function for each enum. Every string used is the
 * exact name of its constant, so for all five enums, parsing what a ToString function returns
 * gives back the original value. An instance wraps a Room database, exposes it again as database,
 * and builds a MultiTypeHolder from two notification adapters that receive this instance.
 */
package app.converters

import app.ui.holder.MultiTypeHolder
import androidx.room.RoomDatabase as BaseDatabase
import notification.LinkType
import notification.LogLevel
import notification.Priority
import notification.ReadState
import notification.SourceType

class EnumConverters(val source: BaseDatabase) {

    /** The notification database, under the name the notification canceller uses. */
    val database: BaseDatabase
        get() = source

    /**
     * this reaches both adapters while holder is still being initialised, so they must not read
     * holder from their constructors.
     */
    val holder = MultiTypeHolder(
        18,
        NotificationInsertAdapter(this),
        NotificationUpdater(this))
    
    /**
     * Matching in the parse functions is exact and case-sensitive, so "high" or " HIGH" throws
     * IllegalArgumentException rather than falling back to a default.
     */
    companion object {

        /**
         * Convert from string to access mode.
         */
        @JvmStatic
        fun parseAccessMode(value: String): LinkType = when (value) {
            "NONE" -> LinkType.NONE
            "URI" -> LinkType.URI
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

        /**
         * Convert from string to sync mode.
         */
        @JvmStatic
        fun parseSyncMode(value: String): SourceType = when (value) {
            "SYSTEM" -> SourceType.SYSTEM
            "MAP" -> SourceType.MAP
            "NONE" -> SourceType.NONE
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

        /**
         * Convert from string to priority.
         */
        @JvmStatic
        fun parsePriority(value: String): Priority = when (value) {
            "LOWEST" -> Priority.LOWEST
            "NORMAL" -> Priority.NORMAL
            "LOW" -> Priority.LOW
            "HIGH" -> Priority.HIGH
            "HIGHEST" -> Priority.HIGHEST
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

        /**
         * Convert from string to read state.
         */
        @JvmStatic
        fun parseReadState(value: String): ReadState = when (value) {
            "UNREAD" -> ReadState.UNREAD
            "READ" -> ReadState.READ
            "CANCELED" -> ReadState.CANCELED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

        /**
         * Convert from string to log level.
         */
        @JvmStatic
        fun parseLogLevel(value: String): LogLevel = when (value) {
            "IDEA" -> LogLevel.IDEA
            "INFO" -> LogLevel.INFO
            "ERROR" -> LogLevel.ERROR
            "WARNING" -> LogLevel.WARNING
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

        /**
         * Convert from access mode to string.
         */
        @JvmStatic
        fun accessModeToString(converters: EnumConverters, value: LinkType): String = when (value) {
            // The when has no else branch, so a constant added to LinkType stops this from
            // compiling until it gets its own string.
            LinkType.NONE -> "NONE"
            LinkType.URI -> "URI"
        }

        /**
         * Convert from sync mode to string.
         */
        @JvmStatic
        fun syncModeToString(converters: EnumConverters, value: SourceType): String = when (value) {
            // Branch order differs from parseSyncMode, but that does not matter, since each
            // constant maps only to its own name.
            SourceType.NONE -> "NONE"
            SourceType.SYSTEM -> "SYSTEM"
            SourceType.MAP -> "MAP"
        }

        /**
         * Convert from priority to string.
         */
        @JvmStatic
        fun priorityToString(converters: EnumConverters, value: Priority): String = when (value) {
            // For example, Priority.HIGH becomes "HIGH", and parsePriority("HIGH") turns it back
            // into Priority.HIGH.
            Priority.LOWEST -> "LOWEST"
            Priority.NORMAL -> "NORMAL"
            Priority.LOW -> "LOW"
            Priority.HIGH -> "HIGH"
            Priority.HIGHEST -> "HIGHEST"
        }

        /**
         * Convert from read state to string.
         */
        @JvmStatic
        fun readStateToString(converters: EnumConverters, value: ReadState): String = when (value) {
            // CANCELED is spelled with one L here and in parseReadState, and the two must stay the
            // same for stored values to parse.
            ReadState.UNREAD -> "UNREAD"
            ReadState.READ -> "READ"
            ReadState.CANCELED -> "CANCELED"
        }

        /**
         * Convert from log level to string.
         */
        @JvmStatic
        fun logLevelToString(converters: EnumConverters, value: LogLevel): String = when (value) {
            // As with the other ToString functions, there is no else branch, so every LogLevel
            // constant must be listed here.
            LogLevel.IDEA -> "IDEA"
            LogLevel.INFO -> "INFO"
            LogLevel.ERROR -> "ERROR"
            LogLevel.WARNING -> "WARNING"
        }
    }
}
