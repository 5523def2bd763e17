// Stand-in for Minecraft's VertexConsumer (class_4588): receives the positions of what is drawn (no pixels, no colour or texture coordinates).
package net.minecraft;

@FunctionalInterface
public interface class_4588 {
	void vertex(float x, float y, float z);
}
