// Stand-in for Minecraft's TameableEntity (class_1321): an animal that can be tamed by a player, has an owner and can sit.
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 {
	private boolean tamed;
	private UUID ownerUuid;
	private boolean sitting;
	private boolean inSittingPose;

	protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
		super(type, world);
	}

	/** isTamed */
	public boolean method_6181() {
		return tamed;
	}

	/** setTamed(tamed, updateAttributes) */
	public void method_6173(boolean tamed, boolean updateAttributes) {
		this.tamed = tamed;
	}

	/** setTamedBy(player): tames it for the player (who becomes the owner) */
	public void method_6170(class_1657 player) {
		method_6173(true, true);
		setOwnerUuid(player.method_5667());
	}

	public UUID getOwnerUuid() {
		return ownerUuid;
	}

	public void setOwnerUuid(UUID owner) {
		this.ownerUuid = owner;
	}

	/** getOwner: the owner when loaded in this world, else null */
	public class_1309 method_35057() {
		if (ownerUuid == null) {
			return null;
		}
		class_1657 player = method_73183().method_18470(ownerUuid);
		if (player != null) {
			return player;
		}
		if (method_73183() instanceof class_3218 world && world.method_66347(ownerUuid) instanceof class_1309 living) {
			return living;
		}
		return null;
	}

	/** isOwner(entity) */
	public boolean method_6171(class_1309 entity) {
		return entity != null && ownerUuid != null && ownerUuid.equals(entity.method_5667());
	}

	/** isSitting: ordered to sit by the owner */
	public boolean method_24345() {
		return sitting;
	}

	/** setSitting */
	public void method_24346(boolean sitting) {
		this.sitting = sitting;
		if (sitting) {
			method_5942().method_6340();
		}
	}

	/** isInSittingPose */
	public boolean method_6172() {
		return inSittingPose;
	}

	public void setInSittingPose(boolean inSittingPose) {
		this.inSittingPose = inSittingPose;
	}

	/** tamed animals stay */
	@Override
	public boolean method_17326() {
		return tamed || super.method_17326();
	}
}
