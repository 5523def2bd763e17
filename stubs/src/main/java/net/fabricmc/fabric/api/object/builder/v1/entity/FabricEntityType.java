// Stand-in for Fabric API's FabricEntityType: entity type builders that also register default attributes and a spawn restriction.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_2902;
import net.minecraft.class_5132;
import net.minecraft.class_5321;
import net.minecraft.class_9169;

public final class FabricEntityType {
	private FabricEntityType() {
	}

	public static final class Builder {
		private Builder() {
		}

		/** An EntityType builder for a mob; when built, the type gets the mob settings (attributes, spawn restriction). */
		public static <T extends class_1308> class_1299.class_1300<T> createMob(class_1299.class_4049<T> factory,
				class_1311 spawnGroup, UnaryOperator<Mob<T>> mobBuilder) {
			return new MobTypeBuilder<>(factory, spawnGroup, mobBuilder.apply(new Mob<>()));
		}

		/** Mob-only settings applied to the built type. */
		public static final class Mob<T extends class_1308> {
			private Supplier<class_5132.class_5133> defaultAttributes;
			private class_9169 spawnLocation;
			private class_2902.class_2903 heightmap;
			private class_1317.class_4306<T> spawnPredicate;

			Mob() {
			}

			public Mob<T> defaultAttributes(Supplier<class_5132.class_5133> defaultAttributeBuilder) {
				this.defaultAttributes = defaultAttributeBuilder;
				return this;
			}

			public Mob<T> spawnRestriction(class_9169 location, class_2902.class_2903 heightmap, class_1317.class_4306<T> spawnPredicate) {
				this.spawnLocation = location;
				this.heightmap = heightmap;
				this.spawnPredicate = spawnPredicate;
				return this;
			}

			void apply(class_1299<T> type) {
				if (defaultAttributes != null) FabricDefaultAttributeRegistry.register(type, defaultAttributes.get());
				if (spawnPredicate != null) class_1317.method_20637(type, spawnLocation, heightmap, spawnPredicate);
			}
		}
	}

	private static final class MobTypeBuilder<T extends class_1308> extends class_1299.class_1300<T> {
		private final Builder.Mob<T> mob;

		MobTypeBuilder(class_1299.class_4049<T> factory, class_1311 spawnGroup, Builder.Mob<T> mob) {
			super(factory, spawnGroup);
			this.mob = mob;
		}

		@Override
		public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
			class_1299<T> type = super.method_5905(key);
			mob.apply(type);
			return type;
		}
	}
}
