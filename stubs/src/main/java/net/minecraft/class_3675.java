// Stand-in for Minecraft's InputUtil (class_3675): the input types a key binding's code belongs to.
package net.minecraft;

public class class_3675 {
	/** InputUtil.Type */
	public enum class_307 {
		/** KEYSYM: a keyboard key by its GLFW key code */
		field_1668
	}
}
