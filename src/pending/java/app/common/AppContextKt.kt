@file:JvmName("AppContextKt")

package app.common

import app.base.BaseApplication

/** The application (see [AppContext.getApp]), for Java callers of AppContextKt.getApp(). */
fun getApp(): BaseApplication = AppContext.getApp()
