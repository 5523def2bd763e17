// Stand-in for Minecraft's AbstractNbtNumber (class_2514): an NBT number element.
package net.minecraft;

public interface class_2514 extends class_2520 {
	Number numberValue();
}
