/*
 * Builds the detail-screen sections (description, header, language and info) for one of three map
 * sources: a local FileMapSource, a WmsMapProvider or a WmtsMapProvider. The constructor used
 * fixes `kind` to 0, 1 or 2. Every override branches on `kind`, reads only the fields that
 * constructor filled, and casts `p` back to the fragment type that constructor received. Each
 * method either fills the SubHeader, TitleBar or TableLayout it is given, mostly through
 * DetailSection.addRow, or hides them. The language spinner is built from items made by the
 * companion's addLanguageOption.
 */
package app.mapdetail

import app.drawing.bitmapToDrawable
import app.dialogs.ActionClickListener
import app.listitem.ListItemParams as ListItem
import adapters.ListItemAdapter
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TableLayout
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.services.entities.ServiceIdentification
import com.dradenia.locus.maps.services.entities.ServiceProvider
import com.dradenia.locus.maps.services.wms.objects.WmsService
import com.google.android.gms.internal.firebase_auth_api.y8_2
import details.DetailSection
import app.coroutine3.CountryFlags
import app.images.ImageUtils
import app.util5.AppHelper
import java.io.File
import languages.Languages
import app.coroutine.MapProvider
import app.coroutine.MbTilesSource
import app.coroutine.OsmMapFile
import map.header.MapFileInfo as VectorMapInfo
import app.map.FileMapSource
import app.map.MapConfigRecord
import app.map.MapSource
import app.locus.tiles.OnlineManager as OnlineProviders
import app.menu.SpinnerSelectionListener
import settings.AppSettings
import titles.TitleBar
import utils.Formatter
import app.common.ResourceStrings as Localization
import utils.TextStyles
import views.ViewUtils
import widgets.TextViews
import app.ui4.ViewUtils as ViewFactory
import wms.WmsProvider as WmsMapProvider
import app.maps.wmts.WmtsProvider as WmtsMapProvider
import zoom.ZoomLevel

/**
 * Helper class for solving detailed information display.
 */
class MapInfoSection : DetailSection {
    /**
     * Non-null only for kind 0, so the `source!!` reads are reached only inside kind 0 branches.
     */
    private val source: FileMapSource?
    private val element: VectorMapInfo?
    private val p: Any
    /**
     * Set from the provider's service in the kind 1 constructor and null for the other kinds, so
     * it is read only in kind 1 branches.
     */
    private val mapService: WmsService?
    private val mapProvider: WmsMapProvider?
    private val wmtsService: WmtsMapProvider?
    private val wmtsServiceIdentification: ServiceIdentification?
    private val kind: Int

    /**
     * Kind 0 constructor for a local map file. A null `element` makes fillInfo list zoom levels
     * instead of vector-map details, and makes fillLanguage hide its section. `p` keeps the
     * LocalMapDetailFragment that later branches cast back to.
     */
    constructor(source: FileMapSource, p: LocalMapDetailFragment, element: VectorMapInfo?) {
        kind = 0
        mapService = null
        mapProvider = null
        wmtsService = null
        wmtsServiceIdentification = null
        this.source = source
        this.p = p
        this.element = element
    }

    /**
     * Kind 1 constructor. `mapProvider.service!!` makes construction throw a NullPointerException
     * when the provider has no service, so later kind 1 code can rely on `mapService`.
     */
    constructor(mapProvider: WmsMapProvider, p: WsMapDetailFragment) {
        kind = 1
        this.mapProvider = mapProvider
        wmtsService = null
        wmtsServiceIdentification = null
        source = null
        this.p = p
        element = null
        mapService = mapProvider.service!!
    }

    /**
     * Kind 2 constructor. `serviceIdentification!!` fails at construction when it is missing,
     * which lets the kind 2 branches dereference `wmtsServiceIdentification` freely.
     */
    constructor(wmtsService: WmtsMapProvider, p: WsMapDetailFragment) {
        kind = 2
        this.wmtsService = wmtsService
        mapProvider = null
        mapService = null
        source = null
        this.p = p
        element = null
        wmtsServiceIdentification = wmtsService.serviceIdentification!!
    }

