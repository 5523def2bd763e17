// Stand-in for Minecraft's PlayerAbilities (class_1656): invulnerable, flying, may fly, creative, may build, and speeds.
package net.minecraft;

public class class_1656 {
	/** invulnerable */
	public boolean field_7480;
	/** flying */
	public boolean field_7479;
	/** allowFlying */
	public boolean field_7478;
	/** creativeMode */
	public boolean field_7477;
	/** allowModifyWorld */
	public boolean field_7476 = true;
	private float flySpeed = 0.05F;
	private float walkSpeed = 0.1F;

	/** getFlySpeed */
	public float method_7252() {
		return flySpeed;
	}

	/** setFlySpeed */
	public void method_7248(float speed) {
		this.flySpeed = speed;
	}

	/** getWalkSpeed */
	public float method_7253() {
		return walkSpeed;
	}

	@Override
	public String toString() {
		return "invulnerable=" + field_7480 + " flying=" + field_7479 + " mayfly=" + field_7478 + " creative=" + field_7477;
	}
}
