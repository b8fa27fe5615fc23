package app.serial

import android.util.Xml
import org.xmlpull.v1.XmlSerializer
import java.io.StringWriter

/**
 * Builds an XML document (or fragment) in memory. A null [prolog] starts a document with the XML
 * declaration; any other value (callers pass "empty") writes a fragment with no declaration, to be
 * embedded in another document. [serializer], [writer] and [extra] are the same serializer.
 */
class ModelHelper(prolog: String?) {

    private val out = StringWriter()

    @JvmField
    val serializer: Any = Xml.newSerializer().apply {
        setOutput(out)
        if (prolog == null) startDocument("UTF-8", true)
    }

    @JvmField
    val writer: Any = serializer

    @JvmField
    val extra: Any = serializer

    private val xml: XmlSerializer get() = serializer as XmlSerializer

    /** Adds an attribute to the element just opened. */
    fun writeAttribute(name: String, value: String?) {
        xml.attribute(null, name, value ?: "")
    }

    /** Element [name] with [attrs], its children written by [content]. */
    fun writeElement(name: String, attrs: Array<out Pair<String, String>>? = null, content: (() -> Any?)? = null) {
        xml.startTag(null, name)
        attrs?.forEach { xml.attribute(null, it.first, it.second) }
        content?.invoke()
        xml.endTag(null, name)
    }

    /** Same as [writeElement]. */
    fun write(name: String, attrs: Array<out Pair<String, String>>? = null, content: (() -> Any?)? = null) {
        writeElement(name, attrs, content)
    }

    /** Element [name] holding only [value] as text. */
    fun writeValue(name: String, value: String?) {
        xml.startTag(null, name)
        if (value != null) xml.text(value)
        xml.endTag(null, name)
    }

    /** Ends the document and returns everything written. */
    fun toXml(): String {
        xml.endDocument()
        return out.toString()
    }

    companion object {
        /** [mask] tells which of the optional arguments were left out; a null one is skipped anyway. */
        @JvmStatic
        fun writeElement(helper: ModelHelper, name: String, attrs: Array<out Pair<String, String>>?, content: Function0<*>?, mask: Int) {
            helper.writeElement(name, attrs, content?.let { f -> { f.invoke() } })
        }

        @JvmStatic
        fun writeTextElement(helper: ModelHelper, name: String, text: String?) {
            helper.writeValue(name, text)
        }

        /** Text inside the element just opened. */
        @JvmStatic
        fun writeText(helper: ModelHelper, text: String?) {
            if (text != null) helper.xml.text(text)
        }
    }
}
