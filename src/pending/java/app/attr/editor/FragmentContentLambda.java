package app.attr.editor;

import kotlin.jvm.functions.Function2;

/**
 * Composable content that runs ComposeLambda's case of the same index: the import error dialog
 * passes 9 with the ImportActivity (OK button) and the note editor's bottom bar passes 10 with the
 * EditNoteFragment (close button).
 */
public final class FragmentContentLambda implements Function2 {
    public final ComposeLambda lambda;

    public FragmentContentLambda(Object captured, int caseIndex) {
        this.lambda = new ComposeLambda(captured, caseIndex);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return lambda.invoke(composer, changed);
    }
}
