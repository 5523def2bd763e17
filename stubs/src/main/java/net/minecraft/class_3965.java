// Stand-in for Minecraft's BlockHitResult (class_3965): a hit on one face of a block.
package net.minecraft;

/**
 * Records a ray's hit on a block face; the missed factory gives a result typed as a miss, and the
 * face-changing copy keeps the other fields.
 */
public class class_3965 extends class_239 {
	private final class_2350 side;
	private final class_2338 blockPos;
	private final boolean missed;
	private final boolean insideBlock;

	public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
		this(false, pos, side, blockPos, insideBlock);
	}

	private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
		super(pos);
		this.missed = missed;
		this.side = side;
		this.blockPos = blockPos;
		this.insideBlock = insideBlock;
	}

	/** createMissed(pos, side, blockPos) */
	public static class_3965 method_17778(class_243 pos, class_2350 side, class_2338 blockPos) {
		return new class_3965(true, pos, side, blockPos, false);
	}

	/** withSide(side) */
	public class_3965 method_17779(class_2350 newSide) {
		return new class_3965(missed, field_1329, newSide, blockPos, insideBlock);
	}

	/** getBlockPos() */
	public class_2338 method_17777() {
		return blockPos;
	}

	/** getSide() */
	public class_2350 method_17780() {
		return side;
	}

	/** isInsideBlock() */
	public boolean method_17781() {
		return insideBlock;
	}

	@Override
	public class_240 method_17783() {
		return missed ? class_240.field_1333 : class_240.field_1332;
	}
}
