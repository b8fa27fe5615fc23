package app.io

/** The reader that readBits takes; NtripDataHandler passes an [app.binary.ByteArrayReader]. */
typealias ByteReader = app.binary.ByteArrayReader
