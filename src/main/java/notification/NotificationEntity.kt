package notification

/**
 * Data class equality and hashCode compare the ByteArray fields by reference, not by content.
 */
data class NotificationEntity(
    val id: Int,
    val title: String,
    val message: String,
    val image: ByteArray?,
    val created: Long,
    val channelId: String,
    val priority: Priority,
    val appearance: SourceType,
    val type: LogLevel,
    val primaryAction: LinkType,
    val primaryActionData: ByteArray?,
    val secondaryActionName: String?,
    val secondaryAction: LinkType,
    val secondaryActionData: ByteArray?,
    val tertiaryActionName: String?,
    val tertiaryAction: LinkType,
    val tertiaryActionData: ByteArray?,
    val state: ReadState)
