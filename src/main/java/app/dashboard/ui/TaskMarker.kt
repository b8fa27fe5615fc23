/*
 * Declares TaskMarker, an empty interface with no members or behavior.
 */
package app.dashboard.ui

interface TaskMarker
