/*
 * A no-argument callback whose behaviour is set by which constructor built it: mode 0 shares the
 * attachment and mode 1 opens a details screen for it. Mode 0 shares the attachment URL as a file
 * when FileUtils.pathExists accepts it, and as plain text otherwise. Mode 1 serializes the
 * attachment with ObjectWriter into a Bundle under "base_attachment" and shows an
 * AttachmentDetailsFragment holding it. Both branches return Unit.INSTANCE.
 */
package app.attachments;

import android.os.Bundle;

import app.attachments2.AttachmentDetailsFragment;

import app.location3.FileUtils;

import app.intent2.IntentHelper;

import app.common.Registry;

import app.util8.ObjectWriter;

import app.helper.FragmentHelper;

import com.dradenia.android.library.attachments.data.BaseAttachment;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import kotlin.Unit;

public final class AttachmentWriteTask implements Function0 {

    /**
     * Constructors set only 0 or 1; invoke treats any value other than 0 as the details branch.
     */
    public final int mode;
    public final BaseAttachment attachment;
    public final FragmentActivity fragment;

    /**
     * Both constructors take the same two types; argument order alone selects the mode, here 0.
     */
    public AttachmentWriteTask(BaseAttachment attachment, FragmentActivity fragment) {
        super();

        this.mode = 0;
        this.attachment = attachment;
        this.fragment = fragment;
    }

    public AttachmentWriteTask(FragmentActivity fragment, BaseAttachment attachment) {
        super();

        this.mode = 1;
        this.fragment = fragment;
        this.attachment = attachment;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                if (FileUtils.pathExists(attachment.getUrl())) {
                    // the attachment is a local file
                    IntentHelper dispatcher = Registry.dispatcher;
                    File file1 = new File(attachment.getUrl());
                    IntentHelper.shareFile(fragment, file1, true);
                } else {
                    IntentHelper dispatcher2 = Registry.dispatcher;
                    IntentHelper.shareText(fragment, attachment.getUrl());
                }
                return Unit.INSTANCE;
            default:
                // open the details screen with the serialized attachment as its arguments
                AttachmentDetailsFragment detailsFragment = new AttachmentDetailsFragment();
                Bundle bundle = new Bundle();
                ObjectWriter writer = new ObjectWriter();
                attachment.write(writer);
                // The bundle holds just this one key, so the details fragment receives the
                // attachment only as these serialized bytes.
                bundle.putByteArray("base_attachment", writer.toByteArray());
                detailsFragment.setArguments(bundle);
                FragmentHelper.showFragment(detailsFragment, fragment);
                return Unit.INSTANCE;
        }
    }
}
