package forms

import app.log.ResultInfo

/**
 * Puts the holder into the error state that shows [error].
 */
fun FormStateHolder.dispatch(error: ResultInfo) {
    FormStateHolder.dispatch(this, error)
}
