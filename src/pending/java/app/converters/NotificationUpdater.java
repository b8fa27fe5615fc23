package app.converters;

import notification.NotificationEntity;
import notification.Priority;

/**
 * Binds a NotificationEntity into the UPDATE from h(); each index here must match the position of
 * its placeholder in that SQL, from 1 to 19.
 */
public final class NotificationUpdater extends ea.a_2 {
    public final EnumConverters converters;

    public NotificationUpdater(EnumConverters converters) {
        super(12);
        this.converters = converters;
    }

    @Override
    public final void c(t7.c_2 queryCursor, Object obj) {
        NotificationEntity notificationEntity = (NotificationEntity) obj;
        // The id is read once and bound twice, at 1 for SET `id` and at 19 for WHERE `id`, so the
        // row is matched by the id it is rewritten with.
        long id = notificationEntity.notificationId;
        queryCursor.d(1, id);
        queryCursor.x(2, notificationEntity.title);
        queryCursor.x(3, notificationEntity.message);
        byte[] image = notificationEntity.image;
        // Nullable columns (image, action data, secondary and tertiary names) get an explicit null
        // bind instead of being skipped, so every placeholder is filled.
        if (image == null) {
            queryCursor.g(4);
        } else {
            queryCursor.e(4, image);
        }
        queryCursor.d(5, notificationEntity.created);
        queryCursor.x(6, notificationEntity.channelId);
        Priority priority = notificationEntity.priority;
        EnumConverters enumConverters = this.converters;
        queryCursor.x(7, EnumConverters.priorityToString(enumConverters, priority));
        // appearance is stored via syncModeToString and type via logLevelToString; changing either
        // converter changes the stored text.
        queryCursor.x(8, EnumConverters.syncModeToString(enumConverters, notificationEntity.appearance));
        queryCursor.x(9, EnumConverters.logLevelToString(enumConverters, notificationEntity.type));
        queryCursor.x(10, EnumConverters.accessModeToString(enumConverters, notificationEntity.primaryAction));
        byte[] primaryActionData = notificationEntity.primaryActionData;
        if (primaryActionData == null) {
            queryCursor.g(11);
        } else {
            queryCursor.e(11, primaryActionData);
        }
        String secondaryActionName = notificationEntity.secondaryActionName;
        if (secondaryActionName == null) {
            queryCursor.g(12);
        } else {
            queryCursor.x(12, secondaryActionName);
        }
        queryCursor.x(13, EnumConverters.accessModeToString(enumConverters, notificationEntity.secondaryAction));
        byte[] secondaryActionData = notificationEntity.secondaryActionData;
        if (secondaryActionData == null) {
            queryCursor.g(14);
        } else {
            queryCursor.e(14, secondaryActionData);
        }
        String tertiaryActionName = notificationEntity.tertiaryActionName;
        if (tertiaryActionName == null) {
            queryCursor.g(15);
        } else {
            queryCursor.x(15, tertiaryActionName);
        }
        queryCursor.x(16, EnumConverters.accessModeToString(enumConverters, notificationEntity.tertiaryAction));
        byte[] tertiaryActionData = notificationEntity.tertiaryActionData;
        if (tertiaryActionData == null) {
            queryCursor.g(17);
        } else {
            queryCursor.e(17, tertiaryActionData);
        }
        queryCursor.x(18, EnumConverters.readStateToString(enumConverters, notificationEntity.state));
        queryCursor.d(19, id);
    }

    @Override
    public final String h() {
        // Adding or removing a column shifts every later index in c(), including the WHERE id
        // index.
        return "UPDATE `notification` SET `id` = ?,`title` = ?,`message` = ?,`image` = ?,`created` = ?,`channel_id` = ?,`priority` = ?,`appearance` = ?,`type` = ?,`primary_action` = ?,`primary_action_data` = ?,`secondary_action_name` = ?,`secondary_action` = ?,`secondary_action_data` = ?,`tertiary_action_name` = ?,`tertiary_action` = ?,`tertiary_action_data` = ?,`state` = ? WHERE `id` = ?";
    }
}
