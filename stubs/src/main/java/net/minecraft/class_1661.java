// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0-8 hotbar), armor 36-39 (feet..head), offhand 40, a selected hotbar slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
	/** MAIN_SIZE */
	public static final int field_30638 = 36;
	/** OFF_HAND_SLOT */
	public static final int field_30639 = 40;
	private static final int SIZE = 41;

	/** The owner. */
	public final class_1657 field_7546;
	private final List<class_1799> stacks = new ArrayList<>(Collections.nCopies(SIZE, class_1799.field_8037));
	private int selectedSlot;
	private int changeCount;

	public class_1661(class_1657 player) {
		this.field_7546 = player;
	}

	/** size */
	public int method_5439() {
		return SIZE;
	}

	/** getStack(slot) */
	public class_1799 method_5438(int slot) {
		return slot >= 0 && slot < SIZE ? stacks.get(slot) : class_1799.field_8037;
	}

	/** setStack(slot, stack) */
	public void method_5447(int slot, class_1799 stack) {
		if (slot >= 0 && slot < SIZE) {
			stacks.set(slot, stack == null ? class_1799.field_8037 : stack);
			method_5431();
		}
	}

	/** removeStack(slot, amount): splits off up to amount items */
	public class_1799 method_5434(int slot, int amount) {
		class_1799 stack = method_5438(slot);
		if (stack.method_7960() || amount <= 0) {
			return class_1799.field_8037;
		}
		class_1799 taken = stack.method_7971(amount);
		if (stack.method_7960()) {
			stacks.set(slot, class_1799.field_8037);
		}
		method_5431();
		return taken;
	}

	/** removeStack(slot): empties the slot */
	public class_1799 method_5441(int slot) {
		class_1799 stack = method_5438(slot);
		method_5447(slot, class_1799.field_8037);
		return stack;
	}

	/** isEmpty */
	public boolean method_5442() {
		for (class_1799 stack : stacks) {
			if (!stack.method_7960()) {
				return false;
			}
		}
		return true;
	}

	/** clear */
	public void method_5448() {
		Collections.fill(stacks, class_1799.field_8037);
		method_5431();
	}

	/** markDirty */
	public void method_5431() {
		changeCount++;
	}

	/** getChangeCount */
	public int method_7364() {
		return changeCount;
	}

	/** getSelectedSlot */
	public int method_67532() {
		return selectedSlot;
	}

	/** setSelectedSlot (hotbar 0-8) */
	public void method_61496(int slot) {
		if (slot >= 0 && slot < 9) {
			selectedSlot = slot;
		}
	}

	/** getSelectedStack */
	public class_1799 method_7391() {
		return method_5438(selectedSlot);
	}

	/** The inventory slot that holds an equipment slot's stack. */
	public int slotOf(class_1304 slot) {
		return switch (slot) {
			case field_6173 -> selectedSlot;
			case field_6171 -> field_30639;
			case field_6166 -> 36;
			case field_6172 -> 37;
			case field_6174 -> 38;
			case field_6169 -> 39;
			default -> -1;
		};
	}

	/** getEmptySlot: first empty main slot, or -1 */
	public int method_7376() {
		for (int i = 0; i < field_30638; i++) {
			if (stacks.get(i).method_7960()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * insertStack(stack): fills matching stacks first (selected slot, offhand, then main), then empty main slots;
	 * shrinks the given stack by what went in and returns true when all of it fitted.
	 */
	public boolean method_7394(class_1799 stack) {
		if (stack.method_7960()) {
			return false;
		}
		List<Integer> order = new ArrayList<>();
		order.add(selectedSlot);
		order.add(field_30639);
		for (int i = 0; i < field_30638; i++) {
			order.add(i);
		}
		if (stack.method_7946()) {
			for (int slot : order) {
				class_1799 present = stacks.get(slot);
				if (!present.method_7960() && class_1799.method_31577(present, stack)) {
					int room = Math.min(present.method_7914(), 99) - present.method_7947();
					int moved = Math.min(room, stack.method_7947());
					if (moved > 0) {
						present.method_7933(moved);
						stack.method_7934(moved);
						method_5431();
					}
					if (stack.method_7960()) {
						return true;
					}
				}
			}
		}
		while (!stack.method_7960()) {
			int empty = method_7376();
			if (empty < 0) {
				return false;
			}
			int moved = Math.min(stack.method_7914(), stack.method_7947());
			stacks.set(empty, stack.method_46651(moved));
			stack.method_7934(moved);
			method_5431();
		}
		return true;
	}

	/** offerOrDrop(stack): inserts, dropping what does not fit at the owner's feet */
	public void method_7398(class_1799 stack) {
		if (!method_7394(stack) && !stack.method_7960()) {
			field_7546.method_7328(stack, false);
		}
	}

	/** count(item): how many of the item the inventory holds */
	public int method_18861(class_1792 item) {
		int count = 0;
		for (class_1799 stack : stacks) {
			if (stack.method_31574(item)) {
				count += stack.method_7947();
			}
		}
		return count;
	}
}
