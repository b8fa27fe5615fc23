/*
 * Lets app.listitem code refer to ActionClickListener under the name ClickAction.
 */
package app.listitem

typealias ClickAction = ActionClickListener
