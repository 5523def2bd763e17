// Stand-in for Minecraft's PositionFlag (class_2709): which teleport coordinates are relative.
package net.minecraft;

public enum class_2709 {
	/** X */
	field_12400,
	/** Y */
	field_12398,
	/** Z */
	field_12403,
	/** Y_ROT */
	field_12401,
	/** X_ROT */
	field_12397
}
