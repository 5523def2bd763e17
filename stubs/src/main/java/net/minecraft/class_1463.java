// Stand-in for Minecraft's RabbitEntity (class_1463): a hopping animal with a coat variant; the evil variant is the hostile killer bunny.
package net.minecraft;

public class class_1463 extends class_1429 {
	private class_7990 variant = class_7990.field_41561;
	private boolean killerGoalsAdded;

	public class_1463(class_1299<? extends class_1463> type, class_1937 world) {
		super(type, world);
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(1, new class_1347(this));
		field_6201.method_6277(2, new class_1374(this, 2.2));
		field_6201.method_6277(3, new class_1341(this, 0.8));
		field_6201.method_6277(6, new class_1379(this, 0.6));
		field_6201.method_6277(11, new class_1361(this, class_1657.class, 10.0F));
	}

	public class_7990 getVariant() {
		return variant;
	}

	/** setVariant: the evil variant starts hunting players */
	public void setVariant(class_7990 variant) {
		this.variant = variant;
		if (variant == class_7990.field_41567 && !killerGoalsAdded && !method_73183().method_8608()) {
			killerGoalsAdded = true;
			// Vanilla also gives the evil variant 8 armor and a second target goal for wolves;
			// this stub adds only the player target.
			field_6201.method_6277(4, new class_1366(this, 1.4, true));
			field_6185.method_6277(1, new class_1399(this));
			field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
		}
	}

	/** setApplicableComponent: takes the rabbit variant component */
	@Override
	protected <T> boolean method_66654(class_9331<T> type, T value) {
		if (type == class_9334.field_56134 && value instanceof class_7990 newVariant) {
			setVariant(newVariant);
			return true;
		}
		return super.method_66654(type, value);
	}

	/** carrots, golden carrots and dandelions in vanilla; the stand-in takes none */
	@Override
	public boolean method_6481(class_1799 stack) {
		return false;
	}

	@Override
	public class_1296 method_5613(class_3218 world, class_1296 partner) {
		class_1463 baby = class_1299.field_6140.method_5883(world, class_3730.field_16466);
		if (baby != null) {
			// Vanilla takes either parent's variant at random, with a 1 in 20 chance of the one
			// fitting the biome; here it is always this rabbit's, with evil turned to brown.
			baby.setVariant(variant == class_7990.field_41567 ? class_7990.field_41561 : variant);
		}
		return baby;
	}

	@Override
	public boolean method_5974(double distanceSquared) {
		return variant != class_7990.field_41567 && super.method_5974(distanceSquared);
	}

	/** RabbitEntity.Variant */
	public enum class_7990 {
		field_41561(0, "brown"),
		field_41562(1, "white"),
		field_41563(2, "black"),
		field_41564(3, "white_splotched"),
		field_41565(4, "gold"),
		field_41566(5, "salt"),
		field_41567(99, "evil");

		private final int id;
		private final String name;

		class_7990(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		/** asString */
		public String method_15434() {
			return name;
		}
	}
}
