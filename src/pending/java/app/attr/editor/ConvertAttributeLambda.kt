/*
 * Runs one of two suspending view-model operations, chosen by kind. The conversion path shows
 * loading on conversionState and applies the selected type and pending values through
 * updateAttribute, then runs pendingJob. Any exception is logged and shown as an error message,
 * and finishTypeConversion follows in both cases. The import path calls importLayer on the IO
 * dispatcher and sends either the result or its status to importState.
 */
package app.attr.editor

import com.dradenia.android.library.logger.Logger as AndroidLogger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.layers.LayerDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messages.Message
import app.common.ResourceStrings as Res

// kind 0 confirms the attribute type conversion, any other kind imports the layer
class ConvertAttributeLambda(private val viewModel: LayerAttributeEditor, private val kind: Int) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            viewModel.conversionState.showLoading()
            try {
                // A missing attribute or type throws here, and the catch below turns that into the
                // conversion error message rather than a crash.
                val attribute: Attribute = viewModel.attribute!!
                val selectedType = viewModel.selectedType!!
                viewModel.updateAttribute(attribute, selectedType, viewModel.pendingValues, null)

                // pendingJob runs only after updateAttribute returns without throwing.
                viewModel.pendingJob?.invoke()
            } catch (e: Exception) {
                val category = LogCategory.DATA
                // The error is logged only when the DATA category's minimum priority is at most 6,
                // and LoggerDefault is used when no Logger instance is set.
                if (category.minPriority.value <= 6) {
                    val logger: ILogger = Logger.instance ?: LoggerDefault
                    logger.logError(Logger.buildTag(category, null), "confirmTypeConversion()", e)
                }
                val errorText = Res.getString(R.string.error_conversion)
                val message = Message(1, 4, null, AndroidLogger.getContext()).apply {
                    text = errorText
                    description = ""
                    icon = null
                }
                viewModel.conversionState.showMessage(message)
            }
            // Sits outside the try, so the conversion is finished after success and after a
            // handled failure alike.
            viewModel.finishTypeConversion()
        } else {
            val layer: LayerDb = viewModel.layer
            val project = viewModel.project
            val filepath = viewModel.filePath
            val flag = viewModel.fromTemplate

            // The import runs off the main thread, and execution comes back to the caller's
            // context before importState is updated.
            val result = withContext(Dispatchers.IO) {
                project.importLayer(filepath, layer, flag)
            }

            if (result.status.isSuccess()) {
                viewModel.importState.setResult(result)
            } else {
                viewModel.importState.showMessage(result.status)
            }
        }
    }
}
