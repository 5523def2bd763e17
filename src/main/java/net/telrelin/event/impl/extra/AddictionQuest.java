/*
 * Quest variant whose reward step settles a wager of levels. It reads the player's stored "choice"
 * from their quest data, and anything other than 1 just gets a declined message. A player with
 * fewer than CHIPS in field_7520 gets a message and stakes nothing; otherwise CHIPS are taken with
 * method_7316, then a 40% roll adds 25 back and hands out the PRIZE loot table, and a loss keeps
 * the stake.
 */
package net.telrelin.event.impl.extra;

import java.util.Random;

import net.telrelin.TelreLin;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.quest.impl.GambleQuest;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;

/**
 * Wagers CHIPS levels: a win (40%) returns them plus 15 more and an ore-pouch
 * prize; a loss keeps them. Declining only sends a message.
 */
public class AddictionQuest extends GambleQuest {

    public static final int CHIPS = 10;

    private static final class_5321<class_52> PRIZE =
            TelreLin.lootTable("event/basic/ore_pouch");

    private final Random random = new Random();

    public AddictionQuest(String path) {
        super(path, Tier.BASIC, 30);
    }

    @Override
    protected String variant() {
        return "telrelin.addiction";
    }

    @Override
    protected void reward(EventInstance instance, class_3222 player) {
        // A missing choice reads as 0 and counts as declining.
        int choice = playerData(instance, player.method_5667()).method_68083("choice", 0);
        if (choice != 1) {
            player.method_64398(ChaosText.tr("telrelin.addiction.declined")
                    .method_27692(class_124.field_1080));
            return;
        }
        if (player.field_7520 < CHIPS) {
            player.method_64398(ChaosText.tr("telrelin.addiction.broke", CHIPS)
                    .method_27692(class_124.field_1061));
            return; // not enough to stake: no wager
        }
        // The stake is taken before the roll, so a loss needs no further change.
        player.method_7316(-CHIPS);
        // nextInt(100) gives 0 to 99; values 0 to 39 win, 40 out of 100.
        boolean won = random.nextInt(100) < 40;
        if (won) {
            // 25 is CHIPS plus 15, so a win nets +15 over the starting total and a loss nets -10.
            player.method_7316(25);
            PlayerUtil.giveLoot(player, PRIZE);
            player.method_64398(ChaosText.tr("telrelin.addiction.won")
                    .method_27692(class_124.field_1065));
        } else {
            player.method_64398(ChaosText.tr("telrelin.addiction.lost")
                    .method_27692(class_124.field_1079));
        }
    }
}
