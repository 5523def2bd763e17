/*
 * Server-side player helpers: item stacks go into the inventory or drop at the player, loot tables
 * roll into the inventory, into the world or into a placed chest, stacks convert to and from tag
 * data, and status effects are applied. Stacks can carry a boolean custom-data marker. mark writes
 * it, and isMarked and removeMarked read it. giveLoot and dropLoot fetch the table from the server
 * the same way, but giveLoot routes each rolled stack through giveOrDrop, while dropLoot spawns it
 * in the world.
 */
package net.telrelin.util;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1661;
import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_8567;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/** Player-level conveniences. */
public final class PlayerUtil {
    private PlayerUtil() {}

    /** The server level the player is in. */
    public static class_3218 level(class_3222 player) {
        return player.method_51469();
    }

    /** Inventory first; whatever doesn't fit is dropped. */
    public static void giveOrDrop(class_3222 player, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }
        // The stack is checked again because insertion can use up part or all of it; only what is
        // left gets dropped at the player.
        if (!player.method_31548().method_7394(stack) && !stack.method_7960()) {
            player.method_7328(stack, false);
        }
    }

    public static void giveLoot(class_3222 player, class_5321<class_52> table) {
        class_3218 level = level(player);
        class_52 loot = level.method_8503().method_58576().method_58295(table);
        // The loot context takes the player's position as origin, the player as the acting entity
        // and the player's luck; the context type set last must accept these parameters.
        class_8567 params = new class_8567.class_8568(level)
                .method_51874(class_181.field_24424, player.method_73189())
                .method_51874(class_181.field_1226, player)
                .method_51871(player.method_7292())
                .method_51875(class_173.field_16235);
        for (class_1799 stack : loot.method_51878(params)) {
            giveOrDrop(player, stack);
        }
    }

    /**
     * Rolls a loot table at a world position and spawns the stacks as items.
     */
    public static void dropLoot(class_3218 level, class_243 pos, class_5321<class_52> table) {
        class_52 loot = level.method_8503().method_58576().method_58295(table);
        class_8567 params = new class_8567.class_8568(level)
                .method_51874(class_181.field_24424, pos)
                .method_51875(class_173.field_1179);
        // Every rolled stack spawns at the block that contains the given position, so the
        // fractional part of the position is discarded.
        class_2338 blockPos = class_2338.method_49638(pos);
        for (class_1799 stack : loot.method_51878(params)) {
            class_2248.method_9577(level, blockPos, stack);
        }
    }

    /**
     * Places a chest bound to a loot table with a random seed.
     */
    public static void placeLootChest(class_3218 level, class_2338 pos, class_5321<class_52> table) {
        // The chest is placed first so its block entity exists. The instanceof check skips binding
        // if the entity at the spot is not a chest, and the level's random supplies a fresh seed
        // for each chest.
        level.method_8501(pos, class_2246.field_10034.method_9564());
        if (level.method_8321(pos) instanceof class_2595 chest) {
            chest.method_54867(table, level.method_8409().method_43055());
        }
    }

    // --- Item snapshots ---------------------------------------------------

    public static class_2520 saveStack(MinecraftServer server, class_1799 stack) {
        // Encoding uses the server's registries; on failure an empty compound is returned, so
        // callers always get a non-null tag.
        return class_1799.field_49266.encodeStart(server.method_30611().method_57093(class_2509.field_11560), stack)
                .result().orElse(new class_2487());
    }

    public static class_1799 loadStack(MinecraftServer server, class_2520 data) {
        if (data == null) {
            return class_1799.field_8037;
        }
        return class_1799.field_49266.parse(server.method_30611().method_57093(class_2509.field_11560), data)
                .result().orElse(class_1799.field_8037);
    }

    /** Stamps a custom-data marker so stacks can be told apart from real ones later. */
    public static class_1799 mark(class_1799 stack, String marker) {
        // A fresh compound replaces the whole custom-data component, so earlier custom data and
        // markers on the stack are lost; marking twice keeps only the last marker. The same stack
        // is returned, changed in place.
        class_2487 tag = new class_2487();
        tag.method_10556(marker, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        return stack;
    }

    public static boolean isMarked(class_1799 stack, String marker) {
        class_9279 data = stack.method_58694(class_9334.field_49628);
        // A missing component and a missing key both read as false.
        return data != null && data.method_57461().method_68566(marker, false);
    }

    /** Removes every stack carrying the marker and returns how many were removed. */
    public static int removeMarked(class_3222 player, String marker) {
        int removed = 0;
        class_1661 inventory = player.method_31548();
        // Each slot index the inventory reports is checked, and matches are cleared to the empty
        // stack rather than shrunk.
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (isMarked(inventory.method_5438(i), marker)) {
                inventory.method_5447(i, class_1799.field_8037);
                removed++;
            }
        }
        return removed;
    }

    public static void effect(class_3222 player, class_6880<class_1291> effect, int duration, int amplifier) {
        // The effect is not ambient and shows particles and an icon; the duration is in ticks.
        player.method_6092(new class_1293(effect, duration, amplifier, false, true, true));
    }
}
