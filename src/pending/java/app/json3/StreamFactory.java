/*
 * Builds streaming parsers and generators for JSON-style content from byte streams, output byte
 * arrays and strings. Static initialization folds the default feature masks into three ints, and
 * each instance copies them, together with two root symbol tables seeded from the clock. Each
 * factory method first calls createContext to get a JsonBuffers holding a BufferPool, which is
 * per-thread when parser flag 4 is set. The parser methods then fill one buffer slot of that
 * context once; a context whose slot is already filled fails. createParser sniffs the first bytes
 * for a byte-order mark or a zero-byte pattern to pick one of five encodings, then chooses between
 * a byte parser and a char reader.
 */
package app.json3;

import app.checks.StateChecks;
import app.encoding.EncodingErrors;
import app.errors.ErrorUtils;
import app.json.base.StreamParser;
import app.json.core.IoFlags;
import app.json.core.JsonBuffers;
import app.json.core.QuadByteReader;
import app.json.core.RecyclingInputStream;
import app.json.core.SerializedText;
import app.json.parser.ByteGenerator;
import app.json.parser.ByteParser;
import app.json.parser.ReaderParser;
import app.json.symbols.ByteSymbols;
import app.json.symbols.ByteTableInfo;
import app.json.symbols.CharSymbols;
import app.json.symbols.CharTableInfo;
import app.json.util.BufferPool;
import app.json.util.BufferPools;
import app.json.util.OutputFormatter;
import app.json.util.SoftRefTracker;
import app.download.DownloadStateUtils;

import badge.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Factory for creating parsers and generators.
 */
public final class StreamFactory implements Serializable {

    /**
     * Mask of the features listed by DownloadStateUtils.values(4), each turned into a bit by
     * CommonUtils.getMask; it is copied to parserFeatures and tested with CommonUtils.hasFlag.
     */
    public final static int DEFAULT_PARSER_FEATURE_FLAGS;

    /**
     * OR of the masks of every ParserFeature enabled by default; it becomes generatorFeatures,
     * which is handed to the parsers built below.
     */
    public final static int DEFAULT_GENERATOR_FEATURE_FLAGS;

    /**
     * OR of the masks of every GeneratorFeature enabled by default; it is stored as
     * formatParserFeatures and passed to ByteGenerator.
     */
    public final static int DEFAULT_FORMAT_PARSER_FEATURE_FLAGS;

    /**
     * Shared default separator; createGenerator compares against it by reference, not by content.
     */
    public final static SerializedText DEFAULT_ROOT_VALUE_SEPARATOR;

    static {
        int[] features = DownloadStateUtils.values(4);
        int parserFlags = 0;
        for (int feature : features) {
            // A zero entry runs throw null, and the resulting NullPointerException fails class
            // initialization, so no factory can be built.
            if (feature == 0) {
                throw null;
            }
            // For example, two features with masks 0b0001 and 0b0100 give parserFlags 0b0101.
            parserFlags |= CommonUtils.getMask(feature);
        }
        DEFAULT_PARSER_FEATURE_FLAGS = parserFlags;

        int generatorFlags = 0;
        for (ParserFeature feature : ParserFeature.values()) {
            if (feature.enabledByDefault) {
                generatorFlags |= feature.mask;
            }
        }
        DEFAULT_GENERATOR_FEATURE_FLAGS = generatorFlags;

        int formatFlags = 0;
        for (GeneratorFeature feature : GeneratorFeature.values()) {
            if (feature.enabledByDefault) {
                formatFlags |= feature.mask;
            }
        }
        DEFAULT_FORMAT_PARSER_FEATURE_FLAGS = formatFlags;

        DEFAULT_ROOT_VALUE_SEPARATOR = OutputFormatter.ROOT_SEPARATOR;
    }

    /**
     * Root char symbol table; parsers never get it directly, only a child built from its hashSeed
     * and current tableInfo. Being transient, it is not written during serialization, and Java
     * deserialization leaves it null because this constructor does not run.
     */
    public transient final CharSymbols symbolTable;
    /**
     * Root byte symbol table, used only on the UTF-8 ByteParser path of createParser.
     */
    public transient final ByteSymbols byteSymbolTable;

    public final int parserFeatures;

    public final int generatorFeatures;
    public final int formatParserFeatures;

    public final SerializedText rootValueSeparator;

    /**
     * Quote character handed to every ByteGenerator; the constructor is its only writer and sets a
     * double quote.
     */
    public final char QUOTE_CHAR;

