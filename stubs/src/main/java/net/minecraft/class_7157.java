// Stand-in for Minecraft's CommandRegistryAccess (class_7157): what command registration may look up; the stand-in registries are static.
package net.minecraft;

public interface class_7157 {
	/** The one access the stand-in server hands to command registration. */
	class_7157 STATIC = new class_7157() {
	};
}
