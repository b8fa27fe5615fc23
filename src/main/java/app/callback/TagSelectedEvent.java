package app.callback;

import search2.ServiceTag;

/**
 * Posted on the event bus when the user picks a tag in the tags list; TagsViewModel takes it as
 * the selected tag.
 */
public final class TagSelectedEvent {
    public final ServiceTag tag;

    public TagSelectedEvent(ServiceTag tag) {
        this.tag = tag;
    }
}
