// Stand-in for Minecraft's LightningEntity (class_1538): a bolt that strikes the entities around it on its first tick (unless cosmetic) and vanishes.
package net.minecraft;

public class class_1538 extends class_1297 {
	private boolean cosmetic;
	private boolean struck;
	private class_3222 channeler;

	public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
		super(type, world);
	}

	/** setCosmetic: a cosmetic bolt hurts and burns nothing */
	public void method_29498(boolean cosmetic) {
		this.cosmetic = cosmetic;
	}

	/** whether the bolt is cosmetic */
	public boolean isCosmetic() {
		return cosmetic;
	}

	/** setChanneler */
	public void method_6961(class_3222 channeler) {
		this.channeler = channeler;
	}

	public class_3222 getChanneler() {
		return channeler;
	}

	@Override
	public void method_5773() {
		method_5670();
		if (!(method_73183() instanceof class_3218 world)) {
			return;
		}
		if (!struck) {
			struck = true;
			if (!cosmetic) {
				class_238 area = new class_238(method_23317() - 3.0, method_23318() - 3.0, method_23321() - 3.0,
						method_23317() + 3.0, method_23318() + 9.0, method_23321() + 3.0);
				for (class_1297 entity : world.method_8335(this, area)) {
					if (entity.method_5805()) {
						entity.method_5800(world, this);
					}
				}
			}
		}
		if (field_6012 >= 3) {
			method_31472();
		}
	}
}
