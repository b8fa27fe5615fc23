/*
 * Fills an info panel for one of two subjects, chosen by the constructor: a WMS service shown from
 * a MapHostScreen (mode 0), or the custom layers of a local map detail (mode 1). Each override
 * branches on mode and casts target and arg to the types that constructor stored, so mode, target
 * and arg must stay paired. Mode 0 adds a description header, contact rows, phone and email links
 * and a selectable base URL; mode 1 titles the panel from the fragment and lists the layers as
 * clickable items. The extra-info section is hidden in both modes.
 */
package app.mapmanager

import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.services.wms.objects.WmsService

import app.common.ResourceStrings as Texts

import icons.IconCache

import infopanel.InfoPanelBuilder

import layers.CustomMapLayer

import listitems.ItemClickListener
import app.listitem.ListItemParams as ListItemData

import app.mapdetail.LocalMapDetailFragment as MapInfoFragment

import maps.MapIcons

import titles.TitleBar as PanelTitle

import app.kml2.DescriptionViews
import app.kml2.setHtml

class WmsServiceSection : InfoPanelBuilder {

    /**
     * Mode 0: target is the WmsService of screen.mapRecord and arg is the screen itself.
     */
    constructor(screen: MapHostScreen) : super() {
        this.mode = 0
        this.arg = screen
        this.target = screen.mapRecord.service
    }

    /**
     * Mode 1 swaps the roles: target is the fragment and arg is the layer list. Any mode other
     * than 0 takes the else branches below.
     */
    constructor(fragment: MapInfoFragment, layers: List<CustomMapLayer>) : super() {
        this.mode = 1
        this.target = fragment
        this.arg = layers
    }

    val mode : Int
    val target : Any
    val arg : Any

    override fun createHeaderView(adapter: SubHeader): View? {
        when (mode) {
            0 -> {
                val service = target as WmsService
                val name = (arg as MapHostScreen).managerActivity
                var result : LinearLayout? = null
                // An empty description makes mode 0 return null and leaves the draw line
                // untouched. Otherwise the line is turned on and the built description view is
                // returned.
                if(!service.description.isEmpty()) {
                    adapter.setDrawLine(true)
                    result = DescriptionViews.create(name, service.description, null, true)
                }
                return result
            }
            else -> {}
        }
        // Only mode 1 reaches the base header.
        return super.createHeaderView(adapter)
    }

    /**
     * Both branches hide the sub-header and use MapIcons.getIcon(1); only the source of the title
     * differs.
     */
    override fun setupTitle(adapter: SubHeader, info: PanelTitle) {
        when (mode) {
            0 -> {
                adapter.setVisibility(View.GONE)
                info.setIcon(MapIcons.getIcon(1))
                info.setTitle((arg as MapHostScreen).mapRecord.serviceName)
            }
            else -> {
                adapter.setVisibility(View.GONE)
                info.setIcon(MapIcons.getIcon(1))
                info.setTitle((target as MapInfoFragment).title)
            }
        }
    }

    override fun setupExtraInfo(adapter: SubHeader, layout: TableLayout) {
        // The when has only an else branch, so every mode hides both the sub-header and the table.
        when (mode) {
            else -> {
                adapter.setVisibility(View.GONE)
                layout.setVisibility(View.GONE)
            }
        }
    }

