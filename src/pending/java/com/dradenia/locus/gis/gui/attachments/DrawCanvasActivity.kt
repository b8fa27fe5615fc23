/*
 * Lets the user sketch over a background chosen by the caller. onCreate reads a serialized
 * background from the intent, turns it into a preview bitmap and file path stored in the view
 * model, and sets the pen and eraser widths. It then inflates the layout and wires a confirm
 * button that passes the drawing view's bitmap to the view model and finishes. It also builds a
 * bottom bar with brush, palette, eraser, undo and redo buttons. updateButtonStates reads the view
 * model's lines, undo stack and paintReady flag, and runs each time the view model's counter
 * emits. The drawing view reaches the same view model through this activity.
 */
package com.dradenia.locus.gis.gui.attachments

import app.ui10.BaseActivity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.activity.viewModels
import app.util8.ObjectReader
import buttons.ButtonLayout
import cache.CachePolicy
import app.draw2.ActivityRequest
import app.draw2.DrawViewModel as DrawCanvasViewModel
import app.draw2.PreviewType
import app.colors.ColorPalette as ColorUtils
import com.dradenia.android.library.androidCore.ui.containers.ButtonsBar
import com.dradenia.android.library.androidCore.ui.containers.ButtonsBar.Companion.addButtonWithListener
import com.dradenia.android.library.androidCore.ui.views.ImageButtonCheckable
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackground
import com.google.android.material.floatingactionbutton.FloatingActionButton
import data.CompositeDataSource
import forms.collectWithLifecycle
import app.colors.ButtonStyle
import app.colors.IconBuilder
import images.ImageUtils
import insets.InsetsUtils
import java.io.File
import app.dialog.NavigationButton
import app.toast.ToastUtils
import app.ui4.AnalyticsParams
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui4.SystemBarsColors
import app.kml2.ViewUtils

class DrawCanvasActivity : BaseActivity() {

