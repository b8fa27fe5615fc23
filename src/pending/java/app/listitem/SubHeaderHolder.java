/*
 * Holder with a SubHeader field that the constructor leaves null for the owner to assign.
 */
package app.listitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.android.library.androidCore.ui.views.SubHeader;

public final class SubHeaderHolder extends RecyclerView.ViewHolder {
    public SubHeader subHeader;

    public SubHeaderHolder(View view) {
        super(view);
    }
}
