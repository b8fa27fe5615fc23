package app.archive2;

import app.errors.ErrorReporter;
import app.io.StreamCloser;
import app.limits.StreamCopier;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Object for compression a decompression byte array via specified format.
 */
public final class Compression {

	/**
	 * Compress given byte array with deflate format.
	 *
	 * @param data data to compress.
	 * @return compressed content.
	 */
	public static byte[] deflate(byte[] data) {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DeflaterOutputStream outputStream;
			// The type is fixed to DEFLATE, so output is always readable by inflate(data,
			// CompressionType.DEFLATE).
			switch (CompressionType.DEFLATE) {
				case DEFLATE:
					outputStream = new DeflaterOutputStream(byteArrayOutputStream);
					break;
				case GZIP:
					outputStream = new GZIPOutputStream(byteArrayOutputStream);
					break;
				default:
					ErrorReporter.report();
					return null;
			}
			// Closing finishes the deflater and flushes the remaining compressed bytes, so
			// toByteArray must come after this block or output is truncated.
			try (DeflaterOutputStream stream = outputStream) {
				stream.write(data);
			}
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			return byteArray;
		} catch (IOException e) {
			// Both streams are in memory; any IOException is rethrown unchecked so callers need
			// not declare it.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Decompress given byte array with specified format.
	 *
	 * @param data data to decompress.
	 * @param type format of compression.
	 * @return decompressed content.
	 */
	public static byte[] inflate(byte[] data, CompressionType type) {
		try {
			InflaterInputStream inputStream;
			// A null type throws NullPointerException here; malformed input surfaces as an
			// unchecked ZipException.
			switch (type) {
				case DEFLATE:
					inputStream = new InflaterInputStream(new ByteArrayInputStream(data));
					break;
				case GZIP:
					inputStream = new GZIPInputStream(new ByteArrayInputStream(data));
					break;
				default:
					ErrorReporter.report();
					return null;
			}

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			try {
				StreamCopier.copy(inputStream, byteArrayOutputStream, null);
				byte[] byteArray = byteArrayOutputStream.toByteArray();
				return byteArray;
			} finally {
				StreamCloser.closeQuietly(inputStream);
			}
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Unpack given byte array in deflate format into string.
	 *
	 * @param data data to unpack.
	 * @return decompressed content.
	 */
	public static String unpackToString2(byte[] data) {
		CompressionType type = CompressionType.DEFLATE;
		byte[] decompressedData = inflate(data, type);
		Charset charset;
		// An empty result is logged and returned as ""; data is concatenated as an array
		// reference, so the log shows type and hash, not bytes.
		if (decompressedData.length == 0) {
			LogCategory category = LogCategory.DEFAULT;
			if (category.minPriority.value <= 5) {
				ILogger logger = Logger.logger;
				(logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null),
						"unpackToString(" + type + ", " + data + "), invalid unpacked data", null);
			}
			return "";
		}
		charset = StandardCharsets.UTF_8;
		// Invalid UTF-8 sequences are replaced with U+FFFD rather than throwing.
		return new String(decompressedData, charset);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
