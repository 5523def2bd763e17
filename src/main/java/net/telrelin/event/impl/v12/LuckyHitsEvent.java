/*
 * Gives each player a strength boost when the event applies and pays one chip per attack, counting
 * attacks per player UUID in the instance data. When the count reaches HITS the boost is removed
 * and later attacks are ignored; onRemove also removes it when the event ends.
 */
package net.telrelin.event.impl.v12;

import java.util.Set;

import net.telrelin.event.EventInstance;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.TimedPlayerEvent;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3222;

/** Grants a strength boost; each of the first {@value HITS} hits pays a chip, after which the boost is removed. */
public class LuckyHitsEvent extends TimedPlayerEvent {
    static final int HITS = 10;

    public LuckyHitsEvent(String path) {
        super(path, Tier.RARE, Polarity.POSITIVE, 90, 90, Set.of());
        // 20 * 90 ticks matches the 90 passed to the superclass; the amplifier is 1.
        onApply((inst, p) -> PlayerUtil.effect(p, class_1294.field_5910, 20 * 90, 1));
        onRemove((inst, p) -> p.method_6016(class_1294.field_5910));
    }

    @Override
    public void onPlayerAttack(EventInstance inst, class_3222 p, class_1309 hit, float damage) {
        String key = "hits_" + p.method_5667();
        int hits = inst.data().method_68083(key, 0);
        if (hits >= HITS) return; // allowance spent
        // Pre-increment stores the new count, so the tenth hit both pays and triggers the removal
        // below.
        inst.data().method_10569(key, ++hits);
        PlayerUtil.level(p).method_65096(class_2398.field_11205, hit.method_23317(), hit.method_23318() + hit.method_17682() / 2.0F, hit.method_23321(), 12, 0.3, 0.3, 0.3, 0.2);
        V12.chips(p, 1);
        if (hits >= HITS) p.method_6016(class_1294.field_5910);
    }
}
