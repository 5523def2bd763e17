// Stand-in for Minecraft's EntityModelLayer (class_5601): the key (model id and layer name) a model's part data is registered under.
package net.minecraft;

public record class_5601(class_2960 id, String name) {
	@Override
	public String toString() {
		return id + "#" + name;
	}
}