    public StreamFactory() {
        // symbol table seeds are derived from the current time
        long seedTime = System.currentTimeMillis();
        // The seed folds the 64-bit time into 32 bits, and because + binds tighter than |, the sum
        // is forced odd. For example, time 0x100000004 gives 4 + 1 = 5, which stays 5, while a sum
        // of 6 would become 7.
        symbolTable = new CharSymbols((int) seedTime + (int) (seedTime >>> 32) | 1);
        // The clock is read again, so the byte table's seed can differ from the char table's when
        // the clock ticks between the two reads.
        long byteSeedTime = System.currentTimeMillis();
        byteSymbolTable = new ByteSymbols((int) byteSeedTime + (int) (byteSeedTime >>> 32) | 1);
        parserFeatures = DEFAULT_PARSER_FEATURE_FLAGS;
        generatorFeatures = DEFAULT_GENERATOR_FEATURE_FLAGS;
        formatParserFeatures = DEFAULT_FORMAT_PARSER_FEATURE_FLAGS;

        rootValueSeparator = DEFAULT_ROOT_VALUE_SEPARATOR;
        QUOTE_CHAR = '"';
    }

    /**
     * Creates a buffer context, using a per-thread recycled buffer pool when
     * feature 4 is enabled and a fresh pool otherwise.
     */
    public final JsonBuffers createContext(IoFlags ctxt, boolean resourceManaged) {
        BufferPool recycler;
        if (CommonUtils.hasFlag(4, parserFeatures)) {
            ThreadLocal threadLocal = BufferPools.threadLocal;
            // The thread-local holds a SoftReference, so the pool can be reclaimed under memory
            // pressure; a missing reference and a cleared one both lead to a new pool.
            SoftReference ref = (SoftReference) threadLocal.get();
            if (ref == null) {
                recycler = null;
            } else {
                recycler = (BufferPool) ref.get();
            }
            if (recycler == null) {
                recycler = new BufferPool();
                SoftRefTracker tracker = BufferPools.tracker;
                SoftReference newRef;
                // With a tracker, each new reference is registered in trackedRefs and tied to the
                // tracker's queue, so its clearing later shows up in that queue.
                if (tracker != null) {
                    ReferenceQueue queue = (ReferenceQueue) tracker.queue;
                    newRef = new SoftReference<>(recycler, queue);
                    ConcurrentHashMap trackedRefs = (ConcurrentHashMap) tracker.trackedRefs;
                    trackedRefs.put(newRef, Boolean.TRUE);
                    // forget references whose pools were already collected
                    while (true) {
                        // Draining happens only when a new pool is made, so stale entries stay in
                        // the map until the next miss on some thread.
                        SoftReference cleared = (SoftReference) queue.poll();
                        if (cleared == null) {
                            break;
                        }
                        trackedRefs.remove(cleared);
                    }
                } else {
                    newRef = new SoftReference<>(recycler);
                }
                threadLocal.set(newRef);
            }
        } else {
            // Without flag 4, each call gets its own pool, and nothing is reused between contexts.
            recycler = new BufferPool();
        }
        // The returned JsonBuffers carries the pool for this one parser or generator, with
        // resourceManaged passed through unchanged.
        return new JsonBuffers(recycler, ctxt, resourceManaged);
    }

    /**
     * Creates a generator writing to the given stream.
     *
     * @param output stream to write the content to
     */
    public final ByteGenerator createGenerator(final ByteArrayOutputStream output) {
        JsonBuffers jsonBuffers = createContext(new IoFlags(output, true), false);
        // Generators always get encoding 1, which the mapping in createParser lists as UTF-8.
        jsonBuffers.encoding = 1;
        ByteGenerator generator = new ByteGenerator(jsonBuffers, formatParserFeatures, output, QUOTE_CHAR);
        // only a non-default root separator is passed on
        if (DEFAULT_ROOT_VALUE_SEPARATOR != this.rootValueSeparator)
            generator.rootSeparator = this.rootValueSeparator;

        return generator;
    }

