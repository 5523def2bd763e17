/*
 * Base for epic-tier events. The constructors fix the tier to EPIC and default the scope to
 * PER_PLAYER, and static helpers convert durations to ticks, visit online participants and track
 * spawned entities. track tags an entity with its instance UUID and appends the entity's UUID to a
 * list in the instance data. forEachTracked resolves that list across all server levels, and
 * onEntityLoad discards tagged entities whose instance is no longer running.
 */
package net.telrelin.event.impl.epic;

import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.telrelin.TelreLin;
import net.telrelin.ChaosServer;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.minecraft.class_1297;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Base for epic-tier events. */
public abstract class EpicEvent extends ChaosEvent {
   protected EpicEvent(String path, Polarity polarity, EventType type, Set<String> tags) {
      // Subclasses that do not pass a scope get PER_PLAYER.
      super(TelreLin.id(path), Tier.EPIC, polarity, type, Scope.PER_PLAYER, tags);
   }

   protected EpicEvent(String path, Polarity polarity, EventType type, Scope scope, Set<String> tags) {
      super(TelreLin.id(path), Tier.EPIC, polarity, type, scope, tags);
   }

   protected static void forEachAlive(Set<UUID> participants, MinecraftServer server, Consumer<class_3222> action) {
      for (UUID uuid : participants) {
         class_3222 player = server.method_3760().method_14602(uuid);
         // Offline participants are skipped, as are dead players and those for whom method_7325 is
         // true.
         if (player != null && player.method_5805() && !player.method_7325()) action.accept(player);
      }
   }

   protected static int seconds(EventContext ctx, String key) {
      // Floors the configured seconds at 5 before converting at 20 ticks per second. A value of 2
      // becomes 5, which gives 100 ticks.
      return Math.max(5, ctx.params().getInt(key)) * 20;
   }

   /**
    * The owner tag is this prefix followed by the instance UUID; onEntityLoad strips it off again.
    */
   private static final String OWNER_TAG = "telrelin_owner:";

   /** Tags an entity with the owning event's id and records its UUID under the given key. */
   public static void track(EventInstance instance, String key, class_1297 entity) {
      entity.method_5780(OWNER_TAG + instance.uuid());
      // The list is read, extended and written back under the key. Duplicate UUIDs are not
      // checked.
      class_2499 list = instance.data().method_68569(key);
      list.add(class_2519.method_23256(entity.method_5667().toString()));
      instance.data().method_10566(key, list);
   }

   /** Entity-load hook: removes owner-tagged entities whose event is no longer running. */
   public static void onEntityLoad(class_1297 entity) {
      ChaosServer chaos = ChaosServer.get();
      // Does nothing until a ChaosServer exists.
      if (chaos == null) return;
      for (String tag : entity.method_5752()) {
         if (!tag.startsWith(OWNER_TAG)) continue;
         String owner = tag.substring(OWNER_TAG.length());
         if (chaos.events().running().stream().noneMatch(i -> i.uuid().toString().equals(owner))) entity.method_31472();
         // Only the first owner tag is checked; the method returns after it whether or not the
         // entity was discarded.
         return;
      }
   }

   public static void forEachTracked(EventInstance instance, String key, MinecraftServer server, Consumer<class_1297> action) {
      class_2499 list = instance.data().method_68569(key);
      for (int i = 0; i < list.size(); i++) {
         String id = list.method_68577(i, "");
         // Empty entries are skipped; any other string must parse as a UUID.
         if (id.isEmpty()) continue;
         UUID uuid = UUID.fromString(id);
         // Searches level by level and stops at the first match, so an entity that is not
         // currently loaded is silently skipped.
         for (class_3218 level : server.method_3738()) {
            class_1297 entity = level.method_66347(uuid);
            if (entity != null) {
               action.accept(entity);
               break;
            }
         }
      }
   }
}
