// Stand-in for Minecraft's LivingEntityRenderState (class_10042, with the EntityRenderState fields it inherits): what a renderer takes from a living entity for one frame.
package net.minecraft;

public class class_10042 {
	/** age: ticks lived plus the tick delta */
	public float field_53328;
	/** bodyYaw (degrees) */
	public float field_53446;
	/** relativeHeadYaw: head yaw minus body yaw (degrees) */
	public float field_53447;
	/** pitch (degrees) */
	public float field_53448;
	/** limbSwingAnimationProgress */
	public float field_53450;
	/** limbSwingAmplitude, 0..1 */
	public float field_53451;
	/** baby */
	public boolean field_53457;
	/** hurt: the red hurt flash shows */
	public boolean field_53460;
	/** Block light at the entity, 0..15. */
	public int light;
}
