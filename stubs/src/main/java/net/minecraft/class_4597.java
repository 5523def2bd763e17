// Stand-in for Minecraft's VertexConsumerProvider (class_4597): the vertex consumer to draw a texture's geometry into (the texture stands in for the render layer).
package net.minecraft;

@FunctionalInterface
public interface class_4597 {
	class_4588 buffer(class_2960 texture);
}
