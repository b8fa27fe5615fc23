/*
 * Builds the file manager's dialog content and callbacks in one Function1, where id selects the
 * behaviour. Ids 0 and 1 fill a DialogBuilder with a warning message, a positive button wired to a
 * FileManagerExitAction and a back button that only closes the dialog. Id 2 copies the activity's
 * launch extras into a Bundle. Id 3 and every other id launch a CloseDialogFragment action for the
 * activity. The type of the argument depends on id, so the caller must pass a DialogBuilder for 0
 * and 1 and a Bundle for 2.
 */
package app.filemanager;

import android.os.Bundle;

import app.common.AppContext;
import app.common.ResourceStrings;
import app.dialog.SidePanelDialog;
import app.dialogs2.CloseDialogFragment;
import app.ui4.DialogBuilder;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.fileManager.FileManagerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FileManagerDialogs implements Function1 {

	public final int id;

	public final FileManagerActivity activity;

	public FileManagerDialogs(FileManagerActivity fileManagerActivity, int i) {
		this.id = i;
		this.activity = fileManagerActivity;
	}

	@Override
	public final Object invoke(Object obj) {
		// The configuration cases return Unit, while case 3 and the default case break out and
		// return Boolean.TRUE instead.
		Unit unit = Unit.INSTANCE;
		FileManagerActivity fileManagerActivity = this.activity;
		// Any id other than 0 to 3 takes the default branch, so it launches action 2.
		switch (this.id) {
			case 0: {
				DialogBuilder builder = (DialogBuilder) obj;
				int pageId = FileManagerActivity.DEFAULT_PAGE_ID;
				String text = ResourceStrings.getString(R.string.file_manager_cancel_task_data_overwrite);
				builder.message = text;
				// The exit action's id only mirrors this case; in FileManagerExitAction both ids
				// record the same step and finish.
				FileManagerExitAction exitAction = new FileManagerExitAction(fileManagerActivity, 0);
				builder.positiveTextRes = R.string.file_manager_task_exit_anyway;
				builder.positiveAction = exitAction;
				builder.negativeTextRes = R.string.back;
				builder.negativeAction = SidePanelDialog.CLOSE_ACTION;
				return unit;
			}
			case 1: {
				DialogBuilder builder = (DialogBuilder) obj;
				int pageId = FileManagerActivity.DEFAULT_PAGE_ID;
				String text = ResourceStrings.getString(R.string.file_manager_cancel_task);
				builder.message = text;
				FileManagerExitAction exitAction = new FileManagerExitAction(fileManagerActivity, 1);
				builder.positiveTextRes = R.string.cancel;
				builder.positiveAction = exitAction;
				builder.negativeTextRes = R.string.back;
				builder.negativeAction = SidePanelDialog.CLOSE_ACTION;
				return unit;
			}
			case 2: {
				Bundle bundle = (Bundle) obj;
				int pageId = FileManagerActivity.DEFAULT_PAGE_ID;
				// getExtras is null when the intent carries no extras, and then the bundle is left
				// as it is.
				Bundle extras = fileManagerActivity.getIntent().getExtras();
				if (extras != null) {
					bundle.putAll(extras);
				}
				return unit;
			}
			case 3: {
				int pageId = FileManagerActivity.DEFAULT_PAGE_ID;
				AppContext.getApp().getDialogHelper();
				CloseDialogFragment.launchAction(4, fileManagerActivity);
				break;
			}
			default: {
				int pageId = FileManagerActivity.DEFAULT_PAGE_ID;
				AppContext.getApp().getDialogHelper();
				CloseDialogFragment.launchAction(2, fileManagerActivity);
				break;
			}
		}
		return Boolean.TRUE;
	}
}
