/*
 * Runs the layer import screen. It reads a project id and file names from the intent and builds a
 * LayerImportViewModel through LayerViewModelFactory. It then binds a CRS chooser, a charset
 * spinner and a file list to that model. The model's converter state drives the view through
 * onEvent, and progress values appear as loading text. The OK menu item starts the import, while
 * Discard only closes the screen.
 */
package com.dradenia.locus.gis.features.import_

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui10.BaseActivity
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.features.cooPicker.CrsChooserView
import app.common.ResourceStrings
import forms.collectWithLifecycle
import forms.showLoading
import locus.ui.helpers.TrackUiHelpers
import app.importer.ItemAdapter
import app.importer.LayerImportViewModel
import app.importer.onConfirm
import app.importer.LayerViewModelFactory
import kotlinx.coroutines.launch
import app.ui8.LoadingSwitcher
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.BackupOperationState
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2

class ImportActivity : BaseActivity() {

	/**
	 * Model of the import screen
	 */
	lateinit var model: LayerImportViewModel

	/**
	 * Switches between the loading state and the content
	 */
	lateinit var loadingSwitcher: LoadingSwitcher
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		ViewUtils2.setupActivityLayout(this, R.layout.import_activity, "")

		// parsed project ID
		val projectId = intent.getLongExtra("project_id", -1L)
		// parsed file names for import
		val files = intent.getStringArrayExtra("files") ?: emptyArray()
		// create model
		@Suppress("DEPRECATION")
		model = ViewModelProvider(viewModelStore, LayerViewModelFactory(projectId, files), defaultViewModelCreationExtras).get()

		// This must be created before the collectors below, because both onEvent and the progress
		// collector use it.
		loadingSwitcher = LoadingSwitcher(this, R.id.content_container)

		model.converter.collectWithLifecycle(this) { onEvent(it) }
		// The current converter value is also applied directly, so the view matches the model's
		// state as soon as it is created.
		onEvent(model.converter.value)
		// Each progress value is cast to Int, so any other type would fail here.
		model.progressState.collectWithLifecycle(this) {
			// Shows the import progress (percent of all files) on the loading panel.
			LoadingSwitcher.showTextAsync(loadingSwitcher, it as Int, ResourceStrings.getString(R.string.importing))
		}

		findViewById<CrsChooserView>(R.id.crs_choose_view).apply {
			setCrs(model.crs)
			onCrsSelectedListener = {
				model.onCrsSelected(it)
			}
		}
		findViewById<Spinner>(R.id.spinner_charset_encoding).apply {
			this.adapter = ArrayAdapter(this@ImportActivity, android.R.layout.simple_spinner_item, model.charsetNames)
			// The preselected entry is the one whose text equals the model charset's name().
			this.setSelection(model.charsetNames.indexOf(model.charset.name()))
			this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
				override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
					// The position indexes charsetNames directly, because the adapter was built
					// from that same list.
					model.onCharsetSelected(model.charsetNames[position])
				}

				// When nothing is selected, the model's charset stays as it was.
				override fun onNothingSelected(parent: AdapterView<*>?) {
				}
			}
		}
		findViewById<RecyclerView>(R.id.recycler_file_names).apply {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(this@ImportActivity)
			adapter = ItemAdapter(model.names)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		ViewUtils2.setStyleContextual2(this, ResourceStrings.getString(R.string.new_layer_import))
		TrackUiHelpers.addOkButton(this, menu, ResourceStrings.getString(R.string.confirm))
		// The Discard item uses MenuId.DISCARD, so onOptionsItemSelected can route it to finish().
		ViewUtils2.addMenuItemWithIcon(
			menu,
			this,
			MenuId.DISCARD,
			R.string.discard,
			R.drawable.ic_cancel,
			0, 0, 0x20
		)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when(item.itemId) {
			MenuId.DISCARD -> {
				finish()
				true
			}
			MenuId.OK -> {
				with(model) {
					// Loading is shown before the coroutine starts, so the screen changes at once.
					// onConfirm then runs in the view model's scope, not the activity's.
					converter.showLoading()
					viewModelScope.launch { onConfirm() }
				}
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun getContent() = AnalyticsParams(12, "Import", "ImportActivity", null, null)

	/**
	 * Maps each converter state to the view. RunningState shows the importing text. DialogState
	 * reveals the content and opens ImportErrorDialog. LoadSuccess closes the activity, and any
	 * other state just shows the content.
	 */
	fun onEvent(event: BackupOperationState) {
		when(event) {
			is RunningState -> loadingSwitcher.showLoadingText(ResourceStrings.getString(R.string.importing), true)
			is DialogState -> {
				// The content is made visible first, so the form is not left behind a loading
				// panel under the dialog.
				loadingSwitcher.setContentVisible(true)
				TrackUiHelpers.showComposeDialog(this) {
					ImportErrorDialog(event, this@ImportActivity)
				}
			}
			is LoadSuccess -> finish()
			else -> loadingSwitcher.setContentVisible(true)
		}
	}

	/** Same as [onEvent]: shows the import state. */
	fun handleEvent(event: BackupOperationState) = onEvent(event)

	/**
	 * These fixed ids link the Discard item added in onCreateOptionsMenu to the branches in
	 * onOptionsItemSelected.
	 */
	private object MenuId {
		const val OK = 1401
		const val DISCARD = 1400
	}
}
