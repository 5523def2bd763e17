// Stand-in for Minecraft's PacketByteBuf (class_2540): a growable byte buffer with read/write index.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class class_2540 {
	private byte[] data;
	private int readerIndex;
	private int writerIndex;

	public class_2540() {
		this.data = new byte[64];
	}

	/** A buffer to read the given bytes from. */
	public class_2540(byte[] bytes) {
		this.data = bytes.clone();
		this.writerIndex = bytes.length;
	}

	// --- raw bytes ---------------------------------------------------------

	private void ensure(int extra) {
		if (writerIndex + extra > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + extra));
		}
	}

	private void need(int count) {
		if (readerIndex + count > writerIndex) {
			throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + count
					+ ") exceeds writerIndex(" + writerIndex + ")");
		}
	}

	public int readableBytes() {
		return writerIndex - readerIndex;
	}

	public boolean isReadable() {
		return readableBytes() > 0;
	}

	/** The unread bytes (the written packet body). */
	public byte[] toByteArray() {
		return Arrays.copyOfRange(data, readerIndex, writerIndex);
	}

	public class_2540 writeByte(int value) {
		ensure(1);
		data[writerIndex++] = (byte) value;
		return this;
	}

	public byte readByte() {
		need(1);
		return data[readerIndex++];
	}

	public class_2540 writeBytes(byte[] bytes) {
		ensure(bytes.length);
		System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
		writerIndex += bytes.length;
		return this;
	}

	public byte[] readBytes(int length) {
		need(length);
		byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + length);
		readerIndex += length;
		return out;
	}

	public class_2540 writeBoolean(boolean value) {
		return writeByte(value ? 1 : 0);
	}

	public boolean readBoolean() {
		return readByte() != 0;
	}

	public class_2540 writeShort(int value) {
		writeByte(value >> 8);
		return writeByte(value);
	}

	public short readShort() {
		return (short) (((readByte() & 0xFF) << 8) | (readByte() & 0xFF));
	}

	public class_2540 writeInt(int value) {
		writeShort(value >> 16);
		return writeShort(value);
	}

	public int readInt() {
		return ((readShort() & 0xFFFF) << 16) | (readShort() & 0xFFFF);
	}

	public class_2540 writeLong(long value) {
		writeInt((int) (value >> 32));
		return writeInt((int) value);
	}

	public long readLong() {
		return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
	}

	public class_2540 writeFloat(float value) {
		return writeInt(Float.floatToIntBits(value));
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	public class_2540 writeDouble(double value) {
		return writeLong(Double.doubleToLongBits(value));
	}

	public double readDouble() {
		return Double.longBitsToDouble(readLong());
	}

	// --- Minecraft's helpers -------------------------------------------------

	/** writeBoolean */
	public class_2540 method_52964(boolean value) {
		return writeBoolean(value);
	}

	/** writeLong */
	public class_2540 method_52974(long value) {
		return writeLong(value);
	}

	/** writeFloat */
	public class_2540 method_52941(float value) {
		return writeFloat(value);
	}

	/** writeDouble */
	public class_2540 method_52940(double value) {
		return writeDouble(value);
	}

	/** writeVarInt */
	public class_2540 method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		return writeByte(value);
	}

	/** readVarInt */
	public int method_10816() {
		int value = 0;
		int shift = 0;
		byte b;
		do {
			b = readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
			if (shift > 35) {
				throw new RuntimeException("VarInt too big");
			}
		} while ((b & 0x80) != 0);
		return value;
	}

	/** writeVarLong */
	public class_2540 method_10791(long value) {
		while ((value & ~0x7FL) != 0) {
			writeByte((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		return writeByte((int) value);
	}

	/** readVarLong */
	public long method_10792() {
		long value = 0;
		int shift = 0;
		byte b;
		do {
			b = readByte();
			value |= (long) (b & 0x7F) << shift;
			shift += 7;
			if (shift > 70) {
				throw new RuntimeException("VarLong too big");
			}
		} while ((b & 0x80) != 0);
		return value;
	}

	/** writeString (limit 32767 characters) */
	public class_2540 method_10814(String value) {
		return method_10788(value, 32767);
	}

	/** writeString with a character limit: UTF-8 length as VarInt, then the bytes. */
	public class_2540 method_10788(String value, int maxLength) {
		if (value.length() > maxLength) {
			// Thrown as IllegalArgumentException in this stub; the game throws Netty's
			// EncoderException.
			throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
		}
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		method_10804(bytes.length);
		return writeBytes(bytes);
	}

	/** readString (limit 32767 characters) */
	public String method_19772() {
		return method_10800(32767);
	}

	/** readString with a character limit */
	public String method_10800(int maxLength) {
		int length = method_10816();
		if (length < 0 || length > maxLength * 3) {
			// This stub throws IllegalArgumentException here and below, where the game throws
			// Netty's DecoderException.
			throw new IllegalArgumentException("Encoded string length " + length + " out of bounds for max " + maxLength);
		}
		String value = new String(readBytes(length), StandardCharsets.UTF_8);
		if (value.length() > maxLength) {
			throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
		}
		return value;
	}

	/** writeUuid */
	public class_2540 method_10797(UUID uuid) {
		writeLong(uuid.getMostSignificantBits());
		return writeLong(uuid.getLeastSignificantBits());
	}

	/** readUuid */
	public UUID method_10790() {
		return new UUID(readLong(), readLong());
	}

	/** writeBlockPos: the packed long. */
	public class_2540 method_10807(class_2338 pos) {
		return writeLong(pos.method_10063());
	}

	/** readBlockPos */
	public class_2338 method_10811() {
		return class_2338.method_10092(readLong());
	}

	/** writeCollection: count as VarInt, then each element. */
	public <T> void method_34062(Collection<T> values, class_9139.Encoder<? super class_2540, T> writer) {
		method_10804(values.size());
		for (T value : values) {
			writer.encode(this, value);
		}
	}

	/** readList */
	public <T> List<T> method_34066(class_9139.Decoder<? super class_2540, T> reader) {
		int size = method_10816();
		List<T> list = new ArrayList<>(Math.min(size, 65536));
		for (int i = 0; i < size; i++) {
			list.add(reader.decode(this));
		}
		return list;
	}
}
