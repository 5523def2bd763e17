/*
 * Runs a timed event that holds the overworld clock inside a fixed window of each 24000-tick
 * cycle, sends a blood-moon client effect to players, spawns mobs near participants on an
 * interval, and buffs qualifying mobs that load in the overworld. start stores the spawn interval
 * in the instance data and sends the effect to every online player. tick reads that interval back,
 * and end clears the effect for everyone by sending it again with zero ticks.
 */
package net.telrelin.event.impl.epic;

import java.util.List;
import java.util.Random;
import java.util.Set;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.ClientEffectPayload;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1569;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/** Permanent night, red sky, and waves of hostiles. */
public class BloodMoonEvent extends EpicEvent {
   /**
    * Mobs that already carry the telrelin_blood_moon tag are skipped in onEntityLoad, so each mob
    * is boosted once.
    */
   private static final String BOOSTED = "telrelin_blood_moon";
   /**
    * Belongs to the event object rather than to an EventInstance, so every running instance draws
    * spawn counts and mob types from the same generator.
    */
   private final Random random = new Random();

   public BloodMoonEvent(String path) {
      super(path, Polarity.NEGATIVE, EventType.TIMED, Set.of("time", "weather"));
      // Default duration in seconds; rollDuration turns it into ticks.
      param("seconds", 300);
      param("spawn_interval_ticks", 40);
   }

   @Override
   public int rollDuration(EventContext ctx) {
      // seconds() floors the value at 5 and multiplies by 20, so the default 300 gives 6000 ticks.
      return seconds(ctx, "seconds");
   }

   @Override
   public void start(EventInstance instance, EventContext ctx) {
      // Floors the interval at 10 ticks, so a configured 4 becomes 10. It is stored in the
      // instance data because tick gets no EventContext to read params from.
      instance.data().method_10569("interval", Math.max(10, ctx.params().getInt("spawn_interval_ticks")));
      // Applies the window right away instead of waiting for the first multiple-of-100 tick.
      keepNight(ctx.server().method_30002());
      for (class_3222 player : ctx.server().method_3760().method_14571()) overlay(instance, player);
   }

   private static void overlay(EventInstance instance, class_3222 player) {
      ChaosNetworking.send(player, new ClientEffectPayload(ClientEffectPayload.BLOOD_MOON, instance.remainingTicks()));
   }

   private static void keepNight(class_3218 overworld) {
      long time = overworld.method_8532();
      long dayTime = time % 24000L;
      // Outside 13500..22000 the clock jumps to tick 14000 of the same cycle. For example, time
      // 30000 gives dayTime 6000, so the new time is 30000 - 6000 + 14000 = 38000.
      if (dayTime < 13500L || dayTime > 22000L) overworld.method_29199(time - dayTime + 14000L);
   }

   @Override
   public void onPlayerJoin(EventInstance instance, class_3222 player) {
      overlay(instance, player);
   }

   @Override
   public void tick(EventInstance instance, MinecraftServer server) {
      // Re-applies the window whenever remainingTicks is a multiple of 100, which pulls the clock
      // back once it moves past 22000.
      if (instance.remainingTicks() % 100 == 0) keepNight(server.method_30002());
      // Spawns only when remainingTicks is a multiple of the stored interval. The fallback of 40
      // matches the default param. With 40, spawns happen at 6000, 5960, 5920 and so on.
      if (instance.remainingTicks() % instance.data().method_68083("interval", 40) != 0) return;
      forEachAlive(instance.participants(), server, player -> {
         // Participants outside the overworld key get no spawns; onEntityLoad uses the same key.
         if (player.method_51469().method_27983() != class_1937.field_25179) return;
         class_3218 level = PlayerUtil.level(player);
         // One or two mobs per player per wave.
         int count = 1 + this.random.nextInt(2);
         for (int i = 0; i < count; i++) {
            class_1299<? extends class_1308> type = MOBS.get(this.random.nextInt(MOBS.size()));
            // Each mob is placed 12 to 24 blocks from the player through SpawnUtil.
            SpawnUtil.spawnNear(level, type, player, 12, 24, class_3730.field_16467, this.random);
         }
      });
   }

   @Override
   public void onEntityLoad(EventInstance instance, class_1297 entity, class_3218 level) {
      // Only class_1308 entities that also implement class_1569 and are in the overworld get
      // buffed.
      if (level.method_27983() != class_1937.field_25179 || !(entity instanceof class_1308 mob) || !(entity instanceof class_1569)) return;
      if (mob.method_5752().contains(BOOSTED)) return;
      // The tag is added before the effects, so a mob that reloads from disk is skipped on its
      // next load and not buffed twice.
      mob.method_5780(BOOSTED);
      // The effects last for the event's remaining ticks at amplifier 0, so they run out close to
      // when the event ends.
      int ticks = instance.remainingTicks();
      mob.method_6092(new class_1293(class_1294.field_5910, ticks, 0));
      mob.method_6092(new class_1293(class_1294.field_5904, ticks, 0));
      mob.method_6092(new class_1293(class_1294.field_5907, ticks, 0));
   }

   @Override
   public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
      // A zero duration is what turns the overlay off. It goes to all players, not only
      // participants.
      ChaosNetworking.sendToAll(server, new ClientEffectPayload(ClientEffectPayload.BLOOD_MOON, 0));
   }

   /**
    * Four mob types, each picked with equal chance by tick.
    */
   private static final List<class_1299<? extends class_1308>> MOBS = List.of(
      class_1299.field_6051, class_1299.field_6137, class_1299.field_6079, class_1299.field_6046);
}
