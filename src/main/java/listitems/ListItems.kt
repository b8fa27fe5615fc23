/*
 * Compose pieces for list screens. Item maps a LabelSpec title and subtitle and a ResourceImage
 * onto a Material 3 ListItem. ListCard places caller content beside trailing actions in a
 * full-width card. Neither keeps state.
 */
package listitems

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/** Row of a list: [title], an optional [subtitle] below it and an optional leading [icon]. */
@Composable
fun Item(
    title: LabelSpec,
    subtitle: LabelSpec? = null,
    icon: ResourceImage? = null,
    modifier: Modifier = Modifier,
) {
    // A null subtitle or icon becomes a null slot, so ListItem leaves that part out instead of
    // drawing an empty one. The icon has no content description.
    ListItem(
        headlineContent = { Text(title.value, inlineContent = title.inlineContent) },
        supportingContent = subtitle?.let { { Text(it.value, inlineContent = it.inlineContent) } },
        leadingContent = icon?.let { { Icon(painter = painterResource(it.resId), contentDescription = null) } },
        modifier = modifier,
    )
}

/** Card that shows [content] with [actions] at its end. */
@Composable
fun ListCard(content: @Composable () -> Unit, actions: @Composable () -> Unit = {}, modifier: Modifier = Modifier) {
    Card(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 makes the content column take all the width the actions leave, which keeps
            // the actions at the card's end.
            Column(modifier = Modifier.weight(1f).padding(16.dp)) { content() }
            actions()
        }
    }
}
