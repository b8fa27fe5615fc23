package o

import android.app.Activity
import android.view.ViewGroup
import app.helper.FragmentHelper

/** The activity's content root (`android.R.id.content`), the frame that holds its layout. */
val Activity.contentView: ViewGroup
    get() = FragmentHelper.contentView(this)
