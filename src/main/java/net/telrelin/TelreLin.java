/*
 * Wires the mod into the Fabric lifecycle. At initialisation it loads text, registers blocks,
 * items, entities, spawns, sounds, every event group, configs, networking, the casino, viewer
 * data, an ore feature and the command, and then hooks server events. A ChaosServer is created
 * when the server starts and dropped when it stops. Each hook that reaches chaos.events() or the
 * scheduler first fetches ChaosServer.get() and skips that work when it is null. Player, damage,
 * death, chat, block and entity events go to the active-event manager, alongside ability, arena,
 * economy and advancement handlers.
 */
package net.telrelin;

import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.arena.ArenaManager;
import net.telrelin.block.ChaosBlocks;
import net.telrelin.border.BorderManager;
import net.telrelin.casino.ChaosCasino;
import net.telrelin.command.ChaosCommand;
import net.telrelin.compat.ChaosViewerData;
import net.telrelin.config.ChaosConfig;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.economy.EconomyRewards;
import net.telrelin.entity.ChaosEntities;
import net.telrelin.entity.dealliger.DealligerSpawner;
import net.telrelin.event.impl.basic.BasicEvents;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.event.impl.epic.EpicEvents;
import net.telrelin.event.impl.extra.ExtraEvents;
import net.telrelin.event.impl.mythic.MythicEvents;
import net.telrelin.event.impl.rare.RareEvents;
import net.telrelin.event.impl.v12.Basic12Events;
import net.telrelin.event.impl.v12.ChaosBoxEvent;
import net.telrelin.event.impl.v12.Epic12Events;
import net.telrelin.event.impl.v12.Rare12Events;
import net.telrelin.event.impl.v13.CasinoEvents;
import net.telrelin.event.impl.v14.DealligerEvents;
import net.telrelin.item.ChaosItems;
import net.telrelin.item.LegendaryAbilities;
import net.telrelin.item.MythicAbilities;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.sound.ChaosSounds;
import net.telrelin.targeting.PlayerTargeting;
import net.telrelin.util.ChaosText;
import net.telrelin.world.ChaosSpawns;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TelreLin implements ModInitializer {

	public static final String MOD_ID = "telrelin";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ChaosText.load();
		ChaosBlocks.register();
		ChaosItems.register();
		ChaosEntities.register();
		ChaosSpawns.register();
		// Spawn eggs are registered in a separate call, after ChaosEntities.register and
		// ChaosSpawns.register have run.
		ChaosItems.registerSpawnEggs();
		ChaosSounds.register();

		BasicEvents.register();
		RareEvents.register();
		EpicEvents.register();
		MythicEvents.register();
		ExtraEvents.register();
		Basic12Events.register();
		Rare12Events.register();
		Epic12Events.register();
		CasinoEvents.register();
		DealligerEvents.register();
		ChaosConfig.load();
		EconomyConfig.load();
		ChaosNetworking.register();

		ChaosCasino.register();

		ChaosViewerData.register();

		// Adds the feature keyed by id("chip_ore") to every biome matched by foundInOverworld, in
		// the generation step field_13176.
		BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(),
			class_2893.class_2895.field_13176,
			class_5321.method_29179(class_7924.field_41245, id("chip_ore")));

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
			ChaosCommand.register(dispatcher));

		// start must come first, because the next line reads the saved data back through
		// ChaosServer.get().
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			ChaosServer.start(server);
			BorderManager.onServerStarted(server, ChaosServer.get().data());
		});
		// Clearing the instance first makes every later hook see null and skip chaos work during
		// shutdown.
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			ChaosServer.stop();
			PlayerTargeting.clear();
		});

		// Per tick the order is targeting, wing abilities, active events then scheduler (inside
		// chaos.tick), arenas, the spawner and advancements. None of it runs before the server has
		// started.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			ChaosServer chaos = ChaosServer.get();
			if (chaos == null) return;
			PlayerTargeting.tick(server);
			MythicAbilities.tickWings(server);
			chaos.tick();
			ArenaManager.tick(server);
			DealligerSpawner.tick(server);
			ChaosAdvancements.tick(server);
		});

		// The player's timer is synced first, then onJoin replays pending endings and adds the
		// player to running events, then the arena join hook runs.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			ChaosServer chaos = ChaosServer.get();
			if (chaos == null) return;
			chaos.scheduler().syncTimer(handler.method_32311());
			chaos.events().onJoin(handler.method_32311());
			ArenaManager.onJoin(handler.method_32311());
		});

		// Forgetting the player's UUID happens even when no ChaosServer exists.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
			PlayerTargeting.forget(handler.method_32311().method_5667()));

		// Respawn handlers run only when alive is false, that is, after a death.
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			ChaosServer chaos = ChaosServer.get();
			if (chaos != null && !alive) chaos.events().onRespawn(newPlayer);
		});

		ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
			ChaosServer chaos = ChaosServer.get();
			if (chaos != null) chaos.events().dispatchChat(sender, message.method_44862());
		});

		// Returning false cancels the death. Non-players and the no-server case always allow it;
		// otherwise any running event the player takes part in can veto it.
		ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
			ChaosServer chaos = ChaosServer.get();
			return chaos == null || !(entity instanceof class_3222 player)
				|| chaos.events().dispatchAllowDeath(player, source);
		});

		// Ability, economy and advancement hooks see every death even with no ChaosServer; only
		// the event dispatch needs one.
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
			MythicAbilities.afterDeath(entity, source);
			EconomyRewards.onEntityDeath(entity, source);
			ChaosAdvancements.onDeath(entity, source);
			ChaosServer chaos = ChaosServer.get();
			if (chaos != null) chaos.events().dispatchDeath(entity, source);
		});

		// Both dispatches need positive, unblocked damage, and the attack path also needs
		// method_5529 to be a class_3222 other than the victim. For example, a player hurting
		// themselves for 3 reaches dispatchDamage but not dispatchAttack.
		ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damage, blocked) -> {
			ChaosServer chaos = ChaosServer.get();
			if (chaos != null && entity instanceof class_3222 player && damage > 0 && !blocked)
				chaos.events().dispatchDamage(player, source, damage);
			if (chaos != null && source.method_5529() instanceof class_3222 attacker
					&& entity != attacker && damage > 0 && !blocked)
				chaos.events().dispatchAttack(attacker, entity, damage);
			LegendaryAbilities.afterDamage(entity, source, damage);
			MythicAbilities.afterDamage(entity, source);
		});

		PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, entity) -> {
			// Returning true lets the break go ahead, so breaks by other player types or outside a
			// class_3218 level are not filtered here.
			if (!(player instanceof class_3222 serverPlayer)
					|| !(level instanceof class_3218 serverLevel)) return true;
			// In an arena, non-creative players may only break this one block type.
			if (ArenaManager.isArena(level) && !serverPlayer.method_68878()
					&& !state.method_27852(class_2246.field_27159)) return false;
			// Outside the arena rule, MythicAbilities has the final say on whether the break
			// happens.
			return MythicAbilities.beforeBlockBreak(serverLevel, serverPlayer, pos, state, entity);
		});
		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, entity) -> {
			if (!(player instanceof class_3222 serverPlayer)) return;
			LegendaryAbilities.afterBlockBreak(serverPlayer, pos, state);
			// Either chip ore variant grants CHIP_MINER. A CHAOS_BOX opens its event at the broken
			// position before running events see the break.
			if (state.method_27852(ChaosBlocks.CHIP_ORE) || state.method_27852(ChaosBlocks.DEEPSLATE_CHIP_ORE))
				ChaosAdvancements.grant(serverPlayer, ChaosAdvancements.CHIP_MINER);
			if (state.method_27852(ChaosBlocks.CHAOS_BOX)) ChaosBoxEvent.open(serverPlayer, pos);
			ChaosServer chaos = ChaosServer.get();
			if (chaos != null) chaos.events().dispatchBlockBreak(serverPlayer, pos, state);
		});

		// The arena and epic-event load hooks run for every loaded entity; running events get it
		// only when a ChaosServer exists.
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			ArenaManager.onEntityLoad(entity, level);
			EpicEvent.onEntityLoad(entity);
			ChaosServer chaos = ChaosServer.get();
			if (chaos != null) chaos.events().dispatchEntityLoad(entity, level);
		});

		LOGGER.info("Broken Mayhem {} loaded", version());
	}

	/**
	 * Builds an identifier with MOD_ID as its namespace and the given path.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	/**
	 * Wraps id(path) in a class_5321 key for the registry field_50079, used as a loot table
	 * reference.
	 */
	public static class_5321<class_52> lootTable(String path) {
		return class_5321.method_29179(class_7924.field_50079, id(path));
	}

	/**
	 * Reads the friendly version string from the mod's Fabric metadata, or returns "unknown" if no
	 * container is found for MOD_ID.
	 */
	public static String version() {
		return FabricLoader.getInstance().getModContainer(MOD_ID)
			.map(mod -> mod.getMetadata().getVersion().getFriendlyString()).orElse("unknown");
	}
}
