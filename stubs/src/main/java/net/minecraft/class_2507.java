// Stand-in for Minecraft's NbtIo (class_2507): writes a compound to a file in binary NBT and reads it back.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class class_2507 {
	private static final byte END = 0, BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6,
			STRING = 8, LIST = 9, COMPOUND = 10, LONG_ARRAY = 12;

	private class_2507() {
	}

	/** write(nbt, file): uncompressed binary NBT, root compound with an empty name. */
	public static void method_30614(class_2487 nbt, Path file) throws IOException {
		Path parent = file.toAbsolutePath().getParent();
		// Missing parent folders are created here; the game's writer does not create them.
		if (parent != null) {
			Files.createDirectories(parent);
		}
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) {
			out.writeByte(COMPOUND);
			out.writeUTF("");
			writePayload(out, nbt);
		}
	}

	/** read(file) */
	public static class_2487 method_30613(Path file) throws IOException {
		// A missing file throws here, while the game's reader returns null for it.
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
			byte type = in.readByte();
			if (type != COMPOUND) {
				throw new IOException("Root tag must be a compound, was type " + type);
			}
			in.readUTF();
			return (class_2487) readPayload(in, COMPOUND, 0);
		}
	}

	private static byte typeOf(class_2520 e) {
		if (e instanceof class_2481) return BYTE;
		if (e instanceof class_2516) return SHORT;
		if (e instanceof class_2497) return INT;
		if (e instanceof class_2503) return LONG;
		if (e instanceof class_2494) return FLOAT;
		if (e instanceof class_2489) return DOUBLE;
		if (e instanceof class_2519) return STRING;
		if (e instanceof class_2499) return LIST;
		if (e instanceof class_2487) return COMPOUND;
		if (e instanceof class_2501) return LONG_ARRAY;
		return END;
	}

	private static void writePayload(DataOutput out, class_2520 e) throws IOException {
		switch (e) {
			case class_2481 b -> out.writeByte(b.value());
			case class_2516 s -> out.writeShort(s.value());
			case class_2497 i -> out.writeInt(i.value());
			case class_2503 l -> out.writeLong(l.value());
			case class_2494 f -> out.writeFloat(f.value());
			case class_2489 d -> out.writeDouble(d.value());
			case class_2519 s -> out.writeUTF(s.value());
			case class_2501 a -> {
				out.writeInt(a.value().length);
				for (long v : a.value()) {
					out.writeLong(v);
				}
			}
			case class_2487 c -> {
				for (String key : c.method_10541()) {
					class_2520 v = c.method_10580(key);
					out.writeByte(typeOf(v));
					out.writeUTF(key);
					writePayload(out, v);
				}
				out.writeByte(END);
			}
			case class_2499 list -> {
				// Mixed lists are stored as compounds wrapping each element under "", as the game does.
				byte type = list.isEmpty() ? END : typeOf(list.get(0));
				boolean mixed = list.stream().anyMatch(x -> typeOf(x) != type);
				out.writeByte(mixed ? COMPOUND : type);
				out.writeInt(list.size());
				for (class_2520 x : list) {
					if (mixed && !(x instanceof class_2487)) {
						class_2487 wrap = new class_2487();
						wrap.method_10566("", x);
						x = wrap;
					}
					writePayload(out, x);
				}
			}
			default -> throw new IOException("Cannot write NBT element " + e);
		}
	}

	private static class_2520 readPayload(DataInput in, byte type, int depth) throws IOException {
		if (depth > 512) {
			throw new IOException("NBT too deep");
		}
		switch (type) {
			case BYTE: return new class_2481(in.readByte());
			case SHORT: return new class_2516(in.readShort());
			case INT: return new class_2497(in.readInt());
			case LONG: return new class_2503(in.readLong());
			case FLOAT: return new class_2494(in.readFloat());
			case DOUBLE: return new class_2489(in.readDouble());
			case STRING: return new class_2519(in.readUTF());
			case LONG_ARRAY: {
				long[] values = new long[in.readInt()];
				for (int i = 0; i < values.length; i++) {
					values[i] = in.readLong();
				}
				return new class_2501(values);
			}
			case COMPOUND: {
				class_2487 c = new class_2487();
				byte t;
				while ((t = in.readByte()) != END) {
					String key = in.readUTF();
					c.method_10566(key, readPayload(in, t, depth + 1));
				}
				return c;
			}
			case LIST: {
				byte t = in.readByte();
				int size = in.readInt();
				class_2499 list = new class_2499();
				for (int i = 0; i < size; i++) {
					class_2520 x = readPayload(in, t, depth + 1);
					if (x instanceof class_2487 c && c.method_10541().size() == 1 && c.method_10545("")) {
						x = c.method_10580("");
					}
					list.add(x);
				}
				return list;
			}
			// Byte and int arrays (types 7 and 11) also land here, though the game reads them.
			default:
				throw new IOException("Unknown NBT type " + type);
		}
	}
}
