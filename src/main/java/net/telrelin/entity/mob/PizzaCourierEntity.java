/*
 * A class_1314 mob that runs a two-phase delivery from its server tick and keeps its lasting state
 * in entity tags. Before delivery it looks up its customer from the tag setCustomer wrote, paths
 * toward them and hands over food once close. deliver then adds the delivered tag and resets age,
 * which switches later ticks to the leaving phase. Either phase ends in leave, which spawns
 * particles and calls method_31472.
 */
package net.telrelin.entity.mob;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Courier that walks to its customer, hands over the order and leaves.
 * Despawns if undelivered.
 */
public class PizzaCourierEntity extends class_1314 {

    private static final String CUSTOMER_TAG = "telrelin_customer:";
    private static final String DELIVERED_TAG = "telrelin_delivered";
    /** Give up on an undelivered order after 60 s. */
    private static final int LINGER_TICKS = 20 * 60;
    /**
     * Counted by method_5958. Before delivery it is time since spawn; afterwards it is time since
     * delivery, because deliver sets it back to 0.
     */
    private int age;

    public PizzaCourierEntity(class_1299<? extends PizzaCourierEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 20)
                .method_26868(class_5134.field_23719, 0.32)
                .method_26868(class_5134.field_23717, 48);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
    }

    public void setCustomer(UUID player) {
        // Each call adds another tag rather than replacing one, and the UUID is stored as its
        // string form for customer() to parse back.
        method_5780(CUSTOMER_TAG + player);
    }

    private class_1657 customer() {
        for (String tag : method_5752()) {
            if (tag.startsWith(CUSTOMER_TAG)) {
                // The first tag with the prefix decides the result: a malformed UUID returns null
                // at once instead of trying further tags, and that null makes the undelivered
                // branch leave.
                try {
                    return method_73183().method_18470(UUID.fromString(tag.substring(CUSTOMER_TAG.length())));
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public boolean delivered() {
        return method_5752().contains(DELIVERED_TAG);
    }

    @Override
    protected void method_5958(class_3218 level) {
        super.method_5958(level);
        // Incremented before any check, so the first tick sees age 1, and an undelivered courier
        // leaves on the tick age reaches 1201.
        age++;

        class_1657 player = customer();
        if (!delivered()) {
            if (player == null || age > LINGER_TICKS) { // gone or expired -> despawn
                leave(level);
                return;
            }
            if (method_5858(player) < 4.0) {
                deliver(level, player);
            } else {
                // Walk toward the customer
                if (age % 10 == 0) {
                    method_5942().method_6335(player, 1.2);
                }
            }
            method_5988().method_35111(player);
            return;
        }

        // Delivered: walk away for a while then despawn.
        if (age % 20 == 0 && method_5942().method_6357()) {
            // With no customer the target is a random x/z offset from method_43059 scaled by 16.
            // Otherwise it is its own position plus the player-to-courier difference after
            // method_1029 and method_1021(16).
            class_243 away = player == null
                    ? method_73189().method_1031((field_5974.method_43059() * 16), 0, (field_5974.method_43059() * 16))
                    : method_73189().method_1019(method_73189().method_1020(player.method_73189()).method_1029().method_1021(16));
            method_5942().method_6337(away.field_1352, away.field_1351, away.field_1350, 1.0);
        }
        if (age > 200) {
            leave(level);
        }
    }

    private void deliver(class_3218 level, class_1657 player) {
        method_5780(DELIVERED_TAG);
        // Resetting here starts the post-delivery timer. The tag added just before makes the next
        // tick take the delivered branch, while this tick still aims the look control and returns.
        age = 0;
        // The order
        MobDrops.drop(this, new class_1799(class_1802.field_8229, 4 + field_5974.method_43048(4)));
        MobDrops.drop(this, new class_1799(class_1802.field_8176, 2 + field_5974.method_43048(3)));
        MobDrops.drop(this, new class_1799(class_1802.field_8741, 2));
        if (field_5974.method_43057() < 0.3f) {
            MobDrops.drop(this, new class_1799(class_1802.field_17534));
        }
        method_5783(class_3417.field_14815, 1f, 1.2f);
        level.method_65096(class_2398.field_11211, method_23317(), method_23318() + 1, method_23321(), 8, 0.4, 0.4, 0.4, 0.1);
    }

    private void leave(class_3218 level) {
        level.method_65096(class_2398.field_11203, method_23317(), method_23318() + 1, method_23321(), 12, 0.3, 0.5, 0.3, 0.02);
        method_31472();
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }
}
