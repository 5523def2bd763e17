/*
 * Adds a boss to ChaosBoss whose regeneration and phase-3 damage gate both depend on a cached
 * count of class_2246.field_27159 blocks found in a box around home(). method_5958 refreshes that
 * count on its first run and whenever field_6012 is a multiple of 40, and announces each drop to
 * the players in bossEvent(). It also heals while the count is positive. method_64397 reads the
 * same cached value, so a broken block lifts the shield only after the next recount. useAbility
 * chooses raiseDead, drain or skulls from one random roll and returns a number to ChaosBoss.
 */
package net.telrelin.entity.boss;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1687;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_8103;

/**
 * The Lich. Draws strength from phylactery blocks placed around his home;
 * from phase 3 on they must be broken before he can be harmed. Drains life
 * from nearby targets, raises the dead around his home, and shoots wither skulls.
 */
public class Lich extends ChaosBoss {
  private static final int SCAN_RADIUS = 16;

  /**
   * -1 means no scan has happened yet, which forces a scan on the first method_5958 call;
   * phylacteries() clamps it to 0 for outside callers.
   */
  private int phylacteries = -1;
  /**
   * Holds the field_6012 value of the last immunity message, so that messages are spaced more than
   * 60 apart.
   */
  private int lastWarning;

  public Lich(class_1299<? extends Lich> type, class_1937 level) {
    super(type, level, class_1259.class_1260.field_5785);
  }

  public static class_5132.class_5133 createAttributes() {
    return bossAttributes(800.0, 9.0, 0.24, 6.0);
  }

  public int phylacteries() {
    return Math.max(0, this.phylacteries);
  }

  /**
   * Walks every position between home offset by (-16,-1,-16) and (16,3,16), counts matches, and
   * stores the result in the field as well as returning it.
   */
  public int countPhylacteries(class_3218 level) {
    int count = 0;
    class_2338 home = home();
    for (class_2338 pos : class_2338.method_10097(home.method_10069(-SCAN_RADIUS, -1, -SCAN_RADIUS),
        home.method_10069(SCAN_RADIUS, 3, SCAN_RADIUS))) {
      if (level.method_8320(pos).method_27852(class_2246.field_27159)) {
        count++;
      }
    }
    this.phylacteries = count;
    return count;
  }