    /**
     * Scoped to this activity by viewModels(), so DrawingView, which casts its context to this
     * class, shares these lines, paints and counter.
     */
    val viewModel: DrawCanvasViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.let { vm ->
            intent.let {
                // The "mode" extra names an ActivityRequest constant and defaults to
                // STARTED_FOR_RESULT when absent; a name matching no constant makes valueOf throw.
                vm.state = ActivityRequest.valueOf(it.getStringExtra("mode") ?: ActivityRequest.STARTED_FOR_RESULT.name)
                // The "sketch_background" extra is required, and the !! throws if it is missing.
                // Its bytes start with an int type tag, followed by the background's own fields.
                val readerBg = ObjectReader(it.getByteArrayExtra("sketch_background")!!)
                // Tag 1 selects Map and 2 selects Photo; any other value, such as 0, gives Empty,
                // which becomes a null preview below.
                val bg = when (readerBg.readInt()) {
                    1 -> SketchBackground.Map()
                    2 -> SketchBackground.Photo()
                    else -> SketchBackground.Empty
                }
                // Must run before fileAbsolutePath is read below, because the path comes from the
                // bytes that follow the tag.
                bg.read(readerBg)
                when (bg) {
                    is SketchBackground.Empty -> vm.currentInfo = Pair(PreviewType.EMPTY, null)
                    is SketchBackground.Map -> {
                        vm.filePath = bg.fileAbsolutePath
                        // decodeFile returns null for an unreadable file, and DrawingView treats a
                        // null second value as "no background".
                        val map = BitmapFactory.decodeFile(bg.fileAbsolutePath)
                        vm.currentInfo = Pair(PreviewType.MAP, map)
                    }
                    is SketchBackground.Photo -> {
                        val path = bg.fileAbsolutePath
                        vm.filePath = path
                        try {
                            // takeIf turns a missing file into null, so the branch below logs the
                            // problem and shows a toast instead of decoding; currentInfo keeps its
                            // previous value.
                            val file = File(path).takeIf { file -> file.exists() }
                            if (file == null) {
                                val category = LogCategory.GENERAL
                                // The error is logged only when the category's minimum priority is
                                // 6 or lower.
                                if (category.minPriority.value <= 6) {
                                    (Logger.logger ?: LoggerDefault).logError(
                                        Logger.getTag(category, null),
                                        "DrawCanvasViewModel#setTakenPhotoAsBg($path), file with image doesn't exists",
                                        null
                                    )
                                }
                                ToastUtils.showError()
                            } else {
                                // EXIF is read separately because BitmapFactory ignores
                                // orientation metadata, so a photo could otherwise appear
                                // sideways.
                                val exif = ImageUtils.readExif(file)
                                var photo = BitmapFactory.decodeFile(file.absolutePath)
                                // rotate the photo according to its EXIF rotation
                                if (exif?.rotation != null && exif.rotation != 0f) {
                                    val width = photo.width
                                    val height = photo.height
                                    val matrix = Matrix()
                                    matrix.postRotate(exif.rotation)
                                    // Returns a new bitmap whose sides swap for a quarter turn,
                                    // e.g. 4000×3000 rotated by 90 becomes 3000×4000. DrawingView
                                    // later compares this shape against the screen orientation.
                                    photo = Bitmap.createBitmap(photo, 0, 0, width, height, matrix, true)
                                }
                                vm.currentInfo = Pair(PreviewType.PHOTO, photo)
                            }
                        } catch (e: Exception) {
                            // Any exception from reading EXIF, decoding or rotating ends here. It
                            // is logged with the exception, a generic error toast is shown, and
                            // currentInfo is left unchanged.
                            val category = LogCategory.GENERAL
                            if (category.minPriority.value <= 6) {
                                (Logger.logger ?: LoggerDefault).logError(
                                    Logger.getTag(category, null),
                                    "DrawCanvasViewModel#setTakenPhotoAsBg($path)",
                                    e
                                )
                            }
                            ToastUtils.showError()
                        }
                    }
                }
                // Converts 4.5 dp to pixels for this display; e.g. at density 2.0 this gives a 9
                // px pen and a 40.5 px eraser.
                val penWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, resources.displayMetrics)
                // Compared before assigning, so updatePaint learns whether the stored width really
                // changed. The view model outlives a recreated activity, so a repeat onCreate on
                // the same display yields false.
                val penWidthChanged = penWidth != vm.penWidth
                vm.penWidth = penWidth
                vm.eraserWidth = penWidth * 4.5f
                vm.updatePaint(penWidthChanged)
                // DrawingView bumps counter when a stroke ends, so each emission refreshes
                // undo/redo enablement and the brush/eraser check marks.
                vm.counter.collectWithLifecycle(this) { updateButtonStates() }
            }
        }

        setContentView(R.layout.draw_canvas_activity)
        drawingView = findViewById(R.id.drawing_view)
        InsetsUtils.applyInsets(drawingView) { top = true }
        findViewById<FloatingActionButton>(R.id.fab_ok).run {
            fabOk = this
            setOnClickListener {
                // drawBitmap holds only the strokes; the background is painted directly onto the
                // view's canvas, so it is not part of what saveBitmap receives.
                viewModel.saveBitmap(drawingView.drawBitmap)
                finish()
            }
        }
        InsetsUtils.applyInsets(fabOk) { end = true }
        val bar = findViewById<ButtonsBar>(R.id.buttons_bar)
        bottomBaseButtons = bar
        // Cleared first because addImageButton assumes the button it adds becomes the bar's last
        // child.
        bar.clearButtons()
        // Ids 112 and 111 key the brush and eraser in the bar's buttons map, and
        // updateButtonStates checks exactly one of them depending on paintReady.
        addCheckableButton(bar, 112L, R.drawable.ic_brush) {
            viewModel.setPenReady(true)
            updateButtonStates()
        }
        addImageButton(bar, R.drawable.ic_palette) { viewModel.selectPenColor(this) }.apply {
            // The palette icon takes the pen colour current at creation time.
            setColorFilter(viewModel.penColor)
        }
        addCheckableButton(bar, 111L, R.drawable.ic_eraser) {
            viewModel.setPenReady(false)
            updateButtonStates()
        }
        // Stored in lateinit fields that updateButtonStates reads, so they must be assigned before
        // the call below.
        btnUndo = addImageButton(bar, R.drawable.ic_undo) { viewModel.undo() }
        btnRedo = addImageButton(bar, R.drawable.ic_redo) { viewModel.redo() }
        updateButtonStates()
        InsetsUtils.applyInsets(bar) { bottom = true }
        // Locks rotation to the sensor variant of the current orientation; anything not landscape
        // counts as portrait. DrawingView may later switch this to match a photo's shape.
        requestedOrientation = if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /**
     * Returns true so the navigation is always consumed here; the dialog's discard action finishes
     * without saving.
     */
    override fun handleNavigation(button: NavigationButton): Boolean {
        val onDiscard = { finish() }
        DialogBuilder(this, DialogType.QUESTION, null).apply {
            setMessageRes(R.string.unsaved_changes_exist)
            positiveTextRes = R.string.discard
            onPositiveListener = { onDiscard() }
            negativeTextRes = R.string.back
            negativeButtonAction = { }
        }.invokePositive()
        return true
    }

    /**
     * Undo is enabled when any line exists and redo when the undo stack holds lines; the brush
     * shows checked when paintReady is true, otherwise the eraser does.
     */
    fun updateButtonStates() {
        btnUndo.isEnabled = viewModel.lines.isNotEmpty()
        btnRedo.isEnabled = viewModel.undoStack.isNotEmpty()
        bottomBaseButtons.setChecked(112L, viewModel.paintReady)
        bottomBaseButtons.setChecked(111L, !viewModel.paintReady)
    }

    lateinit var bottomBaseButtons: ButtonsBar
    lateinit var drawingView: DrawingView
    lateinit var btnUndo: ImageButton
    lateinit var btnRedo: ImageButton

    lateinit var fabOk: FloatingActionButton

    companion object {
        /** Read (and discarded) by the compiled toolbar click handlers before each action. */
        @JvmField
        val DEFAULT_CODE: Int = 0

        /**
         * Returns the last child cast to ImageButton, relying on addButtonWithListener appending
         * at the end.
         */
        fun addImageButton(layout: ButtonsBar, drawableResId: Int, listener: View.OnClickListener) =
            layout.run {
                addButtonWithListener(drawableResId, ButtonLayout(0, 1f, -1), listener)
                getChildAt(childCount - 1) as ImageButton
            }

        /**
         * Builds the checkable button by hand, first giving it the bar's own click and long-click
         * listeners. It is registered in toolbar.buttons under id so that setChecked(id, …) can
         * find it, and the caller's listener then replaces the click listener on the last child,
         * which is this button.
         */
        fun addCheckableButton(toolbar: ButtonsBar, id: Long, drawableResId: Int, listener: View.OnClickListener) {
            val activity = toolbar.context
            val button = ViewUtils.createView3(activity, ImageButtonCheckable::class.java).apply {
                setOnClickListener(toolbar.onButtonClickListener)
                setOnLongClickListener(toolbar.onButtonLongClickListener)

                val b = IconBuilder()
                b.iconRes = -1
                // A zero drawable id falls back to an empty drawable.
                b.iconRes = if (drawableResId == 0) R.drawable.var_empty else drawableResId
                b.style = ButtonStyle.BUTTONS_BAR
                b.tint = toolbar.contentColor
                b.applyTo(this)

                val padding: Int = toolbar.buttonPadding
                val layoutParams: LinearLayout.LayoutParams = if (1f > 0) LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f) else LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT)
                // Only vertical padding comes from the bar; horizontal padding stays as the view
                // had it.
                if (padding > 0) setPadding(paddingLeft, padding, paddingRight, padding)
                toolbar.addView(this, layoutParams)
            }
            toolbar.buttons[id] = button

            val lastButton = toolbar.getChildAt(toolbar.childCount - 1) as ImageButtonCheckable
            lastButton.setOnClickListener(listener)
        }
    }

    override fun getContent() = AnalyticsParams(12, "Draw canvas", "DrawCanvasActivity", null, null)

    override fun getSidePanelFlow(): CachePolicy {
        // Every bar colour uses the same background colour.
        val appbarColors = SystemBarsColors(ColorUtils.getColor(R.color.color_background), true,
            ColorUtils.getColor(R.color.color_background), ColorUtils.getColor(R.color.color_background), true,
            ColorUtils.getColor(R.color.color_background), true)
        return CompositeDataSource(appbarColors, 2)
    }
}
