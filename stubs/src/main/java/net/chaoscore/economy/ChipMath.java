// Stand-in for ChaosCore's ChipMath: splitting a chip amount into the fewest chips of each value.
package net.chaoscore.economy;

public final class ChipMath {
	/** Chip values, largest first; breakdown()'s counts pair with these by index. */
	public static final long[] VALUES = {100, 10, 1};

	private ChipMath() {
	}

	/** How many chips of each value make up the amount (greedy, largest first); all zero for amount <= 0. */
	public static int[] breakdown(long amount) {
		int[] counts = new int[VALUES.length];
		long left = Math.max(0, amount);
		for (int i = 0; i < VALUES.length; i++) {
			long count = left / VALUES[i];
			counts[i] = (int) Math.min(Integer.MAX_VALUE, count);
			left -= counts[i] * VALUES[i];
		}
		return counts;
	}
}
