// Stand-in for Minecraft's TexturedModelData (class_5607): a model's part tree with its texture size; bakes a ModelPart tree.
package net.minecraft;

public record class_5607(class_5609 data, int textureWidth, int textureHeight) {
	/** of */
	public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
		return new class_5607(data, textureWidth, textureHeight);
	}

	/** createModel: a new part tree at the default transforms */
	public class_630 createModel() {
		return data.method_32111().createPart();
	}
}
