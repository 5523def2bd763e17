/*
 * An instant negative event spawns a clamped number of zombies near each target, each wearing a
 * player head built from the target's profile plus copies of the target's four armor-slot items.
 * Drop chances are zeroed in every slot so the copied gear never drops, and each clone is named
 * after its target.
 */
package net.telrelin.event.impl.v12;

import java.util.Set;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

/**
 * Evil Clones: zombies spawn near each target, wearing the target's head and
 * a copy of their armor.
 */
public class EvilClonesEvent extends EpicEvent {

    /**
     * The four slots copied from the target; the head slot is filled separately with the player
     * head.
     */
    private static final class_1304[] ARMOR = {
            class_1304.field_6174, class_1304.field_6172, class_1304.field_6166, class_1304.field_6173};

    public EvilClonesEvent(String path) {
        super(path, Polarity.NEGATIVE, EventType.INSTANT, Set.of());
        param("count", 3);
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // The configured count is clamped to 1..10, so 0 becomes 1 and 25 becomes 10.
        int count = Math.clamp(ctx.params().getInt("count"), 1, 10);
        for (class_3222 player : ctx.targets()) {
            class_3218 level = PlayerUtil.level(player);
            for (int i = 0; i < count; i++) {
                // Distance bounds 4 and 8 go to SpawnUtil; a null result skips that clone, so
                // fewer than count may appear.
                class_1308 clone = SpawnUtil.spawnNear(level, class_1299.field_6051, player,
                        4, 8, class_3730.field_16467, ctx.random());
                if (clone == null) {
                    continue;
                }
                class_1799 head = new class_1799(class_1802.field_8575);
                // The head carries the target's game profile, so it shows their skin.
                head.method_57379(class_9334.field_49617,
                        class_9296.method_73307(player.method_7334()));
                clone.method_5673(class_1304.field_6169, head);
                for (class_1304 slot : ARMOR) {
                    // Each item is copied so the clone holds its own stack rather than the
                    // player's.
                    clone.method_5673(slot, player.method_6118(slot).method_7972());
                }
                // Never drop their borrowed gear.
                for (class_1304 slot : class_1304.values()) {
                    // Runs over every slot, including the head and hands.
                    clone.method_5946(slot, 0f);
                }
                clone.method_5665(ChaosText.tr("telrelin.evil_clones.name", player.method_5476())
                        .method_27692(class_124.field_1079));
                clone.method_5880(true);
                clone.method_7217(false);
            }
        }
    }
}
