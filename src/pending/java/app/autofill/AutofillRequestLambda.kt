/*
 * Receives bounds as four ints, writes them into the Rect held by n, then asks the AutofillManager
 * in n.adapter.payload to request autofill for n.view, with node.b as the virtual view id.
 */
package app.autofill

import android.os.Build
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi
import kotlin.jvm.internal.Lambda
import y2.g0_2

class AutofillRequestLambda(
    val n: AutofillItem,
    val node: g0_2
) : Lambda<Unit>(4),
    Function4<Int, Int, Int, Int, Unit> {
    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun invoke(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // n.rect is filled in place rather than replaced, so it keeps the latest bounds after the
        // call and is the Rect that requestAutofill receives.
        n.rect.set(
            left, top,
            right, bottom
        )
        (n.adapter.payload as AutofillManager).requestAutofill(
            n.view,
            this.node.b, n.rect
        )
    }
}
