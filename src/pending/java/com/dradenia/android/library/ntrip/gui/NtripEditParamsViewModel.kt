/*
 * Backs a screen that creates or edits one NTRIP caster entry held in NtripCasterRepository. On
 * construction it looks up the caster named by the "name" saved-state argument and seeds one field
 * state per parameter from it, or from defaults when none matches. save validates every field and,
 * only if all pass, replaces the existing entry at its index or appends a new one, then finishes
 * editing. getUuid exposes a random session id, and onEvent accepts a mount-point selection only
 * when the event carries that same id.
 */
package com.dradenia.android.library.ntrip.gui

import androidx.lifecycle.SavedStateHandle
import com.dradenia.android.library.ntrip.R
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.library.ntrip.service.model.Protocol
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import java.util.UUID
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.BaseViewModel

class NtripEditParamsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    // caster being edited, or null when a new one is created
    private val casterParams: NtripCasterParams? =
        NtripCasterRepository.casters.value.singleOrNull {
            // singleOrNull yields null both when no caster has this name and when several do, so
            // either case makes the screen create a new caster.
            it.name == savedStateHandle.get<String>("name")
        }

    /**
     * Generated per instance, so mount-point events meant for another editor session are ignored
     * in onEvent.
     */
    private val sessionId = UUID.randomUUID().toString()

    private val protocolState = ProtocolState.of(
        casterParams?.protocol ?: Protocol.NTRIP_REV_2,
    )

    private val nameState = FieldState.create(
        viewModel = this,
        initialValue = casterParams?.name ?: ""
    )

    private val hostState = FieldState.create(
        viewModel = this,
        initialValue = casterParams?.hostName ?: ""
    )

    private val portState = FieldState.create(
        viewModel = this,
        initialValue = casterParams?.port?.toString() ?: ""
    )

    /**
     * The placeholder counts as empty: save rejects the mount point until a real one is set.
     */
    private val mountPointState = FieldState.create(
        viewModel = this,
        initialValue = casterParams?.mountPoint ?: MountPointStr.DUMMY
    )

    private val usernameState = FieldState.create(
        viewModel = this,
        initialValue = casterParams?.username ?: ""
    )

    private val passwordState = FieldState.create(
        viewModel = this,
        initialValue = casterParams?.password ?: ""
    )

    fun getUuid() = sessionId

    fun getName() = nameState

    fun getProtocol() = protocolState

    fun getHost() = hostState

    fun getPort() = portState

    fun getMountPoint() = mountPointState

    fun getUsername() = usernameState

    fun getPassword() = passwordState

    // validation predicates return true when the value is invalid
    fun validateHostAndPort() {
        // listOf evaluates every validate call before all runs, so each field is checked even
        // after an earlier one fails.
        val isValid = listOf(
            hostState.validate(
                ErrorMessage.Resource(R.string.invalid_value)
            ) { !HostNameValidator.check(it) },

            portState.validate(
                ErrorMessage.Resource(R.string.invalid_value)
            ) {
                // Empty or non-numeric text maps to null and so to invalid; only 1 to 65535
                // passes, e.g. "0" and "70000" fail.
                it.toIntOrNull()?.let { port -> port <= 0 || port >= 65536 } ?: true
            },
        ).all { it }

        if (isValid) {
            // The event carries parameters built with authorization not required, whatever the
            // stored caster says.
            sendEvent(
                NtripEditEvent.Save(buildParams(requireAuthorization = false))
            )
        }
    }

    fun save() {
        val isValid = listOf(
            nameState.validate(
                ErrorMessage.Resource(R.string.field_cannot_be_empty) to { name: String -> name.isBlank() },

                ErrorMessage.Resource(R.string.name_already_in_use) to { name: String ->
                    val usedNames = NtripCasterRepository.casters.value
                        .map {
                            // Removing the edited caster's own name lets an edit keep its name;
                            // for a new caster nothing is removed.
                            it.name
                        } - casterParams?.name

                    usedNames.contains(name)
                },
            ),

            hostState.validate(
                ErrorMessage.Resource(R.string.invalid_value)
            ) { !HostNameValidator.check(it) },

            portState.validate(
                ErrorMessage.Resource(R.string.invalid_value)
            ) {
                it.toIntOrNull()?.let { port -> port <= 0 || port >= 65536 } ?: true
            },

            mountPointState.validate(
                ErrorMessage.Resource(R.string.field_cannot_be_empty)
            ) { it == MountPointStr.DUMMY },

            usernameState.validate(
                ErrorMessage.Resource(R.string.field_cannot_be_empty)
            ) {
                // A blank username is rejected only when editing a caster that requires
                // authorization; a new caster never fails this check.
                it.isBlank() && casterParams?.authorizationRequired == true
            },

            passwordState.validate(
                ErrorMessage.Resource(R.string.field_cannot_be_empty)
            ) {
                it.isBlank() && casterParams?.authorizationRequired == true
            },
        ).all { it }

        if (isValid) {
            casterParams
                ?.also {
                    // The existing entry keeps its list position and its authorizationRequired
                    // flag; indexOf locates it by equality.
                    NtripCasterRepository.replace(
                        NtripCasterRepository.casters.value.indexOf(it),
                        buildParams(it.authorizationRequired)
                    )
                }
                ?: NtripCasterRepository.add(
                    buildParams(requireAuthorization = false)
                )

            finishEditing()
        }
    }

    /**
     * port uses toInt, which throws on bad text, so callers invoke this only after port validation
     * has passed.
     */
    private fun buildParams(requireAuthorization: Boolean) =
        NtripCasterParams(
            name = nameState.value,
            protocol = protocolState.value,
            hostName = hostState.value,
            port = portState.value.toInt(),
            mountPoint = mountPointState.value,
            authorizationRequired = requireAuthorization,
            username = usernameState.value,
            password = passwordState.value,
        )

    fun checkUnchanged() {
        // A new caster yields false, so it is always treated as changed; port text is compared
        // through toIntOrNull.
        val isWithoutChanges = casterParams?.let {
            it.protocol == protocolState.value &&
            it.name == nameState.value &&
            it.hostName == hostState.value &&
            it.port == portState.value.toIntOrNull() &&
            it.mountPoint == mountPointState.value &&
            it.username == usernameState.value &&
            it.password == passwordState.value
        } ?: false

        if (isWithoutChanges) {
            finishEditing()
        } else {
            // With edits pending, the Close event is sent instead of finishing directly.
            sendEvent(NtripEditEvent.Close)
        }
    }

    /**
     * EventBus delivers this on the main thread, where the field state is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MountPointSelectedEvent) {
        if (sessionId == event.getUuid()) {
            mountPointState.set(event.getMountPoint())
        }
    }
}
