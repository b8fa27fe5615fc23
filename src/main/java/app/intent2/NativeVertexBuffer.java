package app.intent2;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class NativeVertexBuffer implements Serializable {
	/* Execution buffer */
	public final ByteBuffer byteBuf;

	/* Execution buffer's float view */
	public final FloatBuffer floatView;

	/* Execution buffer's int view */
	public final IntBuffer intView;

	/* General purpose array */
	public static int[] scratchInts = {};

	/**
	 * Construct a vertex buffer with the capacity specified.
	 *
	 * @param capacity  The no. of floats.
	 */
	public NativeVertexBuffer(int capacity) {
		// 4 bytes per float. The float and int views share this memory, but each view keeps its
		// own position.
		this.byteBuf = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder());
		this.floatView = this.byteBuf.asFloatBuffer();
		this.intView = this.byteBuf.asIntBuffer();
	}

	/**
	 * Put a float in the buffer (using the standard 32 bits).
	 *
	 * @param v  The float to put.
	 */
	public final void putFloat(float v) {
		((Buffer) this.byteBuf).position(this.byteBuf.position() + 4);
		// All three positions advance together (4 bytes, 1 float, 1 int), so the next write can go
		// through any of the views.
		this.floatView.put(v);
		((Buffer) this.intView).position(this.intView.position() + 1);
	}

	/**
	 * Put a float[] in the buffer (using the standard 32 bits).
	 *
	 * @param v  The float[] to put.
	 */
	public final void putFloats(float[] v, int count) {
		// Convert float to int bits
		if (scratchInts.length < count) scratchInts = new int[count];
		// scratchInts is static and shared by every buffer, so these calls are not for concurrent
		// use from several threads.
		int[] m = scratchInts;

		for (int k = 0; k < count; k++)
			m[k] = Float.floatToRawIntBits(v[k]);

		((Buffer) this.byteBuf).position(this.byteBuf.position() + count * 4);
		((Buffer) this.floatView).position(this.floatView.position() + count);
		// Writes the float bits through the int view. Raw bits keep NaN payloads unchanged.
		this.intView.put(m, 0, count);
	}

	/**
	 * Wind-back all buffers to start
	 */
	public final void rewindAll() {
		((Buffer) this.byteBuf).rewind();
		((Buffer) this.floatView).rewind();
		((Buffer) this.intView).rewind();
	}
}
