// Stand-in for Minecraft's AnimalEntity (class_1429): a passive mob that eats its breeding item, falls in love and breeds.
package net.minecraft;

import java.util.UUID;

public abstract class class_1429 extends class_1296 {
	private int loveTicks;
	private UUID lovingPlayer;

	protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
		super(type, world);
	}

	/** createAnimalAttributes */
	public static class_5132.class_5133 method_61457() {
		return class_1308.method_26828();
	}

	/** isBreedingItem(stack) */
	public abstract boolean method_6481(class_1799 stack);

	/** interactMob: feeding the breeding item puts an adult in love, and helps a baby grow */
	@Override
	protected class_1269 method_5992(class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		if (!stack.method_7960() && method_6481(stack)) {
			if (!method_6109() && method_5618() == 0 && loveTicks <= 0) {
				stack.method_57008(1, player);
				lovePlayer(player);
				return class_1269.field_5812;
			}
			if (method_6109()) {
				stack.method_57008(1, player);
				method_5615(10);
				return class_1269.field_5812;
			}
		}
		return super.method_5992(player, hand);
	}

	/** enters love mode for 600 ticks, remembering the player who fed it */
	public void lovePlayer(class_1657 player) {
		this.loveTicks = 600;
		this.lovingPlayer = player == null ? null : player.method_5667();
		method_73183().method_8421(this, (byte) 18);
	}

	/** isInLove */
	public boolean method_6479() {
		return loveTicks > 0;
	}

	public int getLoveTicks() {
		return loveTicks;
	}

	public void setLoveTicks(int ticks) {
		this.loveTicks = ticks;
	}

	public void resetLoveTicks() {
		this.loveTicks = 0;
	}

	/** the player who fed it, if online in this world */
	public class_1657 getLovingPlayer() {
		return lovingPlayer == null ? null : method_73183().method_18470(lovingPlayer);
	}

	/** canBreedWith(other): another animal of the same class, both in love */
	public boolean method_6474(class_1429 other) {
		return other != this && other.getClass() == getClass() && method_6479() && other.method_6479();
	}

	/** breed(world, other): spawns the child between the two and puts both parents on a 6000 tick cooldown */
	public void method_24650(class_3218 world, class_1429 other) {
		class_1296 child = method_5613(world, other);
		resetLoveTicks();
		other.resetLoveTicks();
		method_5614(6000);
		other.method_5614(6000);
		if (child == null) {
			return;
		}
		child.method_7217(true);
		child.method_5808(method_23317(), method_23318(), method_23321(), 0.0F, 0.0F);
		world.method_8649(child);
	}

	@Override
	protected void method_6023() {
		super.method_6023();
		if (method_5618() != 0) {
			loveTicks = 0;
		}
		if (loveTicks > 0) {
			loveTicks--;
		}
	}
}
