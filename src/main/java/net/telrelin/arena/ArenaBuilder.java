package net.telrelin.arena;

import java.util.Random;
import java.util.UUID;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.server.MinecraftServer;

/** Builds the arena platforms block by block, writing every block through
 *  {@link ArenaManager#set}. */
public final class ArenaBuilder {

    /** Radius of the arena floor. */
    public static final int RADIUS = 15;

    private ArenaBuilder() {
    }

    public enum Style {
        FIRE,
        VOID,
        LICH
    }

    public static void build(MinecraftServer server, UUID player, class_2338 origin, Style style, Random random) {
        switch (style) {
            case FIRE -> fire(server, player, origin, random);
            case VOID -> voidArena(server, player, origin, random);
            case LICH -> lich(server, player, origin, random);
        }
    }

    // ------------------------------------------------------------------
    // Fire: a round floor with an inner field, a ring and a walled rim, four spokes and
    // four corner pillars.

    private static void fire(MinecraftServer server, UUID player, class_2338 origin, Random random) {
        // With wall = 18, the floor reaches distance 18.5 and the wall stands on cells farther
        // than 17.5.
        int wall = RADIUS + 3;
        // Floor over a base layer; the outermost ring carries the wall.
        for (int dx = -wall; dx <= wall; dx++) {
            for (int dz = -wall; dz <= wall; dz++) {
                // The + 0.5 margin rounds off the disc edge, so axis cells at exactly the radius
                // are included.
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > wall + 0.5) continue;
                class_2338 floor = origin.method_10069(dx, -1, dz);
                set(server, player, floor.method_10074(), class_2246.field_10515.method_9564());
                // The zones by distance are: up to 13 the inner field, up to 15 the ring, and the
                // apron beyond that out to the wall.
                if (dist <= RADIUS - 2.0) {
                    // About one inner-field block in nine is the alternate block.
                    class_2680 surface = random.nextInt(9) == 0
                            ? class_2246.field_10092.method_9564()
                            : class_2246.field_10266.method_9564();
                    set(server, player, floor, surface);
                } else if (dist <= RADIUS) {
                    set(server, player, floor, class_2246.field_10164.method_9564());
                } else {
                    set(server, player, floor, class_2246.field_10266.method_9564());
                    if (dist > wall - 0.5) {
                        // The wall is five blocks high, y 0 to 4, standing on the floor at y -1.
                        for (int y = 0; y < 5; y++) {
                            set(server, player, origin.method_10069(dx, y, dz), class_2246.field_9986.method_9564());
                        }
                    }
                }
            }
        }
        // Spokes across the ring along both axes.
        for (int spoke = RADIUS - 2; spoke <= RADIUS + 1; spoke++) {
            set(server, player, origin.method_10069(spoke, -1, 0), class_2246.field_10266.method_9564());
            set(server, player, origin.method_10069(-spoke, -1, 0), class_2246.field_10266.method_9564());
            set(server, player, origin.method_10069(0, -1, spoke), class_2246.field_10266.method_9564());
            set(server, player, origin.method_10069(0, -1, -spoke), class_2246.field_10266.method_9564());
        }
        // Four capped corner pillars.
        for (int[] corner : new int[][]{{8, 8}, {-8, 8}, {8, -8}, {-8, -8}}) {
            // The pillars at (±8, ±8) sit about 11.3 from the centre, inside the inner field. Each
            // is four blocks high with a cap at y 4.
            for (int y = 0; y < 4; y++) {
                set(server, player, origin.method_10069(corner[0], y, corner[1]), class_2246.field_10266.method_9564());
            }
            set(server, player, origin.method_10069(corner[0], 4, corner[1]), class_2246.field_10171.method_9564());
        }
    }

    // ------------------------------------------------------------------
    // Void: a checkerboard floor with six pillars in a ring.

    private static void voidArena(MinecraftServer server, UUID player, class_2338 origin, Random random) {
        // Checkerboard floor, with a different block around the rim.
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > RADIUS + 0.5) continue;
                // The parity of dx + dz gives the checkerboard. The & 1 also works for negatives,
                // for example -3 & 1 = 1.
                boolean dark = ((dx + dz) & 1) == 0;
                class_2680 floor = dark ? class_2246.field_10540.method_9564()
                        : class_2246.field_10462.method_9564();
                // Cells farther than 13.5 from the centre, about the outer two rings, get the rim
                // block and not the checkerboard.
                if (dist > RADIUS - 1.5) {
                    floor = class_2246.field_10286.method_9564();
                }
                set(server, player, origin.method_10069(dx, -1, dz), floor);
            }
        }
        // Six pillars of random height on a ring, each with a cap.
        for (int i = 0; i < 6; i++) {
            double angle = (Math.PI * 2 * i) / 6.0;
            // The pillars sit at radius 12, every 60 degrees. For i = 1 that is cos 60° × 12 = 6
            // and sin 60° × 12 ≈ 10.4, which rounds to (6, 10).
            int x = (int) Math.round(Math.cos(angle) * (RADIUS - 3));
            int z = (int) Math.round(Math.sin(angle) * (RADIUS - 3));
            // Pillar height is 3 to 5 blocks, with the cap placed at y = top.
            int top = 3 + random.nextInt(3);
            for (int y = 0; y < top; y++) {
                set(server, player, origin.method_10069(x, y, z), class_2246.field_10505.method_9564());
            }
            set(server, player, origin.method_10069(x, top, z), class_2246.field_10455.method_9564());
        }
    }

    // ------------------------------------------------------------------
    // Lich: a walled floor with eight columns along the wall and four phylacteries.

    private static void lich(MinecraftServer server, UUID player, class_2338 origin, Random random) {
        // With wall = 16, the six-high wall stands on cells farther than 15.5 from the centre.
        int wall = RADIUS + 1;
        // Speckled floor.
        for (int dx = -wall; dx <= wall; dx++) {
            for (int dz = -wall; dz <= wall; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > wall + 0.5) continue;
                // About one floor block in six is the speckle block.
                class_2680 floor = random.nextInt(6) == 0 ? class_2246.field_29223.method_9564()
                        : class_2246.field_28896.method_9564();
                set(server, player, origin.method_10069(dx, -1, dz), floor);
                // Wall around the rim.
                if (dist > wall - 0.5) {
                    for (int y = 0; y < 6; y++) {
                        set(server, player, origin.method_10069(dx, y, dz), class_2246.field_23874.method_9564());
                    }
                }
            }
        }
        // Eight columns in a ring just inside the wall.
        for (int i = 0; i < 8; i++) {
            double angle = (Math.PI * 2 * i) / 8.0;
            // The columns sit at radius 15, just inside the wall. For i = 1, cos 45° × 15 ≈ 10.6
            // rounds to (11, 11).
            int x = (int) Math.round(Math.cos(angle) * (wall - 1));
            int z = (int) Math.round(Math.sin(angle) * (wall - 1));
            set(server, player, origin.method_10069(x, 3, z), class_2246.field_22110.method_9564());
            set(server, player, origin.method_10069(x, 2, z), class_2246.field_23879.method_9564());
            set(server, player, origin.method_10069(x, 1, z), class_2246.field_23879.method_9564());
            set(server, player, origin.method_10069(x, 0, z), class_2246.field_23874.method_9564());
        }
        // The phylacteries: a base block with another on top.
        for (int[] p : phylacteries()) {
            set(server, player, origin.method_10069(p[0], 0, p[1]), class_2246.field_23876.method_9564());
            set(server, player, origin.method_10069(p[0], 1, p[1]), class_2246.field_27159.method_9564());
        }
    }

    /** The four phylactery offsets from the arena centre. */
    public static int[][] phylacteries() {
        // The offsets are about 12.7 from the centre, inside the ring of columns. A new array is
        // returned on each call, so changing it affects no other caller.
        return new int[][]{{9, 9}, {-9, 9}, {9, -9}, {-9, -9}};
    }

    /** Every block goes through {@link ArenaManager#set}. */
    private static void set(MinecraftServer server, UUID player, class_2338 pos, class_2680 state) {
        // All arena writes pass through ArenaManager.set, including ones that overwrite earlier
        // blocks, such as the spokes over the ring.
        ArenaManager.set(server, player, pos, state);
    }
}
