/*
 * The two product kinds, each paired with its gpId string.
 */
package com.dradenia.android.library.store.domain.model.product

enum class ProductType(val gpId: String) {

    IN_APP("inapp"),
    SUBSCRIPTION("subs")
}
