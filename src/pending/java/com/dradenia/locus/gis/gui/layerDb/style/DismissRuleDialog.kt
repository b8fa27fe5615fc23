/*
 * Wraps a bound reference to AddEditRuleDialog.dismiss as a no-argument function, casting the
 * receiver and dismissing that dialog when invoked.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.internal.FunctionReferenceImpl

internal class DismissRuleDialog(
        receiver: Any
) : FunctionReferenceImpl(0, receiver, AddEditRuleDialog::class.java, "dismiss", "dismiss()V", 0), () -> Any? {
    override fun invoke() {
        (this.receiver as AddEditRuleDialog).dismiss()
    }
}
