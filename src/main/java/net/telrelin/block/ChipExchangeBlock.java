/*
 * Block whose use handler opens the chip shop at the block's position, but only for server-side
 * players.
 */
package net.telrelin.block;

import net.telrelin.economy.Shop;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class ChipExchangeBlock extends class_2248 {

    public ChipExchangeBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only the server-side player type opens the shop; any other player gets no screen, yet
        // both paths return field_5812.
        if (player instanceof class_3222 serverPlayer) {
            Shop.open(serverPlayer, pos);
        }
        return class_1269.field_5812;
    }
}
