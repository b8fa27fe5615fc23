package support

import app.dispatch.SwitchLambda
import app.sensor.listener.XmlStreamReader

/**
 * Reads one child tag of an OWS element into [target]; hands on to SwitchLambda of the same
 * [kind] (14: ServiceProvider).
 */
class TaggedXmlHandler(target: Any?, kind: Int) : (XmlStreamReader, String) -> Any? {

    private val onChild = SwitchLambda(target, kind = kind)

    override fun invoke(reader: XmlStreamReader, tag: String): Any? = onChild.invoke(reader, tag)
}
