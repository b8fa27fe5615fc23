/*
 * Turns an AutoCompleteTextView into a URI entry field with a clear icon and a dropdown of earlier
 * remote file entries. The constructor configures the field, sets itself as the view's tag and
 * attaches an item-click handler, then loads suggestions. refreshSuggestions rebuilds the list
 * from a semicolon-separated stored string on every call.
 */
package app.ui8

import android.text.InputType
import android.widget.AutoCompleteTextView
import attributepanel.ItemClickHandler
import app.colors.IconBuilder
import app.linestyle.ListItemDisplayAdapter
import app.listitem.ListItemParams
import app.ui4.DrawableClickListener
import app.ui4.DrawableSide
import app.ui4.DropdownIconWatcher
import app.ui4.KeyboardMode
import app.wire.ColorPickerHost
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.google.android.gms.internal.firebase_auth_api.y8_2

internal class RemoteFileSuggester(
    internal val textView: AutoCompleteTextView,
    hint: String?,
) {
    internal val suggestions = ArrayList<ListItemParams>()

    init {
        textView.setTag(this)
        textView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        // A threshold of 1 lets suggestions appear after the first typed character.
        textView.threshold = 1
        setEditText(
            ColorPickerHost(6).apply {
                text = ""
                side = DrawableSide.RIGHT
                hintText = hint.orEmpty()
                // 100 lines keeps the field multi-line in setEditText, since single-line applies
                // only at 1 or fewer.
                lines = 100
                mode = KeyboardMode.EDITING
            },
        )
        textView.onItemClickListener = ItemClickHandler(this)
        refreshSuggestions()
    }

    fun containsSuggestion(value: String): Boolean {
        return suggestions.any { suggestion ->
            value.contains(suggestion.title.toString(), ignoreCase = true)
        }
    }

    internal fun refreshSuggestions() {
        suggestions.clear()
        var adapter: ListItemDisplayAdapter? = null
        val key = "KEY_S_IMPORT_REMOTE_FILE"
        if (key.isNotEmpty()) {
            val value = y8_2.prim.M0("", key) as String
            // Empty tokens, such as those left by a trailing ";", are ignored.
            val tokens = value.split(";")
            for (token in tokens) {
                if (token.isNotEmpty() && !containsSuggestion(token)) {
                    ListItemParams(0L).apply {
                        title = token
                        suggestions.add(this)
                    }
                }
            }
        }
        if (suggestions.size > 0) {
            adapter = ListItemDisplayAdapter(textView.context, ArrayList(suggestions), 1)
        }
        // With no suggestions the adapter stays null, which clears any adapter set earlier.
        textView.setAdapter(adapter)
    }

    private fun setEditText(host: ColorPickerHost) {
        textView.setMaxLines(host.lines)
        textView.setSingleLine(host.lines <= 1)
        textView.setImeOptions(1)
        if (host.text.isNotEmpty()) {
            textView.setText(host.text)
            textView.setSelection(host.text.length)
        }
        textView.setHint(host.hintText)
        try {
            val drawable = IconBuilder().apply {
                iconRes = R.drawable.ic_cross
            }.build()
            textView.setOnTouchListener(DrawableClickListener(host, drawable, textView))
            DropdownIconWatcher(host, drawable, textView).apply {
                textView.addTextChangedListener(this)
                // Invoked once up front so the watcher handles the initial empty state before any
                // edit.
                onTextChanged("", 0, 0, 0)
            }
        } catch (error: Exception) {
            // Failures while building or attaching the icon are only logged; the settings applied
            // above stay in place.
            Logger.e(error) { "setEditText($textView, $host)" }
        }
    }
}
