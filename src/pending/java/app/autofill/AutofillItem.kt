package app.autofill

import android.graphics.Rect
import android.view.View
import androidx.collection.MutableIntSet
import app.bridge.MultiAdapter

/**
 * One autofill registration of a compose [view]: [adapter] holds the platform AutofillManager as
 * its payload, [rect] is the bounds buffer that each autofill request fills again, and
 * [trackedIds] the semantics ids of the nodes that are autofill targets now.
 */
class AutofillItem(
    val adapter: MultiAdapter,
    val view: View,
) {
    val rect = Rect()
    val trackedIds = MutableIntSet()
}