    /**
     * Creates a parser reading from the given stream; the encoding is
     * detected from the first bytes.
     *
     * @param streamIn stream with the content to parse
     */
    public final StreamParser createParser(InputStream streamIn) {
        // The whole body sits in a try so that checked exceptions from read, such as IOException,
        // leave through rethrow without a throws clause.
        try {
            // Default byte order for the UTF-32 reader; it is cleared below for the little-endian
            // code.
            boolean bigEndian32 = true;
            JsonBuffers jsonBuffers = createContext(new IoFlags(streamIn, true), false);
            // A fresh context has no byte buffer; if one is already present, control skips to the
            // StateChecks failure at the end.
            if (jsonBuffers.byteBuffer == null) {
                BufferPool recycler = jsonBuffers.recycler;
                // Minimum size for byte slot 0; a non-positive table value is clamped to 0.
                int bufLen = BufferPool.minByteSizes[0];
                if (bufLen <= 0) {
                    bufLen = 0;
                }
                // getAndSet takes the cached array out of slot 0, so no other user of the pool
                // shares it; an array shorter than bufLen is replaced by a new one.
                byte[] buf = (byte[]) recycler.byteBuffers.getAndSet(0, null);
                if (buf == null || buf.length < bufLen) {
                    buf = new byte[bufLen];
                }
                jsonBuffers.byteBuffer = buf;

                // Let's first ensure there are at least 4 available bytes;
                // otherwise auto-detection can't work
                int length = 0;
                int end = 0;
                boolean haveQuad;
                // Reads add bytes at offset end until at least 4 are held, or until read returns 0
                // or -1; a null stream counts as ended.
                while (true) {
                    if (length >= 4) {
                        haveQuad = true;
                        break;
                    }
                    int bytesRead = streamIn == null ? -1 : streamIn.read(buf, end, buf.length - end);
                    if (bytesRead < 1) {
                        haveQuad = false;
                        break;
                    }
                    end += bytesRead;
                    length += bytesRead;
                }

                int encoding;
                int ptr;
                detect: {
                    boolean bigEndian;
                    int bytesPerUnit;
                    if (haveQuad) {
                        // Packs the first four bytes big-endian: the sign bits of buf[0] are
                        // shifted out and the other bytes are masked. For example, bytes EF BB BF
                        // 7B give 0xEFBBBF7B, whose top three bytes match the UTF-8 mark, so ptr
                        // becomes 3.
                        int quad = buf[0] << 24 | (buf[1] & 0xff) << 16 | (buf[2] & 0xff) << 8 | buf[3] & 0xff;
                        // Start offset after a two-byte mark; the branches overwrite it with 4, 3
                        // or 0 when the prefix differs.
                        ptr = 2;
                        // The prefixes FE FF 00 00 and 00 00 FF FE are byte orders this factory
                        // does not read; each is reported as unsupported and then throw null runs.
                        if (quad == 0xFEFF0000) {
                            EncodingErrors.reportUnsupported("3412");
                            throw null;
                        }
                        if (quad != 0xFFFE0000) {
                            // The prefix 00 00 FE FF is the UTF-32 big-endian mark, which ptr 4
                            // skips.
                            if (quad == 0x0000FEFF) {
                                ptr = 4;
                                bigEndian = true;
                                bytesPerUnit = 4;
                            } else {
                                if (quad == 0x0000FFFE) {
                                    EncodingErrors.reportUnsupported("2143");
                                    throw null;
                                }
                                int high = quad >>> 16;
                                // A two-byte mark, FE FF or FF FE, selects UTF-16 and keeps ptr 2
                                // so the mark is skipped.
                                if (high == 0xFEFF) {
                                    bigEndian = true;
                                    bytesPerUnit = 2;
                                } else if (high != 0xFFFE) {
                                    if (quad >>> 8 == 0xEFBBBF) {
                                        // UTF-8 BOM
                                        ptr = 3;
                                        bigEndian = true;
                                        bytesPerUnit = 1;
                                    } else {
                                        // Without a mark, the zero bytes show the layout: three
                                        // leading zeros, as in 00 00 00 7B, mean UTF-32
                                        // big-endian.
                                        if (quad >> 8 == 0) {
                                            bigEndian = true;
                                            bytesPerUnit = 4;
                                        } else if ((0xffffff & quad) != 0) {
                                            // A lone nonzero second byte (00 xx 00 00) or a lone
                                            // nonzero third byte (00 00 xx 00) matches one of the
                                            // two unsupported orders.
                                            if ((~0xff0000 & quad) == 0) {
                                                EncodingErrors.reportUnsupported("3412");
                                                throw null;
                                            }
                                            if ((quad & ~0xff00) == 0) {
                                                EncodingErrors.reportUnsupported("2143");
                                                throw null;
                                            }
                                            // A zero first byte gives UTF-16 big-endian; for
                                            // example, 00 7B 00 22 has high 0x007B. A nonzero
                                            // first byte with a zero second byte gives
                                            // little-endian, and two nonzero bytes, as in 7B 22 61
                                            // 22, leave as UTF-8 with ptr 0.
                                            if ((high & 0xff00) == 0) {
                                                bigEndian = true;
                                            } else {
                                                if ((high & 0xff) != 0) {
                                                    encoding = 1;
                                                    ptr = 0;
                                                    break detect;
                                                }
                                                bigEndian = false;
                                            }
                                            bytesPerUnit = 2;
                                        } else {
                                            // Three zero low bytes after a nonzero first byte, as
                                            // in 7B 00 00 00, mean UTF-32 little-endian.
                                            bigEndian = false;
                                            bytesPerUnit = 4;
                                        }
                                        ptr = 0;
                                    }
                                } else {
                                    bytesPerUnit = 2;
                                    bigEndian = false;
                                }
                            }
                        } else {
                            // The prefix FF FE 00 00 is the UTF-32 little-endian mark, which ptr 4
                            // skips.
                            ptr = 4;
                            bytesPerUnit = 4;
                            bigEndian = false;
                        }
                    } else {
                        // fewer than 4 bytes: try to get at least 2
                        int available = end;
                        boolean havePair;
                        while (true) {
                            if (available >= 2) {
                                havePair = true;
                                break;
                            }
                            int bytesRead = streamIn == null ? -1 : streamIn.read(buf, end, buf.length - end);
                            if (bytesRead < 1) {
                                havePair = false;
                                break;
                            }
                            end += bytesRead;
                            available += bytesRead;
                        }
                        // With one byte or none, the input falls back to UTF-8.
                        if (!havePair) {
                            encoding = 1;
                            ptr = 0;
                            break detect;
                        }
                        // The same zero test on two bytes: 00 7B gives UTF-16 big-endian, 7B 00
                        // gives little-endian, and 7B 22 gives UTF-8.
                        int pair = (buf[0] & 0xff) << 8 | buf[1] & 0xff;
                        if ((pair & 0xff00) == 0) {
                            bigEndian = true;
                        } else {
                            if ((pair & 0xff) != 0) {
                                encoding = 1;
                                ptr = 0;
                                break detect;
                            }
                            bigEndian = false;
                        }
                        bytesPerUnit = 2;
                        ptr = 0;
                    }

                    // 1 = UTF-8, 2/3 = UTF-16 BE/LE, 4/5 = UTF-32 BE/LE
                    if (bytesPerUnit != 1) {
                        if (bytesPerUnit != 2) {
                            if (bytesPerUnit != 4) {
                                ErrorUtils.fail("Internal error");
                                return null;
                            }
                            encoding = bigEndian ? 4 : 5;
                        } else {
                            encoding = bigEndian ? 2 : 3;
                        }
                    } else {
                        encoding = 1;
                    }
                }
                // Stored on the buffers so that the reader choice below and the parsers see the
                // detected code.
                jsonBuffers.encoding = encoding;

                // UTF-8 input with parser flag 2 goes to ByteParser, which reuses buf and starts
                // at ptr, so a skipped mark is not parsed; the child byte table takes flags 1 and
                // 3 as its canonicalize and intern settings.
                if ((encoding == 1) && CommonUtils.hasFlag(2, parserFeatures)) {
                    ByteSymbols can = this.byteSymbolTable;
                    int seed = can.hashSeed;
                    ByteTableInfo tableInfo = (ByteTableInfo) can.tableInfo.get();
                    boolean canonicalize = CommonUtils.hasFlag(1, parserFeatures);
                    boolean intern = CommonUtils.hasFlag(3, parserFeatures);
                    ByteSymbols childSymbols = new ByteSymbols(can, seed, tableInfo, canonicalize, intern);

                    return new ByteParser(jsonBuffers, generatorFeatures, streamIn, childSymbols, buf, ptr, end, ptr, true);
                }

                int bufferEncoding = jsonBuffers.encoding;
                int bits;
                // Maps the encoding code to a unit width: 1 to 8 bits, 2 and 3 to 16, 4 and 5 to
                // 32; any other code runs throw null.
                if (bufferEncoding != 1) {
                    if (bufferEncoding != 2 && bufferEncoding != 3) {
                        if (bufferEncoding != 4 && bufferEncoding != 5) {
                            throw null;
                        }
                        bits = 32;
                    } else {
                        bits = 16;
                    }
                } else {
                    bits = 8;
                }

                Reader r;
                if (bits != 8 && bits != 16) {
                    if (bits != 32) {
                        ErrorUtils.fail("Internal error");
                        return null;
                    }
                    // Only codes 4 and 5 reach this point, so code 5 clears bigEndian32 and code 4
                    // keeps it set.
                    int utf32Encoding = jsonBuffers.encoding;
                    if (utf32Encoding == 1 || utf32Encoding == 3 || utf32Encoding == 5) {
                        bigEndian32 = false;
                    } else if (utf32Encoding != 2 && utf32Encoding != 4) {
                        throw null;
                    }
                    // UTF-32 input goes to QuadByteReader with the buffered bytes, their range and
                    // the byte order.
                    r = new QuadByteReader(jsonBuffers, streamIn, buf, ptr, end, bigEndian32);
                } else {
                    // A null stream reads only the buffered bytes; when unread bytes remain
                    // between ptr and end, RecyclingInputStream serves them before the stream;
                    // otherwise the stream is used as it is.
                    InputStream creatingStream = streamIn == null ? new ByteArrayInputStream(buf, ptr, end)
                            : ptr < end ? new RecyclingInputStream(jsonBuffers, streamIn, buf, ptr, end) : streamIn;
                    String charset;
                    // Only codes 1 to 3 reach this point, because the 32-bit codes took the branch
                    // above.
                    if (bufferEncoding != 1) {
                        if (bufferEncoding != 2) {
                            if (bufferEncoding != 3) {
                                if (bufferEncoding != 4) {
                                    if (bufferEncoding != 5) {
                                        throw null;
                                    }
                                    charset = "UTF-32LE";
                                } else {
                                    charset = "UTF-32BE";
                                }
                            } else {
                                charset = "UTF-16LE";
                            }
                        } else {
                            charset = "UTF-16BE";
                        }
                    } else {
                        charset = "UTF-8";
                    }
                    r = new InputStreamReader(creatingStream, charset);
                }

                // Each ReaderParser gets a child of the root char table, built from the table's
                // seed and current tableInfo plus parserFeatures.
                CharSymbols charSymbols = symbolTable;
                int symbolCharSeed = charSymbols.hashSeed;
                CharTableInfo tableInfo = (CharTableInfo) charSymbols.tableInfo.get();
                CharSymbols symbols = new CharSymbols(charSymbols, parserFeatures, symbolCharSeed, tableInfo);

                return new ReaderParser(jsonBuffers, generatorFeatures, r, symbols);
            }
            // Reached only when the context already had a byte buffer.
            StateChecks.fail("Trying to call same allocXxx() method second time");
            return null;
        } catch (Throwable throwable) {
            // Throwables pass through unchanged, checked ones included.
            throw rethrow(throwable);
        }
    }

