/*
 * Binds a NotificationEntity into a Room update statement that rewrites every column of the
 * notification row whose id equals the entity's own id. Room takes the SQL from createQuery and
 * fills its nineteen placeholders through bind. Enum fields become text through the shared
 * EnumConverters instance, and nullable blobs and names are written as SQL NULL.
 */
package app.converters;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;
import notification.NotificationEntity;
import notification.Priority;

public final class NotificationUpdater extends EntityDeleteOrUpdateAdapter<NotificationEntity> {
    public final EnumConverters converters;

    public NotificationUpdater(EnumConverters converters) {
        super();
        this.converters = converters;
    }

    @Override
    public final void bind(SQLiteStatement queryCursor, NotificationEntity obj) {
        NotificationEntity notificationEntity = (NotificationEntity) obj;
        // The id is read once because it fills two placeholders: the SET value at 1 and the WHERE
        // key at 19.
        long id = notificationEntity.id;
        queryCursor.bindLong(1, id);
        queryCursor.bindText(2, notificationEntity.title);
        queryCursor.bindText(3, notificationEntity.message);
        byte[] image = notificationEntity.image;
        // The image column is nullable, so a missing array is bound with bindNull rather than
        // passed to bindBlob.
        if (image == null) {
            queryCursor.bindNull(4);
        } else {
            queryCursor.bindBlob(4, image);
        }
        queryCursor.bindLong(5, notificationEntity.created);
        queryCursor.bindText(6, notificationEntity.channelId);
        Priority priority = notificationEntity.priority;
        EnumConverters enumConverters = this.converters;
        // The static helpers take the converters instance as their first argument, and the string
        // each one returns is what the column stores.
        queryCursor.bindText(7, EnumConverters.priorityToString(enumConverters, priority));
        // Appearance is written through syncModeToString and type through logLevelToString, so
        // those columns hold whatever strings those converters produce.
        queryCursor.bindText(8, EnumConverters.syncModeToString(enumConverters, notificationEntity.appearance));
        queryCursor.bindText(9, EnumConverters.logLevelToString(enumConverters, notificationEntity.type));
        // The primary, secondary and tertiary actions all go through accessModeToString, so all
        // three columns share one string mapping.
        queryCursor.bindText(10, EnumConverters.accessModeToString(enumConverters, notificationEntity.primaryAction));
        byte[] primaryActionData = notificationEntity.primaryActionData;
        if (primaryActionData == null) {
            queryCursor.bindNull(11);
        } else {
            queryCursor.bindBlob(11, primaryActionData);
        }
        String secondaryActionName = notificationEntity.secondaryActionName;
        // Each action name and action data field is optional, so every one of these positions
        // checks for null before binding.
        if (secondaryActionName == null) {
            queryCursor.bindNull(12);
        } else {
            queryCursor.bindText(12, secondaryActionName);
        }
        queryCursor.bindText(13, EnumConverters.accessModeToString(enumConverters, notificationEntity.secondaryAction));
        byte[] secondaryActionData = notificationEntity.secondaryActionData;
        if (secondaryActionData == null) {
            queryCursor.bindNull(14);
        } else {
            queryCursor.bindBlob(14, secondaryActionData);
        }
        String tertiaryActionName = notificationEntity.tertiaryActionName;
        if (tertiaryActionName == null) {
            queryCursor.bindNull(15);
        } else {
            queryCursor.bindText(15, tertiaryActionName);
        }
        queryCursor.bindText(16, EnumConverters.accessModeToString(enumConverters, notificationEntity.tertiaryAction));
        byte[] tertiaryActionData = notificationEntity.tertiaryActionData;
        if (tertiaryActionData == null) {
            queryCursor.bindNull(17);
        } else {
            queryCursor.bindBlob(17, tertiaryActionData);
        }
        queryCursor.bindText(18, EnumConverters.readStateToString(enumConverters, notificationEntity.state));
        // Binding the same id as the SET value leaves the key unchanged and makes the update hit
        // only the entity's own row.
        queryCursor.bindLong(19, id);
    }

    @Override
    public final String createQuery() {
        // Adding or removing a column shifts every later index in bind(), including the WHERE id
        // index.
        return "UPDATE `notification` SET `id` = ?,`title` = ?,`message` = ?,`image` = ?,`created` = ?,`channel_id` = ?,`priority` = ?,`appearance` = ?,`type` = ?,`primary_action` = ?,`primary_action_data` = ?,`secondary_action_name` = ?,`secondary_action` = ?,`secondary_action_data` = ?,`tertiary_action_name` = ?,`tertiary_action` = ?,`tertiary_action_data` = ?,`state` = ? WHERE `id` = ?";
    }
}
