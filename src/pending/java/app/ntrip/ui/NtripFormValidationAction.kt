/*
 * Handles two form actions of NtripEditParamsFragment by building one action object and choosing
 * its behaviour by an index. Index 0 checks every field, then either updates the stored caster in
 * a blocking database transaction or inserts a new one, and finally refreshes the view model. Any
 * other index checks only host and port. When no caster is stored yet, it also checks the name and
 * inserts a caster whose mount point is the placeholder. It then sends an event that opens the
 * mount point chooser. The actions share the view model's field states and its originalParams,
 * which decides between updating and inserting.
 */
package app.ntrip.ui

import android.os.Bundle
import androidx.room.util.performBlocking
import app.cysatia.insertCaster
import app.cysatia.UpdateCasterTransaction
import app.helper.FragmentHelper
import app.ntrip.NtripPrefs
import app.route2.DispatchLambda
import app.ui7.StyledText
import app.validation.InputValidator
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import com.dradenia.gis.t4gis.R
import json.JsonFactory
import kotlinx.coroutines.flow.updateAndGet
import ntrip.entity.CasterEntity

// Case 0: update/save - validates and either updates existing entity or creates new one
// Case 1: navigate to mount point selection

private class NtripFormValidationAction(
    private val caseIndex: Int,
    private val owner: NtripEditParamsFragment
) : Function0<Any> {

    /**
     * Only index 0 saves. Every other value, not just 1, takes the navigation path.
     */
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> invokeUpdateOrSave()
            else -> invokeNavigateToMountPoint()
        }
    }

    private fun invokeUpdateOrSave(): Any {
        val vm = owner.createViewModel()
        val nameState = vm.nameState
        val hostnameState = vm.hostnameState
        val portState = vm.portState
        val mountPointState = vm.mountPointState
        val usernameState = vm.usernameState
        val passwordState = vm.passwordState
        val protocolState = vm.protocolState

        // All six checks run before they are combined. Each field therefore gets its error set or
        // cleared, even when an earlier field already failed.
        val nameValid = nameState.compareAndSetAll(
            Pair(
                StyledText(R.string.field_cannot_be_empty),
                DispatchLambda(12)
            ),
            Pair(
                StyledText(R.string.name_already_in_use),
                SupportedFilter(vm, 1)
            )
        )
        val hostnameError = StyledText(R.string.invalid_value)
        // updateAndGet writes either the error text or null into the error flow and returns what
        // it stored. The field counts as valid only when that result is null.
        val hostnameValid = hostnameState.error.updateAndGet {
            if (!InputValidator.isValidHost(hostnameState.state.value as String)) hostnameError else null
        } == null
        val portValid = portState.compareAndSetIf(
            StyledText(R.string.invalid_value),
            DispatchLambda(13)
        )
        // a mount point must be selected, the placeholder value is not accepted
        val mountPointError = StyledText(R.string.field_cannot_be_empty)
        val mountPointValid = mountPointState.error.updateAndGet {
            if ((mountPointState.state.value as MountPointStr) == MountPointStr.DUMMY) mountPointError else null
        } == null
        val usernameValid = usernameState.compareAndSetIf(
            StyledText(R.string.field_cannot_be_empty),
            SupportedFilter(vm, 2)
        )
        val passwordValid = passwordState.compareAndSetIf(
            StyledText(R.string.field_cannot_be_empty),
            SupportedFilter(vm, 3)
        )
        val allValid = listOf(
            nameValid, hostnameValid, portValid,
            mountPointValid, usernameValid, passwordValid
        )
        // Nothing is written to the database here. The error texts set above stay in the field
        // states.
        if (!allValid.all { it }) {
            return Unit
        }

        val originalParams = vm.originalParams
        // A non-null originalParams means an existing caster is being edited. Its old name goes to
        // the transaction alongside the new values.
        if (originalParams != null) {
            val oldName = originalParams.name
            val nameValue = nameState.state.value as String
            val protocolValue = protocolState.value
            val hostnameValue = hostnameState.state.value as String
            // Integer.parseInt throws NumberFormatException on text that is not a number. This
            // line relies on the port check above having accepted the text.
            val portValue = Integer.parseInt(portState.state.value as String)
            val mountPointValue = mountPointState.state.value as MountPointStr
            val usernameValue = usernameState.state.value as String
            val passwordValue = passwordState.state.value as String
            val repository = vm.repository
            // performBlocking runs the update transaction on the repository's database and blocks
            // the calling thread until it finishes.
            performBlocking(
                repository.database, false, true,
                UpdateCasterTransaction(
                    nameValue, repository, protocolValue, hostnameValue,
                    portValue, mountPointValue, usernameValue, passwordValue, oldName
                )
            )
            // If the host preference still holds the caster's old name, it is set to the new one.
            // Without this, renaming the selected caster would leave the preference pointing at a
            // name that no longer exists.
            if (NtripPrefs.getHostPref().value2 == oldName) {
                NtripPrefs.getHostPref().setValueChecked(nameState.state.value)
            }
        } else {
            // For a new caster, the row is built directly from the current field values. Nothing
            // is compared against an existing entry here.
            val newCaster = CasterEntity(
                nameState.state.value as String,
                protocolState.value,
                hostnameState.state.value as String,
                Integer.parseInt(portState.state.value as String),
                mountPointState.state.value as MountPointStr,
                false,
                usernameState.state.value as String,
                passwordState.state.value as String
            )
            var repo = vm.repository
            performBlocking(
                repo.database, false, true,
                { insertCaster(it, newCaster) }
            )
        }
        // Both branches end here, so the view model reloads after either an update or an insert.
        vm.refresh()
        return Unit
    }

    private fun invokeNavigateToMountPoint(): Any {
        val vm = owner.createViewModel()
        val hostnameError = StyledText(R.string.invalid_value)
        val hostnameValid = vm.hostnameState.error.updateAndGet {
            if (!InputValidator.isValidHost(vm.hostnameState.state.value as String)) hostnameError else null
        } == null
        val portValid = vm.portState.compareAndSetIf(
            StyledText(R.string.invalid_value),
            DispatchLambda(10)
        )
        // When no caster is stored yet, the name must also pass its checks before the navigation
        // can go ahead.
        if (vm.originalParams == null) {
            val allValid = listOf(
                vm.nameState.compareAndSetAll(
                    Pair(
                        StyledText(R.string.field_cannot_be_empty),
                        DispatchLambda(11)
                    ),
                    Pair(
                        StyledText(R.string.name_already_in_use),
                        SupportedFilter(vm, 0)
                    )
                ),
                hostnameValid, portValid
            )
            // A failure here leaves the form unchanged, and no caster is inserted.
            if (!allValid.all { it }) {
                return Unit
            }
            // The caster is stored with MountPointStr.DUMMY, the same placeholder that the save
            // path rejects. This keeps it marked as not yet having a chosen mount point.
            val newCaster = CasterEntity(
                vm.nameState.state.value as String,
                vm.protocolState.value,
                vm.hostnameState.state.value as String,
                Integer.parseInt(vm.portState.state.value as String),
                MountPointStr.DUMMY,
                false,
                vm.usernameState.state.value as String,
                vm.passwordState.state.value as String
            )
            val repository = vm.repository
            performBlocking(
                repository.database, false, true,
                { insertCaster(it, newCaster) }
            )
            // After this assignment, a later Save takes the update branch and uses this name as
            // the old name.
            vm.originalParams = newCaster
        }
        // For an existing caster, only host and port are checked. In the new-caster case, this
        // repeats a check that has already passed.
        val allValid = listOf(hostnameValid, portValid)
        if (!allValid.all { it }) {
            return Unit
        }
        // The current mount point, which may still be the placeholder, is passed to the chooser
        // along with the other field values.
        vm.sendEvent(
            OpenMountPointSelection(
                NtripCasterParams(
                    vm.nameState.state.value as String,
                    vm.protocolState.value,
                    vm.hostnameState.state.value as String,
                    Integer.parseInt(vm.portState.state.value as String),
                    vm.mountPointState.state.value as MountPointStr,
                    false,
                    vm.usernameState.state.value as String,
                    vm.passwordState.state.value as String
                )
            )
        )
        return Unit
    }
}

/** Checks the connection fields and, when they are valid, opens the mount point selection. */
internal fun NtripEditParamsFragment.openMountPointChooser() {
    NtripFormValidationAction(1, this).invoke()
}

/** Validates the form and stores the caster: the footer's Save (compiled DispatchLambda kind 27). */
internal fun NtripEditParamsFragment.saveCaster() {
    NtripFormValidationAction(0, this).invoke()
}

/** Opens the chooser; its pick comes back as NtripMountPointSelected for this view model's casterName. */
internal fun NtripEditParamsFragment.showMountPointSelection(caster: NtripCasterParams) {
    val chooser = MountPointSelectionScreen()
    chooser.arguments = Bundle().apply {
        // The caster parameters are turned into a JSON string with a Moshi adapter so they can be
        // stored in the argument Bundle.
        putString("caster", JsonFactory.createMoshi().adapter(NtripCasterParams::class.java).toJson(caster))
        // The view model's casterName is stored under "parent_uuid", so the chooser's result can
        // be matched to this form.
        putString("parent_uuid", createViewModel().casterName)
    }
    FragmentHelper.showFragment(chooser, this)
}
