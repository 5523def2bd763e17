/*
 * Steers a flying boss entirely in method_5958 by blending its current velocity toward a goal
 * point on each call. With a live target it circles 12 out and 9 above the target until useAbility
 * sets swoopTicks to 60. The swoop aims at the target and doubles the speed cap, and contact
 * triggers method_6121 and ends it. Without a target it circles home() at radius 10 and height 12.
 * In later phases useAbility may shriek or summon class_1299.field_6078 instead of swooping.
 */
package net.telrelin.entity.boss;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1657;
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
 * The Phantom King. Circles its target and swoops down to strike; in later
 * phases it shrieks and summons phantoms.
 */
public class PhantomKing extends ChaosBoss {
  private double angle;
  private int swoopTicks;

  public PhantomKing(class_1299<? extends PhantomKing> type, class_1937 level) {
    super(type, level, class_1259.class_1260.field_5780);
    method_5875(true);
    this.field_6194 = 150;
  }

  public static class_5132.class_5133 createAttributes() {
    return bossAttributes(250.0, 9.0, 0.30, 4.0);
  }

  @Override
  protected void method_5959() {
    this.field_6185.method_6277(1, new class_1399(this, new Class[0]));
    this.field_6185.method_6277(2, new class_1400<class_1657>(this, class_1657.class, false));
  }

  public boolean swooping() {
    return this.swoopTicks > 0;
  }

  @Override
  protected void method_5958(class_3218 level) {
    super.method_5958(level);
    method_38785();
    class_243 goal;
    class_1309 target = method_5968();
    if (target != null && target.method_5805()) {
      if (this.swoopTicks > 0) {
        this.swoopTicks--;
        goal = target.method_73189().method_1031(0.0, 1.0, 0.0);
        // Contact is tested against the bounding box grown by 0.5; zeroing swoopTicks on contact
        // limits each swoop to one attack.
        if (method_5829().method_1014(0.5).method_994(target.method_5829())) {
          method_6121(level, target);
          this.swoopTicks = 0;
        }
      } else {
        // At 0.04 per call a full circle takes about 157 calls (2π / 0.04).
        this.angle += 0.04;
        goal = target.method_73189().method_1031(Math.cos(this.angle) * 12.0, 9.0, Math.sin(this.angle) * 12.0);
      }
    } else {
      // Half the orbit rate, about 314 calls per circle around home.
      this.angle += 0.02;
      goal = home().method_46558().method_1031(Math.cos(this.angle) * 10.0, 12.0, Math.sin(this.angle) * 10.0);
    }

    class_243 pull = goal.method_1020(method_73189());
    double speed = this.swoopTicks > 0 ? 0.9 : 0.45;
    // Keeps 85% of the old velocity and adds 0.2 times min(speed, distance) along the pull
    // direction. The step per call is therefore at most 0.09 while orbiting and 0.18 while
    // swooping, and it shrinks near the goal: 0.3 away adds only 0.06.
    class_243 motion = method_18798().method_1021(0.85)
        .method_1019(pull.method_1029().method_1021(Math.min(speed, pull.method_1033()) * 0.2));
    method_18799(motion);
    // Yaw changes only when method_37268 of the motion exceeds 1.0E-4, so a nearly still body
    // keeps its heading.
    if (motion.method_37268() > 1.0E-4) {
      method_36456((float) (Math.atan2(-motion.field_1352, motion.field_1350) * (180.0 / Math.PI)));
    }
    this.field_6283 = method_36454();
    this.field_6241 = method_36454();
  }

  @Override
  protected void onPhaseChange(class_3218 level, int phase) {
    cast(30);
    level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14974,
        class_3419.field_15251, 4.0F, 0.4F);
    // Summons phase + 1 entities within -4..4 of its own position on x and z.
    for (int i = 0; i < phase + 1; i++) {
      summon(level, class_1299.field_6078,
          method_24515().method_10069(this.field_5974.method_43048(9) - 4, 0, this.field_5974.method_43048(9) - 4));
    }
  }

  @Override
  protected int useAbility(class_3218 level, class_1309 target, int phase) {
    // Each check draws its own roll. In phase 3 the shriek happens 30% of the time, the summon 0.7
    // × 0.3 = 21%, and the swoop the remaining 49%.
    if (phase >= 2 && this.field_5974.method_43057() < 0.3F) {
      shriek(level);
      return 90;
    }
    if (phase >= 3 && this.field_5974.method_43057() < 0.3F) {
      summon(level, class_1299.field_6078, method_24515());
      return 60;
    }
    this.swoopTicks = 60;
    level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15238,
        class_3419.field_15251, 3.0F, 0.6F);
    return phase >= 3 ? 70 : 100;
  }

  private void shriek(class_3218 level) {
    cast(20);
    level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14813,
        class_3419.field_15251, 5.0F, 0.3F);
    level.method_65096(class_2398.field_38908, method_23317(), method_23318(), method_23321(), 1, 0.0, 0.0, 0.0,
        0.0);
    // Every player within 24 gets class_1294.field_38092 for 100 at amplifier 0.
    for (class_3222 player : nearbyPlayers(level, 24.0)) {
      player.method_6092(new class_1293(class_1294.field_38092, 100, 0));
    }
  }

  // --- Sounds ---

  @Override
  protected class_3414 method_5994() {
    return class_3417.field_14813;
  }

  @Override
  protected class_3414 method_6011(class_1282 source) {
    return class_3417.field_15149;
  }

  @Override
  protected class_3414 method_6002() {
    return class_3417.field_14974;
  }

  @Override
  public float method_6017() {
    return 0.5F;
  }
}
