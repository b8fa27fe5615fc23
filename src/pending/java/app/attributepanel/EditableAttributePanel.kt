package app.attributepanel

/**
 * The item detail's enumeration panel under the name MultiLambda's selection result (kind 5)
 * casts to: it takes the chosen ids joined by "|" through setValue and holds an
 * EnumerationAttribute, as EnumerationAttributePanel does.
 */
typealias EditableAttributePanel = attributepanel.EnumerationAttributePanel
