package app.sensor.listener

import app.location3.FileUtils
import app.io.StreamCloser
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.regex.Pattern
import kotlin.math.min
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Generic XML parser class used in an application.
 */
class XmlStreamReader {

    /** Main parser used by this XML stream reader.  */
    private lateinit var xmlParser: XmlPullParser

    /** The pull parser that reads the current document. */
    val parser: XmlPullParser
        get() = xmlParser

    /**
     * Buffered input stream as based for our parser.
     */
    private var inputStream: BufferedInputStream? = null

    /** List of prefixes that are removed during processing.  */
    private val tagPrefixes = ArrayList<String>()
    val namespaces: MutableList<String> get() = tagPrefixes
    
    /**
     * Check if start of provided stream contains UTF-8 byte order mark.
     * If no BOM is detected, the stream is closed.
     *
     * @param is input stream to check
     * @return true if it detect UTF-8 BOM
     */
    private fun hasUtf8Bom(`is`: InputStream): Boolean {
        // If the BOM is present, the stream is left open and positioned after it. Otherwise the
        // stream is closed, so the caller must open a new one.
        try {
            val b = ByteArray(3)
            // A single read may return fewer than three bytes. Unfilled slots stay zero and fail
            // the check, as does a read that throws.
            `is`.read(b)
            if (b[0] == 0xEF.toByte()
                && b[1] == 0xBB.toByte()
                && b[2] == 0xBF.toByte()
            ) {
                return true
            }
        } catch (e: Exception) {
        }

        // Three bytes were already consumed, so this stream can't start the document. It is closed
        // here.
        StreamCloser.closeQuietly(`is`)
        return false
    }

    /**
     * Constructor where main parser and input stream are ready to
     * start working.
     * @param stream  stream to read
     * @throws XmlPullParserException
     */
    constructor(stream: InputStream) {
        // No header is available, so no encoding is extracted, and a leading BOM is not skipped.
        initParser(null, stream)
    }

    /**
     * Constructor.
     *
     * @param f
     * Path to data file.
     * @throws FileNotFoundException
     */
    constructor(f: File?) {
        // check parameters
        if (f == null || !f.exists() || f.length() < 5) {
            // Files under 5 bytes are rejected before any stream is opened.
            throw IllegalArgumentException(
                "Cannot create parser for non-existing file"
            )
        }

        var `is`: InputStream = FileInputStream(f)
        if (!hasUtf8Bom(`is`)) {
            // no BOM, reopen stream from the start
            StreamCloser.closeQuietly(`is`)
            // The first stream is already consumed and closed, so parsing restarts from byte 0.
            `is` = FileInputStream(f)
        }

        // init parser
        try {
            val data =
                FileUtils.instance.readBytes(f, MAX_DETECT_LENGTH)
            if (data == null || data.isEmpty()) {
                throw IllegalArgumentException(
                    "Cannot create parser " +
                            "for empty loaded data"
                )
            }

            // The header is decoded as UTF-8 whatever the real encoding is. It is only searched for
            // the ASCII XML declaration.
            val headerIsoStr = String(data, Charsets.UTF_8)
            initParser(headerIsoStr, `is`)
        } catch (e: Exception) {
            StreamCloser.closeQuietly(`is`)
            throw e
        }
    }

    /**
     * Constructor where main parser and input stream are ready to
     * start working. Since we have data, we can extract XML encoding
     * type from data.
     * @param data byte array from that we read encoding
     */
    constructor(data: ByteArray?) {
        // check input data
        if (data == null || data.size < 5) {
            throw IllegalArgumentException(
                "Cannot create parser for empty data"
            )
        }

        // skip UTF-8 BOM if present, otherwise read the data from the start
        var `is`: InputStream = ByteArrayInputStream(data)
        if (!hasUtf8Bom(`is`)) {
            StreamCloser.closeQuietly(`is`)
            `is` = ByteArrayInputStream(data)
        }

        // Only the first MAX_DETECT_LENGTH bytes are decoded. A multibyte sequence cut at the
        // limit does not affect the declaration match.
        val headerIsoStr = String(
            data, 0, min(
                data.size,
                MAX_DETECT_LENGTH
            ), Charsets.UTF_8
        )
        initParser(headerIsoStr, `is`)
    }

    /**
     * A blank prefix is ignored, ":" is appended, and duplicates are dropped. For example, "gpx"
     * is stored as "gpx:". Insertion order matters because getLocalName strips the first match.
     */
    fun addTagPrefix(prefix: String) {
        // check if we have some prefix
        var prefix = prefix

        // safeguard
        if (prefix.isBlank()) {
            return
        }

        // ensure that prefix ends with ":"
        if (!prefix.endsWith(":")) {
            prefix += ":"
        }

        // add new element
        if (!tagPrefixes.contains(prefix)) {
            tagPrefixes.add(prefix)
        }
    }

