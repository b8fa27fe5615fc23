package com.dradenia.kmp.logger

/**
 * Priority of logged message.
 *
 * @property value priority value
 */
enum class LogPriority(@JvmField val value: Int) {

    /**
     * A higher value means more severe; the numbers match android.util.Log priority constants.
     */
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6);

    /** The priority value, for Java callers. */
    fun getValue(): Int = value

    /** The priority value, under the names callers use for it. */
    @JvmField
    val priority: Int = value

    @JvmField
    val level: Int = value

    fun priority(): Int = value

    fun getPriority(): Int = value
}
