package app.container

/** The name under which PurchaseActivity imports the views that ContainerBuilder.buildView returns. */
typealias ActivityHolder = app.views.ActivityHolder
