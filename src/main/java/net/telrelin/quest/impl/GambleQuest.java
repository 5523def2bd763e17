package net.telrelin.quest.impl;

import java.util.List;
import java.util.Random;

import net.telrelin.TelreLin;
import net.telrelin.ChaosServer;
import net.telrelin.config.ChaosConfig;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.GambleOfferPayload;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;

/**
 * The Gamble Quest. Players choose: take the safe reward, or gamble — 50/50
 * for the jackpot, or a random negative event is started on them. Anything
 * still undecided when it times out counts as the safe choice.
 */
public class GambleQuest extends QuestEvent {

    /**
     * Loot for every completion without a recorded risky choice, including a quest that times out
     * undecided.
     */
    private static final class_5321<class_52> SAFE =
        TelreLin.lootTable("event/rare/quest_reward");
    private static final class_5321<class_52> JACKPOT =
        TelreLin.lootTable("event/epic/jackpot");

    /** Stored choice value for the risky option. */
    protected static final int RISK = 1;
    /**
     * Jackpot and punishment rolls use this generator, not the event context's random.
     */
    private final Random random = new Random();

    public GambleQuest(String id) {
        this(id, Tier.EPIC, 30);
    }

    /** For subclasses with another tier or duration. */
    protected GambleQuest(String id, Tier tier, int baseDurationSeconds) {
        super(id, tier, baseDurationSeconds);
    }

    /** Gamble quests pay no chips. */
    @Override
    protected boolean paysChips() {
        return false;
    }

    /** Variant key sent with the gamble offer. */
    protected String variant() {
        return "telrelin.gamble";
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        return 0; // The choice itself is the objective.
    }

    /** Until chosen, staying is the same as declining — an undecided gamble
     *  goes the safe way, not end as a failure. */
    @Override
    protected boolean successOnExpire() {
        return true;
    }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        for (var player : ctx.targets()) {
            offer(instance, player);
        }
    }

    private void offer(EventInstance instance, class_3222 player) {
        ChaosNetworking.send(player, new GambleOfferPayload(
            instance.remainingTicks(), variant()));
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        super.onPlayerJoin(instance, player);
        // Only an undecided player is offered again. The payload carries the ticks left at join
        // time, so the offer's timer matches the quest.
        if (state(instance, player.method_5667()) == QuestProgressPayload.RUNNING) {
            offer(instance, player);
        }
    }

    /** Records the player's choice — both choices complete the quest. */
    public static void onChoice(class_3222 player, boolean play) {
        ChaosServer chaos = ChaosServer.get();
        // With no running chaos server the choice is dropped and nothing is recorded.
        if (chaos == null) {
            return;
        }

        // Only a running gamble accepts the choice — never another Epic quest.
        for (var instance : List.copyOf(chaos.events().running())) {
            if (!(EventRegistry.get(instance.eventId()) instanceof GambleQuest quest)) {
                continue;
            }
            // A non-participant, or a participant whose state is no longer 0, is skipped. A second
            // choice from the same player is therefore ignored.
            if (!instance.participants().contains(player.method_5667())
                || quest.state(instance, player.method_5667()) != QuestProgressPayload.RUNNING) {
                continue;
            }

            // "play" is stored as 1 (RISK) and a decline as 0. It is written before complete(), so
            // the choice is already there when it is read.
            quest.playerData(instance, player.method_5667()).method_10569("choice", play ? RISK : 0);
            quest.complete(instance, player);
            // Only the first matching gamble takes the choice, even if the player is in several.
            return;
        }
    }

    @Override
    protected void reward(EventInstance instance, class_3222 player) {
        // The recorded choice decides, so a completion without a choice
        // always takes the safe path.
        int choice = playerData(instance, player.method_5667()).method_68083("choice", 0);

        // Any value other than RISK, including the default 0 when nothing was stored, gives the
        // safe loot.
        if (choice != RISK) {
            PlayerUtil.giveLoot(player, SAFE);
            return;
        }

        // An even split: half of all risky choices win the jackpot.
        if (random.nextBoolean()) {
            player.method_64398(ChaosText.tr("telrelin.gamble.jackpot")
                .method_27692(class_124.field_1065));
            PlayerUtil.giveLoot(player, JACKPOT);
        } else {
            player.method_64398(ChaosText.tr("telrelin.gamble.lost")
                .method_27692(class_124.field_1079));
            punishWithEvent(player);
        }
    }

    /** The punishment is a random enabled negative per-player rare event that
     *  can start for this player. If there is none, it falls back to the plain
     *  quest punishment. */
    private void punishWithEvent(class_3222 player) {
        ChaosServer chaos = ChaosServer.get();
        if (chaos == null) {
            return;
        }

        // Candidates must be Rare, negative, per-player and enabled in config, and canStart must
        // accept them for this single player.
        List<ChaosEvent> options = EventRegistry.byTier(Tier.RARE).stream()
            .filter(e -> e.polarity() == Polarity.NEGATIVE
                && e.scope() == Scope.PER_PLAYER
                && ChaosConfig.isEnabled(e))
            .filter(e -> chaos.events().canStart(e, List.of(player)))
            .toList();

        // Nothing qualified, so the base quest punishment applies to this player.
        if (options.isEmpty()) {
            super.punish(null, player);
            return;
        }

        // Each candidate is equally likely.
        chaos.events().start(options.get(random.nextInt(options.size())),
            List.of(player), true);
    }
}
