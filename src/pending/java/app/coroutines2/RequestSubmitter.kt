/*
 * Builds a NotificationEntity field by field from a Notification2 and inserts it with Room's
 * performSuspending, returning the new row id as an Int. The client supplies both the database
 * handle (source) and the insert adapter (holder.primary).
 */
package app.coroutines2

import app.converters.EnumConverters
import app.map.util.Notification2
import androidx.room.util.performSuspending
import app.converters.NotificationInsertAdapter
import notification.LinkType
import notification.LogLevel
import notification.NotificationEntity
import notification.Priority
import notification.ReadState
import notification.SourceType

class RequestSubmitter(@JvmField val client: EnumConverters) {

  /** The notification access object this submitter writes through. */
  val dao: EnumConverters
    get() = client

  /**
   * Enum names are converted before the database is touched, so a conversion failure leaves
   * nothing written. The cast of holder.primary to NotificationInsertAdapter throws
   * ClassCastException if the client holds another adapter type. The Long id from
   * insertAndReturnId is narrowed with toInt.
   */
  suspend fun submitRequest(pRequest: Notification2): Int {
    // Each enum is converted by constant name with valueOf, so a name missing from the target enum
    // throws IllegalArgumentException before anything is written.
    val entity = NotificationEntity(
      id = pRequest.id,
      title = pRequest.title,
      message = pRequest.message,
      image = pRequest.image,
      created = pRequest.created.time,
      channelId = pRequest.channelId,
      priority = Priority.valueOf(pRequest.priority.name),
      appearance = SourceType.valueOf(pRequest.appearance.name),
      type = LogLevel.valueOf(pRequest.type.name),
      primaryAction = LinkType.valueOf(pRequest.primaryAction.name),
      primaryActionData = pRequest.primaryActionData,
      secondaryActionName = pRequest.secondaryActionName,
      secondaryAction = LinkType.valueOf(pRequest.secondaryAction.name),
      secondaryActionData = pRequest.secondaryActionData,
      tertiaryActionName = pRequest.tertiaryActionName,
      tertiaryAction = LinkType.valueOf(pRequest.tertiaryAction.name),
      tertiaryActionData = pRequest.tertiaryActionData,
      state = ReadState.valueOf(pRequest.state.name),
    )

    // writable, inside a transaction
    return performSuspending(client.source, false, true) { connection ->
      (client.holder.primary as NotificationInsertAdapter).insertAndReturnId(connection, entity)
    }.toInt()
  }
}
