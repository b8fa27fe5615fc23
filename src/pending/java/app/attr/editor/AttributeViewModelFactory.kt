/*
 * Lets code refer to this package's ViewModelFactory as AttributeViewModelFactory.
 */
package app.attr.editor

typealias AttributeViewModelFactory = ViewModelFactory
