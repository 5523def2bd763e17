package net.telrelin.entity.mob;

import java.util.Comparator;
import java.util.UUID;

import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3489;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A butterfly that can be tamed and fetches items.
 *
 * <p>Untamed butterflies drift around their spawn point. Using an item from
 * the taming tag on one tames it and records its owner. A tamed butterfly
 * follows its owner; when an item lies loose nearby it flies over, picks it
 * up and delivers it to the player. If the butterfly loses its owner or falls
 * too far behind, the item is released so items are never permanently lost.
 */
public class ButterflyEntity extends class_1314 {
    /** Number of butterfly style variants selected from the entity UUID. */
    public static final int VARIANTS = 4;
    /** Blocks around the owner searched for dropped items. */
    public static final double FETCH_RANGE = 10.0;

    /**
     * The owner lives in an entity tag, this prefix followed by the UUID text, so setOwner,
     * hasOwner and owner() all scan tags rather than a field.
     */
    private static final String OWNER_TAG = "telrelin_butterfly_owner:";
    /**
     * Largest offset of a wild target from home along each horizontal axis, in blocks.
     */
    private static final double WILD_RADIUS = 6.0;

    /**
     * Random offset refreshed every 30 ticks; it is added to both the owner-follow and the wild
     * targets.
     */
    private class_243 wander = class_243.field_1353;
    private class_2338 home;
    /**
     * Held as UUIDs, so a removed or unloaded item just resolves to nothing.
     */
    private UUID carried;
    private UUID fetching;

