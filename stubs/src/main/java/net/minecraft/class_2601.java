// Stand-in for Minecraft's DispenserBlockEntity (class_2601): a dispenser's 9-slot inventory.
package net.minecraft;

public class class_2601 extends class_2621 {
	public class_2601(class_2338 pos, class_2680 state) {
		super(pos, state, 9);
	}

	/** addToFirstFreeSlot(stack): the slot used, or -1 when full */
	public int method_11075(class_1799 stack) {
		for (int i = 0; i < method_5439(); i++) {
			if (method_5438(i).method_7960()) {
				method_5447(i, stack);
				return i;
			}
		}
		return -1;
	}

	/** chooseNonEmptySlot(random): a random filled slot, or -1 */
	public int method_11076(class_5819 random) {
		java.util.List<Integer> filled = new java.util.ArrayList<>();
		for (int i = 0; i < method_5439(); i++) {
			if (!method_5438(i).method_7960()) {
				filled.add(i);
			}
		}
		return filled.isEmpty() ? -1 : filled.get(random.method_43048(filled.size()));
	}
}
