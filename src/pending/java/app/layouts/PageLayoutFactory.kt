package app.layouts

/** The name under which PageInfoA11AfterUpdateLimitationFragment, PageInfoA11OfferMergeAltAppFragment, PageInfoA11OfferMergeOldFragment, PageMoveRootToFragment import MapActionFunction. */
typealias PageLayoutFactory = app.dispatch7.MapActionFunction
