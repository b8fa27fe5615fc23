package app.util

/** The name under which ActionTask, AttachmentActionsLambda, KeyboardVisibilityListener, LongClickHandler import FragmentHelper. */
typealias FragmentHelper = app.helper.FragmentHelper
