package lambdas

import app.listitem.ListItemParams
import app.sheet.AttachmentsPanelBuilder
import manual.ManualHelper

/**
 * Action of a popup menu's "user guide" item (ClickDispatcher kind 5, the no-go settings menu, which
 * offers it only when [guides] has page [pageId]): opens that manual page in the menu's context.
 * The kind (3, the only one callers build) picks no other branch.
 */
class MenuActionLambda(
    @JvmField val guides: ManualHelper,
    @JvmField val menu: AttachmentsPanelBuilder,
    @JvmField val pageId: Int,
    kind: Int,
) : (ListItemParams) -> Any? {

    override fun invoke(item: ListItemParams): Any? {
        guides.showManualPage(menu.context, pageId)
        return Unit
    }
}
