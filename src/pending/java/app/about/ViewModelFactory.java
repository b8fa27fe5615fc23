package app.about;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.e1_2;
import androidx.lifecycle.s0_2;

import java.util.Map;

import app.request.j_2;

import app.collections2.z_2;

/**
 * Creates the view model with the parameters
 */
public final class ViewModelFactory implements e1_2
{
	// VARIABLES
	public final int newsTo;

	public ViewModelFactory(int newsTo)
	{
		this.newsTo = newsTo;
	}

	@Override
	public final b1_2 a(Class modelClass)
	{
		// modelClass is ignored, and the result is always a NewsViewModel starting at 0. These
		// keys must match the ones NewsViewModel reads.
		Map params = z_2.h0(new j_2[] {new j_2("newsFrom", 0), new j_2("newsTo", this.newsTo)});
		s0_2 handle = new s0_2(params);
		return new NewsViewModel(handle);
	}
}
