/*
 * Handles a tapped list item of the service search dialog according to kind: kind 0 logs the
 * request and loads details for the item's ServiceEntity tag on the IO dispatcher, and every other
 * kind asks WslSearchDialog to confirm adding the item. Both branches use the request from the
 * constructor, not the argument passed to invoke, and true is returned unless an exception is
 * thrown.
 */
package app.callback

import androidx.lifecycle.viewModelScope
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import formstate.startLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listitem.ListItemParams
import com.dradenia.android.wsLibrary.data.network.model.ServiceEntity

class ServiceInfoAction(
    val viewModel: WslSearchDialog,
    val request: ListItemParams,
    val kind: Int
) : Function1<ListItemParams, Boolean> {

    override fun invoke(p1: ListItemParams) : Boolean {
        when (kind) {
            0 -> {
                val instance = viewModel
                val tagsDialog = request
                val searchViewModel = instance.viewModel
                // The cast throws if the tag is not a ServiceEntity; pendingTags enters its
                // loading state before the fetch is launched.
                val tag = tagsDialog.tag as ServiceEntity
                if (LogCategory.DEFAULT.minPriority.value <= 3) {
                    val logger = Logger.logger
                    (logger ?: LoggerDefault).logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "loadServiceInfo($tag)", null)
                }
                startLoading(searchViewModel.pendingTags)
                searchViewModel.viewModelScope.launch(Dispatchers.IO) {
                    searchViewModel.fetchServiceInfo(tag)
                }
            }
            else -> {
                WslSearchDialog.confirmAdd(this.viewModel, this.request)
            }
        }
        return true
    }
}
