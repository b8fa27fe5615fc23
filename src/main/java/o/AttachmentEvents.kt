package o

/**
 * EventBus events of the attachments, which the gallery view model (GalleryViewModel) subscribes
 * to.
 */
object AttachmentEvents {

    /**
     * The attachments of the item [parentUuid] (null: of no item) changed: [attachments] is the
     * new list, [attachmentsSize] the new count when it is known.
     */
    class ItemEvent(
        val parentUuid: String?,
        val attachments: List<Attachment>,
        val attachmentsSize: Int?,
    )

    /** The gallery whose view model has the uuid [sourceUuid] is to load its attachments again. */
    class SourceEvent(val sourceUuid: String)
}
