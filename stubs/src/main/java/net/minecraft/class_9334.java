// Stand-in for Minecraft's DataComponentTypes (class_9334): the item/entity component types, each with its id and save codec.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * Unlike Minecraft's DataComponentTypes, which registers into the game's component type registry,
 * this stub keeps its types in a private map. Food, fireworks, profile and rabbit/variant get a
 * null codec here, so stacks with them are not saved.
 */
public final class class_9334 {
	private static final Map<class_2960, class_9331<?>> BY_ID = new LinkedHashMap<>();

	/** Text is saved as its plain string and read back as literal text. */
	private static final Codec<class_2561> TEXT = Codec.STRING.xmap(class_2561::method_43470, class_2561::getString);

	/** CUSTOM_DATA */
	public static final class_9331<class_9279> field_49628 = register("custom_data", class_9279.field_49303);
	/** MAX_STACK_SIZE */
	public static final class_9331<Integer> field_50071 = register("max_stack_size", Codec.intRange(1, 99));
	/** MAX_DAMAGE */
	public static final class_9331<Integer> field_50072 = register("max_damage", Codec.intRange(1, Integer.MAX_VALUE));
	/** DAMAGE */
	public static final class_9331<Integer> field_49629 = register("damage", Codec.intRange(0, Integer.MAX_VALUE));
	/** UNBREAKABLE */
	public static final class_9331<class_3902> field_49630 = register("unbreakable", Codec.unit(class_3902.field_17274));
	/** CUSTOM_NAME */
	public static final class_9331<class_2561> field_49631 = register("custom_name", TEXT);
	/** ITEM_NAME */
	public static final class_9331<class_2561> field_50239 = register("item_name", TEXT);
	/** ITEM_MODEL */
	public static final class_9331<class_2960> field_54199 = register("item_model", class_2960.field_25139);
	/** LORE */
	public static final class_9331<class_9290> field_49632 = register("lore",
			TEXT.listOf().xmap(class_9290::new, class_9290::lines));
	/** RARITY */
	public static final class_9331<class_1814> field_50073 = register("rarity", Codec.STRING.comapFlatMap(
			s -> {
				for (class_1814 r : class_1814.values()) {
					if (r.asString().equals(s)) return DataResult.success(r);
				}
				return DataResult.error(() -> "Unknown rarity " + s);
			}, class_1814::asString));
	/** ENCHANTMENTS */
	public static final class_9331<class_9304> field_49633 = register("enchantments", class_9304.CODEC);
	/** ENCHANTMENT_GLINT_OVERRIDE */
	public static final class_9331<Boolean> field_49641 = register("enchantment_glint_override", Codec.BOOL);
	/** FOOD */
	public static final class_9331<class_4174> field_50075 = register("food", null);
	/** POTION_CONTENTS */
	public static final class_9331<class_1844> field_49651 = register("potion_contents", Codec.STRING.comapFlatMap(
			s -> {
				// Potion contents are saved as the potion id alone, with water for no potion; the
				// game's codec also carries custom colour and effects.
				class_2960 id = class_2960.method_12829(s);
				class_1842 potion = id == null ? null : class_7923.field_41179.method_63535(id);
				return potion == null ? DataResult.error(() -> "Unknown potion " + s)
						: DataResult.success(new class_1844(class_7923.field_41179.method_47983(potion)));
			}, c -> c.potion().map(p -> p.method_55840()).orElse("minecraft:water")));
	/** FIREWORKS */
	public static final class_9331<class_9284> field_49616 = register("fireworks", null);
	/** PROFILE */
	public static final class_9331<class_9296> field_49617 = register("profile", null);
	/** RABBIT_VARIANT */
	public static final class_9331<class_1463.class_7990> field_56134 = register("rabbit/variant", null);

	private class_9334() {
	}

	private static <T> class_9331<T> register(String path, Codec<T> codec) {
		class_9331<T> type = new class_9331<>(class_2960.method_60656(path), codec);
		BY_ID.put(type.id(), type);
		return type;
	}

	/** The component type with this id, if there is one. */
	public static Optional<class_9331<?>> byId(class_2960 id) {
		return Optional.ofNullable(BY_ID.get(id));
	}

	public static List<class_9331<?>> all() {
		return List.copyOf(BY_ID.values());
	}
}
