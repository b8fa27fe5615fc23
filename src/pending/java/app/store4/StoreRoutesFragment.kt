/*
 * Store screen that lists routes. onAttach makes sure a fragment-scoped StoreRoutesViewModel
 * exists, onCreateView builds a ListItemHolder and returns its locationManagerOrRoot as the view,
 * and getContent supplies the analytics parameters.
 */
package app.store4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.store3.StoreBaseFragment
import app.ui4.AnalyticsParams

/**
 * Fragment for store routes.
 */
class StoreRoutesFragment : StoreBaseFragment() {

    override fun onAttach(context: Context) {
        // Runs before ViewModelProvider(this) is used; the returned model is discarded here, and
        // later lookups with the same owner get this instance.
        super.onAttach(context)

        // create view model scoped to this fragment
        ViewModelProvider(this)[StoreRoutesViewModel::class.java]
    }

    /**************************************************/
    // CONTENT SECTION
    /**************************************************/

    override fun onCreateView(
        inflater: LayoutInflater,
        root: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // create content of the fragment
        return ListItemHolder(
            this,
            inflater,
            root
        ).locationManagerOrRoot as View
    }

    override fun getContent() = AnalyticsParams(
        12,
        "Store routes",
        "StoreRoutesFragment",
        null,
        null
    )

}
