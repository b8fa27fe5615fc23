/*
 * View model that adds nothing to EventViewModel beyond a no-argument constructor.
 */
package app.about;

import app.dialog.EventViewModel;

public final class PagesViewModel extends EventViewModel
{
	public PagesViewModel()
	{
		super();
	}
}
