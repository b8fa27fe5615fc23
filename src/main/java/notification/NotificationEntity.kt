/*
 * Holds one notification as immutable fields: its text, optional image, creation time, channel,
 * priority, appearance, level, read state, and three actions, each a link type with optional
 * payload bytes.
 */
package notification

/**
 * The generated equals and hashCode compare the ByteArray fields by reference, not by content.
 */
data class NotificationEntity(
    @JvmField
    val id: Int,
    @JvmField
    val title: String,
    @JvmField
    val message: String,
    @JvmField
    val image: ByteArray?,
    @JvmField
    val created: Long,
    @JvmField
    val channelId: String,
    @JvmField
    val priority: Priority,
    @JvmField
    val appearance: SourceType,
    @JvmField
    val type: LogLevel,
    @JvmField
    val primaryAction: LinkType,
    @JvmField
    val primaryActionData: ByteArray?,
    @JvmField
    val secondaryActionName: String?,
    @JvmField
    val secondaryAction: LinkType,
    @JvmField
    val secondaryActionData: ByteArray?,
    @JvmField
    val tertiaryActionName: String?,
    @JvmField
    val tertiaryAction: LinkType,
    @JvmField
    val tertiaryActionData: ByteArray?,
    @JvmField
    val state: ReadState)
