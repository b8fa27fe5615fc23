package widgets

import android.widget.TextView
import app.ui4.ViewUtils2

/** Shows [error] on the field, on its TextInputLayout when it has one; null clears it. */
fun TextView.setTextInputError(error: String?) = ViewUtils2.setTextInputError(this, error)
