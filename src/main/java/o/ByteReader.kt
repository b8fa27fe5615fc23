package o

/** The name under which GalleryViewModel imports ObjectReader: ByteReader(bytes), available(), readString() and Attachment.read(reader) on the "attachments" bytes that AppHelper writes with ObjectWriter. */
typealias ByteReader = app.util8.ObjectReader
