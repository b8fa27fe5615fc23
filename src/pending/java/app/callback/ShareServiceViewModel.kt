package app.callback

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.account4.LoggedUser
import app.account4.UserManager2
import app.api.ServiceApiCall
import app.cache3.ImageLoader
import app.dialog.EventViewModel as EventBusViewModel
import app.state.ApiError
import app.state.ApiSuccess
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.utils.observeUser
import com.dradenia.locus.maps.services.ProviderSimple
import forms.FormStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import search2.SearchPair
import search2.ServiceRequest
import search2.ServiceTag
import search2.ServiceType
import search2.ServiceUserData
import search2.ShareService
import search2.UpdateUserData

/**
 * The service is decoded from the "service" byte array in the bundle; it is null when that entry
 * is absent.
 */
internal class ShareServiceViewModel(bundle: Bundle?) : EventBusViewModel() {

    // base service
    val service: ProviderSimple? = bundle?.getByteArray("service")?.let {
        ProviderSimple().also { p ->
            p.read(it)
        }
    }

    // info whether service is deeper edited from the library
    var editInLibrary = false

    // result of input task for preparing task
    val taskState = FormStateHolder(
        RunningState()
    )

    // result of submitting new data
    val resultState = FormStateHolder()

    // list of default (available) service tags
    var tags: Array<ServiceTag> = emptyArray()

    // service tag's data
    var tagSet = ServiceUserData()

    /**
     * Tags load first, then the user data. A failure while loading tags stops before the second
     * call, leaving taskState in error.
     */
    init {
        // prepare default tags & service user data
        viewModelScope.launch(Dispatchers.IO) { // internet
            // download all available tags for user selection
            when (val tState = ServiceApiCall(3).execute(Unit)) {
                is ApiSuccess -> {
                    @Suppress("UNCHECKED_CAST")
                    tags = tState.value as Array<ServiceTag>
                }
                is ApiError -> {
                    FormStateHolder.dispatch(taskState, tState.error)
                    return@launch
                }
            }
            tags.forEach { ImageLoader.getInstance().prefetch(it.icon) }

            // find at URL locations existing service and load his data
            val request = ServiceRequest(service!!.url, buildBearerHeader())
            when (val tagSetState = ServiceApiCall(1).execute(request)) {
                is ApiSuccess -> {
                    // process result
                    val result = tagSetState.value as SearchPair
                    // A negative id means the service is not yet in the library. An id of 0 or
                    // more switches the dialog to edit mode.
                    editInLibrary = result.first.id >= 0L
                    tagSet = result.second
                    taskState.setSuccess(Unit)
                }
                is ApiError -> {
                    FormStateHolder.dispatch(taskState, tagSetState.error)
                }
            }
        }
    }

    /**
     * Share the service and upload its user data to the server.
     */
    fun shareServiceUpdate() {
        viewModelScope.launch(Dispatchers.IO) {
            // check existence of service before first submission
            if (!editInLibrary) {
                // find out service type from enumerator
                val type = service.let {
                    // The type is matched by enum name. When no name matches, it falls back to
                    // WMS.
                    ServiceType.entries.find { e ->
                        e.name == it!!.type.name
                    }
                } ?: ServiceType.WMS

                // register service on the server side
                val state = ServiceApiCall(4).execute(
                    ShareService(type, service!!.url)
                )
                if (state is ApiError) {
                    FormStateHolder.dispatch(resultState, state.error)
                    return@launch
                }
            }

            // finally upload tag values to the server side
            val data = UpdateUserData(service!!.url, tagSet, buildBearerHeader())
            when (val state = ServiceApiCall(5).execute(data)) {
                is ApiSuccess -> {
                    resultState.setStateValue(LoadSuccess(Unit, null))
                }
                is ApiError -> {
                    // An upload failure is reported as a DialogState carrying the error info.
                    resultState.setStateValue(DialogState(null, state.error))
                }
            }
        }
    }

    /**
     * Observe any selected tags from user.
     * @param evt selected tag
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: OnTagSelected) {
        // Nothing prevents duplicates here, so selecting the same tag twice keeps both. The
        // five-tag limit is enforced only by the dialog's add button.
        tagSet = ServiceUserData(
            tagSet.rating,
            tagSet.tags.toMutableList().also { it.add(evt.tag) }.toTypedArray()
        )
        taskState.setSuccess(Unit)
    }

    /**
     * Observe any removed selected tag from user.
     * @param evt removed tag
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: OnTagRemoved) {
        tagSet = ServiceUserData(
            tagSet.rating,
            tagSet.tags.toMutableList().also { it.remove(evt.tag) }.toTypedArray()
        )
        taskState.setSuccess(Unit)
    }

    /**
     * Prepare full bearer value (i.e. 'Bearer 123xyz...') that can be used
     * for API calls.
     */
    private fun buildBearerHeader(): String {
        val user = UserManager2.findCurrentUser(true)
        var bearerToken: String? = null
        user.observeUser { u ->
            bearerToken = when (u) {
                is LoggedUser -> u.simpleInfo.bearerToken
                else -> ""
            }
        }
        // For a user that is not a LoggedUser, the token is empty, giving "Bearer ".
        return "Bearer $bearerToken"
    }
}
