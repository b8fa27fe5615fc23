package app.gis

/** True for the id of a layer's attachments attribute, in its current or older name. */
fun String?.isAttachmentsItem(): Boolean = this == "lg_attach" || this == "attachments_item"
