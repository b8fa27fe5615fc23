package app.ntrip.ui

/**
 * One row of the mount point list: a header, a mount point from the source table or a custom one.
 */
abstract class MountPointChoice
