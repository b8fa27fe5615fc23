package tasks

import app.sensor.listener.XmlStreamReader
import app.tolerance.TolerancePropertyAction

/**
 * Child-tag handler that runs TolerancePropertyAction's action of the same kind on each tag, so it
 * can be passed to XmlStreamReader.forEachChildNamed: MultiTypeHandler passes kind 4, which reads
 * the GPX metadata link and time into the GpxParser.
 */
class LocationUpdateTask(kind: Int, target: Any?, argument: Any?) : (XmlStreamReader, String) -> Unit {
    private val action = TolerancePropertyAction(kind, target, argument)

    override fun invoke(reader: XmlStreamReader, tag: String) {
        action.invoke(reader, tag)
    }
}
