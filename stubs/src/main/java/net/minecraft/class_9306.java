// Stand-in for Minecraft's TradedItem (class_9306): an item and count a trade asks for.
package net.minecraft;

public record class_9306(class_1792 item, int count) {
	/** the asked items as a stack */
	public class_1799 itemStack() {
		return new class_1799(item, count);
	}

	/** whether the stack is this item with at least the asked count */
	public boolean matches(class_1799 stack) {
		return !stack.method_7960() && stack.method_7909() == item && stack.method_7947() >= count;
	}
}
