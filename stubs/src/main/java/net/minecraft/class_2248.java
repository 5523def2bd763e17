// Stand-in for Minecraft's Block (class_2248): a kind of block with settings, states and its item.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
	private final List<class_2769<?>> properties;
	private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
	private class_2680 defaultState;

	public class_2248(class_4970.class_2251 settings) {
		super(settings);
		List<class_2769<?>> props = new ArrayList<>();
		stateProperties(props);
		this.properties = List.copyOf(props);
		Map<class_2769<?>, Comparable<?>> first = new LinkedHashMap<>();
		for (class_2769<?> prop : properties) {
			first.put(prop, prop.method_11898().iterator().next());
		}
		this.defaultState = stateFor(first);
	}

	/** Adds this block's state properties (vanilla's appendProperties); none by default. */
	protected void stateProperties(List<class_2769<?>> properties) {
	}

	/** The one shared state with these property values. */
	synchronized class_2680 stateFor(Map<class_2769<?>, Comparable<?>> values) {
		return states.computeIfAbsent(new LinkedHashMap<>(values), v -> new class_2680(this, v));
	}

	/** The fluid a state of this block holds (none except for fluid blocks). */
	class_3610 fluidState(class_2680 state) {
		return class_3610.EMPTY;
	}

	/** getDefaultState() */
	public final class_2680 method_9564() {
		return defaultState;
	}

	/** setDefaultState(state) */
	protected final void method_9590(class_2680 state) {
		this.defaultState = state;
	}

	/** asItem(): the block's item (air when it has none) */
	@Override
	public class_1792 method_8389() {
		if (class_1802.field_8162 == null) {
			// Items are still being created; block items registered so far are found below.
		}
		return class_1792.method_7867(this);
	}

	/** getTranslationKey(): block.<namespace>.<path> */
	public String method_9539() {
		class_2960 id = class_7923.field_41175.method_10221(this);
		return id == null ? "block.unregistered" : "block." + id.method_12836() + "." + id.method_12832();
	}

	/** getName() */
	public class_5250 method_9518() {
		return class_2561.method_43471(method_9539());
	}

	/** getRegistryEntry() */
	public class_6880<class_2248> method_40142() {
		return class_7923.field_41175.method_47983(this);
	}

	/** dropStack(world, pos, stack): spawns the stack as an item entity in the middle of the block */
	public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
		if (world.method_8608() || stack.method_7960()) {
			return;
		}
		class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.25, pos.method_10260() + 0.5, stack);
		world.method_8649(item);
	}

	/** getDroppedStacks(state, world, pos, blockEntity, entity, tool): what breaking the block yields */
	public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity,
			class_1297 entity, class_1799 tool) {
		List<class_1799> out = new ArrayList<>();
		class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
		if (id != null && !id.method_12836().equals("minecraft")) {
			// A mod's block drops what its loot table data/<ns>/loot_table/blocks/<path>.json rolls, else nothing.
			class_8567 context = new class_8567.class_8568(world).method_51874(class_181.field_24424, pos.method_46558())
					.method_51875(class_173.field_1179);
			out.addAll(class_52.load(class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832())).method_51878(context));
			return out;
		}
		for (class_1799 stack : state.method_26204().drops(state)) {
			out.add(stack.method_7972());
		}
		return out;
	}

	/** What some vanilla blocks drop instead of themselves (their loot tables, without tools or luck). */
	private static final Map<String, String> VANILLA_DROPS = Map.ofEntries(
			Map.entry("stone", "cobblestone"), Map.entry("grass_block", "dirt"), Map.entry("deepslate", "cobbled_deepslate"),
			Map.entry("coal_ore", "coal"), Map.entry("deepslate_coal_ore", "coal"), Map.entry("iron_ore", "raw_iron"),
			Map.entry("deepslate_iron_ore", "raw_iron"), Map.entry("gold_ore", "raw_gold"), Map.entry("deepslate_gold_ore", "raw_gold"),
			Map.entry("diamond_ore", "diamond"), Map.entry("deepslate_diamond_ore", "diamond"), Map.entry("emerald_ore", "emerald"),
			Map.entry("redstone_ore", "redstone"), Map.entry("lapis_ore", "lapis_lazuli"), Map.entry("nether_quartz_ore", "quartz"),
			Map.entry("nether_gold_ore", "gold_nugget"), Map.entry("glowstone", "glowstone_dust"), Map.entry("wall_torch", "torch"),
			Map.entry("soul_wall_torch", "soul_torch"), Map.entry("redstone_wall_torch", "redstone_torch"),
			Map.entry("glass", ""), Map.entry("red_stained_glass", ""), Map.entry("ice", ""), Map.entry("short_grass", ""),
			Map.entry("oak_leaves", ""), Map.entry("cobweb", "string"), Map.entry("snow", "snowball"), Map.entry("clay", "clay_ball"));

	/** The stacks this state drops when broken (its own item, unless it drops nothing). */
	public List<class_1799> drops(class_2680 state) {
		if (field_23155.dropsNothing) {
			return List.of();
		}
		class_2960 id = class_7923.field_41175.method_10221(this);
		String other = id != null && id.method_12836().equals("minecraft") ? VANILLA_DROPS.get(id.method_12832()) : null;
		if (other != null) {
			if (other.isEmpty()) {
				return List.of();
			}
			class_1792 dropped = class_7923.field_41178.method_63535(class_2960.method_60656(other));
			return dropped == null || dropped == class_1802.field_8162 ? List.of() : List.of(new class_1799(dropped));
		}
		class_1792 item = method_8389();
		if (item == null || item == class_1802.field_8162) {
			return List.of();
		}
		return List.of(new class_1799(item));
	}

	@Override
	public String toString() {
		return "Block{" + class_7923.field_41175.method_10221(this) + "}";
	}
}
