package core

import android.app.Activity
import android.view.ViewGroup
import views.ViewUtils

/** The activity's content root (android.R.id.content), the frame its layout is placed in. */
fun Activity.getRootLayout(): ViewGroup = ViewUtils.getContentRoot(this)