    /**
     * Closes the input stream used by the parser.
     */
    fun close() {
        // close stream
        if (inputStream != null) {
            StreamCloser.closeQuietly(inputStream!!)
        }
    }

    fun getAttribute(name: String, findUniqueWithoutPrefix: Boolean): String? {
        // easy case, just return original value
        if (!findUniqueWithoutPrefix) {
            // Namespace processing is off, so the name must include any prefix exactly as written.
            return xmlParser.getAttributeValue(null, name)
        }

        // in other case we have to search values one by one, find tag without
        // prefix, and check this
        var i = 0
        val max = xmlParser.attributeCount
        while (i < max) {
            val tmpName = xmlParser.getAttributeName(i)
            // Keeps the text after the last ":". For example, "xsi:schemaLocation" becomes
            // "schemaLocation". The first match wins, and the comparison is case-sensitive.
            val tmpUnprefixed: String = tmpName.split(":".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .last()
            if (tmpUnprefixed == name) {
                // finally we're sure about tag, that exists
                return xmlParser.getAttributeValue(i)
            }
            // continue searching
            i++
        }
        return null
    }

    /**
     * Get name of current tag and remove all preceding stuff.
     * @return name of current tag
     */
    fun getLocalName(): String {
        val name = xmlParser.name

        // remove first matching prefix
        for (pref in tagPrefixes) {
            // At most one prefix is removed, taken in the order the prefixes were added.
            if (name.startsWith(pref)) {
                return name.substring(pref.length)
            }
        }

        return name
    }

    /**
     * Initializes the Pull Parser, so that we can successively use next() to process the XML.
     *
     * Encoding is detected from the XML declaration in the provided header.
     * @param headerIsoStr header of the XML data used to detect the encoding
     * @param is XML stream
     */
    private fun initParser(headerIsoStr: String?, `is`: InputStream?) {
        var encoding: String? = null

        // try to extract encoding in easy way
        if (headerIsoStr != null) {
            // Requires "version" before "encoding", separated by a single space. For `<?xml
            // version="1.0" encoding="UTF-8"?>`, group 1 is "UTF-8".
            val matcher = Pattern.compile(
                "<\\?xml version\\S+ encoding=[\"'](\\S+)[\"']"
            ).matcher(headerIsoStr)
            if (matcher.find()) {
                encoding = matcher.toMatchResult().group(1)
            }
        }

        // try to remove invalid characters (sometimes contains some strange
        // whitespace characters that should normally be removed in pipeline)
        if (encoding == null && headerIsoStr != null && !headerIsoStr.isBlank()) {
            // detect encoding with cleaned string
            val data = headerIsoStr.toByteArray(Charsets.UTF_8)
            // Drops zero bytes, like those between ASCII characters in a UTF-16 header, so the
            // same pattern can match again.
            val size = data.size
            val cleanData = ByteArray(size)
            var count = 0
            for (b: Byte in data) {
                if (b == 0x00.toByte()) {
                    continue
                }
                cleanData[count++] = b
            }
            if (count > 0) {
                val headerIsoCleanStr = String(cleanData, 0, count)
                val matcher = Pattern.compile(
                    "<\\?xml version\\S+ encoding=[\"'](\\S+)[\"']"
                ).matcher(headerIsoCleanStr)
                if (matcher.find()) {
                    encoding = matcher.toMatchResult().group(1)
                }
            }
        }

        // create pull parser without namespace processing
        val factory = XmlPullParserFactory.newInstance()
        // The DOCTYPE declaration is not processed.
        factory.setFeature(
            "http://xmlpull.org/v1/doc/features.html#process-docdecl",
            false
        )
        // Tag and attribute names keep their prefixes, which is why tagPrefixes and the ":" split
        // exist.
        factory.isNamespaceAware = false

        // create input stream
        inputStream = BufferedInputStream(`is`)

        xmlParser = factory.newPullParser()
        // A null encoding leaves detection to the pull parser.
        xmlParser.setInput(inputStream, encoding)
    }

    /**
     * Reads content, including nested tags, until the end tag with given name.
     */
    fun readContentUntil(endTag: String): String {
        // Rebuilds nested tags without attributes and stops at the first end tag matching endTag,
        // ignoring case. For example, reading after `<a>` in `<a><b>x</b></a>` with "a" gives
        // "<b>x</b>".
        var eventType = nextToken()
        val content = StringBuilder()
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    // found new start tag
                    val startTagName = getLocalName()
                    content.append("<")
                    content.append(startTagName)
                    content.append(">")
                }

                XmlPullParser.END_TAG -> {
                    // found end tag - finish
                    val endTagName = getLocalName()
                    if (endTagName.equals(endTag, ignoreCase = true)) {
                        return content.toString()
                    }
                    // write also to content
                    content.append("</", endTagName, ">")
                }

                // nextToken reports comments, entity references and other tokens separately, and
                // only these two kinds are copied.
                XmlPullParser.TEXT, XmlPullParser.CDSECT -> {
                    // simply append text
                    content.append(xmlParser.text)
                }
            }

