package app.project.screen

import app.ui7.LabelSpec
import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectViewModel
import forms.ValidatedStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The project settings screen reads and changes the view model's form under these names.

/** The error the field shows now; null while its value is valid. */
@Suppress("UNCHECKED_CAST")
val ValidatedStateFlow<*>.errorLabel: StateFlow<LabelSpec?>
    get() = readOnlyState as StateFlow<LabelSpec?>

/** Takes the project name the user confirmed. */
@Suppress("UNCHECKED_CAST")
fun AddEditProjectViewModel.onNameChanged(name: String) {
    (nameState as ValidatedStateFlow<String>).value = name
}

/** Takes the project description the user confirmed. */
@Suppress("UNCHECKED_CAST")
fun AddEditProjectViewModel.onDescriptionChanged(description: String) {
    (descriptionState as MutableStateFlow<String>).value = description
}
