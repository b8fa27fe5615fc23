/*
 * Groups the views of one directory row, the container, radio button, info text and info button,
 * with its DirTarget, and gives the group equality and hashing over all five references.
 */
package app.dirs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

public final class DirSelectionViewItem {
    public final DirTarget target;

    public final View view;
    public final ImageButton infoButton;
    public final RadioButton radio;
    public final TextView info;

    public DirSelectionViewItem(View view, RadioButton radioButton, TextView textView, ImageButton imageButton, DirTarget dirTarget) {
        this.view = view;
        this.radio = radioButton;
        this.info = textView;
        this.infoButton = imageButton;
        this.target = dirTarget;
    }

    /**
     * Two items are equal when each of the five fields is equal by its own equals; the same
     * instance is equal at once and any other type is not. hashCode uses the same five fields, so
     * the two stay consistent.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DirSelectionViewItem) {
                DirSelectionViewItem dirSelectionViewItem = (DirSelectionViewItem) obj;
                if (!this.view.equals(dirSelectionViewItem.view) || !this.radio.equals(dirSelectionViewItem.radio) || !this.info.equals(dirSelectionViewItem.info) || !this.infoButton.equals(dirSelectionViewItem.infoButton) || !this.target.equals(dirSelectionViewItem.target)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each step multiplies by 31 before adding the next hash, in the order view, radio, info,
        // infoButton, target; if all five hashes were 1 the result would be 954305.
        return this.target.hashCode() + ((this.infoButton.hashCode() + ((this.info.hashCode() + ((this.radio.hashCode() + (this.view.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "DirSelectionViewItem(view=" + this.view + ", rb=" + this.radio + ", tvInfo=" + this.info + ", ibInfo=" + this.infoButton + ", target=" + this.target + ")";
    }
}
