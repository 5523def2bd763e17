// Stand-in for Minecraft's ExperienceDroppingBlock (class_2431): ores that drop experience when mined.
package net.minecraft;

public class class_2431 extends class_2248 {
	private final class_6019 experienceDropped;

	public class_2431(class_6019 experience, class_4970.class_2251 settings) {
		super(settings);
		this.experienceDropped = experience;
	}

	/** The experience a mined block drops (drawn from the provider). */
	public int experience(class_5819 random) {
		return experienceDropped.method_35008(random);
	}

	/** The experience range. */
	public class_6019 experienceProvider() {
		return experienceDropped;
	}
}
