// Stand-in for Minecraft's LootableContainerBlockEntity (class_2621): a block inventory that may roll a loot table on first look.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_2621 extends class_2586 {
	private final List<class_1799> stacks;
	private class_5321<class_52> lootTable;
	private long lootTableSeed;

	protected class_2621(class_2338 pos, class_2680 state, int size) {
		super(pos, state);
		this.stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
	}

	/** setLootTable(key, seed): rolled the first time the contents are looked at */
	public void method_54867(class_5321<class_52> key, long seed) {
		this.lootTable = key;
		this.lootTableSeed = seed;
	}

	/** getLootTable() */
	public class_5321<class_52> method_54869() {
		return lootTable;
	}

	/** getLootTableSeed() */
	public long method_54870() {
		return lootTableSeed;
	}

	/** generateLoot(): fills the slots from the pending loot table, once */
	public void method_54873() {
		if (lootTable == null || !(field_11863 instanceof class_3218 world)) {
			return;
		}
		class_5321<class_52> key = lootTable;
		lootTable = null;
		List<class_1799> rolled = class_52.load(key).generate(new class_8567.class_8568(world)
				.method_51874(class_181.field_24424, class_243.method_24953(field_11867))
				.method_51875(class_173.field_1179), lootTableSeed);
		class_5819 random = class_5819.method_43049(lootTableSeed);
		for (class_1799 stack : rolled) {
			List<Integer> free = new ArrayList<>();
			for (int i = 0; i < stacks.size(); i++) {
				if (stacks.get(i).method_7960()) {
					free.add(i);
				}
			}
			if (free.isEmpty()) {
				break;
			}
			stacks.set(free.get(random.method_43048(free.size())), stack);
		}
	}

	/** size() */
	public int method_5439() {
		return stacks.size();
	}

	/** isEmpty() */
	public boolean method_5442() {
		method_54873();
		return stacks.stream().allMatch(class_1799::method_7960);
	}

	/** getStack(slot) */
	public class_1799 method_5438(int slot) {
		method_54873();
		return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
	}

	/** setStack(slot, stack) */
	public void method_5447(int slot, class_1799 stack) {
		method_54873();
		if (slot >= 0 && slot < stacks.size()) {
			stacks.set(slot, stack == null ? class_1799.field_8037 : stack);
		}
	}

	/** removeStack(slot) */
	public class_1799 method_5441(int slot) {
		class_1799 old = method_5438(slot);
		method_5447(slot, class_1799.field_8037);
		return old;
	}

	/** clear() */
	public void method_5448() {
		lootTable = null;
		Collections.fill(stacks, class_1799.field_8037);
	}

	/** All slots (after any pending loot is rolled). */
	public List<class_1799> stacks() {
		method_54873();
		return Collections.unmodifiableList(stacks);
	}
}
