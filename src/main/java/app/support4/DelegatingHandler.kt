package app.support4

import app.log.ResultInfo
import forms.FormStateHolder

/**
 * Holds the object it was made for ([target]); the code that gets the handler back casts it (as
 * SwitchLambda's kind 26 does with its handler registry).
 */
class DelegatingHandler(@JvmField val target: Any?) {

    /*
     * Rows of the HTML page WmsCapaLayer.buildHtml writes into its target (a StringBuilder) inside
     * its own <table>: each call adds one row of that table. Text is appended as given (HTML).
     */

    /** Opens a nested table in a new row of the enclosing table. */
    fun startTable() {
        (target as StringBuilder).append("<tr><td><table width=\"100%\">")
    }

    /** A row of the nested table: [key] in the first cell, [value] in the second. */
    fun appendKeyValue(key: String, value: String) {
        (target as StringBuilder).append("<tr><td>").append(key).append("</td><td>").append(value)
            .append("</td></tr>")
    }

    /** Closes the table [startTable] opened, with its cell and row. */
    fun endTable() {
        (target as StringBuilder).append("</table></td></tr>")
    }

    /** A row holding a horizontal rule [size] pixels thick. */
    fun appendDivider(size: Int) {
        (target as StringBuilder).append("<tr><td><hr size=\"").append(size).append("\"></td></tr>")
    }

    /** A row holding [text]. */
    fun appendRow(text: String) {
        (target as StringBuilder).append("<tr><td>").append(text).append("</td></tr>")
    }

    companion object {
        /**
         * Route index at which ManeuverGuidanceTrack went off the route, or -1 while it is on the
         * route.
         */
        @JvmField
        var pendingCount = -1

        /** Set back to 0 by ManeuverGuidanceTrack when the index changes while off the route. */
        @JvmField
        var routeRow = 0

        /** Shows [message] as the state's error (the form's error dialog). */
        @JvmStatic
        fun setMessage(state: FormStateHolder, message: ResultInfo) {
            FormStateHolder.dispatch(state, message)
        }
    }
}
