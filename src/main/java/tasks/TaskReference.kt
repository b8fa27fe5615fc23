package tasks

import broadcast.TaskFactory
import kotlin.jvm.internal.FunctionReferenceImpl
import net.minidev.json.JSONObject

/**
 * A bound reference to one of [TaskFactory]'s task builders, the action KeyActionRegistry binds to
 * each captured hardware key. The kind names the builder: 15 map centring, 16 screen on/off,
 * 17 GNSS on/off, 18 map rotation, 19 zoom in, 20 zoom out, 21 screen lock.
 * Invoking it builds the task.
 */
class TaskReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): JSONObject {
        val factory = boundReceiver as TaskFactory
        return when (kind) {
            15 -> factory.createTaskMapCenterToggle()
            16 -> factory.createTaskScreenOnOffToggle()
            17 -> factory.createTaskGpsOnOffToggle()
            18 -> factory.createTaskMapRotateToggle()
            19 -> factory.createTaskMapZoomIn()
            20 -> factory.createTaskMapZoomOut()
            else -> factory.createTaskScreenLockToggle()
        }
    }
}
