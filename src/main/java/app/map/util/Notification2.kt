/*
 * Holds one notification: its text, optional image, channel, priority, look, type, up to three
 * actions with their byte payloads, and read state. The equality and hash overrides keep the
 * byte-array fields compared by content, so two notifications built from the same data match in
 * sets and maps.
 */
package app.map.util

import java.util.Date

data class Notification2(
    @JvmField
    val id: Int,
    @JvmField
    val title: String,
    @JvmField
    val message: String,
    val image: ByteArray?,
    val created: Date,
    @JvmField
    val channelId: String,
    @JvmField
    val priority: Priority,
    val appearance: MapSource,
    @JvmField
    val type: Severity,
    val primaryAction: LinkType,
    val primaryActionData: ByteArray?,
    val secondaryActionName: String?,
    val secondaryAction: LinkType,
    val secondaryActionData: ByteArray?,
    val tertiaryActionName: String?,
    val tertiaryAction: LinkType,
    val tertiaryActionData: ByteArray?,
    val state : ReadStatus,
) {

    /** Same as [id]. */
    val notificationId: Int
        get() = id

    /** Same as [state], as the field that Java callers read. */
    @JvmField
    val readStatus: ReadStatus = state

    // byte arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        // The identity check returns early before any field is compared.
        if (this === other) return true
        if (other !is Notification2) return false
        // Kotlin's nullable contentEquals counts two null arrays as equal and a null against a
        // non-null array as unequal. readStatus is not compared, since it always equals state.
        return id == other.id &&
            title == other.title &&
            message == other.message &&
            image.contentEquals(other.image) &&
            created == other.created &&
            channelId == other.channelId &&
            priority == other.priority &&
            appearance == other.appearance &&
            type == other.type &&
            primaryAction == other.primaryAction &&
            primaryActionData.contentEquals(other.primaryActionData) &&
            secondaryActionName == other.secondaryActionName &&
            secondaryAction == other.secondaryAction &&
            secondaryActionData.contentEquals(other.secondaryActionData) &&
            tertiaryActionName == other.tertiaryActionName &&
            tertiaryAction == other.tertiaryAction &&
            tertiaryActionData.contentEquals(other.tertiaryActionData) &&
            state == other.state
    }

    /**
     * Must stay in step with equals: every compared field is folded in, with arrays by content and
     * null as 0. For example, id 2 and a title hash of 5 give 31 × 2 + 5 = 67 before the next
     * field. Overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        // A null image adds 0, while an empty array adds its content hash of 1, so the two still
        // hash apart.
        result = 31 * result + (image?.contentHashCode() ?: 0)
        result = 31 * result + created.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + appearance.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + primaryAction.hashCode()
        result = 31 * result + (primaryActionData?.contentHashCode() ?: 0)
        result = 31 * result + (secondaryActionName?.hashCode() ?: 0)
        result = 31 * result + secondaryAction.hashCode()
        result = 31 * result + (secondaryActionData?.contentHashCode() ?: 0)
        result = 31 * result + (tertiaryActionName?.hashCode() ?: 0)
        result = 31 * result + tertiaryAction.hashCode()
        result = 31 * result + (tertiaryActionData?.contentHashCode() ?: 0)
        result = 31 * result + state.hashCode()
        return result
    }
}