    /**
     * Returns an HTML layout of the gathered text, or null when there is nothing to show. The
     * header line is switched on only on the paths that return a view.
     */
    override fun createDescription(header: SubHeader): View? {
        when (kind) {
            0 -> {
                val sb = StringBuilder()
                val mf: FileMapSource = source!!
                val map: Map<*, *>?
                map = if (mf is MbTilesSource) {
                    mf.metadata
                } else {
                    null
                }
                // The metadata "description" and "legend" entries are appended one after the other
                // with no separator. Entries that are missing or empty are skipped.
                if (map != null) {
                    var text: String?
                    text = map["description"] as String?
                    if (text != null && text.length != 0) {
                        sb.append(text)
                    }
                    text = map["legend"] as String?
                    if (text != null && text.length != 0) {
                        sb.append(text)
                    }
                }
                // The source's own description follows any metadata text after a blank line.
                if (AppHelper.hasText(mf.description)) {
                    if (sb.length > 0) {
                        sb.append("\n\n")
                    }
                    sb.append(mf.description)
                }
                val tmp: CharSequence? = mf.getCopyright()
                if (AppHelper.hasText(tmp) && tmp != mf.description) {
                    if (sb.length > 0) {
                        sb.append("\n\n")
                    }
                    sb.append(tmp.toString())
                }
                if (sb.toString().length != 0) {
                    header.setDrawLine(true)
                    val body: View = ViewFactory.createDefaultHtmlLayout(
                            44, (p as LocalMapDetailFragment).act,
                            sb.toString())
                    return body
                }
            }
            1 -> {
                // Kind 1 shows the WMS service description as HTML only when it is non-empty.
                if (mapService!!.description.length != 0) {
                    header.setDrawLine(true)
                    val body: View = ViewFactory.createDefaultHtmlLayout(44,
                            (p as WsMapDetailFragment).requireActivity(),
                            mapService.description)
                    return body
                }
            }
            else -> if (wmtsServiceIdentification!!.description.length != 0) {
                // Kind 2 does the same with the WMTS service identification's description.
                header.setDrawLine(true)
                val body: View = ViewFactory.createDefaultHtmlLayout(44,
                        (p as WsMapDetailFragment).requireActivity(),
                        wmtsServiceIdentification.description)
                return body
            }
        }
        // Reached for any kind whose text turned out empty.
        return null
    }

    /**
     * Fill whole header.
     *
     * @param header header to fill
     * @param content title view to fill
     */
    override fun fillHeader(header: SubHeader, content: TitleBar) {
        // Sets the provider icon and title in the TitleBar. The kind 1 and kind 2 branches also
        // hide the sub-header.
        when (kind) {
            0 -> {
                ViewUtils.hide(header, null)
                val mf: FileMapSource = source!!
                // The provider icon comes from `mf.info` only when its id is above 10. Otherwise
                // the icon is cleared with null.
                if (mf.info.id > 10) {
                    content.setProviderIcon(mf.info)
                } else {
                    content.setProviderIcon(null)
                }
                // Unless the fragment asks for the name only, the title is prefixed with the
                // parent name. For example, parentName "Europe" and title "Alps" give "Europe >
                // Alps".
                if (!(p as LocalMapDetailFragment).showNameOnly) {
                    content.setTitle(p.parentName
                            + " > " + mf.title)
                } else {
                    content.setTitle(mf.title)
                }
            }

            1 -> {
                // Kind 1 sets GONE directly, while kind 0 and kind 2 go through ViewUtils.hide.
                header.setVisibility(View.GONE)
                // Both online kinds use the same OnlineProviders.getMap(1) icon. Only the service
                // name differs.
                content.setProviderIcon(OnlineProviders.getMap(1))
                content.setTitle(mapProvider!!.getServiceName())
            }

            else -> {
                ViewUtils.hide(header, null)
                content.setProviderIcon(OnlineProviders.getMap(1))
                content.setTitle(wmtsService!!.getServiceName())
            }
        }
    }

