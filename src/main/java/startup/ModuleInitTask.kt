package startup

import app.initialize.InitTaskBase
import app.log.ResultInfo
import app.tasks.TaskReporter
import com.dradenia.gis.t4gis.R
import features.FeatureModule
import modules.CoreModule
import modules.DataModule

/**
 * Start task that makes sure the core, data and feature modules are initialized, in that order
 * (each does its work only once).
 */
class ModuleInitTask : InitTaskBase() {

    override val titleRes: Int get() = R.string.init_check_core_setup

    override val weight: Int get() = 1

    override fun doWork(progressListener: TaskReporter): ResultInfo {
        CoreModule.instance.initialize()
        DataModule.instance.initialize()
        FeatureModule.instance.initialize()
        return ResultInfo.success()
    }
}