    override fun setupInfo(adapter: SubHeader, layout: TableLayout) {
        when (mode) {
            0 -> {
                adapter.setText(Texts.getString(R.string.info))

                val service = target as WmsService
                val name = arg as MapHostScreen

                // Rows appear in call order, and every addRow call here passes true as its final
                // argument.
                addRow(context = name.managerActivity,
                    layout =  layout,
                    nameValue =  Texts.getString(R.string.contact),
                    desc = service.contact, true)

                addRow(context = name.managerActivity,
                    layout =  layout,
                    nameValue =  Texts.getString(R.string.contact_address),
                    desc = service.contactAddress, true)

                addRow(context = name.managerActivity,
                    layout =  layout,
                    nameValue =  Texts.getString(R.string.address),
                    desc = service.address, true)

                addRow(context = name.managerActivity,
                    layout =  layout,
                    nameValue =  Texts.getString(R.string.city),
                    desc = service.city, true)

                addRow(context = name.managerActivity,
                    layout =  layout,
                    nameValue =  Texts.getString(R.string.state),
                    desc = service.state, true)

                addRow(context = name.managerActivity,
                    layout =  layout,
                    nameValue =  Texts.getString(R.string.post_code),
                    desc = service.postCode, true)

                addRow(context = name.managerActivity,
                    layout =  layout,
                    nameValue =  Texts.getString(R.string.country),
                    desc = service.country, true)

                // value may contain "label|value"
                var phone = service.phone
                // Only the first "|" splits the value: "Office|+123" gives the label Office and
                // the number +123, so the link is <a href="tel:+123">Office</a>. Both "+123" and
                // "|+123" give the label +123. A null phone adds no row.
                if (phone != null) {
                    var label : String = ""
                    if (phone.contains("|")){
                        val offset = phone.indexOf("|");
                        label = phone.substring(0, offset)
                        phone = phone.substring(offset + 1)
                    }
                    if (label.isEmpty()) {
                        label = phone
                    }

                    phone = "<a href=\"tel:" + phone + "\">" + label + "</a>"

                    // The row is created with the text "X", and its value view then receives the
                    // link through setHtml with argument 8.
                    val descView = addRow(context = name.managerActivity,
                        layout= layout,
                        nameValue =  Texts.getString(R.string.phone),
                        desc = "X", true).valueView
                    descView.setHtml(phone, 8)
                }

                var email = service.email
                // The email uses the same label|value split, built into a mailto link. A null
                // email adds no row.
                if (email != null) {
                    var label : String = ""
                    if (email.contains("|")){
                        val offset = email.indexOf("|");
                        label = email.substring(0, offset)
                        email = email.substring(offset + 1)
                    }
                    if (label.isEmpty()) {
                        label = email
                    }

                    email = "<a href=\"mailto:" + email + "\">" + label + "</a>"

                    val descView = addRow(context = name.managerActivity,
                        layout =  layout,
                        nameValue =  Texts.getString(R.string.email),
                        desc = "X", true).valueView
                    descView.setHtml(email, 8)
                }

                addRow(context = name.managerActivity,
                    layout =  layout,
                    nameValue =  Texts.getString(R.string.fees),
                    desc = service.fees, true)

                // This row shows mapRecord.serviceId. The next line expects the row view to be a
                // LinearLayout whose child at index 1 is a TextView, and makes that text
                // selectable.
                val joined = addRow(context = name.managerActivity,
                    layout =  layout,
                    nameValue =  Texts.getString(R.string.base_url),
                    desc = name.mapRecord.serviceId, true)

                ((joined.rowView as LinearLayout).getChildAt(1) as TextView).setTextIsSelectable(true)
            }
            else -> {
                adapter.setText(Texts.getString(R.string.basic_info))
                adapter.setDrawLine(true)

                val info = target as MapInfoFragment

                // add map items
                val activity = info.getHostActivity()
                // One ListItemView per layer goes into this vertical container, in list order. An
                // empty list still adds an empty container.
                val iconsContainer = LinearLayout(activity)
                iconsContainer.orientation = LinearLayout.VERTICAL

                (arg as List<CustomMapLayer>).forEach{ layer ->
                    val item = ListItemData(0L)
                    item.setTitle(layer.name)

                    // A bitmap cached under the layer name takes precedence; layer.getIcon() is
                    // used only when the cache returns null.
                    val icon = IconCache.getBitmap(layer.name)
                    if (icon == null) {
                        item.icon = layer.getIcon()
                    } else {
                        item.icon = icon
                    }

                    val listener = ItemClickListener(26, info, layer)

                    val view = ListItemView(info.act)
                    view.setupFromItem(item)
                    view.setOnClickListener(listener)
                    iconsContainer.addView(view)
                }

                addLabeledView(
                        info.act,
                        layout,
                        Texts.getString(R.string.maps),
                        iconsContainer,
                        -1
                )
            }
        }
    }
}
