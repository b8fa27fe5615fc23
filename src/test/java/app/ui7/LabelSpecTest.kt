/*
 * Checks how LabelSpec builds styled text, either from a plain string with its own font weight or
 * from a string resource whose placeholder is filled by another LabelSpec. The test traces the
 * resulting text and each span's range, color and weight.
 */
package app.ui7

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.common.ResourceStrings
import com.dradenia.gis.t4gis.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LabelSpecTest {

    @Test
    fun resolvesStyledTextFromResourceAndFromPlainString() {
        // Resource-based labels read their text through ResourceStrings, so it is initialized with
        // the test application first.
        ResourceStrings.init(RuntimeEnvironment.getApplication())

        val name = LabelSpec("Survey", fontWeight = FontWeight.Bold)
        assertEquals("Survey", name.value.text)
        // single() also proves a plain string gives exactly one span.
        assertEquals(FontWeight.Bold, name.value.spanStyles.single().item.fontWeight)

        // The styled argument takes the place of the resource's placeholder and keeps its style.
        val text = LabelSpec(R.string.project_X_cannot_be_opened, name, color = Color.Red)
        assertEquals("Project Survey cannot be opened", text.value.text)
        val spans = text.value.spanStyles
        assertEquals(listOf("Project ", "Survey", " cannot be opened"), spans.map { text.value.text.substring(it.start, it.end) })
        // Color.Red applies only to the resource's own text; the argument's span keeps its own
        // unspecified color and does not take the outer one.
        assertEquals(listOf(Color.Red, Color.Unspecified, Color.Red), spans.map { it.item.color })
        assertEquals(FontWeight.Bold, spans[1].item.fontWeight)
    }
}
