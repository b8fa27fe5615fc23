package events

/** Posts to the app's default event bus (org.greenrobot.eventbus), under the name StartupLambda calls. */
object EventBus {

    /** Posts [event] to the subscribers of the default bus. */
    @JvmStatic
    fun post(event: Any) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event)
    }
}
