// Stand-in for Minecraft's NbtList (class_2499): an ordered list of NBT elements.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
	private final List<class_2520> items = new ArrayList<>();

	public class_2499() {
	}

	@Override
	public class_2520 get(int index) {
		return items.get(index);
	}

	@Override
	public class_2520 set(int index, class_2520 element) {
		return items.set(index, element);
	}

	@Override
	public void add(int index, class_2520 element) {
		items.add(index, element);
	}

	@Override
	public class_2520 remove(int index) {
		return items.remove(index);
	}

	@Override
	public int size() {
		return items.size();
	}

	/** getCompoundOrEmpty(index): the compound at that index, or a new empty one. */
	public class_2487 method_68582(int index) {
		return index >= 0 && index < items.size() && items.get(index) instanceof class_2487 c ? c : new class_2487();
	}

	/** getString(index, fallback) */
	public String method_68577(int index, String fallback) {
		return index >= 0 && index < items.size() ? items.get(index).method_68658().orElse(fallback) : fallback;
	}

	@Override
	public class_2499 method_10707() {
		class_2499 copy = new class_2499();
		for (class_2520 e : items) {
			copy.add(e.method_10707());
		}
		return copy;
	}

	@Override
	public String toString() {
		// Prints like a Java list, with a space after each comma; the game's text form puts no
		// space there.
		return items.toString();
	}
}
