/*
 * Holds the shared migration instance for the notification schema, from version 1 to 2.
 */
package notification.migration;

public abstract class NotificationMigrations {
    public static final NotificationStateMigration MIGRATION_1_2 = new NotificationStateMigration(1, 2);
}
