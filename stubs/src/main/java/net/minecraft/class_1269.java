// Stand-in for Minecraft's ActionResult (class_1269): the outcome of using or interacting (success, consume, pass, fail).
package net.minecraft;

public final class class_1269 {
	/** SUCCESS */
	public static final class_1269 field_5812 = new class_1269("SUCCESS", true);
	/** CONSUME */
	public static final class_1269 field_21466 = new class_1269("CONSUME", true);
	/** PASS */
	public static final class_1269 field_5811 = new class_1269("PASS", false);
	/** FAIL */
	public static final class_1269 field_5814 = new class_1269("FAIL", false);

	private final String name;
	private final boolean accepted;

	private class_1269(String name, boolean accepted) {
		this.name = name;
		this.accepted = accepted;
	}

	/** isAccepted: the action happened */
	public boolean method_23665() {
		return accepted;
	}

	@Override
	public String toString() {
		return name;
	}
}
