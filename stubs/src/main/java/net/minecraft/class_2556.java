// Stand-in for Minecraft's MessageType (class_2556): a chat message kind, with Parameters (class_7602) naming the sender.
package net.minecraft;

public final class class_2556 {
	private class_2556() {
	}

	/** MessageType.Parameters: the message type id and the displayed sender name. */
	public static final class class_7602 {
		private final class_2960 type;
		private final class_2561 name;

		public class_7602(class_2960 type, class_2561 name) {
			this.type = type;
			this.name = name;
		}

		/** Chat parameters for a player's message, as "<name> text". */
		public static class_7602 chat(class_2561 name) {
			return new class_7602(class_2960.method_60656("chat"), name);
		}

		public class_2960 type() {
			return type;
		}

		public class_2561 name() {
			return name;
		}
	}
}
