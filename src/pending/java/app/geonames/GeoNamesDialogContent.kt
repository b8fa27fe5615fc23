package app.geonames

import app.dispatch5.DispatchLambda

/**
 * Dialog content block that runs dispatch5.DispatchLambda's case of the same index on the
 * DialogBuilder: FileImporter passes case 2 with the LocusFile and the GeoNames name ref, which
 * sets the import question and the import button.
 */
class GeoNamesDialogContent(caseIndex: Int, first: Any?, second: Any?) : (Any?) -> Any? {
    private val action = DispatchLambda(caseIndex, first, second)

    override fun invoke(builder: Any?): Any? = action.invoke(builder)
}
