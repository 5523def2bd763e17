/*
 * Builds three to five floating islands above each target standing in class_1937.field_25179,
 * doing nothing for targets elsewhere; canRun needs at least one such target. Each island gets a
 * random angle, distance and height from its player, and island lays two top layers over a tapered
 * core of random stone states. The first island of each player gets the loot chest and the second
 * the tree, and every block goes through BuildUtil.place with null as its data argument.
 */
package net.telrelin.event.impl.v12;

import java.util.Random;
import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Floating islands in the sky, one with a tree and one with a treasure chest. */
public class SkyIslandsEvent extends EpicEvent {
    public SkyIslandsEvent(String path) {
        super(path, Polarity.POSITIVE, EventType.INSTANT, Set.of());
    }

    @Override
    public boolean canRun(EventContext ctx) {
        return ctx.targets().stream().anyMatch(p -> p.method_51469().method_27983() == class_1937.field_25179);
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            class_3218 level = PlayerUtil.level(player);
            if (level.method_27983() != class_1937.field_25179) continue;
            // 3 plus nextInt(3) gives 3, 4 or 5 islands.
            int count = 3 + ctx.random().nextInt(3);
            for (int i = 0; i < count; i++) {
                // Angles are spaced evenly around the player plus up to 0.5 radians of jitter;
                // with 4 islands they start near 0, π/2, π and 3π/2.
                double angle = Math.PI * 2 * i / count + ctx.random().nextDouble() * 0.5;
                // 8 to 17 blocks out horizontally, and 18 to 27 up on the next line.
                int distance = 8 + ctx.random().nextInt(10);
                class_2338 center = player.method_24515().method_10069(
                        (int) (Math.cos(angle) * distance), 18 + ctx.random().nextInt(10),
                        (int) (Math.sin(angle) * distance));
                // leave headroom below the build limit for the tree on top
                if (center.method_10264() + 8 >= level.method_31600()) continue;
                // Radius is 3 or 4; when the first or second island is skipped at the height
                // limit, its chest or tree is skipped with it.
                island(level, center, 3 + ctx.random().nextInt(2), i == 0, i == 1, ctx.random());
            }
        }
    }

    /** A tapered slab of stone with grass on top and an optional tree and chest. */
    static void island(class_3218 level, class_2338 center, int radius, boolean chest, boolean tree, Random random) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d > radius + 0.3) continue;
                // For radius 3 the center has d 0, depth 4 and stone at -2 to -5; a rim cell at d
                // 3 has depth 1 and stone only at -2. Cells beyond radius plus 0.3 are left out,
                // rounding the outline.
                int depth = (int) Math.round(radius - d) + 1; // rim is one block thick, core deep
                BuildUtil.place(level, center.method_10069(x, 0, z), class_2246.field_10219.method_9564(), null);
                BuildUtil.place(level, center.method_10069(x, -1, z), class_2246.field_10566.method_9564(), null);
                for (int y = 2; y <= depth + 1; y++)
                    BuildUtil.place(level, center.method_10069(x, -y, z), stone(random), null);
            }
        }
        if (tree) {
            // Trunk at heights 1 to 4, a 5 by 5 leaf layer at 3 and 4 and a 3 by 3 cap at 5.
            for (int y = 1; y <= 4; y++) BuildUtil.place(level, center.method_10086(y), class_2246.field_10431.method_9564(), null);
            class_2680 leaves = class_2246.field_10503.method_9564();
            for (class_2338 pos : class_2338.method_10097(center.method_10069(-2, 3, -2), center.method_10069(2, 4, 2)))
                BuildUtil.place(level, pos, leaves, null);
            for (class_2338 pos : class_2338.method_10097(center.method_10069(-1, 5, -1), center.method_10069(1, 5, 1)))
                BuildUtil.place(level, pos, leaves, null);
        }
        // The chest sits one above the center only if BuildUtil.canPlace allows; chest and tree
        // are passed for different islands, so the trunk is never there.
        if (chest && BuildUtil.canPlace(level, center.method_10084()))
            PlayerUtil.placeLootChest(level, center.method_10084(), TelreLin.lootTable("event/rare/treasure"));
    }

    private static class_2680 stone(Random random) {
        // A roll of 0 to 99 gives 6% field_10212, 6% field_10418, 3% field_10571, 2% field_10080,
        // 1% field_10442 and the remaining 82% field_10340.
        int roll = random.nextInt(100);
        if (roll < 6) return class_2246.field_10212.method_9564();
        if (roll < 12) return class_2246.field_10418.method_9564();
        if (roll < 15) return class_2246.field_10571.method_9564();
        if (roll < 17) return class_2246.field_10080.method_9564();
        if (roll < 18) return class_2246.field_10442.method_9564();
        return class_2246.field_10340.method_9564();
    }
}
