package app.license.ui

import app.license.ActivationViewModel
import app.license.LoadActionLambda

/**
 * Starts the trial: the state turns to running and the licence server is asked for the trial
 * state of this device ([app.coroutines3.LicenseManager.checkLicenseState]); the server's answer
 * decides whether a trial is granted.
 */
fun ActivationViewModel.startTrial() {
    LoadActionLambda(this, 2).invoke()
}
