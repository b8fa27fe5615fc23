/*
 * Starts and stops SensorsManager with the app, and handles two main-thread event-bus events with
 * request codes 31501 and 31500. A successful request result passes a SensorEvents.Refresh to iV
 * only if SensorsAccess.check passes for the held context. A failed request result goes to
 * SensorsAccess.onResult. An activity result passes a refresh only on RESULT_OK.
 */
package com.dradenia.android.sensors

import core.AppEvents
import core.BaseApp
import core.ContextHolder
import core.ModuleBase
import core.RequestResultEvent
import core.SensorEvents
import core.SensorsAccess
import core.SensorsManager

import o.iV
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class SensorModule : ModuleBase() {

    override fun onAppStart(app: BaseApp) {
        super.onAppStart(app)

        SensorsManager.start()
    }

    override fun onAppStop(app: BaseApp) {
        super.onAppStop(app)

        SensorsManager.stop()
    }

    /****************************************************
     * EVENT BUS
     ****************************************************/

    /**
     * Catch event related to request result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RequestResultEvent) {
        if (event.requestCode == 31501) {
            if (event.isSuccess) {
                // Success alone is not enough: if this check fails, nothing is passed on and
                // onResult is not called either.
                if (SensorsAccess.check(ContextHolder.get())) {
                    iV.read().read(SensorEvents.Refresh())
                }
            } else {
                // Only failed results reach onResult; successful ones never do.
                SensorsAccess.onResult(event)
            }
        }
    }

    /**
     * Catch event related to activity result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppEvents.ActivityResultEvent) {
        if (event.requestCode == 31500) {
            if (event.resultCode == android.app.Activity.RESULT_OK) {
                iV.read().read(SensorEvents.Refresh())
            }
        }
    }
}
