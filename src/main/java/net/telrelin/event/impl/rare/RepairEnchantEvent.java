/*
 * Instant positive rare event. For each living target it sets every damaged inventory stack back
 * to zero damage. It then either enchants the main-hand stack, if that stack is non-empty and
 * enchantable, at a level drawn from min_level..max_level, or instead gives loot from the GEAR
 * table.
 */
package net.telrelin.event.impl.rare;

import java.util.Optional;
import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;

public class RepairEnchantEvent extends RareEvent {

	private static final class_5321<class_52> GEAR =
			TelreLin.lootTable("event/rare/enchanted_gear");

	public RepairEnchantEvent(String id) {
		super(id, Polarity.POSITIVE, EventType.INSTANT, Set.of());
		param("min_level", 20);
		param("max_level", 30);
	}

	@Override
	public void start(EventInstance event, EventContext ctx) {
		// With the defaults, nextInt(30 - 20 + 1) below draws 0..10, so the level is 20 to 30
		// with both ends included.
		int[] range = ctx.params().getRange("min_level", "max_level");
		for (class_3222 player : ctx.targets()) {
			// Dead targets are skipped entirely, so they get neither the repair nor a reward.
			if (!player.method_5805()) continue;
			class_1661 inv = player.method_31548();
			for (int i = 0; i < inv.method_5439(); i++) {
				class_1799 stack = inv.method_5438(i);
				if (stack.method_7963() && stack.method_7986()) {
					stack.method_7974(0);
				}
			}
			class_1799 hand = player.method_6047();
			// Each living target gets exactly one reward: the enchant branch or the loot branch,
			// never both.
			if (!hand.method_7960() && hand.method_7923()) {
				class_3218 world = PlayerUtil.level(player);
				int level = range[0] + ctx.random().nextInt(range[1] - range[0] + 1);
				// The enchanted stack replaces the main-hand stack; the world's own random source
				// picks the enchantments, while ctx.random() only picked the level.
				player.method_6122(class_1268.field_5808,
						class_1890.method_60133(world.method_8409(), hand, level, world.method_30349(), Optional.empty()));
			} else {
				PlayerUtil.giveLoot(player, GEAR);
			}
		}
	}
}
