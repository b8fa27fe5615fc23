package app.notification

/**
 * The environment that NotificationViewModel is built with. The view model takes it but reads
 * nothing from it, so it declares no members.
 */
interface Environment
