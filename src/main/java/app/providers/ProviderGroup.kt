package app.providers

/** The name under which AttachmentActionsLambda, ModelPropertyEmitter import ProviderGroup. */
typealias ProviderGroup = providers.ProviderGroup
