// Stand-in for Minecraft's EntityModel (class_583, with its Model superclass): a model over a root part, posed each frame from a render state.
package net.minecraft;

public abstract class class_583<S extends class_10042> {
	private final class_630 root;

	protected class_583(class_630 root) {
		this.root = root;
	}

	public class_630 root() {
		return root;
	}

	/** setAngles: puts every part back to its default pose; subclasses then pose the parts from the state */
	public void method_2819(S state) {
		root.resetTransform();
	}
}
