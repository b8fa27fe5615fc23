/*
 * Exposes a list of setMaxRows as observable state built from the first injected use case.
 * loadWithDelay runs the second use case between two writes inside a block tied to this ViewModel.
 */
package com.dradenia.android.library.notifications.view.features.notificationsHistory

import o.ArrayJsonAdapter
import o.ClassJsonAdapter
import javax.inject.Inject
import o.VY
import o.Vw
import o.alV
import o.ald
import o.anY
import o.aoF
import o.aoz
import o.setChipSpacingVertical
import o.setMaxRows
import o.toJsonType
import androidx.lifecycle.ViewModel
import o.zzaac

class NotificationsHistoryViewModel @Inject constructor(
    private val loadNotificationsHistoryUseCase: ClassJsonAdapter,
    private val filterNotificationsHistoryUseCase: ArrayJsonAdapter,
) : ViewModel() {

    /**
     * Built once when the ViewModel is constructed, from the first use case's output, a value
     * bound to this ViewModel and two further arguments.
     */
    val state: aoF<List<setMaxRows>> = anY.write(
        loadNotificationsHistoryUseCase.RemoteActionCompatParcelizer(Vw),
        zzaac.IconCompatParcelizer(this),
        aoz.write.IconCompatParcelizer(),
        VY.RemoteActionCompatParcelizer()
    )

    fun loadWithDelay() {
        // The steps run in order inside one block: a first write, a call given 400L, the filter
        // use case, then a closing write, so the closing write follows only after filtering
        // returns.
        ald.write(zzaac.IconCompatParcelizer(this)) {
            write(toJsonType.RemoteActionCompatParcelizer)
            alV.IconCompatParcelizer(400L)
            filterNotificationsHistoryUseCase.write(Vw)
            write(setChipSpacingVertical)
        }
    }

}