    /**
     * Fill language.
     *
     * @param header header to fill
     * @param content reference to the content layout
     */
    override fun fillLanguage(header: SubHeader, content: TableLayout) {
        // Builds a spinner of the languages the vector map declares. It hides the section when
        // there are none and always hides it for online kinds.
        when (kind) {
            0 -> {
                val mfi: VectorMapInfo? = element
                val language: String? = mfi?.languagesPreference
                // A null `element`, a null preference string or an empty one all hide both the
                // header and the table.
                if (language == null || language.length == 0) {
                    ViewUtils.hide(header, null)
                    ViewUtils.hide(content, null)
                } else {
                    header.setText(Localization.getString(
                            R.string.pref_map_vector_language))
                    header.setDrawLine(false)
                    val mf: MapSource = source!!
                    val lf: LocalMapDetailFragment = p as LocalMapDetailFragment
                    // Comma-separated codes are split and trailing empty pieces dropped. For
                    // example, "en,de," becomes ["en", "de"].
                    val languageList: Array<String> = language.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The stored preference is looked up under a key built from the map key:
                    // mapKey "abc" gives "KEY_S_MAP_abc_LANG_PREFERRED". The result is cast to
                    // String, which throws if it is not a non-null String.
                    val selectedLangCode: String = y8_2.prim
                            .M0("", "KEY_S_MAP_" + mf.mapKey + "_LANG_PREFERRED") as String
                    // Index 0 is the blank "local language" option added next. Its return value is
                    // ignored because position already defaults to 0.
                    var position = 0
                    val langs: ArrayList<ListItem> = ArrayList()
                    addLanguageOption(langs, "", selectedLangCode)

                    // add all known languages
                    for (i in languageList.indices) {
                        // `langs.size - 1` is the index of the item just added. It stays correct
                        // because addLanguageOption returns false for "zxx" before adding
                        // anything. If several codes match case-insensitively, the last one wins.
                        // For example, selected "DE" with list ["en", "de"] gives position 2.
                        if (addLanguageOption(
                                        langs, languageList[i],
                                        selectedLangCode)) {
                            position = langs.size - 1
                        }
                    }
                    // The spinner is inflated with the fragment's activity. It is filled with
                    // `langs` and preselected before the listener is attached. The listener
                    // receives the same list and the map source.
                    val s = View.inflate(lf.act, R.layout.view_simple_spinner,
                            null) as Spinner
                    s.setAdapter(ListItemAdapter(lf.act, langs))
                    s.setSelection(position)
                    s.setOnItemSelectedListener(SpinnerSelectionListener(
                            3, langs, mf))
                    DetailSection.addView(lf.act, content, s,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }

            // WMS services have no language section.
            1 -> {
                // remove whole language
                ViewUtils.hide(header, null)
                ViewUtils.hide(content, null)
            }

            else -> {
                // remove whole language
                ViewUtils.hide(header, null)
                ViewUtils.hide(content, null)
            }
        }
    }

    /**
     * Fill useful information
     *
     * @param header header to fill
     * @param content reference to the content layout
     */
    override fun fillInfo(header: SubHeader, content: TableLayout) {
        // Adds info rows to the table. Kind 0 shows vector-map details when `element` exists and a
        // zoom listing otherwise. Kinds 1 and 2 show service contact data.
        when (kind) {
            0 -> {
                val bf: LocalMapDetailFragment = p as LocalMapDetailFragment
                header.setText(R.string.info)
                header.setDrawLine(false)

                // check existence of map info
                val mfi: VectorMapInfo? = element
                val mf: FileMapSource = source!!
                // The presence of vector header info decides between the two kind 0 layouts.
                if (mfi != null) {
                    // add map creation date
                    DetailSection.addRow(
                            bf.act, content,
                            Localization.getString(R.string.date),
                            Formatter.formatDate(mfi.mapDate), true)
                    // Projection and creator rows are added only in expert mode. The date row is
                    // always added.
                    if (AppSettings.get().isExpertMode()) {
                        // add map projection
                        DetailSection.addRow(bf.act,
                                content, Localization.getString(R.string.map_projection), mfi
                                .projectionName, true)
                        // add creator
                        DetailSection.addRow(bf.act,
                                content, Localization.getString(R.string.created_by), mfi
                                .createdBy, true)
                    }

                    // legend
                    if (mf is OsmMapFile && mf.getMapProvider() == MapProvider.DRADENIA) {
                        // The legend button is offered only for an OsmMapFile whose provider is
                        // MapProvider.DRADENIA. The button's click is handled by
                        // ActionClickListener with the fragment and code 20.
                        val b: Button = View.inflate(bf.act,
                                R.layout.view_button_outlined, null) as Button
                        b.setText(Localization.getString(R.string.web_page))
                        b.setOnClickListener(ActionClickListener(
                                bf, 20))
                        DetailSection.addLabeledView(bf.act,
                                content, Localization.getString(R.string.legend), b,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                    }

                    // size
                    val vectorMap: OsmMapFile? = if (mf is OsmMapFile) mf else null
                    // The size is the map file length plus the extra file's length. For example,
                    // 100 MB plus 20 MB is shown as 120 MB.
                    var size = mf.mapFile.length()
                    // The extra file counts only when it exists as a regular file with a positive
                    // length. Otherwise the map file size stands alone.
                    if (vectorMap != null && vectorMap.extraFile != null && vectorMap.extraFile!!.isFile && vectorMap.extraFile!!.length() > 0) {
                        size += vectorMap.extraFile!!.length()
                    }
                    DetailSection.addRow(bf.act, content,
                            Localization.getString(R.string.size),
                            Formatter.formatFileSize(
                                    size), true)
                    // The tile size is the first tile's width with a "px" suffix, for example
                    // "256px".
                    DetailSection.addRow(
                            bf.requireActivity(), content,
                            Localization.getString(R.string.tile_size),
                            "${mf.firstTileWidth}px", true)

                    // add information about POI
                    if (vectorMap != null) {
                        // check presence of POI information
                        val poiAddresses: Boolean = (vectorMap.addressCount
                                > 0)
                        // Shows "yes" when the vector map reports more than zero addresses and
                        // "no" otherwise. The boolean argument of buildSpannable follows the
                        // answer.
                        DetailSection.addRow(bf.act, content,
                                Localization.getString(R.string.addresses),
                                if (poiAddresses) TextStyles.buildSpannable(
                                        Localization.getString(
                                                R.string.yes), true)
                                else TextStyles.buildSpannable(Localization.getString(
                                        R.string.no), false), true)

                        // check presence of V1 visible map elements
                        val path = mf.mapFile.getAbsolutePath()
                        // Derives the companion POI database path from the map path, ignoring
                        // case. For example, "city.osm.map" becomes "city.poiv2.db".
                        val filePoiV2: String = path.replace(
                                ".osm.map", ".poiv2.db", true)
                        // The endsWith check keeps a path without ".osm.map" from being tested as
                        // a POI database, since replace leaves such a path unchanged.
                        val isPoiV2 = filePoiV2.endsWith(".poiv2.db", true)
                                && File(filePoiV2).exists()
                        // add default false value
                        if (isPoiV2) {
                            // An existing V2 database takes priority. V1 is reported only when no
                            // V2 file exists and poiCount is positive. Otherwise the answer is
                            // "no".
                            DetailSection.addRow(bf.act, content,
                                    Localization.getString(R.string.lopoints),
                                    TextStyles.buildSpannable(Localization.getString(R.string.yes) + " "
                                            + "(V2)", true), true)
                        } else if (vectorMap.poiCount > 0) {
                            DetailSection.addRow(bf.act, content,
                                    Localization.getString(R.string.lopoints),
                                    TextStyles.buildSpannable(Localization.getString(R.string.yes) + " "
                                            + "(V1)", true), true)
                        } else {
                            DetailSection.addRow(bf.act, content,
                                    Localization.getString(R.string.lopoints),
                                    TextStyles.buildSpannable(Localization.getString(R.string.no), false), true)
                        }
                    }
                } else {
                    // no map info, generate a list of zoom levels
                    var zooms = ""
                    // Builds a comma-separated list with one entry per configured zoom record, in
                    // the collection's order. An empty collection yields an empty string.
                    val mcrL: Collection<MapConfigRecord> = mf.zoomLevels
                    for (mcr in mcrL) {
                        // check if divider is needed
                        if (!zooms.isBlank()) {
                            zooms += ", "
                        }
                        // The label is the computed zoom minus 8 when it matches the config's zoom
                        // level. Otherwise it is the config name if that is not blank, else the
                        // configured level number. For example, computed zoom 12 matching config
                        // 12 gives "4".
                        val zl = ZoomLevel(-1, mcr.factor)
                        val zt: String
                        zt = if (zl.zoom == mcr.config.zoomLevel) {
                            (zl.zoom - 8).toString()
                        } else if (!mcr.config.name.isBlank()) {
                            mcr.config.name
                        } else {
                            mcr.config.zoomLevel.toString()
                        }
                        zooms += zt
                    }
                    DetailSection.addRow(bf.act, content,
                            Localization.getString(R.string.zooms), zooms, true)

                    // add file size
                    val fileSize = mf.size
                    // The size row is omitted when the source reports -1.
                    if (fileSize != -1L) {
                        DetailSection.addRow(
                                bf.act, content,
                                Localization.getString(R.string.size),
                                Formatter.formatFileSize(
                                        fileSize), true)
                    }
                    DetailSection.addRow(
                            bf.requireActivity(), content,
                            Localization.getString(R.string.tile_size),
                            "${mf.firstTileWidth}px", true)

                    // add information about online sources
                    if (mf is MbTilesSource) {
                        // Version and image format come from the MbTiles metadata entries
                        // "version" and "format". A missing key passes null to addRow.
                        val map: Map<*, *> = mf.metadata
                        DetailSection.addRow(bf.act, content,
                                Localization.getString(R.string.version),
                                map["version"] as CharSequence?, true)
                        DetailSection.addRow(bf.act, content,
                                Localization.getString(R.string.images),
                                map["format"] as CharSequence?, true)
                    }
                }
            }

            // Adds one row per WMS contact field in a fixed order, with optional phone and email
            // links, and ends with the fees.
            1 -> {
                val fwmsm: WsMapDetailFragment = p as WsMapDetailFragment
                header.setText(Localization.getString(R.string.info))
                DetailSection.addRow(fwmsm.requireActivity(), content,
                        Localization.getString(R.string.contact),
                        mapService!!.contact, true)
                DetailSection.addRow(fwmsm.requireActivity(), content,
                        Localization.getString(R.string.contact_address),
                        mapService.contactAddress, true)
                DetailSection.addRow(fwmsm.requireActivity(), content,
                        Localization.getString(R.string.address),
                        mapService.address, true)
                DetailSection.addRow(fwmsm.requireActivity(), content,
                        Localization.getString(R.string.city),
                        mapService.city, true)
                DetailSection.addRow(fwmsm.requireActivity(), content,
                        Localization.getString(R.string.state),
                        mapService.state, true)
                DetailSection.addRow(fwmsm.requireActivity(), content,
                        Localization.getString(R.string.post_code),
                        mapService.postCode, true)
                DetailSection.addRow(fwmsm.requireActivity(), content,
                        Localization.getString(R.string.country),
                        mapService.country, true)
                // A phone value may be "label|number". The text before the first "|" becomes the
                // link text and the rest the number. For example, "Desk|12345" gives a tel link to
                // 12345 shown as "Desk". Without "|" or with an empty label, the number is shown
                // itself.
                val phone: String? = mapService.phone
                if (phone != null) {
                    var phoneNumber = phone
                    var phoneDesc = ""
                    if (phone.contains("|")) {
                        val indx: Int = phone.indexOf("|")
                        phoneDesc = phone.substring(0, indx)
                        phoneNumber = phone.substring(indx + 1)
                    }
                    if (phoneDesc.length == 0) {
                        phoneDesc = phoneNumber
                    }
                    val phoneLink: String = "<a href=\"tel:" + phoneNumber + "\">" + phoneDesc + "</a>"
                    // The row is created with a placeholder "X", and its value view is then
                    // overwritten with the HTML link.
                    val currVal = DetailSection.addRow(fwmsm.requireActivity(), content,
                            Localization.getString(R.string.phone), "X", true).valueView
                    TextViews.setHtml(currVal, phoneLink, 10)
                }
                // Email uses the same "label|address" split and placeholder approach, producing a
                // mailto link.
                val email: String? = mapService.email
                if (email != null) {
                    var emailAdd = email
                    var emailDesc = ""
                    if (email.contains("|")) {
                        val indx: Int = email.indexOf("|")
                        emailDesc = email.substring(0, indx)
                        emailAdd = email.substring(indx + 1)
                    }
                    if (emailDesc.length == 0) {
                        emailDesc = emailAdd
                    }
                    val emailLink: String = "<a href=\"mailto:" + emailAdd + "\">" + emailDesc + "</a>"
                    val currVal = DetailSection.addRow(fwmsm.requireActivity(), content,
                            Localization.getString(R.string.email), "X", true).valueView
                    TextViews.setHtml(currVal, emailLink, 10)
                }
                DetailSection.addRow(fwmsm.requireActivity(), content,
                        Localization.getString(R.string.fees),
                        mapService.fees, true)
                return
            }

            else -> {
                // Kind 2 shows provider contact and website when a provider exists, then terms of
                // use and fees from the service identification.
                val fw: WsMapDetailFragment = p as WsMapDetailFragment
                header.setText(Localization.getString(R.string.info))

                // add provider information
                val provider: ServiceProvider? = wmtsService!!.serviceProvider
                // With no service provider, both the contact row and the website row are left out.
                if (provider != null) {
                    DetailSection.addRow(fw.requireActivity(), content,
                            Localization.getString(R.string.contact),
                            provider.contact, true)
                    // A blank provider site is treated as absent.
                    var website: String? = provider.providerSite?.takeIf { !it.isBlank() }
                    if (website != null) {
                        val websiteUrl: String
                        var websiteName = ""
                        if (website.contains("|")) {
                            val indx: Int = website.indexOf("|")
                            websiteName = website.substring(0, indx)
                            website = website.substring(indx + 1)
                        }
                        websiteName = if (websiteName.isEmpty()) website else websiteName
                        website = if (!website.contains("://")) {
                            "http://" + website
                        } else {
                            website
                        }
                        websiteUrl = "<a href=\"" + website + "\" target=\"_blank\">" + websiteName + "</a>"
                        val currVal = DetailSection.addRow(fw.requireActivity(), content,
                                Localization.getString(R.string.web_page), "X", true).valueView
                        TextViews.setHtml(currVal, websiteUrl, 10)
                    }
                }

                // add service information
                var serviceLicence: String? = wmtsServiceIdentification!!.termsOfUse.takeIf { !it.isBlank() }
                // Terms of use follow the same "name|url" split and scheme rule. A blank value
                // produces no row.
                if (serviceLicence != null) {
                    var termName = ""
                    var termUrl: String
                    if (serviceLicence.contains("|")) {
                        val indx: Int = serviceLicence.indexOf("|")
                        termName = serviceLicence.substring(0, indx)
                        serviceLicence = serviceLicence.substring(indx + 1)
                    }
                    termName = if (termName.isEmpty()) serviceLicence else termName
                    termUrl = if (!serviceLicence.contains("://")) {
                        "http://" + serviceLicence
                    } else {
                        serviceLicence
                    }
                    termUrl = "<a href=\"" + termUrl + "\" target=\"_blank\">" + termName + "</a>"
                    val currVal = DetailSection.addRow(fw.requireActivity(), content,
                            Localization.getString(R.string.terms_of_use), "X", true).valueView
                    TextViews.setHtml(currVal, termUrl, 10)
                }
                // The fees row is added unconditionally, even when provider and terms are absent.
                DetailSection.addRow(fw.requireActivity(), content,
                        Localization.getString(R.string.fees),
                        wmtsServiceIdentification.fees, true)
            }
        }
    }

    /**
     * Shared with the language spinner code. addLanguageOption appends at most one item per call
     * and reports whether that item matches the current selection.
     */
    companion object {
        /**
         * Add spinner item for given language to spinner layout. Flag for this language is used
         * and check if this language is declared as active.
         *
         * @param langs list where new row item should be added
         * @param language abbreviation of the language (e.g. "en"), "zxx" is skipped
         * @param selectedLangCode language code for actually selected language
         * @return <b>true</b> if the language is declared as a marked selected one
         */
        @JvmStatic
        fun addLanguageOption(
                langs: ArrayList<ListItem>,
                language: String, selectedLangCode: String?): Boolean {
            // create item
            val flag: Int = R.drawable.var_empty_48
            // The item id is always 0L. Items are told apart by their tag, which holds the raw
            // language code.
            val vli = ListItem(0L)

            // "zxx" language code is not offered
            if (language.equals("zxx", true)) {
                // Returning before the add keeps the caller's `langs.size - 1` index pointing at
                // the right item.
                return false
            }
            // Handles three cases. A known code gets its language name and flag. An unknown code
            // shows the raw code with the empty icon. A blank code becomes the "local language"
            // entry.
            if (AppHelper.hasText(language)) {
                val l = Languages.findByCode(language)
                if (l != null) {
                    vli.setTitle(l.name)
                    val flagBitmap: Bitmap? = CountryFlags.getFlagBitmapBlocking(l.flagCode)
                    // When no flag bitmap is available, the empty placeholder drawable resource is
                    // used instead.
                    vli.icon = if (flagBitmap != null) bitmapToDrawable(flagBitmap, null) else flag
                } else {
                    vli.setTitle(language)
                    vli.icon = flag
                }
            } else {
                // The blank entry sets `name` rather than calling setTitle, unlike the other two
                // cases.
                vli.name = Localization.getString(R.string.local_language)
                vli.icon = flag
            }
            // Tagging with the code, including "" for the local option, lets the selection
            // listener recover the chosen code from the item.
            vli.tag = language

            // add item
            langs.add(vli)

            // check if this language should be marked as a selected one
            return language.equals(
                    selectedLangCode, true)
        }
    }
}
