package app.filemanager2

/**
 * The name under which app.layout2.ScreenCallback's kind 23 (open the detected path from the
 * page's host activity) casts its first captured value: PageInfoA11OfferMergeAltAppFragment, the
 * page that builds the callback with itself and the detected app path as the continue button of
 * its alternative-app offer, CapturedCallback(23, page, appPath).
 */
typealias FilePickerPage = PageInfoA11OfferMergeAltAppFragment
