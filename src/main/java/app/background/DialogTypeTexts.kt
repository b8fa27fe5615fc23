package app.background

import app.ui7.LabelSpec

/** Label of the positive button of dialogs of this type. */
val DialogType.positiveText: LabelSpec
    get() = positiveButton

/** Label of the negative button of dialogs of this type. */
val DialogType.negativeText: LabelSpec
    get() = negativeButton
