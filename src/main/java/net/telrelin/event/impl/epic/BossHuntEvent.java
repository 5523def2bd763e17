/*
 * Runs a shared quest. start picks a surface spot a configurable distance from the eligible
 * players' average position, spawns one champion there, and stores its UUID, packed block position
 * and dimension in the instance data. tick finds the boss by that UUID every 10 ticks, keeps the
 * stored position current, rebroadcasts the waypoint every 100 ticks and drives a boss bar. When
 * the boss dies, onEntityDeath rewards a player killer and finishes the instance. end removes the
 * bar and waypoint and, if the boss never died, discards it. The bar is a field on the event
 * object, so it is shared by all instances running at once.
 */
package net.telrelin.event.impl.epic;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.telrelin.balance.Balance;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.economy.EconomyRewards;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.impl.rare.EliteMobEvent;
import net.telrelin.item.ChaosItems;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.WaypointPayload;
import net.telrelin.util.ChaosText;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** A real world boss (an elite champion) somewhere far away — kill it for a legendary. */
public class BossHuntEvent extends EpicEvent {
   /**
    * Created lazily in tick and reset to null in end.
    */
   private class_3213 bar;

   public BossHuntEvent(String path) {
      super(path, Polarity.MIXED, EventType.QUEST, Scope.SHARED_LOCATION, Set.of("quest", "boss"));
      param("seconds", 600);
      param("min_distance", 150);
      param("max_distance", 400);
      // Default boss health multiplier before the player-count scaling in start.
      param("health_multiplier", 10.0D);
   }

   @Override
   public int rollDuration(EventContext ctx) {
      return seconds(ctx, "seconds");
   }

   @Override
   public boolean canRun(EventContext ctx) {
      // Needs at least one target outside dimension class_1937.field_25181; start applies the same
      // filter again.
      return ctx.targets().stream().anyMatch(player -> player.method_51469().method_27983() != class_1937.field_25181);
   }

   @Override
   public void start(EventInstance instance, EventContext ctx) {
      List<class_3222> players = ctx.targets().stream().filter(player -> player.method_51469().method_27983() != class_1937.field_25181).toList();
      // Targets may have changed since canRun, so an empty list ends the instance at once.
      if (players.isEmpty()) {
         instance.finish();
         return;
      }
      // The boss level comes from the first eligible player. Eligible players in other levels
      // still count toward health scaling but not toward the centre.
      class_3218 level = PlayerUtil.level(players.getFirst());
      List<class_3222> here = players.stream().filter(player -> player.method_51469() == level).toList();
      // Averages the positions of players in that level. The orElse fallbacks (0, 64, 0) apply
      // only if none match.
      class_2338 center = class_2338.method_49637(here.stream().mapToDouble(class_1297::method_23317).average().orElse(0.0D), here.stream().mapToDouble(class_1297::method_23318).average().orElse(64.0D), here.stream().mapToDouble(class_1297::method_23321).average().orElse(0.0D));
      // getRange returns min and max together; the defaults are 150 and 400 blocks.
      int[] distance = ctx.params().getRange("min_distance", "max_distance");
      Optional<class_2338> pos = LocationUtil.randomSurface(level, center, distance[0], distance[1], ctx.random());
      if (pos.isEmpty()) {
         instance.finish();
         return;
      }
      // The multiplier is floored at 1.0 and then scaled by the number of eligible players. A null
      // champion ends the instance.
      class_1308 boss = EliteMobEvent.createChampion(level, pos.get(), null, Math.max(1.0D, ctx.params().getDouble("health_multiplier")) * Balance.playerScale(players.size()), class_1299.field_6076, true);
      if (boss == null) {
         instance.finish();
         return;
      }
      // Everything later steps need is stored as strings and a packed long, so tick, end and the
      // helpers can work without references to the boss or level.
      instance.data().method_10582("boss", boss.method_5667().toString());
      instance.data().method_10544("pos", pos.get().method_10063());
      instance.data().method_10582("dim", level.method_27983().method_29177().toString());
      ChaosNetworking.sendToAll(ctx.server(), waypoint(instance));
      ctx.server().method_3760().method_43514(ChaosText.tr("telrelin.boss_hunt.location", pos.get().method_10263(), pos.get().method_10264(), pos.get().method_10260()).method_27692(class_124.field_1061), false);
   }