            // go to next action
            eventType = nextToken()
        }

        // If the document ends before endTag, whatever was collected is returned.
        return content.toString()
    }

    /**
     * Iterates over tokens while the callbacks for start and end tags return true.
     */
    fun forEachChild(
        onStart: (String) -> Boolean,
        onEnd: (String) -> Boolean
    ) {
        var eventType: Int
        // Runs until a callback returns false or the document ends. Callers must return false at
        // their own end tag to stay inside the element.
        while ((nextToken().also { eventType = it }) != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> if (onStart(getLocalName()) != true) {
                    break
                } else {
                    continue
                }

                XmlPullParser.END_TAG -> if (onEnd(getLocalName()) != true) {
                    break
                } else {
                    continue
                }

                else -> continue
            }
        }
    }

    fun forEachChildWith(listener: SensorListener) {
        var eventType: Int
        while ((nextToken().also { eventType = it }) != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> if (listener.matches(
                        this,
                        getLocalName()
                    ) != true
                ) {
                    break
                } else {
                    continue
                }

                XmlPullParser.END_TAG -> if (listener.onItemChecked(
                        this,
                        getLocalName()
                    ) != true
                ) {
                    break
                } else {
                    continue
                }

                else -> continue
            }
        }
        // Called both when a callback stops the loop and at the end of the document.
        listener.onReset()
    }

    /** Reads the document through [listener]: [forEachChildWith] under the name the news reader calls. */
    fun parse(listener: SensorListener) = forEachChildWith(listener)

    fun forEachChildNamed(name: String, onChild: (XmlStreamReader, String) -> Unit) {
        while (true) {
            val eventType = nextToken()
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break
            }

            when (eventType) {
                // Receives every start tag at any depth unless onChild consumes the subtree
                // itself.
                XmlPullParser.START_TAG -> onChild(this, getLocalName())
                XmlPullParser.END_TAG -> if (getLocalName().equals(name, ignoreCase = true)) {
                    return
                }
            }
        }
    }

    /**
     * Hands every start tag inside the element [name] to [onChild] until that element ends, as
     * [forEachChildNamed] does; what [onChild] returns is not used.
     */
    fun readElement(name: String, onChild: (XmlStreamReader, String) -> Any?) =
        forEachChildNamed(name) { reader, child -> onChild(reader, child) }

    /**
     * Hands every start tag inside the element [name] to [onChild] together with [state] until
     * that element ends, as [forEachChildNamedWith] does; what [onChild] returns is not used.
     */
    fun <T> readTag(name: String, state: T, onChild: (XmlStreamReader, T, String?) -> Any?) =
        forEachChildNamedWith(name, state) { reader, value, child -> onChild(reader, value, child) }

    fun <T> forEachChildNamedWith(
        name: String,
        state: T,
        onChild: (XmlStreamReader, T, String?) -> Unit
    ) {
        while (true) {
            val eventType = nextToken()
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break
            }

            when (eventType) {
                XmlPullParser.START_TAG -> onChild(this, state, getLocalName())
                XmlPullParser.END_TAG -> if (getLocalName().equals(name, ignoreCase = true)) {
                    return
                }
            }
        }
    }

    fun logUnknownTag(name: String) {
        val category = LogCategory.DEFAULT
        // log only if the category allows this level
        if (category.minPriority.value <= 5) {
            val logger: ILogger = Logger.instance ?: LoggerDefault
            val tag = Logger.createTag(category, null)
            logger.logWarning(
                tag,
                "notifyUnknownTag(" + name + "), " +
                        "> line:" + xmlParser.lineNumber +
                        ", depth:" + xmlParser.depth,
                null
            )
        }
    }

    /**
     * Unlike next(), this also returns comment, CDATA, entity and whitespace tokens.
     */
    fun nextToken(): Int {
        return xmlParser.nextToken()
    }

    /**
     * nextText needs the current event to be a start tag, and it reads only text up to the
     * matching end tag.
     */
    fun readText(): String {
        // try to read text
        val text = xmlParser.nextText()

        // return read text
        return text ?: ""
    }

    /**
     * Moves to the next start tag, end tag, text or the end of the document and returns its event
     * type (see [XmlPullParser.next]); comments and processing instructions are skipped.
     */
    fun next(): Int = xmlParser.next()

    /** Name of the current tag without its registered prefix; same as [getLocalName]. */
    fun getName(): String = getLocalName()

    companion object {
        /**
         * Max length characters that we try to detect encoding from.
         */
        private const val MAX_DETECT_LENGTH: Int = 1000
    }
}
