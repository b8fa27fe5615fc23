/*
 * Holds two suspend steps of the GDPR flow, each of which sends one AccountRequest and, on an
 * ApiError, dispatches the error to the presenter's form state. The loading step copies the
 * account's identity and per-product GDPR confirmation times onto the user, marks the form as
 * successful and then posts an AuthEvent. The confirming step picks the product from the running
 * app version and passes success to the presenter.
 */
package app.account3

import app.account2.AsGdprConfirm
import app.account2.UserAccount
import api.AccountRequest
import org.greenrobot.eventbus.EventBus as EventDispatcher
import callbacks.UiCallbacks
import events.AuthEvent
import forms.FormStateHolder
import app.api.ApiError
import app.api.ApiResult
import app.api.ApiSuccess
import version.LocusVersion
import views.ViewUtils
import app.wire.WireException

/**
 * Check if user has already confirm GDPR via account endpoint.
 */
suspend fun loadGdprAccount(user: LocusWorldUser, presenter: AuthPresenter) {
    val fs = presenter.formState
    ViewUtils.update(user, UiCallbacks(9))

    // perform async task
    val result = AccountRequest(0).execute(user.idToken) as ApiResult
    when (result) {
        is ApiSuccess -> {
            val acc = result.value as UserAccount
            user.uidAs = acc.userUid
            user.email = acc.email
            val meta = user.meta
            // Both timestamps are written to meta no matter which app is running.
            meta["gdpr_locus_map_confirmed_at"] = acc.gdprLocusMapConfirmedAt
            meta["gdpr_locus_gis_confirmed_at"] = acc.gdprLocusGISConfirmedAt

            // inform about success
            fs.setSuccess(user)

            // post event about new result
            val bus = EventDispatcher.getDefault()
            user.isGdprConfirmed()
            // The event is posted only after the form state has been marked successful.
            bus.post(AuthEvent(0))
        }
        is ApiError -> FormStateHolder.dispatch(fs, result.error)
    }
}

/**
 * Confirms GDPR for the product matching the running app version.
 */
suspend fun confirmGdpr(user: LocusWorldUser, presenter: AuthPresenter) {
    val token = user.idToken
    // The GIS check comes first. If neither version matches, WireException is thrown and the
    // request is never sent.
    val product = if (LocusVersion.isLocusGis) {
        "LOCUS_GIS"
    } else if (LocusVersion.isLocusMap) {
        "LOCUS_MAP"
    } else {
        throw WireException("Version not support for confirm task", 14)
    }
    val result = AccountRequest(1).execute(AsGdprConfirm(token, product)) as ApiResult
    when (result) {
        is ApiSuccess -> presenter.onGdprConfirmed(user)
        is ApiError -> FormStateHolder.dispatch(presenter.formState, result.error)
    }
}