    public ButterflyEntity(class_1299<? extends ButterflyEntity> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 4.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_49079, 256.0);
    }

    /** Stable visual variant chosen by the butterfly's UUID. */
    public int variant() {
        // floorMod keeps negative hash codes in range: a hash of -5 gives 3, not -1.
        return Math.floorMod(method_5667().hashCode(), VARIANTS);
    }

    public void setOwner(UUID player) {
        // Any earlier owner tag is removed first so at most one exists; owner() reads only the
        // first match.
        method_5752().removeIf(tag -> tag.startsWith(OWNER_TAG));
        method_5780(OWNER_TAG + player);
    }

    public boolean hasOwner() {
        return method_5752().stream().anyMatch(tag -> tag.startsWith(OWNER_TAG));
    }

    /**
     * Null when there is no owner tag or its text is not a UUID; otherwise whatever the lookup
     * returns, which callers still null-check.
     */
    private class_1657 owner() {
        for (String tag : method_5752()) {
            if (tag.startsWith(OWNER_TAG)) {
                try {
                    return method_73183().method_18470(
                            UUID.fromString(tag.substring(OWNER_TAG.length())));
                } catch (IllegalArgumentException malformed) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only untamed butterflies accept the item; a tamed one falls through to the parent
        // interaction.
        if (!hasOwner() && stack.method_31573(class_3489.field_15543)) {
            // tame: record the owner and keep the butterfly from despawning
            if (method_73183() instanceof class_3218 level) {
                setOwner(player.method_5667());
                method_5971();
                level.method_65096(class_2398.field_11201,
                        method_23317(), method_23318() + 0.3, method_23321(), 5, 0.3, 0.3, 0.3, 0.02);
            }
            stack.method_57008(1, player);
            return class_1269.field_5812;
        }
        return super.method_5992(player, hand);
    }

    @Override
    protected void method_5958(class_3218 level) {
        super.method_5958(level);
        // Home is fixed lazily on the first server tick, at the surface height above the current
        // column.
        if (home == null) {
            home = level.method_8598(
                    class_2902.class_2903.field_13197, method_24515());
        }
        // A new offset every 30 ticks; its vertical part (draw - 0.5) * 1.2 stays within ±0.6 for
        // a draw in [0, 1).
        if (field_6012 % 30 == 0) {
            wander = new class_243(field_5974.method_43059() * 1.5, (field_5974.method_43058() - 0.5) * 1.2,
                    field_5974.method_43059() * 1.5);
        }

        class_1657 owner = owner();
        class_243 target;
        // The owner must be alive and in this level; otherwise the butterfly behaves as wild and
        // lets go of its item.
        if (owner != null && owner.method_5805() && owner.method_73183() == level) {
            target = fetch(level, owner);
            if (target == null) {
                // hover above the owner
                target = owner.method_73189().method_1031(0, 2, 0).method_1019(wander);
            }
            // More than 24 blocks from the target it teleports there instead of flying, releasing
            // the item first so the item stays where it was.
            if (method_73189().method_1022(target) > 24.0) {
                // fell too far behind: release whatever is carried and catch up
                dropCarried(level);
                method_5859(target.field_1352, target.field_1351, target.field_1350);
                return;
            }
        } else {
            dropCarried(level);
            target = wildTarget(level);
        }

        class_243 toward = target.method_1020(method_73189());
        double distance = toward.method_1033();
        // keep most of the previous momentum
        class_243 motion = method_18798().method_1021(0.8);
        if (distance > 0.001) {
            // The pull is 0.03 per block of distance, capped at 0.08: 2 blocks gives 0.06, 3 or
            // more gives 0.08. The 0.001 guard avoids dividing by a zero distance.
            motion = motion.method_1019(toward.method_1021(1.0 / distance)
                    .method_1021(Math.min(0.08, distance * 0.03)));
        }
        // A small vertical bob of at most ±0.02 per tick, driven by age.
        motion = motion.method_1031(0, Math.sin(field_6012 * 0.6) * 0.02, 0);
        method_18799(motion);
        // Yaw changes only while moving, so a near-still butterfly keeps its heading instead of
        // snapping to atan2 of tiny values.
        if (motion.method_37268() > 1.0E-4) {
            method_36456((float) (Math.atan2(-motion.field_1352, motion.field_1350) * (180.0F / Math.PI)));
        }
        field_6283 = method_36454();

        // the carried item hangs just below the butterfly
        class_1542 item = carriedItem(level);
        if (item != null) {
            // Pinned 0.35 below the butterfly with zero velocity, re-applied every tick so the
            // item never falls or drifts off.
            item.method_5814(method_23317(), method_23318() - 0.35, method_23321());
            item.method_18799(class_243.field_1353);
            item.method_6982(10);
        }
    }

    /** Wander point around home, clamped to the wild radius. */
    private class_243 wildTarget(class_3218 level) {
        // The offset is doubled, then clamped: a wander x of 4.0 gives 8.0, clamped to 6.0.
        double x = home.method_10263() + 0.5 + Math.clamp(wander.field_1352 * 2, -WILD_RADIUS, WILD_RADIUS);
        double z = home.method_10260() + 0.5 + Math.clamp(wander.field_1350 * 2, -WILD_RADIUS, WILD_RADIUS);
        int ground = level.method_8624(
                class_2902.class_2903.field_13197, (int) Math.floor(x), (int) Math.floor(z));
        // Height follows the terrain at the target column: 1.5 above the surface plus the wander's
        // vertical part.
        return new class_243(x, ground + 1.5 + wander.field_1351, z);
    }

    /**
     * Returns the point the butterfly should fly toward (its owner while
     * carrying something, the nearest loose item otherwise), or {@code null}
     * to follow the owner instead.
     */
    private class_243 fetch(class_3218 level, class_1657 owner) {
        class_1542 item = carriedItem(level);
        if (item != null) {
            class_243 chest = owner.method_73189().method_1031(0, 1.2, 0);
            // Handover happens within 1.5 blocks of a point 1.2 above the owner.
            if (method_73189().method_1022(chest) < 1.5) {
                // close enough: hand it over
                if (owner instanceof class_3222 player) {
                    PlayerUtil.giveOrDrop(player, item.method_6983().method_7972());
                }
                item.method_31472();
                carried = null;
                return null;
            }
            return chest;
        }

        // reuse the current lock while it is still valid, or scan periodically
        class_1542 target = null;
        // A locked target is rechecked every tick; a full search runs only every 10 ticks and
        // picks the item closest to the butterfly.
        if (fetching != null) {
            class_1297 locked = level.method_66347(fetching);
            if (locked instanceof class_1542 loose && fetchable(loose, owner)) {
                target = loose;
            }
        }
        if (target == null && field_6012 % 10 == 0) {
            target = level.method_8390(class_1542.class,
                    owner.method_5829().method_1014(FETCH_RANGE), loose -> fetchable(loose, owner))
                    .stream()
                    .min(Comparator.comparingDouble(loose -> loose.method_5858(this)))
                    .orElse(null);
        }
        // The lock is cleared whenever nothing qualifies, so a vanished item is not looked up
        // again.
        fetching = target == null ? null : target.method_5667();
        if (target == null) {
            return null;
        }
        // Squared distances: within 1.5 blocks means under 2.25, with no square root.
        if (method_5858(target) < 1.5 * 1.5) {
            carried = target.method_5667();
            fetching = null;
            // Both settings applied at pickup are reset by dropCarried.
            target.method_5875(true);
            target.method_6982(40);
            return owner.method_73189().method_1031(0, 1.2, 0);
        }
        return target.method_73189().method_1031(0, 0.6, 0);
    }

    private boolean fetchable(class_1542 item, class_1657 owner) {
        // Items within 1.5 blocks of the owner are skipped. The 12-block limit only matters for a
        // locked item, since the search box reaches 10 blocks around the owner.
        return item.method_5805() && !item.method_6977() && item.method_5739(owner) > 1.5
                && item.method_5739(owner) <= 12.0;
    }

    /** The carried item entity if it still exists. */
    private class_1542 carriedItem(class_3218 level) {
        // A gone or dead item clears carried here, so isCarrying turns false only once this has
        // run.
        if (carried == null) {
            return null;
        }
        class_1297 entity = level.method_66347(carried);
        if (entity instanceof class_1542 item && item.method_5805()) {
            return item;
        }
        carried = null;
        return null;
    }

    private void dropCarried(class_3218 level) {
        class_1542 item = carriedItem(level);
        if (item == null) {
            return;
        }
        // Undoes the pickup settings with a delay of 0, leaving an ordinary loose item.
        item.method_5875(false);
        item.method_6982(0);
        carried = null;
    }

    public boolean isCarrying() {
        return carried != null;
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // never take a carried item into the void with us
        if (method_73183() instanceof class_3218 level) {
            dropCarried(level);
        }
        super.method_5650(reason);
    }

    public boolean method_5810() {
        return false;
    }

    protected void method_6087(class_1297 entity) {
    }

    public boolean method_5974(double distance) {
        // untamed butterflies may despawn, tamed ones stay
        return !hasOwner();
    }
}
