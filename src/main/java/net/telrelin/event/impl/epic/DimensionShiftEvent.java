/*
 * Runs a timed event that, at start, sends each living target in dimension class_1937.field_25179
 * either to a fixed platform in class_1937.field_25181 or to a random surface spot in
 * class_1937.field_25180. One roll against end_chance picks the destination for the whole group.
 * Before each teleport it saves the player's dimension, coordinates, rotation and destination
 * dimension in a compound under RETURNS, keyed by UUID. end and onLateEnd read that record and
 * send players back, but only if they are alive and still in the dimension they were sent to.
 */
package net.telrelin.event.impl.epic;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.LocationUtil;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9829;
import net.minecraft.server.MinecraftServer;

/**
 * Teleports overworld players to the nether or the end, and brings them back when the duration
 * runs out.
 */
public class DimensionShiftEvent extends EpicEvent {
   public DimensionShiftEvent(String path) {
      super(path, Polarity.NEGATIVE, EventType.TIMED, Set.of("teleport"));
      param("seconds", 300);
      // A roll below 0.3 picks the end destination, otherwise the nether.
      param("end_chance", 0.3D);
   }

   @Override
   public int rollDuration(EventContext ctx) {
      return seconds(ctx, "seconds");
   }

   @Override
   public boolean canRun(EventContext ctx) {
      // Only targets in the class_1937.field_25179 dimension are moved, so at least one must be
      // there.
      return ctx.targets().stream().anyMatch(player -> player.method_51469().method_27983() == class_1937.field_25179);
   }

   @Override
   public void start(EventInstance instance, EventContext ctx) {
      // A single roll covers every target, so the whole group goes to the same dimension.
      boolean toEnd = ctx.random().nextDouble() < ctx.params().getDouble("end_chance");
      class_3218 target = ctx.server().method_3847(toEnd ? class_1937.field_25181 : class_1937.field_25180);
      // Returns before any return record is written, so end has no one to bring back.
      if (target == null) return;

      class_2487 returns = new class_2487();
      for (class_3222 player : ctx.targets()) {
         // Dead players and players in other dimensions get no record and stay where they are.
         if (!player.method_5805() || player.method_51469().method_27983() != class_1937.field_25179) continue;
         // endPlatform always yields a position. netherSpot can come back empty, and then the
         // player is skipped with no record.
         Optional<class_2338> destination = toEnd ? Optional.of(endPlatform(target)) : netherSpot(target, player, ctx);
         if (destination.isEmpty()) continue;

         class_2487 back = new class_2487();
         back.method_10582("dim", player.method_51469().method_27983().method_29177().toString());
         back.method_10549("x", player.method_23317());
         back.method_10549("y", player.method_23318());
         back.method_10549("z", player.method_23321());
         back.method_10548("yaw", player.method_36454());
         back.method_10548("pitch", player.method_36455());
         // The destination dimension is stored so bringBack can confirm the player never left it.
         back.method_10582("to", target.method_27983().method_29177().toString());
         // Keyed by player UUID string; end parses these keys back with UUID.fromString.
         returns.method_10566(player.method_5667().toString(), back);

         class_2338 pos = destination.get();
         player.method_5848();
         // The x and z values get +0.5 to land in the block centre, and the player keeps their
         // current yaw and pitch.
         player.method_48105(target, pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, Set.of(), player.method_36454(), player.method_36455(), true);
      }
      instance.data().method_10566(RETURNS, returns);
   }

   private static class_2338 endPlatform(class_3218 end) {
      // Every end trip uses the same fixed position, so all players land on the same spot.
      class_2338 pos = class_3218.field_25144;
      // The platform call is given the block from method_10074 on that spot, while players are
      // placed on the spot itself.
      class_9829.method_61118(end, pos.method_10074(), true);
      return pos;
   }

   private static Optional<class_2338> netherSpot(class_3218 nether, class_3222 player, EventContext ctx) {
      // Divides x and z by 8 and fixes y at 64. For example, x 800 and z -160 give 100 and -20.
      class_2338 scaled = class_2338.method_49637(player.method_23317() / 8.0D, 64.0D, player.method_23321() / 8.0D);
      // Searches 0 to 48 blocks from the scaled point and may find nothing.
      return LocationUtil.randomSurface(nether, scaled, 0, 48, ctx.random());
   }

   @Override
   public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
      class_2487 returns = instance.data().method_68568(RETURNS);
      // Players who are offline when the event ends are skipped here; needsLateEnd and onLateEnd
      // cover them.
      for (String key : returns.method_10541()) {
         class_3222 player = server.method_3760().method_14602(UUID.fromString(key));
         if (player != null) bringBack(player, returns.method_68568(key));
      }
   }

   @Override
   public boolean needsLateEnd() {
      // Returning true opts this event into onLateEnd, so a player who was offline at the end can
      // still be handled later.
      return true;
   }

   @Override
   public void onLateEnd(EventInstance instance, class_3222 player) {
      class_2487 returns = instance.data().method_68568(RETURNS);
      // Only players with a saved record are handled.
      if (returns.method_10545(player.method_5667().toString())) bringBack(player, returns.method_68568(player.method_5667().toString()));
   }

   private static void bringBack(class_3222 player, class_2487 back) {
      // A player who died or has since left the destination dimension is not moved.
      if (!player.method_5805() || !player.method_51469().method_27983().method_29177().toString().equals(back.method_68564("to", ""))) return;
      MinecraftServer server = player.method_51469().method_8503();
      class_2960 dim = class_2960.method_12829(back.method_68564("dim", ""));
      class_3218 level = dim == null ? null : server.method_3847(class_5321.method_29179(class_7924.field_41223, dim));
      if (level == null) return;
      // Missing fields fall back to (0, 64, 0) with zero rotation.
      player.method_48105(level, back.method_68563("x", 0.0D), back.method_68563("y", 64.0D), back.method_68563("z", 0.0D), Set.of(), back.method_66563("yaw", 0.0F), back.method_66563("pitch", 0.0F), true);
   }

   private static final String RETURNS = "returns";
}
