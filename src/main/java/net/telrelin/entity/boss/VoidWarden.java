/*
 * Builds a boss whose useAbility chooses among breaking the arena floor, pulling players in,
 * firing a class_1678 at the target and warping behind it. crumble is tried first from phase 3.
 * From phase 2 a single roll then picks between the pull and the projectile, and every other case
 * falls to blink, whose success decides the return value. onPhaseChange summons phase-many
 * class_1299.field_6128 one above random spots near home(). Its melee override adds an effect only
 * when the base attack reports a hit.
 */
package net.telrelin.entity.boss;

import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1678;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;

/**
 * The Void Warden. Warps behind its target, pulls players in and fires
 * shulker bullets; in its last phase it breaks up the arena floor.
 */
public class VoidWarden extends ChaosBoss {
  public VoidWarden(class_1299<? extends VoidWarden> type, class_1937 level) {
    super(type, level, class_1259.class_1260.field_5783);
  }

  public static class_5132.class_5133 createAttributes() {
    return bossAttributes(700.0, 12.0, 0.32, 8.0);
  }

  @Override
  public boolean method_6121(class_3218 level, class_1297 target) {
    boolean hit = super.method_6121(level, target);
    if (hit && target instanceof class_1309 living) {
      // The effect is class_1294.field_5919 for 40 at amplifier 0, passed with this boss as the
      // second argument; non-living targets get nothing.
      living.method_37222(new class_1293(class_1294.field_5919, 40, 0), this);
    }
    return hit;
  }

  @Override
  protected void onPhaseChange(class_3218 level, int phase) {
    cast(30);
    level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14671,
        class_3419.field_15251, 2.0F, 1.2F);
    level.method_65096(class_2398.field_23190, method_23317(), method_23318() + 1.5, method_23321(), 80, 1.0, 1.5,
        1.0, 0.2);
    for (int i = 0; i < phase; i++) {
      summon(level, class_1299.field_6128,
          home().method_10069(this.field_5974.method_43048(9) - 4, 1, this.field_5974.method_43048(9) - 4));
    }
  }

  @Override
  protected int useAbility(class_3218 level, class_1309 target, int phase) {
    // In phase 3, crumble takes 50%. The fresh roll below then gives the pull 0.5 × 0.35 = 17.5%
    // and the projectile 0.5 × 0.25 = 12.5%, which leaves 20% for blink.
    if (phase >= 3 && this.field_5974.method_43057() < 0.5F) {
      crumble(level);
      return 50;
    }
    if (phase >= 2) {
      float roll = this.field_5974.method_43057();
      if (roll < 0.35F) {
        pull(level);
        return 70;
      }
      if (roll < 0.6F) {
        cast(15);
        level.method_8649(new class_1678(level, this, target, class_2350.class_2351.field_11052));
        return 50;
      }
    }
    // A failed blink does nothing and returns 20 instead of 70.
    return blink(level, target) ? 70 : 20;
  }

  /**
   * Warps behind the target, opposite the way it is looking, if there is
   * solid ground and room to stand there.
   */
  private boolean blink(class_3218 level, class_1309 target) {
    class_243 look = target.method_5720();
    // The target's method_5720 vector is flattened to x and z and scaled to -2.5, so the spot is
    // 2.5 away on the horizontal, opposite where the target faces, at the target's height.
    class_243 back = new class_243(look.field_1352, 0.0, look.field_1350).method_1029().method_1021(-2.5);
    class_2338 pos = class_2338.method_49637(target.method_23317() + back.field_1352, target.method_23318(),
        target.method_23321() + back.field_1350);
    // Requires method_51367 on the block below and method_26215 on the spot and the two blocks
    // above it, three in all.
    if (level.method_8320(pos.method_10074()).method_51367()
        && level.method_8320(pos).method_26215()
        && level.method_8320(pos.method_10084()).method_26215()
        && level.method_8320(pos.method_10086(2)).method_26215()) {
      // One burst is left where it stood, and the second marks where it lands.
      level.method_65096(class_2398.field_11214, method_23317(), method_23318() + 1.5, method_23321(), 40, 0.5,
          1.5, 0.5, 0.5);
      // Lands centred on the block's x and z, at the block's own y.
      method_5859(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
      // Limits of 360 let it face the target fully in one call.
      method_5951(target, 360.0F, 360.0F);
      level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14879,
          class_3419.field_15251, 1.5F, 0.6F);
      level.method_65096(class_2398.field_11214, method_23317(), method_23318() + 1.5, method_23321(), 40, 0.5,
          1.5, 0.5, 0.5);
      return true;
    }
    return false;
  }

  private void pull(class_3218 level) {
    cast(25);
    level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_38831,
        class_3419.field_15251, 2.0F, 0.8F);
    for (class_3222 player : nearbyPlayers(level, 20.0)) {
      // Runs from the player to the boss and is flattened, so the horizontal push points toward
      // the boss. Its strength is 0.15 × method_37267 of the gap, capped at 1.8: 8 away gives 1.2,
      // and 12 or more gives 1.8. The vertical part is always 0.35.
      class_243 direction = method_73189().method_1020(player.method_73189());
      class_243 pull = new class_243(direction.field_1352, 0.0, direction.field_1350).method_1029()
          .method_1021(Math.min(1.8, direction.method_37267() * 0.15));
      player.method_18800(pull.field_1352, 0.35, pull.field_1350);
      player.field_6037 = true;
      level.method_65096(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0,
          player.method_23321(), 20, 0.3, 0.5, 0.3, 0.05);
    }
  }

  /**
   * Breaks up to seven floor blocks of the listed kinds around home,
   * sometimes summoning a minion.
   */
  private void crumble(class_3218 level) {
    cast(20);
    class_2338 center = home();
    int removed = 0;
    // Allows at most 40 picks and stops after 7 removals, so fewer than 7 blocks break when most
    // picks land inside the ring or on other block kinds.
    for (int attempt = 0; attempt < 40 && removed < 7; attempt++) {
      int dx = this.field_5974.method_43048(29) - 14;
      int dz = this.field_5974.method_43048(29) - 14;
      // dx and dz fall in -14..14. A squared distance under 16 is skipped, so (3,2) gives 13 and
      // is skipped, while (4,0) gives 16 and is kept.
      if (dx * dx + dz * dz < 16) {
        continue; // leave the floor right around home intact
      }
      // Checks one below home's level, where the floor lies.
      class_2338 pos = center.method_10069(dx, -1, dz);
      class_2680 state = level.method_8320(pos);
      if (state.method_27852(class_2246.field_10540) || state.method_27852(class_2246.field_10462)
          || state.method_27852(class_2246.field_10286)) {
        level.method_22352(pos, false);
        level.method_65096(class_2398.field_23190, pos.method_10263() + 0.5, pos.method_10264() + 1,
            pos.method_10260() + 0.5, 10, 0.3, 0.3, 0.3, 0.05);
        removed++;
      }
    }
    // 40% chance of one class_1299.field_6128 within -3..3 of home at home's level.
    if (this.field_5974.method_43057() < 0.4F) {
      summon(level, class_1299.field_6128,
          center.method_10069(this.field_5974.method_43048(7) - 3, 0, this.field_5974.method_43048(7) - 3));
    }
  }
}
