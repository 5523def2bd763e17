/*
 * Instant positive per-player event that gives each target passing the method_5805 check the
 * contents of one loot table. The table key is built once in the constructor from the tier key and
 * the event id. For example, id "gift" at a tier keyed "basic" resolves "event/basic/gift" through
 * TelreLin.lootTable.
 */
package net.telrelin.event.impl.basic;

import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;

/** Gives each living target the contents of the event's own loot table. */
public class LootEvent extends ChaosEvent {

	private final class_5321<class_52> lootTable;

	public LootEvent(String id, Tier tier) {
		super(TelreLin.id(id), tier, Polarity.POSITIVE, EventType.INSTANT, Scope.PER_PLAYER, Set.of());
		this.lootTable = TelreLin.lootTable("event/" + tier.key() + '/' + id);
	}

	public class_5321<class_52> lootTable() {
		return lootTable;
	}

	@Override
	public void start(EventInstance instance, EventContext ctx) {
		// Targets failing the check get nothing, and each remaining target gets its own giveLoot
		// call.
		for (class_3222 player : ctx.targets()) {
			if (player.method_5805()) {
				PlayerUtil.giveLoot(player, lootTable);
			}
		}
	}
}
