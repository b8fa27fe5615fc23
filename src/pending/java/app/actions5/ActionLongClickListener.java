/*
 * One long-click listener class serves two roles, chosen by the kind set in its constructor. For
 * kind 0 it handles a MenuAction button in a SidePanelActivity. For kind 1 it handles an
 * attachment item in an AttachmentAdapter. owner and payload hold different types per role and are
 * cast back in onLongClick. Both branches return true, so Android treats the long press as
 * consumed and does not also fire a normal click.
 */
package app.actions5;

import android.view.View;
import android.widget.ImageButton;

import app.attachment.gallery.AttachmentAdapter;
import app.dialog.SidePanelActivity;
import app.sheet.AttachmentsPanelBuilder;
import app.tasks.ErrorState;

import com.dradenia.locus.gui.custom.attachments.AttachmentMediaItem;

/**
 * Long click listener shared by action buttons and attachment items.
 *
 * @see MenuAction#createMenuItem
 */
public final class ActionLongClickListener implements View.OnLongClickListener {

    /**
     * 0 for an action item button, 1 for an attachment item.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind: a MenuAction when kind is 0, an AttachmentAdapter when
     * kind is 1.
     */
    public final Object owner;
    /**
     * Holds the SidePanelActivity for kind 0, or the AttachmentMediaItem for kind 1.
     */
    public final Object payload;
    public final ImageButton button;

    /**
     * Kind 0 stores the activity as payload, so the action button branch can pass it on.
     */
    public ActionLongClickListener(MenuAction owner, SidePanelActivity activity, ImageButton attachmentButton) {
        this.kind = 0;
        this.owner = owner;
        this.payload = activity;
        this.button = attachmentButton;
    }

    /**
     * Kind 1 stores the attachment as payload, so it reaches the adapter's handler.
     */
    public ActionLongClickListener(AttachmentAdapter owner, ImageButton attachmentButton, AttachmentMediaItem attachment) {
        this.kind = 1;
        this.owner = owner;
        this.button = attachmentButton;
        this.payload = attachment;
    }

    @Override
    public boolean onLongClick(View view) {
        // Any kind other than 0 takes the attachment branch.
        switch (this.kind) {
            case 0: {
                MenuAction actionItem = (MenuAction) this.owner;
                SidePanelActivity activity = (SidePanelActivity) this.payload;
                ImageButton imageButton = this.button;
                ButtonActionListener buttonActionListener = actionItem.clickListener;
                // A custom ButtonActionListener on the action takes precedence over the default
                // popup.
                if (buttonActionListener != null) {
                    buttonActionListener.onButtonAction(activity, imageButton);
                } else {
                    // With no listener set, the code builds an attachments panel for the button,
                    // lets PathLayer.preparePopup fill it for this action, and then shows it.
                    AttachmentsPanelBuilder attachmentsPanelBuilder = new AttachmentsPanelBuilder(activity, imageButton, 0, 0);
                    PathLayer.preparePopup(activity, attachmentsPanelBuilder, actionItem);
                    attachmentsPanelBuilder.show(false);
                }
                return true;
            }
            default: {
                AttachmentAdapter attachmentAdapter = (AttachmentAdapter) this.owner;
                ImageButton attachmentButton = this.button;
                AttachmentMediaItem attachment = (AttachmentMediaItem) this.payload;
                ErrorState longClickListener = attachmentAdapter.longClickListener;
                // Forwards the stored button and attachment, not the view argument, to the
                // adapter's handler.
                longClickListener.invoke(attachmentButton, attachment);
                return Boolean.TRUE;
            }
        }
    }
}
