// Stand-in for Minecraft's ModelPartData (class_5610): one node of a model's part tree (cuboids, default transform, named children).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
	private final List<float[]> cuboids;
	private final class_5603 transform;
	private final Map<String, class_5610> children = new LinkedHashMap<>();

	class_5610(List<float[]> cuboids, class_5603 transform) {
		this.cuboids = cuboids;
		this.transform = transform;
	}

	/** addChild: a new child part (replacing one of the same name) */
	public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
		class_5610 child = new class_5610(List.copyOf(builder.cuboids), transform);
		children.put(name, child);
		return child;
	}

	/** getChild (null when there is none) */
	public class_5610 method_32116(String name) {
		return children.get(name);
	}

	/** createPart: bakes this node and its children into a ModelPart tree */
	public class_630 createPart() {
		Map<String, class_630> parts = new LinkedHashMap<>();
		children.forEach((name, child) -> parts.put(name, child.createPart()));
		return new class_630(cuboids, parts, transform);
	}
}
