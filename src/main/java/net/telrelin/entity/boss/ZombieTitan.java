/*
 * Builds a ground boss whose useAbility chooses a stomp, a summon or a leap from its distance to
 * the target and from random rolls. Its melee hits add class_1294.field_5903 for 200 at amplifier
 * 1. stomp damages every player within 6 from nearbyPlayers, with damage rising by phase, and adds
 * upward motion. onPhaseChange summons phase-many class_1299.field_6051 within -3..3 of its own
 * position.
 */
package net.telrelin.entity.boss;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;

/**
 * The Zombie Titan. Stomps the ground around it, leaps at distant targets,
 * and summons zombie minions.
 */
public class ZombieTitan extends ChaosBoss {
  public ZombieTitan(class_1299<? extends ZombieTitan> type, class_1937 level) {
    super(type, level, class_1259.class_1260.field_5785);
    this.field_6194 = 120;
  }

  public static class_5132.class_5133 createAttributes() {
    return bossAttributes(300.0, 10.0, 0.24, 6.0);
  }

  @Override
  public boolean method_6121(class_3218 level, class_1297 target) {
    boolean hit = super.method_6121(level, target);
    if (hit && target instanceof class_1309 living) {
      living.method_6092(new class_1293(class_1294.field_5903, 200, 1));
    }
    return hit;
  }

  @Override
  protected void onPhaseChange(class_3218 level, int phase) {
    cast(30);
    level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14905,
        class_3419.field_15251, 3.0F, 0.5F);
    for (int i = 0; i < phase; i++) {
      summon(level, class_1299.field_6051,
          method_24515().method_10069(this.field_5974.method_43048(7) - 3, 0, this.field_5974.method_43048(7) - 3));
    }
  }

  @Override
  protected int useAbility(class_3218 level, class_1309 target, int phase) {
    // The checks run in order: first a 60% stomp when the target is closer than 6, then from phase
    // 2 a 35% summon, then a leap only beyond 10. A target from 6 to 10 away, or a close one that
    // misses both rolls, gets nothing and 20.
    double distance = method_5739(target);
    if (distance < 6.0 && this.field_5974.method_43057() < 0.6F) {
      stomp(level, phase);
      return phase >= 3 ? 50 : 80;
    }
    if (phase >= 2 && this.field_5974.method_43057() < 0.35F) {
      // A random pick between two entity types, placed within -2..2 of its own position.
      summon(level, this.field_5974.method_43056() ? class_1299.field_6051 : class_1299.field_6071,
          method_24515().method_10069(this.field_5974.method_43048(5) - 2, 0, this.field_5974.method_43048(5) - 2));
      return 80;
    }
    if (distance > 10.0) {
      class_243 direction = target.method_73189().method_1020(method_73189());
      class_243 horizontal = new class_243(direction.field_1352, 0.0, direction.field_1350).method_1029();
      // Strength is 0.10 × method_37267 of the gap, capped at 1.4: 12 away gives 1.2, and 14 or
      // more gives 1.4. The vertical part is always 0.7.
      double strength = Math.min(1.4, direction.method_37267() * 0.10);
      method_18800(horizontal.field_1352 * strength, 0.7, horizontal.field_1350 * strength);
      return 70;
    }
    return 20;
  }

  /**
   * A ground stomp: damages nearby players and launches them upward, with
   * damage growing in later phases.
   */
  private void stomp(class_3218 level, int phase) {
    cast(15);
    level.method_43128(null, method_23317(), method_23318(), method_23321(),
        class_3417.field_15152.comp_349(), class_3419.field_15251, 2.0F, 0.5F);
    level.method_65096(class_2398.field_11236, method_23317(), method_23318() + 0.2, method_23321(), 6, 2.5, 0.1,
        2.5, 0.0);
    level.method_65096(class_2398.field_17430, method_23317(), method_23318() + 0.2, method_23321(), 30, 3.0, 0.1,
        3.0, 0.02);
    for (class_3222 player : nearbyPlayers(level, 6.0)) {
      // Damage is 6 + 2 × phase, so 8 in phase 1 and 12 in phase 3, and each hit player also gains
      // 0.9 upward velocity.
      player.method_64397(level, method_48923().method_48812(this), 6.0F + phase * 2);
      player.method_18799(player.method_18798().method_1031(0.0, 0.9, 0.0));
      player.field_6037 = true;
    }
  }

  // --- Sounds ---

  @Override
  protected class_3414 method_5994() {
    return class_3417.field_15174;
  }

  @Override
  protected class_3414 method_6011(class_1282 source) {
    return class_3417.field_15088;
  }

  @Override
  protected class_3414 method_6002() {
    return class_3417.field_14930;
  }

  @Override
  public float method_6017() {
    return 0.5F;
  }
}
