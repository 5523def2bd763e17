// Stand-in for Minecraft's AbstractHorseEntity (class_1496): a horse that a player can tame (bond with) and saddle; played by all horse kinds.
package net.minecraft;

import java.util.UUID;

public class class_1496 extends class_1429 {
	private boolean tame;
	private UUID ownerUuid;

	public class_1496(class_1299<? extends class_1496> type, class_1937 world) {
		super(type, world);
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(1, new class_1374(this, 1.2));
		field_6201.method_6277(2, new class_1341(this, 1.0));
		field_6201.method_6277(6, new class_1379(this, 0.7));
		field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
		field_6201.method_6277(8, new class_1376(this));
	}

	/** isTame */
	public boolean method_6727() {
		return tame;
	}

	/** setTame */
	public void method_6766(boolean tame) {
		this.tame = tame;
	}

	/** bondWithPlayer(player): tamed, owned by the player */
	public boolean method_6752(class_1657 player) {
		this.ownerUuid = player.method_5667();
		method_6766(true);
		return true;
	}

	public UUID getOwnerUuid() {
		return ownerUuid;
	}

	/** isSaddled: a saddle in the saddle slot */
	public boolean method_6725() {
		return !method_6118(class_1304.field_55946).method_7960();
	}

	/** golden apples and the like in vanilla; the stand-in takes none */
	@Override
	public boolean method_6481(class_1799 stack) {
		return false;
	}

	@Override
	public class_1296 method_5613(class_3218 world, class_1296 partner) {
		@SuppressWarnings("unchecked")
		class_1299<? extends class_1496> type = (class_1299<? extends class_1496>) method_5864();
		return type.method_5883(world, class_3730.field_16466);
	}

	/** tame horses stay */
	@Override
	public boolean method_17326() {
		return tame || super.method_17326();
	}
}
