/*
 * Acts on spinner selections in a way chosen by kind: 0 saves a track recording profile, 1 changes
 * the charset of a layer database, 2 sets the area mode of a map download configuration, 3 stores
 * a preferred map language, and any other kind passes a PorterDuff mode to a MapLayerAction. Both
 * data and owner are cast to the types each kind expects, so a mismatched pair throws
 * ClassCastException on the first selection. For kinds 1 and above, data is the entry list that
 * the spinner positions index into.
 */
package app.menu

import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import android.graphics.PorterDuff
import android.view.View
import android.widget.AdapterView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity
import com.dradenia.locus.settings.AppSettings
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.map.FileMapSource
import app.mapstyle.MapThemes
import app.chooser.FileBrowserLauncher
import app.chooser.FileBrowserStartRequest
import app.util5.AppHelper
import mapsettings.MapLayerAction
import app.location3.FileExtensions
import locus.ui.helpers.TrackUiHelpers
import app.track3.TrackRecordProfile
import app.attr.editor.LayerDbOpenMode
import app.attr.editor.CharsetDialogCallback
import java.nio.charset.Charset

/**
 * Spinner selection listener shared by several screens.
 */
class SpinnerSelectionListener(val kind: Int, val data: Any, val owner: Any) : AdapterView.OnItemSelectedListener {

    /**
     * For kinds 1 and above the item is read from data by position, so data must hold exactly the
     * spinner's entries in the same order, or the wrong item is read or the lookup throws.
     */
    override fun onItemSelected(parent : AdapterView<*>?, view : View?, position : Int, id : Long) : Unit {

        when(kind){
            0-> {
                val from = data as TrackRecordingFragment
                // While the flag is set, exactly one selection is swallowed and the flag cleared,
                // so the following selection is applied normally.
                if (from.ignoreNextSelection) {
                    from.ignoreNextSelection = false
                    return
                }

                //apply the selected recording profile
                val me = owner as ItemListAdapter2
                val item = me.getItem(position) as ListItemParams
                val profile = item.tag
                // The item's tag must be a TrackRecordProfile; any other tag makes this cast
                // throw.
                TrackUiHelpers.saveRecordingProfile(profile as TrackRecordProfile)
                return
            }

            1-> {
                val fuckNmean = data as ArrayList<*>
                val item = fuckNmean[position] as ListItemParams

                val enc = item.tag as Charset
                val ld = owner as LayerDbDetailsActivity
                val last = ld.lastEncoding
                // Choosing the charset already in use does nothing.
                if (last != enc) {

                    //check whether to ask
                    if (ld.viewModel.mode == LayerDbOpenMode.NEW_IMPORT && ld.pages.count > 1) {

                        //and alert
                        val dialog = DialogBuilder(ld, DialogType.QUESTION, null)
                        dialog.setMessageRes(R.string.change_reset_parameters_to_default_values)

                        //OK, use new value
                        dialog.positiveAction = CharsetDialogCallback(ld, enc, 0)

                        //canceled, need to revert selection back
                        dialog.negativeAction = CharsetDialogCallback(ld, last, 1)

                        DialogBuilder.show(dialog)
                    } else {
                        // When the screen is not a new import with more than one page, no question
                        // is asked: the title is refreshed and the encoding applied at once.
                        ld.updateTitleFromName()
                        ld.applyEncoding(enc, true, false)
                    }
                }

                return
            }

            2-> {
                val fuckNmean = data as ArrayList<*>
                val item = fuckNmean[position] as ListItemParams
                // The branch is chosen by the item's itemId, not by its position. An id other than
                // 0, 1 or 3 leaves the config untouched but still runs the button update below.
                val pos = item.itemId.toInt()
                val from = owner as MapDownloadConfigActivity
                if (pos == 0) {
                    from.config.areaMode = 0
                    from.config.areaPath = ""
                    from.nameField.isEnabled = false

                } else if (pos == 1) {
                    from.config.areaMode = 1
                    from.config.areaPath = ""
                    from.nameField.isEnabled = true

                } else if (pos == 3) {

                    //check whether area exists yet
                    if (!AppHelper.hasText(from.config.areaPath)) {

                        // A remembered selection of 2 is stored as 0.
                        from.lastAreaSelection = from.getAreaSelection()
                        if (from.lastAreaSelection == 2) {
                            from.lastAreaSelection = 0
                        }

                        //show picker
                        val request = FileBrowserStartRequest(12045, intArrayOf(0), null)
                        request.extensions = FileExtensions.KML_EXTENSIONS
                        request.startDirectory = AppSettings.config().dataDirectory().path()

                        // The picker opens only while areaPath has no text; once a path is set,
                        // this entry only disables the name field, and areaMode is not changed
                        // here.
                        FileBrowserLauncher.start(from, request)
                    }

                    from.nameField.isEnabled = false

                }

                // update state of configure button
                val spinnerSelectedItem = from.config.areaMode
                // Example: areaMode 1 with the box checked unchecks it and hides the container.
                // Modes 0 and 3 keep the box and show the container, with the button enabled only
                // if allowConfig is set.
                if (((spinnerSelectedItem != 0 && spinnerSelectedItem != 3) && from.configCheckBox.isChecked)) {
                    from.configCheckBox.isChecked = false
                }
                val isCfgEnabled = ((from.config.areaMode == 0 || from.config.areaMode == 3))
                if (isCfgEnabled) {
                    from.configContainer.visibility = View.VISIBLE
                    from.configButton.isEnabled = from.config.allowConfig
                } else {
                    from.configContainer.visibility = View.GONE
                }
                return
            }

            3-> {
                val r = data as ArrayList<*>
                val item = r[position] as ListItemParams
                val lng = item.tag.toString()
                val mapSource = owner as FileMapSource

                //save preferable language for given map
                y8_2.prim.Y0(lng, "KEY_S_MAP_" + mapSource.mapKey + "_LANG_PREFERRED")

                MapThemes.refreshThemeLayers(null)
                return
            }

            else->{
                val fuckNmean = data as ArrayList<*>
                val item = fuckNmean[position] as ListItemParams
                // A tag that is not a PorterDuff.Mode becomes null and is still passed on, rather
                // than failing the cast.
                val  val2do = (item.tag as? PorterDuff.Mode)
                val method = owner as MapLayerAction

                method.invoke(val2do)
            }
        }
    }

    /**
     * Clearing the selection changes nothing, so the last applied value stays in effect.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Shortcut for the map download screen that fixes kind 2, with the entry list as data and the
     * activity as owner.
     */
    constructor(owner: MapDownloadConfigActivity, data: ArrayList<*>): this(2, data, owner)
}
