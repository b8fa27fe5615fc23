/*
 * Receives bounds as four ints and tells the AutofillManager stored in item.adapter.payload that
 * virtual child id of item.view was entered, building a new Rect from those bounds on each call.
 */
package app.autofill

import android.graphics.Rect
import android.os.Build
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi
import kotlin.jvm.internal.Lambda

class AutofillEnterLambda(
    val item: AutofillItem,
    val id: Int
) : Lambda<Unit>(4),
    Function4<Int, Int, Int, Int, Unit> {
    /**
     * payload is cast without a check, so any other payload type throws ClassCastException when
     * the callback runs.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun invoke(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        (item.adapter.payload as AutofillManager).notifyViewEntered(
            item.view,
            id,
            Rect(left, top, right, bottom)
        )
    }
}
