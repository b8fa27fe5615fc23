/*
 * Opens a file through the IntentHelper held in Registry.dispatcher when invoked as a click
 * handler. Every branch, whether kind 0, 1, 2 or any other value, runs the same steps. It takes
 * the Context from the captured view, passes the file to a_2.g, and builds a file-scheme URI from
 * the result's b field with Uri.fromFile. It then gives the Context and the URI to openUri. It
 * returns VoidValue.INSTANCE, so it fits the Function0 arguments of the clickable modifiers.
 */
package attributepanel;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function0;

import app.intent2.IntentHelper;

import java.io.File;

import app.common.Registry;

import app.request.VoidValue;

public final class OpenFileAction implements Function0 {
    /**
     * Picks a switch branch, though no branch behaves differently. The audio row passes 0, and the
     * video row passes 3, which lands in default.
     */
    public final int kind;
    /**
     * Only its Context is used, and it is read when the handler runs rather than when it is built.
     */
    public final ComposeView view;
    /**
     * The file to open, fixed when the remembering composable built this handler.
     */
    public final File file;

    public OpenFileAction(ComposeView composeView, File file, int n) {
        this.kind = n;
        this.view = composeView;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        VoidValue voidValue = VoidValue.INSTANCE;
        File sourceFile = this.file;
        View sourceView = this.view;
        switch (kind) {
            default: {
                IntentHelper intentHelper = Registry.dispatcher;
                Context context = sourceView.getContext();
                // Throws NullPointerException if the Context is null, before any file work.
                context.getClass();
                androidx.documentfile.provider.b_2 document = androidx.documentfile.provider.a_2.g(sourceFile);
                String scheme = Uri.fromFile(document.b).getScheme();
                if (scheme != null) {
                    int hash = scheme.hashCode();
                    if (hash == 3143036) {
                        scheme.equals("file");
                    }
                }
                // The URI is built from document.b, not from sourceFile directly, so openUri gets
                // the file that the a_2.g result holds.
                Uri pick = Uri.fromFile(document.b);
                pick.getClass();
                intentHelper.openUri(context, pick);
                return voidValue;
            }
            case 0:
                IntentHelper intent = Registry.dispatcher;
                Context context = sourceView.getContext();
                context.getClass();
                androidx.documentfile.provider.b_2 documentFile = androidx.documentfile.provider.a_2.g(sourceFile);
                String scheme = Uri.fromFile(documentFile.b).getScheme();
                if (scheme != null) {
                    int hash = scheme.hashCode();
                    if (hash == 3143036) {
                        scheme.equals("file");
                    }
                }
                Uri uri = Uri.fromFile(documentFile.b);
                uri.getClass();
                intent.openUri(context, uri);
                return voidValue;
            case 1:
                intent = Registry.dispatcher;
                context = sourceView.getContext();
                context.getClass();
                documentFile = androidx.documentfile.provider.a_2.g(sourceFile);
                scheme = Uri.fromFile(documentFile.b).getScheme();
                if (scheme != null) {
                    int hash = scheme.hashCode();
                    if (hash == 3143036) {
                        scheme.equals("file");
                    }
                }
                uri = Uri.fromFile(documentFile.b);
                uri.getClass();
                intent.openUri(context, uri);
                return voidValue;

            case 2:
                intent = Registry.dispatcher;
                context = sourceView.getContext();
                context.getClass();
                documentFile = androidx.documentfile.provider.a_2.g(sourceFile);
                scheme = Uri.fromFile(documentFile.b).getScheme();
                if (scheme != null) {
                    int hash = scheme.hashCode();
                    if (hash == 3143036) {
                        scheme.equals("file");
                    }
                }
                uri = Uri.fromFile(documentFile.b);
                uri.getClass();
                intent.openUri(context, uri);
                return voidValue;
        }
    }
}
