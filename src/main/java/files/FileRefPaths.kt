package files

import java.io.File

/** The folder that holds this file (the file itself when it has no parent). */
fun FileRef.parent(): FileRef = file.parentFile?.let { FileRef(it) } ?: this

/** The entry [name] inside this folder. */
fun FileRef.child(name: String): FileRef = FileRef(File(file, name))

/**
 * The file's name with its extension letters cut but the dot kept ("a.map" gives "a."), so that
 * adding another extension names a companion file in the same folder ("a." + "db" is "a.db").
 * A name without a dot is returned whole, followed by a dot.
 */
fun FileRef.baseName(): String {
    val name = file.name
    val dot = name.lastIndexOf('.')
    return if (dot < 0) "$name." else name.substring(0, dot + 1)
}
