/*
 * Button callback that closes the file manager. Each id appends the same step to the activity
 * model's flow, then finishes the activity and returns true from the click.
 */
package app.filemanager;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import com.dradenia.locus.features.fileManager.FileManagerActivity;

public final class FileManagerExitAction implements ButtonAction {

	public final int id;

	public final FileManagerActivity activity;

	public FileManagerExitAction(FileManagerActivity fileManagerActivity, int i) {
		this.id = i;
		this.activity = fileManagerActivity;
	}

	@Override
	public final boolean onClick(SidePanelDialog sidePanelDialog, int i) {
		switch (this.id) {
			case 0: {
				int pageId = FileManagerActivity.DEFAULT_PAGE_ID;
				this.activity.getModel().appendFlow("BC");
				this.activity.finish();
				return true;
			}
			default: {
				int pageId = FileManagerActivity.DEFAULT_PAGE_ID;
				this.activity.getModel().appendFlow("BC");
				this.activity.finish();
				return true;
			}
		}
	}
}
