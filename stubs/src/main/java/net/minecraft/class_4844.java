// Stand-in for Minecraft's Uuids (class_4844): UUID codecs.
package net.minecraft;

import java.util.List;
import java.util.UUID;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class class_4844 {
	private class_4844() {
	}

	/** INT_STREAM_CODEC / CODEC: a UUID as four ints, most significant first. */
	public static final Codec<UUID> field_25122 = Codec.INT.listOf().comapFlatMap(class_4844::fromInts, class_4844::toInts);

	private static DataResult<UUID> fromInts(List<Integer> ints) {
		if (ints.size() != 4) {
			return DataResult.error(() -> "Input is not a list of 4 elements: " + ints);
		}
		long most = ((long) ints.get(0) << 32) | (ints.get(1) & 0xFFFFFFFFL);
		long least = ((long) ints.get(2) << 32) | (ints.get(3) & 0xFFFFFFFFL);
		return DataResult.success(new UUID(most, least));
	}

	/**
	 * Encodes as a plain list of four ints. The game's codec is built on Codec.INT_STREAM instead,
	 * so it writes an int array in NBT.
	 */
	private static List<Integer> toInts(UUID uuid) {
		long most = uuid.getMostSignificantBits();
		long least = uuid.getLeastSignificantBits();
		return List.of((int) (most >> 32), (int) most, (int) (least >> 32), (int) least);
	}
}
