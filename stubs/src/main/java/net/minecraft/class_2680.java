// Stand-in for Minecraft's BlockState (class_2680): a block plus its property values; one shared instance per combination.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pairs a block with an unmodifiable map of property values; with() copies the map and asks the
 * block for the matching state, and the codec maps a state to a block id plus string property
 * names and back.
 */
public final class class_2680 {
	/** CODEC: {Name: "minecraft:stone", Properties: {facing: "north"}} */
	public static final Codec<class_2680> field_24734 = RecordCodecBuilder.create(i -> i.group(
			Codec.STRING.fieldOf("Name").forGetter(s -> s.blockId().toString()),
			Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(class_2680::propertyNames)
	).apply(i, class_2680::fromNames));

	private final class_2248 block;
	private final Map<class_2769<?>, Comparable<?>> values;

	class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
		this.block = block;
		this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
	}

	private class_2960 blockId() {
		return class_7923.field_41175.method_10221(block);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private Map<String, String> propertyNames() {
		Map<String, String> names = new LinkedHashMap<>();
		for (Map.Entry<class_2769<?>, Comparable<?>> e : values.entrySet()) {
			class_2769 prop = e.getKey();
			names.put(prop.method_11899(), prop.method_11901(e.getValue()));
		}
		return names;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static class_2680 fromNames(String name, Map<String, String> props) {
		class_2960 id = class_2960.method_12829(name);
		class_2248 block = id == null ? null : class_7923.field_41175.method_63535(id);
		if (block == null) {
			block = class_2246.field_10124;
		}
		class_2680 state = block.method_9564();
		for (class_2769<?> prop : state.values.keySet()) {
			String valueName = props.get(prop.method_11899());
			if (valueName != null) {
				class_2769 p = prop;
				java.util.Optional<Comparable> parsed = p.method_11900(valueName);
				if (parsed.isPresent()) {
					state = state.method_11657(p, parsed.get());
				}
			}
		}
		return state;
	}

	Map<class_2769<?>, Comparable<?>> values() {
		return values;
	}

	/** getBlock() */
	public class_2248 method_26204() {
		return block;
	}

	/** isOf(block) */
	public boolean method_27852(class_2248 other) {
		return block == other;
	}

	/** isIn(tag) */
	public boolean method_26164(class_6862<class_2248> tag) {
		return class_3481.contains(tag, block);
	}

	/** isAir() */
	public boolean method_26215() {
		return block.settings().air;
	}

	/** getFluidState() */
	public class_3610 method_26227() {
		return block.fluidState(this);
	}

	/** getHardness(world, pos): -1 for unbreakable blocks */
	public float method_26214(class_1922 world, class_2338 pos) {
		return block.settings().hardness;
	}

	/** getLuminance() */
	public int method_26213() {
		return block.settings().luminance.applyAsInt(this);
	}

	/** hasBlockEntity() */
	public boolean method_31709() {
		return block instanceof class_2343;
	}

	/** isReplaceable() */
	public boolean method_45474() {
		return block.settings().replaceable;
	}

	/** isBurnable() */
	public boolean method_50011() {
		return block.settings().burnable;
	}

	/** isSolid(): has a collision box (the old "solid material" test) */
	public boolean method_51367() {
		return block.settings().collidable && !method_26215();
	}

	/** blocksMovement() */
	public boolean method_51366() {
		return method_51367();
	}

	/** isLiquid() */
	public boolean method_51176() {
		return !method_26227().method_15769();
	}

	/** getCollisionShape(world, pos): a full cube for solid blocks, empty otherwise */
	public class_265 method_26220(class_1922 world, class_2338 pos) {
		// Only a full cube or nothing here; Minecraft uses the block's own shape, so partial
		// blocks such as slabs get partial boxes.
		return block.settings().collidable ? class_265.FULL : class_265.EMPTY;
	}

	/** getOutlineShape(world, pos) */
	public class_265 method_26218(class_1922 world, class_2338 pos) {
		// Full cube for any non-air block; Minecraft takes the outline from the block's own shape.
		return method_26215() ? class_265.EMPTY : class_265.FULL;
	}

	/** isFullCube(world, pos) */
	public boolean method_26234(class_1922 world, class_2338 pos) {
		return block.settings().collidable && block.settings().fullCube;
	}

	/** isSolidBlock(world, pos) */
	public boolean method_26212(class_1922 world, class_2338 pos) {
		return block.settings().collidable && block.settings().fullCube && block.settings().opaque;
	}

	/** isOpaque() */
	public boolean method_26225() {
		return block.settings().opaque;
	}

	/** isSideSolidFullSquare(world, pos, side) */
	public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
		// Ignores side, world and position; Minecraft tests that face of the block's shape, so a
		// partial block may be solid on one side only.
		return block.settings().collidable && block.settings().fullCube;
	}

	/** isToolRequired() */
	public boolean method_29291() {
		return block.settings().requiresTool;
	}

	/** getMapColor(world, pos) */
	public class_3620 method_26205(class_1922 world, class_2338 pos) {
		return block.settings().mapColor;
	}

	/** getSoundGroup() */
	public class_2498 method_26231() {
		return block.settings().soundGroup;
	}

	/** onUse(world, player, hit): the block's empty-hand use, as a player's right click does */
	public class_1269 method_55780(class_1937 world, class_1657 player, class_3965 hit) {
		return block.method_55766(this, world, hit.method_17777(), player, hit);
	}

	/** get(property) */
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		}
		return (T) value;
	}

	/** getOrEmpty(property) */
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> java.util.Optional<T> method_28500(class_2769<T> property) {
		return java.util.Optional.ofNullable((T) values.get(property));
	}

	/** contains(property) */
	public boolean method_28498(class_2769<?> property) {
		return values.containsKey(property);
	}

	/** with(property, value) */
	public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		}
		if (!property.method_11898().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
		}
		Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return block.stateFor(changed);
	}

	/** getProperties() */
	public Collection<class_2769<?>> method_28501() {
		return values.keySet();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Block{").append(blockId()).append('}');
		if (!values.isEmpty()) {
			sb.append('[');
			boolean first = true;
			for (Map.Entry<String, String> e : propertyNames().entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
			sb.append(']');
		}
		return sb.toString();
	}
}
