// Stand-in for Minecraft's Monster (class_1569): marker interface of hostile mobs.
package net.minecraft;

public interface class_1569 {
}
