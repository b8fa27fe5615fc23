package app.attr.editor

import app.attribute.AttributeStatus
import app.crs3.CrsEntity
import attributes.AttributeType
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.Enumeration
import forms.ValidatedStateFlow
import kotlinx.coroutines.flow.MutableStateFlow

// The attribute editor screen reads the view model's fields under these names.

/** The attribute being edited; null while a new one is created. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.editedAttribute: MutableStateFlow<Attribute?>
    get() = attributeState as MutableStateFlow<Attribute?>

/** Index of the editor page shown. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.selectedTab: MutableStateFlow<Int>
    get() = stepState as MutableStateFlow<Int>

/** Name of the attribute, validated. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.name: ValidatedStateFlow<String>
    get() = nameField as ValidatedStateFlow<String>

/** Alias of the attribute. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.alias: MutableStateFlow<String>
    get() = aliasState as MutableStateFlow<String>

/** Type of the attribute. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.type: MutableStateFlow<AttributeType>
    get() = typeState as MutableStateFlow<AttributeType>

/** First value of an auto-numbering attribute, validated. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.initialValue: ValidatedStateFlow<String>
    get() = initialValueField as ValidatedStateFlow<String>

/** Whether a value must be entered. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.required: MutableStateFlow<Boolean>
    get() = requiredState as MutableStateFlow<Boolean>

/** Whether the enumeration allows more than one item. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.multipleChoice: MutableStateFlow<Boolean>
    get() = multipleChoiceState as MutableStateFlow<Boolean>

/** Default value of a boolean attribute. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.defaultChecked: MutableStateFlow<Boolean>
    get() = defaultBooleanState as MutableStateFlow<Boolean>

/** Ids of the enumeration items selected by default. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.defaultEnumerationIds: MutableStateFlow<List<String>?>
    get() = defaultItemIdsState as MutableStateFlow<List<String>?>

/** Items of an enumeration attribute, validated. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.enumerations: ValidatedStateFlow<List<Enumeration>>
    get() = enumerationItemsField as ValidatedStateFlow<List<Enumeration>>

/** Status (editable, read-only, hidden) of the attribute. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.status: MutableStateFlow<AttributeStatus>
    get() = statusState as MutableStateFlow<AttributeStatus>

/** Coordinate system of a computed attribute. */
@Suppress("UNCHECKED_CAST")
val AttributeEditorViewModel.coordinateSystem: MutableStateFlow<CrsEntity>
    get() = crsState as MutableStateFlow<CrsEntity>
