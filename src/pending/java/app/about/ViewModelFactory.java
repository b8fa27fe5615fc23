/*
 * Builds NewsViewModel instances whose saved state covers news from 0 up to the newsTo given at
 * construction.
 */
package app.about;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.SavedStateHandle;

import java.util.Map;

import app.request.j_2;

import app.collections2.z_2;

/**
 * Creates the view model with the parameters
 */
public final class ViewModelFactory implements Factory
{
	// VARIABLES
	public final int newsTo;

	public ViewModelFactory(int newsTo)
	{
		this.newsTo = newsTo;
	}

	@Override
	public final ViewModel create(Class modelClass)
	{
		// modelClass is ignored, so every request gets a NewsViewModel; the keys must match the
		// ones NewsViewModel reads.
		Map params = z_2.h0(new j_2[] {new j_2("newsFrom", 0), new j_2("newsTo", this.newsTo)});
		SavedStateHandle handle = new SavedStateHandle(params);
		return new NewsViewModel(handle);
	}
}
