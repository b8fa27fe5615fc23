package app.refs

import kotlin.jvm.internal.PropertyReference

/**
 * Read-only property reference of the app (the counterpart of app.compose.ValuePropertyReference
 * that the reflection factory turns into a property object). Its name, signature and bound
 * receiver are those given here.
 */
abstract class ObjectPropertyReference(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference(receiver, owner, name, signature, flags)
