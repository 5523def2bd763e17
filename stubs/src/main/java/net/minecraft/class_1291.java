// Stand-in for Minecraft's StatusEffect (class_1291): beneficial or not, a color, attribute modifiers per level and an optional per-tick action.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1291 {
	/** What an effect does each tick to the entity that has it. */
	@FunctionalInterface
	public interface Ticker {
		void tick(class_3218 world, class_1309 entity, int amplifier, int remainingTicks);
	}

	/** An attribute change per effect level: amount * (amplifier + 1). */
	public record AttributeChange(class_6880<class_1320> attribute, double amount, class_1322.class_1323 operation) {
	}

	private final boolean beneficial;
	private final int color;
	private final Ticker ticker;
	private final List<AttributeChange> attributeChanges = new ArrayList<>();

	public class_1291(boolean beneficial, int color, Ticker ticker) {
		this.beneficial = beneficial;
		this.color = color;
		this.ticker = ticker;
	}

	public class_1291(boolean beneficial, int color) {
		this(beneficial, color, null);
	}

	/** isBeneficial */
	public boolean method_5573() {
		return beneficial;
	}

	/** getColor */
	public int method_5556() {
		return color;
	}

	/** addAttributeModifier(attribute, amount, operation) */
	public class_1291 method_5566(class_6880<class_1320> attribute, double amount, class_1322.class_1323 operation) {
		attributeChanges.add(new AttributeChange(attribute, amount, operation));
		return this;
	}

	/** The attribute changes the effect applies while active. */
	public List<AttributeChange> attributeChanges() {
		return attributeChanges;
	}

	/** applyUpdateEffect: runs the effect's per-tick action */
	public void tick(class_3218 world, class_1309 entity, int amplifier, int remainingTicks) {
		if (ticker != null) {
			ticker.tick(world, entity, amplifier, remainingTicks);
		}
	}
}
