/*
 * Gallery view model whose attachment list and total count are restored from saved state and then
 * kept current by EventBus events. Item events with a matching parent uuid replace the list and,
 * when they carry one, the size. Source events carrying this instance's random uuid trigger
 * refresh. Both handlers run on the main thread.
 */
package com.dradenia.android.library.attachments.presentation.feature.gallery

import androidx.lifecycle.SavedStateHandle

import java.util.UUID
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

import o.Attachment
import o.AttachmentEvents
import o.BaseViewModel
import o.ByteReader

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class GalleryViewModel @Inject constructor(
    val state: SavedStateHandle
) : BaseViewModel() {

    private val attachmentsData: MutableStateFlow<List<Attachment>>
    val attachments get() = attachmentsData

    private val attachmentsSizeData: MutableStateFlow<Int>
    val attachmentsSize get() = attachmentsSizeData

    init {
        // restore attachments, each stored as its class name followed by its own data
        val data = state.get<ByteArray>("attachments")
        val list: List<Attachment> = if (data != null) {
            val reader = ByteReader(data)
            val items = ArrayList<Attachment>()
            while (reader.available() > 0) {
                // Each record starts with a class name, and that class needs a no-argument
                // constructor. Its read must consume exactly its own bytes, or the next name is
                // misread.
                val clazz = Class.forName(reader.readString())
                val item = clazz.getDeclaredConstructor().newInstance() as Attachment
                item.read(reader)
                items.add(item)
            }
            items
        } else {
            emptyList()
        }
        attachmentsData = MutableStateFlow(list)
        // This throws if attachments_size was never saved; the same holds for the non-null casts
        // of initial_position and offset.
        attachmentsSizeData = MutableStateFlow(state.get<Int>("attachments_size")!!)
    }

    val initialPosition = state["initial_position"] as Int

    private val busyData = MutableStateFlow(false)
    val busy get() = busyData

    val offset = state["offset"] as Int

    val parentUuid = state["parent_uuid"] as String?
    val uuid = UUID.randomUUID().toString()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AttachmentEvents.ItemEvent) {
        if (event.parentUuid == parentUuid) {
            // apply event into working data
            applyEvent(event)

            // get latest list for view model
            attachmentsData.value = event.attachments

            // update size
            event.attachmentsSize?.let { attachmentsSizeData.value = it }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AttachmentEvents.SourceEvent) {
        if (event.sourceUuid == uuid) {
            refresh()
        }
    }
}
