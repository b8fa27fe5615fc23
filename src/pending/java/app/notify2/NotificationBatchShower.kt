/*
 * Shows each notification of a batch, checking the post-notifications permission first when the
 * build flag requires it. If the permission is missing, a request is started on the current
 * activity, if there is one, with a DispatchLambda callback, and that notification is skipped.
 * Otherwise the channel action is performed for its id and the notification is shown.
 */
package app.notify2

import app.base.BaseApplication
import app.classmap.CommonUtils.requestPermissions
import app.classmap.PermissionUtils.isPermissionGranted
import app.common.AppContext
import app.mapmanager.DispatchLambda
import app.map.util.Notification2
import app.notification.dismiss.ChannelActionFunction
import app.notification.dismiss.NotificationCanceller
import app.flags.BuildFlags
import app.permissions.Permission
import app.permissions.PermissionsFragment

internal class NotificationBatchShower(
    private val sourceRepository: BaseApplication,
    private val expanded: ChannelActionFunction,
    private val contextPersisted: NotificationCanceller
) : HelperMethod<List<Notification2>> {

    override suspend fun run(item: List<Notification2>) {
        val queryFun = sourceRepository
		item.forEach { notification ->
            if (BuildFlags.postNotificationsRequired) {
                val permission = Permission.POST_NOTIFICATIONS
                if (!isPermissionGranted(permission, queryFun)) {
                    val activity = AppContext.currentActivity
                    // With no current activity nothing is requested, and the notification is still
                    // skipped.
                    if (activity != null) {
                        val requestTag = PermissionsFragment.requestTag
                        requestPermissions(
                            activity,
                            arrayOf(permission),
                            DispatchLambda(expanded, notification, queryFun, contextPersisted, 12),
                        )
                    }
					// Skips only this notification; the rest of the batch is still processed.
					return@forEach
				}
			}

            // The action runs before the notification is shown.
            expanded.perform(notification.notificationId)
            NotificationHelper.showNotification(queryFun, notification)
        }
    }
}