    /**
     * Creates a parser for the given content.
     *
     * @param jsonString String that contains the content to parse
     */
    public final ReaderParser createParserFromString(final String jsonString) {
        // A null jsonString throws NullPointerException here.
        int length = jsonString.length();
        CharSymbols symbolTable = this.symbolTable;

        // short content is copied into a recycled char buffer
        if (length <= 32768) {
            // Up to 32768 chars, the content is copied into a pool char buffer, so the parser
            // needs no Reader; a 40000-char string, for example, takes the StringReader path
            // below.
            IoFlags jsonBuffers = new IoFlags(jsonString, true);
            JsonBuffers buffers = createContext(jsonBuffers, true);

            // A non-null char buffer means this context was already filled, which ends in the
            // StateChecks failure.
            if (buffers.charBuffer == null) {
                // Asks the pool for a slot-0 char buffer sized for length, then getChars copies
                // the whole string into it.
                char[] fromString = buffers.recycler.takeCharBuffer(0, length);
                buffers.charBuffer = fromString;
                jsonString.getChars(0, length, fromString, 0);
                int nextSeed = symbolTable.hashSeed;
                CharTableInfo tableInfo = (CharTableInfo) symbolTable.tableInfo.get();

                CharSymbols child = new CharSymbols(symbolTable,
                        parserFeatures, nextSeed,
                        tableInfo);
                int formatFeatures = generatorFeatures ;
                // This parser reads from fromString over the first length chars and has no Reader.
                return new ReaderParser(buffers, formatFeatures,
                        child, fromString, length);
            }
            StateChecks.fail("Trying to call same allocXxx() method second time");
            return null;
        }
        // Longer content streams through a StringReader with resourceManaged false, while the
        // copied path passes true.
        StringReader stringReader = new StringReader(jsonString) ;
        JsonBuffers buffers = createContext(new IoFlags(stringReader, true), false);

        int nextSeed = symbolTable.hashSeed;
        CharTableInfo tableInfo = (CharTableInfo) symbolTable.tableInfo.get();
        CharSymbols symbols = new CharSymbols(symbolTable, parserFeatures, nextSeed, tableInfo);
        return new ReaderParser(buffers,
                        generatorFeatures, stringReader, symbols);
    }

    /**
     * Casting to the erased type T lets any Throwable, checked or not, be thrown without a throws
     * clause; the RuntimeException return type lets callers write throw rethrow(...), so the
     * compiler treats the call as leaving the method.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        T rethrow = (T) thrown;
        throw rethrow;
    }

}
