package app.dispatch7

// The label editor screen changes one label property at a time through these; each keeps the
// other properties (see the mask of LabelsEditorViewModel.updateLabels).

/** Labels show the values of attribute [attributeId]; "" turns them off. */
fun LabelsEditorViewModel.setAttributeId(attributeId: String) =
    LabelsEditorViewModel.updateLabels(this, attributeId, 0f, 0, false, 0, false, 0, 126)

/** Text size of the labels. */
fun LabelsEditorViewModel.setSize(size: Float) =
    LabelsEditorViewModel.updateLabels(this, "", size, 0, false, 0, false, 0, 125)

/** Text colour of the labels. */
fun LabelsEditorViewModel.setTextColor(color: Int) =
    LabelsEditorViewModel.updateLabels(this, "", 0f, color, false, 0, false, 0, 123)

/** Text size as typed into the size field; text that is not a number leaves the size unchanged. */
fun LabelsEditorViewModel.setSize(text: String) {
    text.toFloatOrNull()?.let { setSize(it) }
}
