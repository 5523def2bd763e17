package net.telrelin.quest.impl;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.WaypointPayload;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Shared plumbing for physical quests: minimap waypoints, beacon particles, and
 * "a good shared spot near the party". One place so every quest marks things the
 * same way.
 */
final class QuestUtil {

    private QuestUtil() {
    }

    /** Puts (or moves) a minimap marker for one player. */
    static void waypoint(class_3222 player, String id, class_2338 pos, String labelKey) {
        // The marker sits at the block's centre on all three axes.
        ChaosNetworking.send(player, new WaypointPayload(id,
            pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, labelKey, false));
    }

    static void removeWaypoint(MinecraftServer server, String id) {
        // The removal is sent to everyone, including players who never got the waypoint.
        ChaosNetworking.sendToAll(server, WaypointPayload.removal(id));
    }

    /** A column of particles so a marked spot is findable by eye too, not just
     *  on the map. */
    static void beam(class_3218 level, class_2338 pos) {
        // Twelve particles at heights 1, 3 and so on up to 23 above the block.
        for (int y = 1; y < 24; y += 2) {
            level.method_65096(class_2398.field_11207,
                pos.method_10263() + 0.5, pos.method_10264() + y, pos.method_10260() + 0.5,
                1, 0.05, 0.3, 0.05, 0);
        }
    }

    /** A random surface position between the given radii around the average
     *  position of the players in the first player's dimension. Empty with no
     *  players or when no surface spot is found. */
    static Optional<class_2338> sharedSpot(List<class_3222> players,
                                           int minRadius, int maxRadius, Random random) {
        // An empty player list yields an empty result before any level is looked up.
        if (players.isEmpty()) {
            return Optional.empty();
        }

        class_3218 level = PlayerUtil.level(players.getFirst());
        // Average only players actually in this dimension; mixing coordinates
        // across dimensions produces a meaningless center.
        List<class_3222> here = players.stream()
            .filter(p -> p.method_51469() == level)
            .toList();

        // The defaults 0, 64 and 0 apply only when no player passes the dimension filter.
        class_2338 center = class_2338.method_49637(
            here.stream().mapToDouble(class_1297::method_23317).average().orElse(0),
            here.stream().mapToDouble(class_1297::method_23318).average().orElse(64),
            here.stream().mapToDouble(class_1297::method_23321).average().orElse(0));

        return LocationUtil.randomSurface(level, center, minRadius, maxRadius, random);
    }

    static boolean near(class_3222 player, class_2338 pos, double radius) {
        // Squared distances are compared against radius squared. The target is the block's
        // horizontal centre at its base height, so a radius of 5 means a squared distance of at
        // most 25.
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5)
            <= radius * radius;
    }
}
