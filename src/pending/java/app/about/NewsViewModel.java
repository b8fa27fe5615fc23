/*
 * Reads the news range from the saved state and starts loading it at once in a coroutine on the IO
 * dispatcher, owned by the view model scope so it is cancelled when the view model is cleared.
 */
package app.about;

import app.ui.ActionSuspendLambda;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.SavedStateHandle;

import app.dialog.EventViewModel;

import forms.FormStateHolder;


import s6.a_2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

/**
 * View model of the news in the range given by its saved state.
 */
public final class NewsViewModel extends EventViewModel
{
	// VARIABLES
	public final FormStateHolder loader;

	public NewsViewModel(SavedStateHandle handle)
	{
		super();
		this.loader = new FormStateHolder();
		Integer obj2 = (Integer) handle.get("newsFrom");
		// A missing key yields 0; a stored value of another type fails the cast with
		// ClassCastException.
		int newsFrom = obj2 != null ? obj2.intValue() : 0;
		Integer obj = (Integer) handle.get("newsTo");
		int newsTo = (obj != null ? obj.intValue() : 0);
		// launch the loading coroutine
		CoroutineScope scope = ViewModelKt.getViewModelScope(this);
		BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ActionSuspendLambda(this, newsFrom, newsTo, null));
	}
}
