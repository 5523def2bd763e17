// Stand-in for Minecraft's ServerPlayerConfigurationTask (class_8605): one step of the configuration phase.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8605 {
	/** sendPacket: starts the task by sending its packets. */
	void method_52376(Consumer<class_2596<?>> sender);

	/** getKey */
	class_8606 method_52375();

	/** ServerPlayerConfigurationTask.Key: names a task so its completion can be matched. */
	record class_8606(String comp_1564) {
		@Override
		public String toString() {
			return comp_1564;
		}
	}
}
