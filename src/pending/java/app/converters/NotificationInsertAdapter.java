/*
 * Writes one NotificationEntity into the notification table: createQuery supplies an INSERT with
 * eighteen placeholders, and bind fills them in column order for each entity. EntityInsertAdapter,
 * from Room, prepares the statement from createQuery and calls bind for every entity inserted.
 * Enum fields are turned into text by EnumConverters helpers that take the stored converters
 * instance, and nullable blobs and action names are bound as SQL NULL when absent.
 */
package app.converters;

import androidx.room.EntityInsertAdapter;

import notification.NotificationEntity;

import androidx.sqlite.SQLiteStatement;

/**
 * Binds a {@link NotificationEntity} to the notification insert statement.
 */
public final class NotificationInsertAdapter extends EntityInsertAdapter<NotificationEntity> {

    /**
     * Passed to every enum-to-text helper in bind; it is set once in the constructor.
     */
    public final EnumConverters converters
    ;

    public NotificationInsertAdapter(EnumConverters converters) {
        super();

        this.converters
         = converters;

    }

    @Override
    public final void bind(SQLiteStatement statement, NotificationEntity entityObj) {
        NotificationEntity entity = (NotificationEntity) entityObj;

        // Indexes 1 to 18 follow the column list in createQuery, so adding, removing or reordering
        // a column means shifting every index after it.
        statement.bindLong(1, entity.id);
        statement.bindText(2, entity.title);
        statement.bindText(3, entity.message);
        // Only image, the three action data blobs and the secondary and tertiary names get
        // bindNull; the other text values are bound directly.
        if (entity.image == null) {
            statement.bindNull(4);
        } else {
            statement.bindBlob(4, entity.image);
        }
        statement.bindLong(5, entity.created);
        statement.bindText(6, entity.channelId);
        statement.bindText(7, EnumConverters.priorityToString(converters
            , entity.priority));
        statement.bindText(8, EnumConverters.syncModeToString(converters
            , entity.appearance));
        statement.bindText(9, EnumConverters.logLevelToString(converters
            , entity.type));
        statement.bindText(10, EnumConverters.accessModeToString(converters
            , entity.primaryAction));
        if (entity.primaryActionData == null) {
            statement.bindNull(11);
        } else {
            statement.bindBlob(11, entity.primaryActionData);
        }
        if (entity.secondaryActionName == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, entity.secondaryActionName);
        }
        statement.bindText(13, EnumConverters.accessModeToString(converters
            , entity.secondaryAction));
        if (entity.secondaryActionData == null) {
            statement.bindNull(14);
        } else {
            statement.bindBlob(14, entity.secondaryActionData);
        }
        if (entity.tertiaryActionName == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, entity.tertiaryActionName);
        }
        statement.bindText(16, EnumConverters.accessModeToString(converters
            , entity.tertiaryAction));
        if (entity.tertiaryActionData == null) {
            statement.bindNull(17);
        } else {
            statement.bindBlob(17, entity.tertiaryActionData);
        }
        statement.bindText(18, EnumConverters.readStateToString(converters
            , entity.state));
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL inside the SQL itself, so bind always passes
        // entity.id and any nonzero id is inserted as given.
        return "INSERT INTO `notification` (`id`,`title`,`message`,`image`,`created`,`channel_id`,`priority`,`appearance`,`type`,`primary_action`,`primary_action_data`,`secondary_action_name`,`secondary_action`,`secondary_action_data`,`tertiary_action_name`,`tertiary_action`,`tertiary_action_data`,`state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

}