   private static WaypointPayload waypoint(EventInstance instance) {
      // Unpacks the long stored under "pos"; a missing key decodes from 0L.
      class_2338 pos = class_2338.method_10092(instance.data().method_68080("pos", 0L));
      // The id "<instance uuid>/boss" is the same one end passes to WaypointPayload.removal. The x
      // and z values get +0.5 to centre on the block, and y gets +1.
      return new WaypointPayload(instance.uuid() + "/boss", pos.method_10263() + 0.5D, pos.method_10264() + 1, pos.method_10260() + 0.5D, "telrelin.waypoint.boss", false);
   }

   private static class_1297 boss(EventInstance instance, MinecraftServer server) {
      String id = instance.data().method_68564("boss", "");
      class_2960 dim = class_2960.method_12829(instance.data().method_68564("dim", ""));
      // Returns null when the UUID or dimension was never stored or the dimension string does not
      // parse.
      if (id.isEmpty() || dim == null) return null;
      class_3218 level = server.method_3847(class_5321.method_29179(class_7924.field_41223, dim));
      // Also returns null when no level is registered for the stored dimension key.
      return level == null ? null : level.method_66347(UUID.fromString(id));
   }

   @Override
   public void onPlayerJoin(EventInstance instance, class_3222 player) {
      // Only sent once start has stored "pos", so after a failed start a joining player gets
      // nothing.
      if (instance.data().method_10545("pos")) ChaosNetworking.send(player, waypoint(instance));
   }

   @Override
   public void tick(EventInstance instance, MinecraftServer server) {
      // The boss is checked only every 10 ticks.
      if (instance.remainingTicks() % 10 != 0) return;
      class_1297 entity = boss(instance, server);
      // If the boss cannot be found or is not alive, the bar gets the same method_14094 call that
      // end makes, and the pass stops. The instance keeps running until the boss dies or time runs
      // out.
      if (!(entity instanceof class_1309 boss) || !boss.method_5805()) {
         if (this.bar != null) this.bar.method_14094();
         return;
      }
      // Moving "pos" to the boss's current block makes the waypoint follow it.
      instance.data().method_10544("pos", boss.method_24515().method_10063());
      if (instance.remainingTicks() % 100 == 0) ChaosNetworking.sendToAll(server, waypoint(instance));

      // The bar title is taken from the boss once, when the bar is first created.
      if (this.bar == null) this.bar = new class_3213(boss.method_5476(), class_1259.class_1260.field_5783, class_1259.class_1261.field_5790);
      // Progress is health over max health, clamped at 0. For example, 150 of 300 gives 0.5.
      this.bar.method_5408(Math.max(0.0F, boss.method_6032() / boss.method_6063()));
      // Every online player, not just targets, is re-checked each pass, so players who leave the
      // level or go past the 4096 threshold are moved off the bar again.
      for (class_3222 player : server.method_3760().method_14571()) {
         boolean near = player.method_51469() == boss.method_73183() && player.method_5858(boss) < 4096.0D;
         if (near) this.bar.method_14088(player); else this.bar.method_14089(player);
      }
   }

   @Override
   public void onEntityDeath(EventInstance instance, MinecraftServer server, class_1309 victim, class_1282 source) {
      // Deaths are matched by UUID string against the stored boss id; any other death is ignored.
      if (!victim.method_5667().toString().equals(instance.data().method_68564("boss", ""))) return;
      // Only a player killer gets the legendary and the chips. A boss killed any other way still
      // ends the quest below.
      if (source.method_5529() instanceof class_3222 killer) {
         class_1799 reward = ChaosItems.randomLegendary(new Random());
         PlayerUtil.giveOrDrop(killer, reward);
         EconomyRewards.reward(killer, EconomyConfig.get().bossHuntKill, "telrelin.chips.reason.boss");
         server.method_3760().method_43514(ChaosText.tr("telrelin.boss_hunt.killed", killer.method_5476(), reward.method_7964()).method_27692(class_124.field_1065), false);
      }
      // The "dead" flag tells end not to discard an entity that has already died.
      instance.data().method_10556("dead", true);
      // Finishing here leads to end, which removes the bar and the waypoint.
      instance.finish();
   }

   @Override
   public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
      // Nulling the field means the next instance builds a fresh bar with its own boss's name.
      if (this.bar != null) { this.bar.method_14094(); this.bar = null; }
      ChaosNetworking.sendToAll(server, WaypointPayload.removal(instance.uuid() + "/boss"));
      // If time ran out while the boss was alive, it is discarded. If its level cannot be
      // resolved, nothing is removed.
      if (!instance.data().method_68566("dead", false)) {
         class_1297 boss = boss(instance, server);
         if (boss != null) boss.method_31472();
      }
   }
}
