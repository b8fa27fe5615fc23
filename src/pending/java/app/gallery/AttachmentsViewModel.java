/*
 * Rebuilds gallery state from a SavedStateHandle when the view model is created. It reads the
 * attachments list, the total size, the initial position, the offset and the parent UUID, then
 * exposes the list, the size and a loading flag as state flows. The list starts empty when no
 * attachment bytes were saved. attachments_size must be present, and initial_position and offset
 * must hold numbers, or construction fails.
 */
package app.gallery;


import kotlin.collections.CollectionsKt;
import androidx.lifecycle.SavedStateHandle;

import com.dradenia.android.library.attachments.data.Attachment;

import app.dialog.EventViewModel;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import kotlinx.coroutines.flow.MutableStateFlow;
import app.flow.StateFlows;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.collections.EmptyList;

import app.util8.ObjectReader;

import serialization.SerializableObject;

import org.greenrobot.eventbus.Subscribe;

public final class AttachmentsViewModel extends EventViewModel {

    public final SavedStateHandle savedState;
    public final MutableStateFlow attachments;
    public final MutableStateFlow attachmentsSize;
    public final int initialPosition;
    public final MutableStateFlow loadingState;
    public final int offset;
    public final String parentUuid;

    public AttachmentsViewModel(SavedStateHandle savedState) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.savedState = savedState;
        // The saved list is a byte array. When it is absent, the attachments flow starts with an
        // empty list.
        byte[] bytes = (byte[]) savedState.get("attachments");
        Object list;
        if (bytes != null) {
            ObjectReader objectReader = new ObjectReader(bytes);
            ArrayList items = new ArrayList<>();
            list = items;
            // Each entry is the attachment's class name followed by its own data
            while (objectReader.buffer.length - objectReader.position > 0) {
                // Each class is created through its no-argument constructor by reflection. A
                // missing class or constructor ends construction with the declared exceptions.
                Object instance = Class.forName(objectReader.readString()).getDeclaredConstructor(null).newInstance(null);
                SerializableObject attachment = (Attachment) instance;
                attachment.read(objectReader);
                items.add(attachment);
            }
        } else {
            list = java.util.Collections.emptyList();
        }
        this.attachments = StateFlows.create(list);
        Object size = this.savedState.get("attachments_size");
        // A missing attachments_size fails right away with a NullPointerException.
        Objects.requireNonNull(size);
        this.attachmentsSize = StateFlows.create(size);
        Object position = this.savedState.get("initial_position");
        // Unboxing fails if initial_position is missing. The offset below has the same
        // requirement.
        this.initialPosition = ((Number) position).intValue();
        this.loadingState = StateFlows.create(Boolean.FALSE);
        Object offsetValue = this.savedState.get("offset");
        this.offset = ((Number) offsetValue).intValue();
        this.parentUuid = (String) this.savedState.get("parent_uuid");
        UUID.randomUUID().toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(CacheDirRequest request) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(PageEvent event) {
        throw null;
    }
}
