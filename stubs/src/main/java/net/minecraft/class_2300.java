// Stand-in for Minecraft's EntitySelector (class_2300): @a, @p, @r, @s, @e or a player name/UUID, resolved against a command source.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public final class class_2300 {
	private static final Random RANDOM = new Random();
	static final SimpleCommandExceptionType NO_PLAYERS =
			new SimpleCommandExceptionType(class_2561.method_54159("argument.entity.notfound.player", "No player was found"));
	static final SimpleCommandExceptionType NO_ENTITIES =
			new SimpleCommandExceptionType(class_2561.method_54159("argument.entity.notfound.entity", "No entity was found"));

	/** What the selector names: a selector variable or a single player name / UUID. */
	public enum Kind {
		ALL_PLAYERS, NEAREST_PLAYER, RANDOM_PLAYER, SELF, ALL_ENTITIES, NAME, UUID
	}

	private final Kind kind;
	private final String name;

	/**
	 * Takes only a kind and one string, whereas Minecraft's selector also carries options such as
	 * a result limit, a sort order and entity filters.
	 */
	public class_2300(Kind kind, String name) {
		this.kind = kind;
		this.name = name;
	}

	public Kind kind() {
		return kind;
	}

	/** Whether it can only ever pick players. */
	public boolean playersOnly() {
		return kind != Kind.ALL_ENTITIES && kind != Kind.SELF && kind != Kind.UUID;
	}

	/** getEntities(source): what it picks, maybe empty */
	public List<? extends class_1297> method_9816(class_2168 source) {
		// Runs no permission check and throws nothing, unlike Minecraft's getEntities, which
		// declares CommandSyntaxException and can refuse a source that may not use @ selectors.
		List<class_1297> out = new ArrayList<>();
		switch (kind) {
			case SELF -> {
				if (source.method_9228() != null) {
					out.add(source.method_9228());
				}
			}
			case ALL_ENTITIES -> {
				for (class_3218 world : source.method_9211().method_3738()) {
					for (class_1297 e : world.method_27909()) {
						// name holds the type id of @e[type=...]
						if (!e.method_31481() && (name == null || name.equals(class_1299.method_5890(e.method_5864()).toString()))) {
							out.add(e);
						}
					}
				}
			}
			case UUID -> {
				UUID uuid = java.util.UUID.fromString(name);
				for (class_3218 world : source.method_9211().method_3738()) {
					for (class_1297 e : world.method_27909()) {
						if (uuid.equals(e.method_5667()) && !e.method_31481()) {
							out.add(e);
						}
					}
				}
			}
			default -> out.addAll(method_9813(source));
		}
		return out;
	}

	/** getPlayers(source): the players it picks, maybe empty */
	public List<class_3222> method_9813(class_2168 source) {
		List<class_3222> online = source.method_9211().method_3760().method_14571();
		List<class_3222> out = new ArrayList<>();
		switch (kind) {
			case ALL_PLAYERS -> out.addAll(online);
			case NEAREST_PLAYER -> {
				class_243 pos = source.method_9222();
				online.stream()
						.filter(p -> source.method_9225() == null || p.method_51469() == source.method_9225())
						.min(Comparator.comparingDouble(p -> p.method_73189().method_1025(pos)))
						.ifPresent(out::add);
			}
			case RANDOM_PLAYER -> {
				if (!online.isEmpty()) {
					out.add(online.get(RANDOM.nextInt(online.size())));
				}
			}
			case SELF, ALL_ENTITIES, UUID -> {
				for (class_1297 e : method_9816(source)) {
					if (e instanceof class_3222 p) {
						out.add(p);
					}
				}
			}
			case NAME -> {
				class_3222 p = source.method_9211().method_3760().method_14566(name);
				if (p != null) {
					out.add(p);
				}
			}
		}
		return out;
	}

	@Override
	public String toString() {
		return switch (kind) {
			case ALL_PLAYERS -> "@a";
			case NEAREST_PLAYER -> "@p";
			case RANDOM_PLAYER -> "@r";
			case SELF -> "@s";
			case ALL_ENTITIES -> "@e";
			case NAME, UUID -> name;
		};
	}

	static CommandSyntaxException noPlayers() {
		return NO_PLAYERS.create();
	}
}
