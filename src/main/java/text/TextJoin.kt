package text

/** The name under which ArityLambda imports the joining of text parts (the tolerance row's "count / " label). */
typealias TextJoin = app.text.TextJoin
