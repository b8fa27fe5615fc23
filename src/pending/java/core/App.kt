package core

import android.os.Bundle
import app.backup4.LocusWorkerBase
import app.common.AppContext
import app.coordinate.ServiceHelpers
import app.project.ProjectItemHelper
import serialization.SerializableObject

/** Application-wide helpers under the name the dispatch lambdas call them by. */
object App {

    /** Stores [value] in [bundle] under [key] as its serialized bytes (read back by the dialog's view model). */
    @JvmStatic
    fun putExtra(bundle: Bundle, key: String, value: SerializableObject) {
        ServiceHelpers.putParcelableBundle(bundle, key, value)
    }

    /** The app's repository (LocusWorkerBase.getRepository()), which keeps the settings tree. */
    @JvmStatic
    fun core(): ProjectItemHelper = (AppContext.app as LocusWorkerBase).getRepository()
}
