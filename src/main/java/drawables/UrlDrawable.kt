package drawables

import app.text.AsyncImageDrawable

/**
 * Image of an HTML `<img>` URL (HtmlImageGetter): empty until the download sets its drawable; the
 * text views that show it are found through [AsyncImageDrawable] (ViewUtils2.setRichText).
 */
class UrlDrawable : AsyncImageDrawable()
