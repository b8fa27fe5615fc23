package app.files

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import com.dradenia.gis.t4gis.R
import components.composeWith
import java.io.File

/**
 * Slots of a file row in a list item: kind 0 the file's name (headline), kind 1 the file icon
 * (leading).
 */
class FileRowLambda(private val file: File, private val kind: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> composeWith(composer) { Text(file.name) }
            else -> composeWith(composer) { Icon(painterResource(R.drawable.ic_file_type_empty), contentDescription = null) }
        }
    }
}
