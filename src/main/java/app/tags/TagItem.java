package app.tags;

import search2.ServiceTag;

/**
 * The object a row of the tags chooser (MathUtils.showTagsDialog) stands for: the tag that a tap
 * on the row picks (IconPathLambda kind 16 posts it).
 */
public final class TagItem {
    public final ServiceTag serviceTag;

    public TagItem(ServiceTag serviceTag) {
        this.serviceTag = serviceTag;
    }
}
