// Stand-in for Minecraft's EntityRendererFactory (class_5617): builds an entity renderer from the renderer context.
package net.minecraft;

import java.util.function.Function;

@FunctionalInterface
public interface class_5617<T extends class_1308> {
	/** create */
	class_927<T, ?, ?> method_32166(class_5618 context);

	/** Context: gives renderers the model parts baked from the registered model layers. */
	class class_5618 {
		private final Function<class_5601, class_5607> layers;

		public class_5618(Function<class_5601, class_5607> layers) {
			this.layers = layers;
		}

		/** getPart: a new part tree of the layer's model; throws for a layer nobody registered, as the game does */
		public class_630 method_32167(class_5601 layer) {
			class_5607 data = layers.apply(layer);
			if (data == null) {
				throw new IllegalArgumentException("No model for layer " + layer);
			}
			return data.createModel();
		}
	}
}
