package app.account3

import forms.FormStateHolder

/** Shows the default loading state (progress 0, the "loading" text) on an account page. */
fun FormStateHolder.setLoading() {
    FormStateHolder.showLoading(this, 0, null, null, null, 15)
}
