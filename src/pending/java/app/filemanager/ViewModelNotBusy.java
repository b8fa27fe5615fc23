/*
 * Keep-going check for long file operations. invoke returns true while the wrapped EventViewModel
 * is not destroyed and false after that. Every id gives the same answer, and the callers shown
 * pass 0 or 2.
 */
package app.filemanager;

import app.dialog.EventViewModel;
import kotlin.jvm.functions.Function0;

public final class ViewModelNotBusy implements Function0 {

	public final int id;

	public final EventViewModel viewModel;

	public ViewModelNotBusy(EventViewModel eventViewModel, int i) {
		this.id = i;
		this.viewModel = eventViewModel;
	}

	@Override
	public final Object invoke() {
		boolean notDestroyed = false;
		EventViewModel eventViewModel = this.viewModel;
		switch (this.id) {
			case 0:
				if (!eventViewModel.destroyed) {
					notDestroyed = true;
				}
				return Boolean.valueOf(notDestroyed);
			case 1:
				if (!eventViewModel.destroyed) {
					notDestroyed = true;
				}
				return Boolean.valueOf(notDestroyed);
			default:
				if (!eventViewModel.destroyed) {
					notDestroyed = true;
				}
				return Boolean.valueOf(notDestroyed);
		}
	}
}
