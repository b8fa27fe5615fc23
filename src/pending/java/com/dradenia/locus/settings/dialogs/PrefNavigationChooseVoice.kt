package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import archive.ZipUtils
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import app.location3.FileUtils
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.ui4.AnalyticsParams
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import lf.MapUtils
import app.VifFileSet
import app.notify.PreferenceDialog
import app.contentprovider.CacheFileHelper as AppDirectories
import app.contentprovider.DirType
import java.io.File
import java.util.Arrays

internal class PrefNavigationChooseVoice : PrefCustom(
    // main
    R.string.choose_voice,
    R.string.choose_voice_desc,

    // key definition
    "KEY_PREF_NAVIGATION_CHOOSE_VOICE",

    // values handling
    Unit,
    null
) {

    /**
     * Name of selected voice ('English', etc...). In a case, this value is empty,
     * voice is disabled, "TTS" means text to speech.
     */
    @JvmField var selectedVoice: String? = null

    /**
     * Base directory to store voices.
     */
    private val voiceDir = File("${RootDirectoryManager.rootPath}data/nav_audio/")

    init {
        bindStore(y8_2.prim)
    }

    /**
     * Install voice from internal storage. First check if both '.vif' and '.zip' files
     * of the voice exist in the voice directory.
     * @param styleName name of voice style
     * @return <code>true</code> if voice was successfully installed
     */
    fun installVoice(styleName: String): Boolean {
        // Both files share the style name, so "English" needs "English.vif" and "English.zip".
        val voiceVif = File(voiceDir, "$styleName.vif")
        val fZip = File(voiceDir, "$styleName.zip")

        // check if exists vif and zip files
        if (voiceVif.exists() && fZip.exists()) {
            // decompress
            val fConfig = AppDirectories.getDirectory(DirType.NAV_AUDIO)
            // Extracts into a folder named after the style under the navigation audio directory.
            // Success requires at least one extracted file. On failure the current selection is
            // kept.
            if (ZipUtils.unzipFiles(fZip, File(fConfig, "$styleName/"), null, true).size > 0) {
                selectVoice(styleName)
                return true
            }
            return false
        }

        // some file is missing, so disable voice
        selectVoice("")
        return false
    }

    /**
     * Select new voice style.
     * @param voiceName name of voice
     */
    fun selectVoice(voiceName: String) {
        selectedVoice = voiceName
        setValue(Unit)
    }

    override fun getDescription(): CharSequence? {
        // "" means no voice and "TTS" means text to speech. Any other value is a voice name whose
        // display title comes from the first line of its .vif file, falling back to the file name.
        return if (selectedVoice == "") {
            ResourceStrings.getString(R.string.no_voice)
        } else if (selectedVoice == "TTS") {
            ResourceStrings.getString(R.string.text_to_speech)
        } else {
            // This requires selectedVoice to be non-null, which readValue ensures by defaulting to
            // "".
            val vif = File(voiceDir, "${selectedVoice!!}.vif")
            MapUtils.splitFirstLine(vif)?.get(0) ?: vif.name
        }
    }

    override fun onChanged() {
        // Drop the loaded voice so the next use picks up the new selection, if the app component
        // exists.
        ServiceHelpers.billingManager
            .appComponent
            ?.voiceHelper
            ?.releaseVoice()
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefNavigationChooseVoice> {
        return VoiceFragment()
    }

    override fun readValue(prefDef: y8_2) {
        selectedVoice = prefDef.M0("", "KEY_S_LAST_VOICE_BASE") as String
    }

    override fun writeValue(prefDef: y8_2) {
        prefDef.Y0(selectedVoice!!, "KEY_S_LAST_VOICE_BASE")
    }


    internal class VoiceFragment : PreferenceDialog<PrefNavigationChooseVoice>() {

        override fun analyticsParams() = AnalyticsParams(
            screenClass = "PrefNavigationChooseVoice.PrefFragment",
            screenName = "Select navigation voice"
        )

        override fun createDialog3(
            savedInstanceState: Bundle?,
            caller: PrefNavigationChooseVoice
        ): SidePanelDialog {

            // build items list
            val items = ArrayList<ListItemParams>().apply {
                val selectedStyle = caller.selectedVoice

                // Ids 0 and 1 are reserved. The click handler maps them to "" and "TTS".
                this += ListItemParams(0L).apply {
                    title = R.string.no_voice
                    subtitle = R.string.disable_navigation_voice
                    extra = R.drawable.ic_choose_profile_no
                    highlighted = selectedStyle == ""
                }
                this += ListItemParams(1L).apply {
                    title = R.string.text_to_speech
                    subtitle = R.string.text_to_speech_desc
                    extra = R.drawable.ic_choose_profile
                    highlighted = selectedStyle == "TTS"
                }

                // collect all voices from application voice directory
                val files = FileUtils.listFilesFiltered(caller.voiceDir) { it.name.endsWith(".vif") }
                if (files.size > 1) {
                    // Voice ids come from the sorted index plus 2, so the third sorted file gets
                    // id 4 and never collides with the fixed entries.
                    Arrays.sort(files)
                }
                for (i in files.indices) {
                    val file = files[i]
                    val vif = VifFileSet(file, caller.voiceDir)
                    // check if even zip file exists
                    if (!vif.zipFile.exists()) {
                        // A .vif file without its zip is not offered, which leaves a gap in the
                        // ids.
                        continue
                    }
                    // Files whose first line cannot be split are skipped. Part 0 becomes the title
                    // and part 1 the subtitle.
                    MapUtils.splitFirstLine(file)?.let { info ->
                        this += ListItemParams((i + 2).toLong()).apply {
                            title = info[0]
                            subtitle = info[1]
                            tag = vif
                            highlighted = vif.name == selectedStyle
                        }
                    }
                }
            }

            // build recycler view
            val rv = RecyclerViewBuilder(requireContext()) {
                // add items to the list
                addItems(items)

                // store selected voice name
                setOnItemClick { item ->
                    caller.selectedVoice = when (item.id) {
                        0L -> ""
                        1L -> "TTS"
                        else -> (item.tag as VifFileSet).name
                    }
                    onSelection()

                    // dismiss panel
                    dismiss()
                }
            }.createRecyclerView()

            // return dialog
            return DialogBuilder(requireContext(), true).apply {
                size = DialogSize.MIDDLE
                setTitle(R.string.choose_voice, R.drawable.ic_choose_profile)
                customView = rv
                wrapContent = true
            }.run { build(size) }
        }
    }
}
