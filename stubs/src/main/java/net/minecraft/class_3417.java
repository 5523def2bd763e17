// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sound constants the mod uses, registered under their vanilla ids.
package net.minecraft;

public final class class_3417 {
	/** ambient.cave */
	public static final class_6880.class_6883<class_3414> field_14564 = registerReference("ambient.cave");
	/** item.armor.equip_leather */
	public static final class_6880.class_6883<class_3414> field_14581 = registerReference("item.armor.equip_leather");
	/** entity.wither.shoot */
	public static final class_3414 field_14588 = register("entity.wither.shoot");
	/** entity.chicken.hurt */
	public static final class_3414 field_14601 = register("entity.chicken.hurt");
	/** block.note_block.pling */
	public static final class_6880.class_6883<class_3414> field_14622 = registerReference("block.note_block.pling");
	/** block.note_block.bass */
	public static final class_6880.class_6883<class_3414> field_14624 = registerReference("block.note_block.bass");
	/** entity.experience_orb.pickup */
	public static final class_3414 field_14627 = register("entity.experience_orb.pickup");
	/** entity.ender_dragon.growl */
	public static final class_3414 field_14671 = register("entity.ender_dragon.growl");
	/** entity.firework_rocket.launch */
	public static final class_3414 field_14702 = register("entity.firework_rocket.launch");
	/** entity.player.levelup */
	public static final class_3414 field_14709 = register("entity.player.levelup");
	/** block.note_block.chime */
	public static final class_6880.class_6883<class_3414> field_14725 = registerReference("block.note_block.chime");
	/** entity.ravager.roar */
	public static final class_3414 field_14733 = register("entity.ravager.roar");
	/** entity.wither.spawn */
	public static final class_3414 field_14792 = register("entity.wither.spawn");
	/** entity.firework_rocket.twinkle */
	public static final class_3414 field_14800 = register("entity.firework_rocket.twinkle");
	/** entity.vex.ambient */
	public static final class_3414 field_14812 = register("entity.vex.ambient");
	/** entity.phantom.ambient */
	public static final class_3414 field_14813 = register("entity.phantom.ambient");
	/** entity.villager.yes */
	public static final class_3414 field_14815 = register("entity.villager.yes");
	/** entity.evoker.cast_spell */
	public static final class_3414 field_14858 = register("entity.evoker.cast_spell");
	/** entity.chicken.ambient */
	public static final class_3414 field_14871 = register("entity.chicken.ambient");
	/** entity.skeleton.death */
	public static final class_3414 field_14877 = register("entity.skeleton.death");
	/** entity.enderman.teleport */
	public static final class_3414 field_14879 = register("entity.enderman.teleport");
	/** entity.zombie_villager.cure */
	public static final class_3414 field_14905 = register("entity.zombie_villager.cure");
	/** entity.evoker.prepare_attack */
	public static final class_3414 field_14908 = register("entity.evoker.prepare_attack");
	/** entity.firework_rocket.blast */
	public static final class_3414 field_14917 = register("entity.firework_rocket.blast");
	/** entity.zombie.death */
	public static final class_3414 field_14930 = register("entity.zombie.death");
	/** entity.villager.trade */
	public static final class_3414 field_14933 = register("entity.villager.trade");
	/** block.ender_chest.open */
	public static final class_3414 field_14952 = register("block.ender_chest.open");
	/** entity.vex.death */
	public static final class_3414 field_14964 = register("entity.vex.death");
	/** entity.blaze.shoot */
	public static final class_3414 field_14970 = register("entity.blaze.shoot");
	/** entity.phantom.death */
	public static final class_3414 field_14974 = register("entity.phantom.death");
	/** block.chest.open */
	public static final class_3414 field_14982 = register("block.chest.open");
	/** entity.wolf.shake */
	public static final class_3414 field_15042 = register("entity.wolf.shake");
	/** entity.creeper.primed */
	public static final class_3414 field_15057 = register("entity.creeper.primed");
	/** entity.skeleton.hurt */
	public static final class_3414 field_15069 = register("entity.skeleton.hurt");
	/** entity.vex.hurt */
	public static final class_3414 field_15072 = register("entity.vex.hurt");
	/** block.sand.break */
	public static final class_3414 field_15074 = register("block.sand.break");
	/** entity.panda.sneeze */
	public static final class_3414 field_15076 = register("entity.panda.sneeze");
	/** entity.zombie.hurt */
	public static final class_3414 field_15088 = register("entity.zombie.hurt");
	/** entity.slime.squish */
	public static final class_3414 field_15095 = register("entity.slime.squish");
	/** block.note_block.harp */
	public static final class_6880.class_6883<class_3414> field_15114 = registerReference("block.note_block.harp");
	/** entity.villager.hurt */
	public static final class_3414 field_15139 = register("entity.villager.hurt");
	/** entity.chicken.death */
	public static final class_3414 field_15140 = register("entity.chicken.death");
	/** entity.slime.squish_small */
	public static final class_3414 field_15148 = register("entity.slime.squish_small");
	/** entity.phantom.hurt */
	public static final class_3414 field_15149 = register("entity.phantom.hurt");
	/** entity.generic.explode */
	public static final class_6880.class_6883<class_3414> field_15152 = registerReference("entity.generic.explode");
	/** entity.zombie.ambient */
	public static final class_3414 field_15174 = register("entity.zombie.ambient");
	/** entity.villager.ambient */
	public static final class_3414 field_15175 = register("entity.villager.ambient");
	/** entity.evoker.prepare_summon */
	public static final class_3414 field_15193 = register("entity.evoker.prepare_summon");
	/** entity.item.pickup */
	public static final class_3414 field_15197 = register("entity.item.pickup");
	/** entity.skeleton.ambient */
	public static final class_3414 field_15200 = register("entity.skeleton.ambient");
	/** entity.elder_guardian.curse */
	public static final class_3414 field_15203 = register("entity.elder_guardian.curse");
	/** entity.chicken.egg */
	public static final class_3414 field_15219 = register("entity.chicken.egg");
	/** entity.villager.death */
	public static final class_3414 field_15225 = register("entity.villager.death");
	/** entity.phantom.swoop */
	public static final class_3414 field_15238 = register("entity.phantom.swoop");
	/** block.note_block.didgeridoo */
	public static final class_6880.class_6883<class_3414> field_18310 = registerReference("block.note_block.didgeridoo");
	/** block.note_block.bit */
	public static final class_6880.class_6883<class_3414> field_18311 = registerReference("block.note_block.bit");
	/** entity.wandering_trader.disappeared */
	public static final class_3414 field_18315 = register("entity.wandering_trader.disappeared");
	/** entity.player.burp */
	public static final class_3414 field_19149 = register("entity.player.burp");
	/** entity.witch.celebrate */
	public static final class_3414 field_19153 = register("entity.witch.celebrate");
	/** entity.generic.eat */
	public static final class_6880.class_6883<class_3414> field_20614 = registerReference("entity.generic.eat");
	/** entity.piglin.ambient */
	public static final class_3414 field_22264 = register("entity.piglin.ambient");
	/** block.chain.place */
	public static final class_3414 field_24063 = register("block.chain.place");
	/** block.amethyst_block.break */
	public static final class_3414 field_26979 = register("block.amethyst_block.break");
	/** block.amethyst_block.chime */
	public static final class_3414 field_26980 = register("block.amethyst_block.chime");
	/** entity.allay.item_given */
	public static final class_3414 field_38370 = register("entity.allay.item_given");
	/** entity.warden.sonic_charge */
	public static final class_3414 field_38831 = register("entity.warden.sonic_charge");

	private class_3417() {
	}

	private static class_3414 register(String path) {
		class_2960 id = class_2960.method_60656(path);
		return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
	}

	private static class_6880.class_6883<class_3414> registerReference(String path) {
		class_2960 id = class_2960.method_60656(path);
		return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
	}
}
