/*
 * Forwards messages into the owner's request scheduler queue as TaskWork items built with 2.
 */
package app.messaging;

import app.autofill.AutofillRequest;
import app.cache.CacheFileHelper;
import app.logging2.CacheDirRequest;
import app.task.TaskWork;

import java.util.Objects;

public final class MessageSender implements CacheDirRequest {
    
    public final CacheFileHelper owner;

    public MessageSender(CacheFileHelper h) {
        // A null helper fails at construction rather than on the first post.
        Objects.requireNonNull(h);
        this.owner = h;
    }

    public void postIndexedMessage(int index, String message) {
        AutofillRequest autofillRequest = owner.request;
        String indexStr = Integer.toString(index);
        // The message precedes the index string: (3, "x") enqueues TaskWork(request, "x", "3", 2),
        // the reverse of the tag-first order in postMessage.
        autofillRequest.scheduler.queue.enqueue(
            new TaskWork(autofillRequest, message, indexStr, 2)
        );
    }

    public void postMessage(String tag, String message) {
        // Only message is checked; a null tag passes on to TaskWork.
        Objects.requireNonNull(message);
        owner.request.scheduler.queue.enqueue(
            new TaskWork(owner.request, tag, message, 2)
        );
    }
}
