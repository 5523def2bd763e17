// Host part: the game's entity render pass without pixels. Builds every renderer registered with Fabric's EntityRendererRegistry through a renderer context over the registered model layers (as a resource reload does) and draws entities into vertex consumers that count the vertices.
package host;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_10042;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class RenderPass {
	private final Map<class_1299<?>, class_927<?, ?, ?>> renderers = new LinkedHashMap<>();

	public RenderPass() {
		Map<class_5601, class_5607> layers = new HashMap<>();
		EntityModelLayerRegistry.providers().forEach((layer, provider) -> layers.put(layer, provider.createModelData()));
		class_5617.class_5618 context = new class_5617.class_5618(layers::get);
		EntityRendererRegistry.factories().forEach((type, factory) -> renderers.put(type, factory.method_32166(context)));
	}

	public Map<class_1299<?>, class_927<?, ?, ?>> renderers() {
		return Collections.unmodifiableMap(renderers);
	}

	/** What one entity's draw gave: the vertices, and the texture its renderer named for the state it filled. */
	public record Drawn(int vertices, class_2960 texture) {
		/** Whether the texture is a resource on the class path (assets/NAMESPACE/PATH). */
		public boolean textureFound() {
			return RenderPass.class.getClassLoader().getResource("assets/" + texture.method_12836() + "/" + texture.method_12832()) != null;
		}
	}

	/** Draws one entity with the renderer of its type; null when its type has none. */
	public Drawn render(class_1297 entity, float tickDelta) {
		class_927<?, ?, ?> renderer = renderers.get(entity.method_5864());
		if (renderer == null) {
			return null;
		}
		int[] count = {0};
		class_4587 matrices = new class_4587();
		class_2960 texture = draw(renderer, entity, tickDelta, matrices, layer -> (x, y, z) -> count[0]++);
		if (!matrices.method_22911()) {
			throw new IllegalStateException("Renderer of " + entity.method_5864() + " left its matrix stack unbalanced");
		}
		return new Drawn(count[0], texture);
	}

	@SuppressWarnings("unchecked")
	private static <T extends class_1308, S extends class_10042> class_2960 draw(class_927<T, S, ?> renderer, class_1297 entity, float tickDelta, class_4587 matrices, class_4597 consumers) {
		S state = renderer.method_55269();
		renderer.method_62355((T) entity, state, tickDelta);
		renderer.render(state, matrices, consumers);
		return renderer.method_3885(state);
	}
}
