// Stand-in for ChaosCore's DiceSlimeEntity (chaoscore:dice_slime): a slime-like mob that rolls a face 1-6 each time a player hits it.
package net.chaoscore.entity;

import net.chaoscore.ChaosCore;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityType;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class DiceSlimeEntity extends class_1314 {
	/** Fired after every roll, with the face shown (1-6). */
	public static final Event<Rolled> ROLLED = EventFactory.createArrayBacked(Rolled.class,
		listeners -> (die, player, face) -> {
			for (Rolled listener : listeners) listener.onRolled(die, player, face);
		});

	public static final class_1299<DiceSlimeEntity> TYPE = registerType();

	private int face = 1;

	public DiceSlimeEntity(class_1299<? extends DiceSlimeEntity> type, class_1937 world) {
		super(type, world);
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1314.method_26828()
			.method_26868(class_5134.field_23716, 16)
			.method_26868(class_5134.field_23719, 0.2);
	}

	/** The face shown by the last roll (1 before any). */
	public int face() {
		return face;
	}

	/** Accepted hits from a player roll the die. */
	@Override
	public boolean method_64397(class_3218 level, class_1282 source, float amount) {
		boolean hurt = super.method_64397(level, source, amount);
		if (hurt && source.method_5529() instanceof class_3222 player) roll(player);
		return hurt;
	}

	/** Rolls a new face for the player, shows it on their action bar and fires ROLLED. */
	public int roll(class_3222 player) {
		face = this.field_5974.method_43048(6) + 1;
		player.method_43502(class_2561.method_43469("chaoscore.dice_slime.rolled", face).method_27692(class_124.field_1065), true);
		ROLLED.invoker().onRolled(this, player, face);
		return face;
	}

	private static class_1299<DiceSlimeEntity> registerType() {
		class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, ChaosCore.id("dice_slime"));
		class_1299<DiceSlimeEntity> type = FabricEntityType.Builder.createMob(DiceSlimeEntity::new, class_1311.field_6294,
				mob -> mob.defaultAttributes(DiceSlimeEntity::createAttributes))
			.method_17687(1.0F, 1.0F).method_27299(8).method_5905(key);
		return class_2378.method_39197(class_7923.field_41177, key, type);
	}

	@FunctionalInterface
	public interface Rolled {
		void onRolled(DiceSlimeEntity die, class_3222 player, int face);
	}
}
