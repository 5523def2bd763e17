// Stand-in for Minecraft's EntityType (class_1299): factory, spawn group and size of an entity kind, with the vanilla types the mod uses.
package net.minecraft;

/**
 * Builds each entity kind once from its builder and enters it in the entity registry under its
 * path. Callers make entities through the kind's factory: create only builds one, while spawn
 * builds on create to place the entity, set up a mob and add it to the world.
 */
public class class_1299<T extends class_1297> {
	public static final class_1299<class_1657> field_6097 = register("player", class_1300.<class_1657>method_5902(class_1311.field_17715).method_5904().method_5901().method_17687(0.6F, 1.8F).method_27299(32));
	/**
	 * The item type, and the experience_orb and area_effect_cloud types below it, get no factory
	 * here, so create and spawn give null for them. In Minecraft these three types build their
	 * entities.
	 */
	public static final class_1299<class_1542> field_6052 = register("item", class_1300.<class_1542>method_5902(class_1311.field_17715).method_17687(0.25F, 0.25F).method_27299(6));
	public static final class_1299<class_1303> field_6044 = register("experience_orb", class_1300.<class_1303>method_5902(class_1311.field_17715).method_17687(0.5F, 0.5F).method_27299(6));
	public static final class_1299<class_1295> field_6083 = register("area_effect_cloud", class_1300.<class_1295>method_5902(class_1311.field_17715).method_19947().method_17687(6.0F, 0.5F).method_27299(10));

