package app.info

/** One line of information text, shown in a dialog list as a title text. */
class InfoLine(@JvmField val text: String)
