// Stand-in for Minecraft's DispenserBlock (class_2315): a block facing one of six ways, holding a dispenser inventory.
package net.minecraft;

import java.util.List;

public class class_2315 extends class_2248 implements class_2343 {
	/** FACING */
	public static final class_2769<class_2350> field_10918 = class_2769.directions("facing", class_2350.field_11043,
			class_2350.field_11034, class_2350.field_11035, class_2350.field_11039, class_2350.field_11036, class_2350.field_11033);
	/** TRIGGERED */
	public static final class_2769<Boolean> field_10920 = new class_2769<>("triggered", List.of(false, true), String::valueOf);

	public class_2315(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	protected void stateProperties(List<class_2769<?>> properties) {
		properties.add(field_10918);
		properties.add(field_10920);
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new class_2601(pos, state);
	}
}
