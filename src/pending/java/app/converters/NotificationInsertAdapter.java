package app.converters;

import app.util5.b_2;

import notification.NotificationEntity;

import t7.c_2;

/**
 * Binds a {@link NotificationEntity} to the notification insert statement.
 */
public final class NotificationInsertAdapter extends b_2 {

    public final EnumConverters converters
    ;

    public NotificationInsertAdapter(EnumConverters converters) {
        super(12);

        this.converters
         = converters;

    }

    @Override
    public final void d(c_2 statement, Object entityObj) {
        NotificationEntity entity = (NotificationEntity) entityObj;

        // Bind indexes 1 to 18 follow the column list in n(). Shifting one index moves every value
        // after it into the wrong column.
        statement.d(1, entity.notificationId);
        statement.x(2, entity.title);
        statement.x(3, entity.message);
        // Nullable fields are bound as NULL explicitly, and the remaining fields are bound
        // directly.
        if (entity.image == null) {
            statement.g(4);
        } else {
            statement.e(4, entity.image);
        }
        statement.d(5, entity.created);
        statement.x(6, entity.channelId);
        // Enums are written as text and must parse back with the matching parse methods used when
        // notifications are read.
        statement.x(7, EnumConverters.priorityToString(converters
            , entity.priority));
        statement.x(8, EnumConverters.syncModeToString(converters
            , entity.appearance));
        statement.x(9, EnumConverters.logLevelToString(converters
            , entity.type));
        statement.x(10, EnumConverters.accessModeToString(converters
            , entity.primaryAction));
        if (entity.primaryActionData == null) {
            statement.g(11);
        } else {
            statement.e(11, entity.primaryActionData);
        }
        if (entity.secondaryActionName == null) {
            statement.g(12);
        } else {
            statement.x(12, entity.secondaryActionName);
        }
        statement.x(13, EnumConverters.accessModeToString(converters
            , entity.secondaryAction));
        if (entity.secondaryActionData == null) {
            statement.g(14);
        } else {
            statement.e(14, entity.secondaryActionData);
        }
        if (entity.tertiaryActionName == null) {
            statement.g(15);
        } else {
            statement.x(15, entity.tertiaryActionName);
        }
        statement.x(16, EnumConverters.accessModeToString(converters
            , entity.tertiaryAction));
        if (entity.tertiaryActionData == null) {
            statement.g(17);
        } else {
            statement.e(17, entity.tertiaryActionData);
        }
        statement.x(18, EnumConverters.readStateToString(converters
            , entity.state));
    }

    @Override
    public final String n() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity that has no id yet does not
        // insert the literal key 0. Columns are listed in the same order as the bind indexes in
        // d().
        return "INSERT INTO `notification` (`id`,`title`,`message`,`image`,`created`,`channel_id`,`priority`,`appearance`,`type`,`primary_action`,`primary_action_data`,`secondary_action_name`,`secondary_action`,`secondary_action_data`,`tertiary_action_name`,`tertiary_action`,`tertiary_action_data`,`state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

}
