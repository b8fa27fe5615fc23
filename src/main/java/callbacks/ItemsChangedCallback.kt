package callbacks

/** The page callback as PrefBuilder.addItems gets it: a subsection's click passes its SettingsCategoryId to [target]. */
class ItemsChangedCallback(target: (Any?) -> Any?, kind: Int) : (Any?) -> Any? by target
