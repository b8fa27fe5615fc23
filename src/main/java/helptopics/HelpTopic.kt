package helptopics

/** A user guide page, as ManualHelper.getManualPage finds it and ManualHelper.openManual opens it. */
typealias HelpTopic = guide.ManualPage
