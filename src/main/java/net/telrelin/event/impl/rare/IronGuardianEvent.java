/*
 * Gives each living target an iron golem for the event's duration. start spawns one golem per
 * target and stores their UUIDs as strings under "golems". end reads that list, finds each golem
 * in any level, shows particles and removes it. Nothing happens between start and end.
 */
package net.telrelin.event.impl.rare;

import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns a player-made iron golem next to each participant. The golems are
 * removed with a burst of particles when the event ends.
 */
public class IronGuardianEvent extends RareEvent {

    private static final String GOLEMS = "golems";

    public IronGuardianEvent(String path) {
        super(path, Polarity.POSITIVE, EventType.TIMED, Set.of("guardian"));
        param("seconds", 180);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        // Never shorter than 10 seconds: 180 gives 3600 ticks.
        return Math.max(10, ctx.params().getInt("seconds")) * 20;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        class_2499 list = new class_2499();
        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805()) {
                continue;
            }
            class_3218 level = PlayerUtil.level(player);
            // Searches with 2 and 4 as bounds and falls back to the player's own block, so a golem
            // is placed whenever creation succeeds.
            class_2338 pos = SpawnUtil.findSpawnPos(level, player.method_24515(),
                    2, 4, ctx.random()).orElse(player.method_24515());

            class_1439 golem = class_1299.field_6147
                    .method_5883(level, class_3730.field_16467);
            // A golem that could not be created records no UUID.
            if (golem == null) {
                continue;
            }
            golem.method_5808(pos.method_10263() + 0.5, pos.method_10264(),
                    pos.method_10260() + 0.5, 0, 0);
            golem.method_6499(true); // player-made, so it does not turn on players
            golem.method_5780("telrelin_guardian");
            level.method_8649(golem);
            list.add(class_2519.method_23256(golem.method_5667().toString()));
        }
        // The list is written even when it is empty; end then has nothing to remove.
        instance.data().method_10566(GOLEMS, list);
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Particles and removal, however the event ends.
        class_2499 list = instance.data().method_68569(GOLEMS);
        for (int i = 0; i < list.size(); i++) {
            // Non-string entries come back as the empty default and are skipped.
            String id = list.method_68577(i, "");
            if (id.isEmpty()) {
                continue;
            }
            UUID uuid = UUID.fromString(id);
            // Every level is searched, so a golem that moved to another level is still found.
            for (class_3218 level : server.method_3738()) {
                class_1297 golem = level.method_66347(uuid);
                if (golem != null) {
                    class_3218 home = (class_3218) golem.method_73183();
                    // Spawns 20 particles one block above the golem's feet in its own level, with
                    // spreads of 0.5, 1.0 and 0.5 and a speed of 0.02.
                    home.method_65096(class_2398.field_11203,
                            golem.method_23317(), golem.method_23318() + 1.0,
                            golem.method_23321(), 20, 0.5, 1.0, 0.5, 0.02);
                    // Golems that are already dead, or that no level currently holds, are not
                    // found and are left alone.
                    golem.method_31472();
                }
            }
        }
    }
}