  @Override
  protected void method_5958(class_3218 level) {
    super.method_5958(level);
    // The old value is kept so that a drop can be detected; a previous value of -1 or 0 never
    // triggers the warning, so the first count is silent.
    if (this.phylacteries < 0 || this.field_6012 % 40 == 0) {
      int before = this.phylacteries;
      countPhylacteries(level);
      // Only a decrease warns, for example 4 to 3; a rise from placed blocks passes silently.
      if (before > 0 && this.phylacteries < before) {
        level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_26979,
            class_3419.field_15251, 3.0F, 0.5F);
        for (class_3222 player : bossEvent().method_14092()) {
          player.method_64398(class_2561.method_43469("telrelin.boss.lich.phylactery",
              new Object[]{this.phylacteries}).method_27692(class_124.field_1076));
        }
      }
    }
    // While any phylactery stands, he slowly regenerates.
    if (this.phylacteries > 0 && this.field_6012 % 20 == 0 && method_6032() < method_6063()) {
      // Heals 1.5 at every multiple of 20 of field_6012, which adds up to 30 health over 400 while
      // any block stands and health is below method_6063.
      method_6025(1.5F);
      level.method_65096(class_2398.field_23114, method_23317(), method_23318() + 1.5, method_23321(), 3, 0.4,
          0.6, 0.4, 0.02);
    }
  }

  @Override
  public boolean method_64397(class_3218 level, class_1282 source, float amount) {
    // From phase 3 on, standing phylacteries shield him from all but the tagged damage types.
    if (phase() >= 3 && this.phylacteries > 0 && !source.method_48789(class_8103.field_42242)) {
      // Only a class_3222 attacker is told, and at most once per 60 of field_6012, so rapid hits
      // produce one message.
      if (source.method_5529() instanceof class_3222 player && this.field_6012 - this.lastWarning > 60) {
        this.lastWarning = this.field_6012;
        player.method_43502(class_2561.method_43471("telrelin.boss.lich.immune")
            .method_27692(class_124.field_1076), true);
      }
      level.method_65096(class_2398.field_11208, method_23317(), method_23318() + 1.2, method_23321(), 10, 0.4,
          0.6, 0.4, 0.1);
      // super is skipped entirely, so the hit deals no damage and reports false.
      return false;
    }
    return super.method_64397(level, source, amount);
  }

  @Override
  protected void onPhaseChange(class_3218 level, int phase) {
    cast(40);
    level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14792,
        class_3419.field_15251, 1.5F, 1.4F);
    // Summons 2 + phase minions, for example 5 on entering phase 3; raiseDead calls cast(30) after
    // the cast(40) above.
    raiseDead(level, 2 + phase);
    if (phase >= 3) {
      for (class_3222 player : bossEvent().method_14092()) {
        player.method_64398(class_2561.method_43471("telrelin.boss.lich.phase3")
            .method_27692(class_124.field_1076));
      }
    }
  }

  @Override
  protected int useAbility(class_3218 level, class_1309 target, int phase) {
    if (phase >= 2) {
      // One roll feeds both checks. Below 0.25 it raises the dead when fewer than 6 minions are
      // near. Below 0.5 it drains a target within 16, and this also happens for rolls under 0.25
      // when the minion cap is hit. Any other roll falls through to skulls.
      float roll = this.field_5974.method_43057();
      if (roll < 0.25F && minions(level) < 6) {
        raiseDead(level, 3);
        return 100;
      }
      if (roll < 0.5F && method_5739(target) < 16.0F) {
        drain(level, target);
        return 60;
      }
    }
    // Phase 1 fires one skull, phase 2 fires two, and phase 3 or later fires three; the return
    // value is 30 from phase 3 on and 50 otherwise.
    skulls(level, target, phase >= 3 ? 3 : phase);
    return phase >= 3 ? 30 : 50;
  }

  private int minions(class_3218 level) {
    // Counts living class_1588 entities inside the bounding box grown by 24, excluding every
    // ChaosBoss, so this boss and other bosses never count toward the cap of 6.
    return level.method_8390(class_1588.class, method_5829().method_1014(24.0),
        mob -> mob.method_5805() && !(mob instanceof ChaosBoss)).size();
  }

  private void raiseDead(class_3218 level, int count) {
    cast(30);
    for (int i = 0; i < count; i++) {
      // x and z offsets fall in -7..7 at home's height, and each spot gets a random pick between
      // two entity types.
      class_2338 pos = home().method_10069(this.field_5974.method_43048(15) - 7, 0,
          this.field_5974.method_43048(15) - 7);
      level.method_65096(class_2398.field_22246, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
          pos.method_10260() + 0.5, 15, 0.3, 0.5, 0.3, 0.02);
      summon(level, this.field_5974.method_43056() ? class_1299.field_6137 : class_1299.field_6051, pos);
    }
  }

  private void drain(class_3218 level, class_1309 target) {
    cast(20);
    // The heal and the particle line happen only if the 5 damage was accepted; a refused hit
    // returns early with cast(20) already applied.
    if (!target.method_64397(level, method_48923().method_48815(this, this), 5.0F)) {
      return;
    }
    method_6025(5.0F);
    class_243 from = target.method_73189().method_1031(0.0, 1.0, 0.0);
    class_243 to = method_73189().method_1031(0.0, 1.5, 0.0);
    // Eleven points, i = 0..10 at steps of 0.1, run from 1 above the target to 1.5 above the boss.
    for (int i = 0; i <= 10; i++) {
      class_243 point = from.method_35590(to, i / 10.0);
      level.method_65096(class_2398.field_11209, point.field_1352, point.field_1351, point.field_1350, 1, 0.0,
          0.0, 0.0, 0.0);
    }
    level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14858,
        class_3419.field_15251, 1.5F, 0.6F);
  }

  private void skulls(class_3218 level, class_1309 target, int count) {
    cast(15);
    level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14588,
        class_3419.field_15251, 1.5F, 1.0F);
    // The normalised vector between the two method_33571 points; each skull adds random jitter
    // scaled 0.06 on x and z and 0.03 on y.
    class_243 direction = target.method_33571().method_1020(method_33571()).method_1029();
    for (int i = 0; i < count; i++) {
      class_243 spread = direction.method_1031(this.field_5974.method_43059() * 0.06,
          this.field_5974.method_43059() * 0.03, this.field_5974.method_43059() * 0.06);
      class_1687 skull = new class_1687(level, this, spread);
      skull.method_5814(method_23317(), method_23320() + 0.3, method_23321());
      level.method_8649(skull);
    }
  }
}