	// Non-living vanilla entities
	public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1300.<class_1538>method_5903(class_1538::new, class_1311.field_17715).method_5901().method_17687(0.0F, 0.0F).method_27299(16));
	public static final class_1299<class_1540> field_6089 = register("falling_block", class_1300.<class_1540>method_5903(class_1540::new, class_1311.field_17715).method_17687(0.98F, 0.98F).method_27299(10));
	public static final class_1299<class_1541> field_6063 = register("tnt", class_1300.<class_1541>method_5903(class_1541::new, class_1311.field_17715).method_19947().method_17687(0.98F, 0.98F).method_27299(10));
	public static final class_1299<class_1671> field_6133 = register("firework_rocket", class_1300.<class_1671>method_5903(class_1671::new, class_1311.field_17715).method_17687(0.25F, 0.25F).method_27299(4));
	public static final class_1299<class_1677> field_6049 = register("small_fireball", class_1300.<class_1677>method_5903(class_1677::new, class_1311.field_17715).method_17687(0.3125F, 0.3125F).method_27299(4));
	public static final class_1299<class_1678> field_6100 = register("shulker_bullet", class_1300.<class_1678>method_5903(class_1678::new, class_1311.field_17715).method_17687(0.3125F, 0.3125F).method_27299(8));
	public static final class_1299<class_1687> field_6130 = register("wither_skull", class_1300.<class_1687>method_5903(class_1687::new, class_1311.field_17715).method_17687(0.3125F, 0.3125F).method_27299(4));
	public static final class_1299<class_1669> field_6060 = register("evoker_fangs", class_1300.<class_1669>method_5903(class_1669::new, class_1311.field_17715).method_17687(0.5F, 0.8F).method_27299(6));
	public static final class_1299<class_1667> field_6122 = register("arrow", class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5F, 0.5F).method_27299(4));
	public static final class_1299<class_1680> field_6068 = register("snowball", class_1300.<class_1680>method_5903(class_1680::new, class_1311.field_17715).method_17687(0.25F, 0.25F).method_27299(4));

	// Vanilla mobs with their own stand-in classes
	public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1300.<class_1439>method_5903(class_1439::new, class_1311.field_17715).method_17687(1.4F, 2.7F).method_27299(10));
	public static final class_1299<class_1463> field_6140 = register("rabbit", class_1300.<class_1463>method_5903(class_1463::new, class_1311.field_6294).method_17687(0.4F, 0.5F).method_27299(8));
	public static final class_1299<class_1493> field_6055 = register("wolf", class_1300.<class_1493>method_5903(class_1493::new, class_1311.field_6294).method_17687(0.6F, 0.85F).method_27299(10));
	public static final class_1299<class_1496> field_6139 = register("horse", class_1300.<class_1496>method_5903(class_1496::new, class_1311.field_6294).method_17687(1.3964844F, 1.6F).method_27299(10));
	public static final class_1299<class_1496> field_6075 = register("skeleton_horse", class_1300.<class_1496>method_5903(class_1496::new, class_1311.field_6294).method_17687(1.3964844F, 1.6F).method_27299(10));
	public static final class_1299<class_1528> field_6119 = register("wither", class_1300.<class_1528>method_5903(class_1528::new, class_1311.field_6302).method_19947().method_17687(0.9F, 3.5F).method_27299(10));
	public static final class_1299<class_1560> field_6091 = register("enderman", class_1300.<class_1560>method_5903(class_1560::new, class_1311.field_6302).method_17687(0.6F, 2.9F).method_27299(8));
	public static final class_1299<class_1634> field_6059 = register("vex", class_1300.<class_1634>method_5903(class_1634::new, class_1311.field_6302).method_19947().method_17687(0.4F, 0.8F).method_27299(8));
	public static final class_1299<class_1646> field_6077 = register("villager", class_1300.<class_1646>method_5903(class_1646::new, class_1311.field_17715).method_17687(0.6F, 1.95F).method_27299(10));
	public static final class_1299<class_5418> field_22281 = register("piglin", class_1300.<class_5418>method_5903(class_5418::new, class_1311.field_6302).method_17687(0.6F, 1.95F).method_27299(8));
	public static final class_1299<class_5418> field_25751 = register("piglin_brute", class_1300.<class_5418>method_5903(class_5418::new, class_1311.field_6302).method_17687(0.6F, 1.95F).method_27299(8));
	public static final class_1299<class_7260> field_38095 = register("warden", class_1300.<class_7260>method_5903(class_7260::new, class_1311.field_6302).method_19947().method_17687(0.9F, 2.9F).method_27299(16));

	// Vanilla hostile mobs played by the generic hostile stand-in
	public static final class_1299<VanillaHostileEntity> field_6051 = hostile("zombie", 0.6F, 1.95F, false);
	public static final class_1299<VanillaHostileEntity> field_6137 = hostile("skeleton", 0.6F, 1.99F, false);
	public static final class_1299<VanillaHostileEntity> field_6079 = hostile("spider", 1.4F, 0.9F, false);
	public static final class_1299<VanillaHostileEntity> field_6084 = hostile("cave_spider", 0.7F, 0.5F, false);
	public static final class_1299<VanillaHostileEntity> field_6046 = hostile("creeper", 0.6F, 1.7F, false);
	public static final class_1299<VanillaHostileEntity> field_6071 = hostile("husk", 0.6F, 1.95F, false);
	public static final class_1299<VanillaHostileEntity> field_6098 = hostile("stray", 0.6F, 1.99F, false);
	public static final class_1299<VanillaHostileEntity> field_6123 = hostile("drowned", 0.6F, 1.95F, false);
	public static final class_1299<VanillaHostileEntity> field_49148 = hostile("bogged", 0.6F, 1.99F, false);
	public static final class_1299<VanillaHostileEntity> field_6125 = hostile("silverfish", 0.4F, 0.3F, false);
	public static final class_1299<VanillaHostileEntity> field_6128 = hostile("endermite", 0.4F, 0.3F, false);
	public static final class_1299<VanillaHostileEntity> field_6069 = hostile("slime", 0.52F, 0.52F, false);
	public static final class_1299<VanillaHostileEntity> field_6102 = hostile("magma_cube", 0.52F, 0.52F, true);
	public static final class_1299<VanillaHostileEntity> field_6078 = hostile("phantom", 0.9F, 0.5F, false);
	public static final class_1299<VanillaHostileEntity> field_6054 = hostile("zombie_villager", 0.6F, 1.95F, false);
	public static final class_1299<VanillaHostileEntity> field_6105 = hostile("pillager", 0.6F, 1.95F, false);
	public static final class_1299<VanillaHostileEntity> field_6050 = hostile("zombified_piglin", 0.6F, 1.95F, true);
	public static final class_1299<VanillaHostileEntity> field_23696 = hostile("zoglin", 1.3964844F, 1.4F, false);
	public static final class_1299<VanillaHostileEntity> field_6099 = hostile("blaze", 0.6F, 1.8F, true);
	public static final class_1299<VanillaHostileEntity> field_6107 = hostile("ghast", 4.0F, 4.0F, true);
	public static final class_1299<VanillaHostileEntity> field_6109 = hostile("shulker", 1.0F, 1.0F, true);
	public static final class_1299<VanillaHostileEntity> field_47244 = hostile("breeze", 0.6F, 1.77F, false);
	public static final class_1299<VanillaHostileEntity> field_6145 = hostile("witch", 0.6F, 1.95F, false);
	public static final class_1299<VanillaHostileEntity> field_6090 = hostile("evoker", 0.6F, 1.95F, false);
	public static final class_1299<VanillaHostileEntity> field_6117 = hostile("vindicator", 0.6F, 1.95F, false);
	public static final class_1299<VanillaHostileEntity> field_6134 = hostile("ravager", 1.95F, 2.2F, false);
	public static final class_1299<VanillaHostileEntity> field_6076 = hostile("wither_skeleton", 0.7F, 2.4F, true);

	// Vanilla animals and other non-hostile mobs played by the generic animal stand-in
	public static final class_1299<VanillaAnimalEntity> field_6132 = animal("chicken", class_1311.field_6294, 0.4F, 0.7F);
	public static final class_1299<VanillaAnimalEntity> field_6093 = animal("pig", class_1311.field_6294, 0.9F, 0.9F);
	public static final class_1299<VanillaAnimalEntity> field_6115 = animal("sheep", class_1311.field_6294, 0.9F, 1.3F);
	public static final class_1299<VanillaAnimalEntity> field_6085 = animal("cow", class_1311.field_6294, 0.9F, 1.4F);
	public static final class_1299<VanillaAnimalEntity> field_6113 = animal("turtle", class_1311.field_6294, 1.2F, 0.4F);
	public static final class_1299<VanillaAnimalEntity> field_37419 = animal("frog", class_1311.field_6294, 0.5F, 0.5F);
	public static final class_1299<VanillaAnimalEntity> field_6108 = animal("bat", class_1311.field_6303, 0.5F, 0.9F);
	public static final class_1299<VanillaAnimalEntity> field_6047 = animal("snow_golem", class_1311.field_17715, 0.7F, 1.9F);
	public static final class_1299<VanillaAnimalEntity> field_20346 = animal("bee", class_1311.field_6294, 0.7F, 0.6F);
	public static final class_1299<VanillaAnimalEntity> field_6042 = animal("polar_bear", class_1311.field_6294, 1.4F, 1.4F);

	private final class_4049<T> factory;
	private final class_1311 spawnGroup;
	private final boolean saveable;
	private final boolean summonable;
	private final boolean fireImmune;
	private final float width;
	private final float height;
	private final int maxTrackDistance;
	private final class_5321<class_1299<?>> key;
	private String translationKey;

	private class_1299(class_1300<T> builder, class_5321<class_1299<?>> key) {
		this.factory = builder.factory;
		this.spawnGroup = builder.spawnGroup;
		this.saveable = builder.saveable;
		this.summonable = builder.summonable;
		this.fireImmune = builder.fireImmune;
		this.width = builder.width;
		this.height = builder.height;
		this.maxTrackDistance = builder.maxTrackingRange;
		this.key = key;
	}

	private static <T extends class_1297> class_1299<T> register(String path, class_1300<T> builder) {
		class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, class_2960.method_60656(path));
		return class_2378.method_39197(class_7923.field_41177, key, builder.method_5905(key));
	}

	private static class_1299<VanillaHostileEntity> hostile(String path, float width, float height, boolean fireImmune) {
		class_1300<VanillaHostileEntity> builder = class_1300.<VanillaHostileEntity>method_5903(VanillaHostileEntity::new, class_1311.field_6302)
				.method_17687(width, height).method_27299(8);
		return register(path, fireImmune ? builder.method_19947() : builder);
	}

	private static class_1299<VanillaAnimalEntity> animal(String path, class_1311 group, float width, float height) {
		return register(path, class_1300.<VanillaAnimalEntity>method_5903(VanillaAnimalEntity::new, group).method_17687(width, height).method_27299(10));
	}

	/** getId(type) */
	public static class_2960 method_5890(class_1299<?> type) {
		return class_7923.field_41177.method_10221(type);
	}

	/** get(id) */
	public static java.util.Optional<class_1299<?>> method_5898(String id) {
		class_2960 parsed = class_2960.method_12829(id);
		return parsed == null ? java.util.Optional.empty() : class_7923.field_41177.method_17966(parsed);
	}

	/** create(world, reason): a new entity of this type, not yet placed or added; null when the type has no factory */
	public T method_5883(class_1937 world, class_3730 reason) {
		// This stub ignores the reason and does not check whether the type is enabled in the
		// world's features. Minecraft gives null for a type that is disabled.
		return factory.create(this, world);
	}

	/** spawn(world, pos, reason): creates the entity at the block centre, initialises a mob and adds it to the world */
	public T spawn(class_3218 world, class_2338 pos, class_3730 reason) {
		T entity = method_5883(world, reason);
		if (entity == null) {
			return null;
		}
		// The yaw comes from ThreadLocalRandom rather than from the world's random. Unlike
		// Minecraft, a mob's head and body yaw are not set to match it, and no ambient sound is
		// played afterwards.
		entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, java.util.concurrent.ThreadLocalRandom.current().nextFloat() * 360.0F, 0.0F);
		if (entity instanceof class_1308 mob) {
			mob.method_5943(world, world.method_8404(pos), reason, null);
		}
		// Only the entity itself is added here, unlike Minecraft's spawn, which adds the entity
		// together with its passengers.
		world.method_8649(entity);
		return entity;
	}

	/** getSpawnGroup */
	public class_1311 method_5891() {
		return spawnGroup;
	}

	/** isSaveable */
	public boolean method_5893() {
		return saveable;
	}

	/** isSummonable */
	public boolean method_5896() {
		return summonable;
	}

	/** isFireImmune */
	public boolean method_19946() {
		return fireImmune;
	}

	/** getWidth */
	public float method_17685() {
		return width;
	}

	/** getHeight */
	public float method_17686() {
		return height;
	}

	/** getMaxTrackDistance (in chunks) */
	public int method_18387() {
		return maxTrackDistance;
	}

	public class_5321<class_1299<?>> getRegistryKey() {
		return key;
	}

	/** getTranslationKey: entity.<namespace>.<path> */
	public String method_5882() {
		if (translationKey == null) {
			class_2960 id = key.method_29177();
			translationKey = "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
		}
		return translationKey;
	}

	/** getName */
	public class_2561 method_5897() {
		return class_2561.method_43471(method_5882());
	}

	@Override
	public String toString() {
		return method_5882();
	}

	/** EntityType.Builder */
	public static class class_1300<T extends class_1297> {
		private final class_4049<T> factory;
		private final class_1311 spawnGroup;
		private boolean saveable = true;
		private boolean summonable = true;
		private boolean fireImmune;
		private float width = 0.6F;
		private float height = 1.8F;
		private int maxTrackingRange = 5;

		protected class_1300(class_4049<T> factory, class_1311 spawnGroup) {
			this.factory = factory;
			this.spawnGroup = spawnGroup;
		}

		/** create(factory, spawnGroup) */
		public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
			return new class_1300<>(factory, spawnGroup);
		}

		/** create(spawnGroup): a type that cannot be created by its factory (create returns null) */
		public static <T extends class_1297> class_1300<T> method_5902(class_1311 spawnGroup) {
			return new class_1300<>((type, world) -> null, spawnGroup);
		}

		/** dimensions(width, height) */
		public class_1300<T> method_17687(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/** disableSummon */
		public class_1300<T> method_5901() {
			this.summonable = false;
			return this;
		}

		/** disableSaving */
		public class_1300<T> method_5904() {
			this.saveable = false;
			return this;
		}

		/** makeFireImmune */
		public class_1300<T> method_19947() {
			this.fireImmune = true;
			return this;
		}

		/** maxTrackingRange(chunks) */
		public class_1300<T> method_27299(int range) {
			this.maxTrackingRange = range;
			return this;
		}

		/** build(registryKey) */
		public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
			return new class_1299<>(this, key);
		}
	}

	/** EntityType.EntityFactory */
	@FunctionalInterface
	public interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 world);
	}
}
