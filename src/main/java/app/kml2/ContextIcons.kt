package app.kml2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** The icon of drawable resource [resId], resolved with this context's theme (vectors too). */
fun Context.getIcon(@DrawableRes resId: Int): Drawable? = AppCompatResources.getDrawable(this, resId)
