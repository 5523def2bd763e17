// Host: the vanilla commands the console runs need (/give, /summon, /tp, /kill, /setblock, /time set, /gamemode, /stop), with literal feedback.
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

public final class VanillaCommands {
	private static final int LEVEL = class_2170.field_31839;

	private VanillaCommands() {
	}

	/** Registers the vanilla commands on the server's dispatcher. */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		registerGive(dispatcher);
		registerSummon(dispatcher);
		registerTeleport(dispatcher);
		registerKill(dispatcher);
		registerSetBlock(dispatcher);
		registerTime(dispatcher);
		registerGameMode(dispatcher);
		// Vanilla /stop needs permission level 4 while its other commands here need 2; in this
		// stub /stop shares the single LEVEL check that literal applies to every command.
		dispatcher.register(literal("stop").executes(c -> {
			c.getSource().method_9226(() -> text("Stopping the server"), true);
			c.getSource().method_9211().requestStop();
			return 1;
		}));
	}

	private static LiteralArgumentBuilder<class_2168> literal(String name) {
		return class_2170.method_9247(name).requires(class_2170.method_71774(LEVEL));
	}

	private static class_2561 text(String s) {
		return class_2561.method_43470(s);
	}

	private static CommandSyntaxException error(String message) {
		return new SimpleCommandExceptionType(new LiteralMessage(message)).create();
	}

	// --- /give <targets> <item> [count] ---

	private static void registerGive(CommandDispatcher<class_2168> dispatcher) {
		// Vanilla /give reads an item stack argument that may carry components after the id; here
		// the item is only a bare registry id, while the limit of a hundred full stacks matches
		// vanilla.
		dispatcher.register(literal("give")
				.then(class_2170.method_9244("targets", class_2186.method_9308())
						.then(class_2170.method_9244("item", new IdArgument(class_7923.field_41178, "item")).suggests(ids(class_7923.field_41178))
								.executes(c -> give(c, 1))
								.then(class_2170.method_9244("count", IntegerArgumentType.integer(1))
										.executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
	}

	private static int give(CommandContext<class_2168> c, int count) throws CommandSyntaxException {
		Collection<class_3222> targets = class_2186.method_9312(c, "targets");
		class_1792 item = class_7923.field_41178.method_63535(c.getArgument("item", class_2960.class));
		class_1799 shown = new class_1799(item, 1);
		int max = shown.method_7914();
		if (count > max * 100) {
			throw error("Can't give more than " + max * 100 + " of " + bracketed(shown));
		}
		for (class_3222 player : targets) {
			int left = count;
			while (left > 0) {
				int n = Math.min(max, left);
				left -= n;
				class_1799 stack = new class_1799(item, n);
				player.method_31548().method_7394(stack);
				if (!stack.method_7960()) {
					class_1542 dropped = player.method_7328(stack, false);
					if (dropped != null) {
						dropped.method_6982(0);
					}
				}
			}
		}
		String what = count + " " + bracketed(shown);
		c.getSource().method_9226(() -> text(targets.size() == 1
				? "Gave " + what + " to " + targets.iterator().next().method_5476().getString()
				: "Gave " + what + " to " + targets.size() + " players"), true);
		return targets.size();
	}

	// --- /summon <entity> [pos] ---

	private static void registerSummon(CommandDispatcher<class_2168> dispatcher) {
		// Vanilla /summon also takes an NBT compound after the position; this stub has no such
		// argument, so every summon uses the entity's defaults.
		dispatcher.register(literal("summon")
				.then(class_2170.method_9244("entity", new IdArgument(class_7923.field_41177, "entity type")).suggests(ids(class_7923.field_41177))
						.executes(c -> summon(c, c.getSource().method_9222()))
						.then(class_2170.method_9244("pos", new PosArgument(false))
								.executes(c -> summon(c, c.getArgument("pos", Pos.class).vec(c.getSource()))))));
	}

	private static int summon(CommandContext<class_2168> c, class_243 pos) throws CommandSyntaxException {
		class_2168 source = c.getSource();
		class_1299<?> type = class_7923.field_41177.method_63535(c.getArgument("entity", class_2960.class));
		class_3218 world = source.method_9225();
		if (!type.method_5896()) {
			throw error("Unable to summon entity");
		}
		if (!world.method_24794(class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350))) {
			throw error("Invalid position for summon");
		}
		class_1297 entity = type.method_5883(world, class_3730.field_16462);
		if (entity == null) {
			throw error("Unable to summon entity");
		}
		entity.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, entity.method_36454(), entity.method_36455());
		if (entity instanceof class_1308 mob) {
			mob.method_5943(world, world.method_8404(entity.method_24515()), class_3730.field_16462, null);
		}
		if (!world.method_8649(entity)) {
			throw error("Unable to summon entity due to duplicate UUIDs");
		}
		c.getSource().method_9226(() -> text("Summoned new " + name(entity)), true);
		return 1;
	}

	// --- /tp <location> | <destination> | <targets> <location> | <targets> <destination> ---

	private static void registerTeleport(CommandDispatcher<class_2168> dispatcher) {
		// Vanilla /tp also has facing and rotation forms; this stub has only the position and
		// entity forms.
		dispatcher.register(literal("tp")
				.then(class_2170.method_9244("location", new PosArgument(false))
						.executes(c -> teleportTo(c, List.of(c.getSource().method_9229()), c.getArgument("location", Pos.class))))
				.then(class_2170.method_9244("destination", class_2186.method_9309())
						.executes(c -> teleportTo(c, List.of(c.getSource().method_9229()), class_2186.method_9313(c, "destination"))))
				.then(class_2170.method_9244("targets", class_2186.method_9306())
						.then(class_2170.method_9244("location", new PosArgument(false))
								.executes(c -> teleportTo(c, class_2186.method_9317(c, "targets"), c.getArgument("location", Pos.class))))
						.then(class_2170.method_9244("destination", class_2186.method_9309())
								.executes(c -> teleportTo(c, class_2186.method_9317(c, "targets"), class_2186.method_9313(c, "destination"))))));
	}

	private static int teleportTo(CommandContext<class_2168> c, Collection<? extends class_1297> targets, Pos location) {
		class_243 pos = location.vec(c.getSource());
		for (class_1297 e : targets) {
			e.method_48105(c.getSource().method_9225(), pos.field_1352, pos.field_1351, pos.field_1350, Set.of(), e.method_36454(), e.method_36455(), true);
		}
		String where = pos.field_1352 + ", " + pos.field_1351 + ", " + pos.field_1350;
		c.getSource().method_9226(() -> text("Teleported " + who(targets) + " to " + where), true);
		return targets.size();
	}

	private static int teleportTo(CommandContext<class_2168> c, Collection<? extends class_1297> targets, class_1297 destination) {
		class_3218 world = (class_3218) destination.method_73183();
		for (class_1297 e : targets) {
			e.method_48105(world, destination.method_23317(), destination.method_23318(), destination.method_23321(), Set.of(),
					destination.method_36454(), destination.method_36455(), true);
		}
		c.getSource().method_9226(() -> text("Teleported " + who(targets) + " to " + name(destination)), true);
		return targets.size();
	}

	// --- /kill [targets] ---

	private static void registerKill(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(literal("kill")
				.executes(c -> kill(c, List.of(c.getSource().method_9229())))
				.then(class_2170.method_9244("targets", class_2186.method_9306())
						.executes(c -> kill(c, class_2186.method_9317(c, "targets")))));
	}

	private static int kill(CommandContext<class_2168> c, Collection<? extends class_1297> targets) {
		String who = who(targets);
		for (class_1297 e : targets) {
			e.method_5768((class_3218) e.method_73183());
		}
		c.getSource().method_9226(() -> text("Killed " + who), true);
		return targets.size();
	}

	// --- /setblock <pos> <block> ---

	private static void registerSetBlock(CommandDispatcher<class_2168> dispatcher) {
		// Vanilla /setblock reads a block state with properties and NBT, plus a destroy, keep or
		// replace mode; here only a plain block id is read and its default state is placed.
		dispatcher.register(literal("setblock")
				.then(class_2170.method_9244("pos", new PosArgument(true))
						.then(class_2170.method_9244("block", new IdArgument(class_7923.field_41175, "block")).suggests(ids(class_7923.field_41175))
								.executes(VanillaCommands::setBlock))));
	}

	private static int setBlock(CommandContext<class_2168> c) throws CommandSyntaxException {
		class_2338 pos = c.getArgument("pos", Pos.class).block(c.getSource());
		class_2248 block = class_7923.field_41175.method_63535(c.getArgument("block", class_2960.class));
		class_3218 world = c.getSource().method_9225();
		if (!world.method_24794(pos)) {
			throw error("Cannot place block outside the world");
		}
		if (!world.method_8652(pos, block.method_9564(), 2)) {
			throw error("Could not set the block");
		}
		c.getSource().method_9226(() -> text("Changed the block at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()), true);
		return 1;
	}

	// --- /time set <day|noon|night|midnight|ticks> ---

	private static void registerTime(CommandDispatcher<class_2168> dispatcher) {
		// Vanilla /time also has add and query, and /time set also accepts amounts with d, s or t
		// units; here only set exists and the number is plain ticks, while the four named times
		// use vanilla's tick values.
		dispatcher.register(literal("time").then(class_2170.method_9247("set")
				.then(class_2170.method_9247("day").executes(c -> setTime(c, 1000)))
				.then(class_2170.method_9247("noon").executes(c -> setTime(c, 6000)))
				.then(class_2170.method_9247("night").executes(c -> setTime(c, 13000)))
				.then(class_2170.method_9247("midnight").executes(c -> setTime(c, 18000)))
				.then(class_2170.method_9244("time", IntegerArgumentType.integer(0))
						.executes(c -> setTime(c, IntegerArgumentType.getInteger(c, "time"))))));
	}

	private static int setTime(CommandContext<class_2168> c, int time) {
		for (class_3218 world : c.getSource().method_9211().method_3738()) {
			world.method_29199(time);
		}
		c.getSource().method_9226(() -> text("Set the time to " + time), true);
		return time % 24000;
	}

	// --- /gamemode <mode> [target] ---

	private static void registerGameMode(CommandDispatcher<class_2168> dispatcher) {
		LiteralArgumentBuilder<class_2168> root = literal("gamemode");
		for (class_1934 mode : class_1934.values()) {
			root.then(class_2170.method_9247(mode.method_8381())
					.executes(c -> gameMode(c, List.of(c.getSource().method_9207()), mode))
					.then(class_2170.method_9244("target", class_2186.method_9308())
							.executes(c -> gameMode(c, class_2186.method_9312(c, "target"), mode))));
		}
		dispatcher.register(root);
	}

	private static int gameMode(CommandContext<class_2168> c, Collection<class_3222> targets, class_1934 mode) {
		String modeName = capitalize(mode.method_8381()) + " Mode";
		int changed = 0;
		for (class_3222 player : targets) {
			if (!player.method_7336(mode)) {
				continue;
			}
			changed++;
			if (c.getSource().method_9228() == player) {
				c.getSource().method_9226(() -> text("Set own game mode to " + modeName), true);
			} else {
				player.method_64398(text("Your game mode has been updated to " + modeName));
				c.getSource().method_9226(() -> text("Set " + player.method_5476().getString() + "'s game mode to " + modeName), true);
			}
		}
		return changed;
	}

	// --- names ---

	/** "Player" for one entity, "3 entities" for several. */
	private static String who(Collection<? extends class_1297> entities) {
		return entities.size() == 1 ? name(entities.iterator().next()) : entities.size() + " entities";
	}

	/** The entity's display name; a vanilla type name (no vanilla lang here) is made from its id. */
	private static String name(class_1297 entity) {
		String s = entity.method_5476().getString();
		return s.equals(entity.method_5864().method_5882()) ? pretty(class_1299.method_5890(entity.method_5864())) : s;
	}

	/** "[Diamond]": the stack's name in brackets, a vanilla item name made from its id. */
	private static String bracketed(class_1799 stack) {
		String s = stack.method_7964().getString();
		if (s.equals(stack.method_7909().method_7876())) {
			s = pretty(class_7923.field_41178.method_10221(stack.method_7909()));
		}
		return "[" + s + "]";
	}

	/** minecraft:diamond_sword → "Diamond Sword". */
	private static String pretty(class_2960 id) {
		if (id == null) {
			return "?";
		}
		StringBuilder out = new StringBuilder();
		for (String word : id.method_12832().split("[_/]")) {
			if (!word.isEmpty()) {
				out.append(out.isEmpty() ? "" : " ").append(capitalize(word));
			}
		}
		return out.toString();
	}

	private static String capitalize(String word) {
		return word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1);
	}

	private static SuggestionProvider<class_2168> ids(class_2378<?> registry) {
		return (c, builder) -> class_2172.method_9270(registry.method_10235(), builder);
	}

	// --- argument types ---

	/** A registry id ("diamond", "minecraft:diamond", "telrelin:chaos_staff") that must be registered. */
	private static final class IdArgument implements ArgumentType<class_2960> {
		private final class_2378<?> registry;
		private final String kind;

		IdArgument(class_2378<?> registry, String kind) {
			this.registry = registry;
			this.kind = kind;
		}

		@Override
		public class_2960 parse(StringReader reader) throws CommandSyntaxException {
			int start = reader.getCursor();
			while (reader.canRead() && isIdChar(reader.peek())) {
				reader.skip();
			}
			String text = reader.getString().substring(start, reader.getCursor());
			class_2960 id = text.isEmpty() ? null : class_2960.method_12829(text);
			if (id == null) {
				reader.setCursor(start);
				throw CommandSyntaxException.error("Invalid ID", reader);
			}
			if (!registry.method_10250(id)) {
				reader.setCursor(start);
				throw CommandSyntaxException.error("Unknown " + kind + " '" + id + "'", reader);
			}
			return id;
		}

		private static boolean isIdChar(char ch) {
			return ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'z' || ch == '_' || ch == ':' || ch == '/' || ch == '.' || ch == '-';
		}

		@Override
		public Collection<String> getExamples() {
			return List.of("minecraft:stone", "stone");
		}
	}

	/** One coordinate: absolute, or "~"/"~n" relative to the source. */
	private record Coord(double value, boolean relative, boolean decimal) {
		double resolve(double base, boolean center) {
			if (relative) {
				return base + value;
			}
			return center && !decimal ? value + 0.5 : value;
		}
	}

	/** Three coordinates "x y z" as parsed; resolved against the command source when run. */
	private record Pos(Coord x, Coord y, Coord z) {
		/** As an exact position; whole absolute x and z mean the block's centre (like vanilla). */
		class_243 vec(class_2168 source) {
			class_243 base = source.method_9222();
			return new class_243(x.resolve(base.field_1352, true), y.resolve(base.field_1351, false), z.resolve(base.field_1350, true));
		}

		class_2338 block(class_2168 source) {
			class_243 base = source.method_9222();
			return class_2338.method_49637(x.resolve(base.field_1352, false), y.resolve(base.field_1351, false), z.resolve(base.field_1350, false));
		}
	}

	/** "x y z" with ~ relative parts; for a block position absolute parts must be whole numbers. */
	private static final class PosArgument implements ArgumentType<Pos> {
		private final boolean block;

		PosArgument(boolean block) {
			this.block = block;
		}

		@Override
		public Pos parse(StringReader reader) throws CommandSyntaxException {
			int start = reader.getCursor();
			Coord x = coord(reader, start);
			expectSpace(reader, start);
			Coord y = coord(reader, start);
			expectSpace(reader, start);
			Coord z = coord(reader, start);
			return new Pos(x, y, z);
		}

		private static void expectSpace(StringReader reader, int start) throws CommandSyntaxException {
			if (!reader.canRead() || reader.peek() != ' ') {
				reader.setCursor(start);
				throw CommandSyntaxException.error("Incomplete (expected 3 coordinates)", reader);
			}
			reader.skip();
		}

		private Coord coord(StringReader reader, int start) throws CommandSyntaxException {
			if (!reader.canRead()) {
				reader.setCursor(start);
				throw CommandSyntaxException.error("Incomplete (expected 3 coordinates)", reader);
			}
			// Vanilla coordinates also accept ^ local notation relative to the facing direction;
			// this parser reads only absolute numbers and ~ offsets.
			boolean relative = reader.peek() == '~';
			if (relative) {
				reader.skip();
				if (!reader.canRead() || reader.peek() == ' ') {
					return new Coord(0, true, false);
				}
			}
			int from = reader.getCursor();
			double value = block && !relative ? reader.readInt() : reader.readDouble();
			return new Coord(value, relative, reader.getString().substring(from, reader.getCursor()).contains("."));
		}

		@Override
		public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
			List<String> options = new ArrayList<>(List.of("~", "~ ~", "~ ~ ~"));
			String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
			for (String option : options) {
				if (option.startsWith(remaining)) {
					builder.suggest(option);
				}
			}
			return builder.buildFuture();
		}

		@Override
		public Collection<String> getExamples() {
			return List.of("0 0 0", "~ ~ ~", "~0.5 ~1 ~-5");
		}
	}
}
