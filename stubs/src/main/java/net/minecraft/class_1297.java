// Stand-in for Minecraft's Entity (class_1297): id, UUID, type, world, position, velocity, rotation, tags, name, fire, riding and a plain physics tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	/** Below this y the void removes (or hurts) entities. */
	public static final double VOID_Y = -128.0;

	protected final class_5819 field_5974 = class_5819.method_43047();
	protected final class_2945 field_6011;
	/** age: ticks this entity has existed */
	public int field_6012;
	/** velocityModified: set after a velocity change so it is sent to clients */
	public boolean field_6037;
	/** fallDistance */
	public double field_6017;
	/** horizontalCollision: the last move was blocked sideways */
	public boolean field_5976;

	private final class_1299<?> type;
	private class_1937 world;
	private int id = NEXT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private double x;
	private double y;
	private double z;
	private class_243 velocity = new class_243(0, 0, 0);
	private float yaw;
	private float pitch;
	private boolean onGround;
	private final Set<String> commandTags = new LinkedHashSet<>();
	private class_2561 customName;
	private boolean customNameVisible;
	private boolean glowing;
	private boolean noGravity;
	private boolean silent;
	private boolean sprinting;
	private boolean invulnerable;
	private int fireTicks;
	private int frozenTicks;
	private class_5529 removalReason;
	private class_1297 vehicle;
	private final List<class_1297> passengers = new ArrayList<>();

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
		class_2945.class_9222 builder = new class_2945.class_9222(this);
		this.method_5693(builder);
		this.field_6011 = builder.method_56919();
	}

	/** initDataTracker: subclasses add their tracked values */
	protected void method_5693(class_2945.class_9222 builder) {
	}

	// --- identity ---

	/** getType */
	public class_1299<?> method_5864() {
		return type;
	}

	/** getId */
	public int method_5628() {
		return id;
	}

	/** setId */
	public void method_5838(int id) {
		this.id = id;
	}

	/** getUuid */
	public UUID method_5667() {
		return uuid;
	}

	/** setUuid */
	public void method_5826(UUID uuid) {
		this.uuid = uuid;
	}

	/** getUuidAsString */
	public String method_5845() {
		return uuid.toString();
	}

	/** getDataTracker */
	public class_2945 method_5841() {
		return field_6011;
	}

	/** getRandom */
	public class_5819 method_59922() {
		return field_5974;
	}

	/** getEntityWorld */
	public class_1937 method_73183() {
		return world;
	}

	/** setWorld */
	public void method_51502(class_1937 world) {
		this.world = world;
	}

	/** getDamageSources */
	public class_8109 method_48923() {
		return world.method_48963();
	}

	// --- names ---

	/** getName: the custom name, else the type's name */
	public class_2561 method_5477() {
		return customName != null ? customName : method_5864().method_5897();
	}

	/** getDisplayName */
	public class_2561 method_5476() {
		return method_5477();
	}

	/** getCustomName */
	public class_2561 method_5797() {
		return customName;
	}

	/** hasCustomName */
	public boolean method_16914() {
		return customName != null;
	}

	/** setCustomName */
	public void method_5665(class_2561 name) {
		this.customName = name;
	}

	/** setCustomNameVisible */
	public void method_5880(boolean visible) {
		this.customNameVisible = visible;
	}

	/** isCustomNameVisible */
	public boolean method_5807() {
		return customNameVisible;
	}

	// --- command tags ---

	/** getCommandTags */
	public Set<String> method_5752() {
		return commandTags;
	}

	/** addCommandTag: false when present already or at the 1024 limit */
	public boolean method_5780(String tag) {
		return commandTags.size() < 1024 && commandTags.add(tag);
	}

	/** removeCommandTag */
	public boolean method_5738(String tag) {
		return commandTags.remove(tag);
	}

	// --- position and rotation ---

	/** getX */
	public final double method_23317() {
		return x;
	}

	/** getY */
	public final double method_23318() {
		return y;
	}

	/** getZ */
	public final double method_23321() {
		return z;
	}

	/** getEntityPos */
	public final class_243 method_73189() {
		return new class_243(x, y, z);
	}

	/** getEyeY */
	public final double method_23320() {
		return y + method_18381();
	}

	/** getEyePos */
	public final class_243 method_33571() {
		return new class_243(x, method_23320(), z);
	}

	/** getStandingEyeHeight */
	public float method_18381() {
		return method_17682() * 0.85F;
	}

	/** getBlockPos */
	public class_2338 method_24515() {
		return class_2338.method_49637(x, y, z);
	}

	/** getBlockX */
	public int method_31477() {
		return (int) Math.floor(x);
	}

	/** getBlockY */
	public int method_31478() {
		return (int) Math.floor(y);
	}

	/** getBlockZ */
	public int method_31479() {
		return (int) Math.floor(z);
	}

	/** getSteppingPos: the block under the feet */
	public class_2338 method_23312() {
		return class_2338.method_49637(x, y - 0.2, z);
	}

	/** setPosition */
	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** setPosition(Vec3d) */
	public final void method_33574(class_243 pos) {
		method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
	}

	/** refreshPositionAndAngles */
	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		method_5814(x, y, z);
		method_36456(yaw);
		method_36457(pitch);
	}

	/** requestTeleport: moves the entity (and its passengers) at once */
	public void method_5859(double x, double y, double z) {
		method_5814(x, y, z);
		for (class_1297 passenger : passengers) {
			passenger.method_5814(x, y + method_17682(), z);
		}
	}

	/**
	 * teleport(world, x, y, z, flags, yaw, pitch, resetCamera): moves the entity, into another world when it
	 * differs (the entity leaves the old world's list and is added to the new one).
	 */
	public boolean method_48105(class_3218 target, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch, boolean resetCamera) {
		if (method_31481()) {
			return false;
		}
		if (vehicle != null) {
			method_5848();
		}
		if (flags.contains(class_2709.field_12400)) {
			x += this.x;
		}
		if (flags.contains(class_2709.field_12398)) {
			y += this.y;
		}
		if (flags.contains(class_2709.field_12403)) {
			z += this.z;
		}
		if (flags.contains(class_2709.field_12401)) {
			yaw += this.yaw;
		}
		if (flags.contains(class_2709.field_12397)) {
			pitch += this.pitch;
		}
		method_5808(x, y, z, yaw, pitch);
		this.field_6017 = 0;
		if (target != world) {
			this.world = target;
			target.method_8649(this);
		}
		return true;
	}

	/** getYaw */
	public float method_36454() {
		return yaw;
	}

	/** setYaw */
	public void method_36456(float yaw) {
		this.yaw = yaw;
	}

	/** getPitch */
	public float method_36455() {
		return pitch;
	}

	/** setPitch */
	public void method_36457(float pitch) {
		this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch));
	}

	/** getRotationVector: unit look vector from pitch and yaw */
	public final class_243 method_5720() {
		double p = Math.toRadians(pitch);
		double w = -Math.toRadians(yaw);
		double cosP = Math.cos(p);
		return new class_243(Math.sin(w) * cosP, -Math.sin(p), Math.cos(w) * cosP);
	}

	/** getHorizontalFacing */
	public class_2350 method_5735() {
		return class_2350.method_10150(yaw);
	}

	// --- size ---

	/** getWidth */
	public float method_17681() {
		return method_5864().method_17685();
	}

	/** getHeight */
	public float method_17682() {
		return method_5864().method_17686();
	}

	/** getBoundingBox */
	public final class_238 method_5829() {
		double half = method_17681() / 2.0;
		return new class_238(new class_243(x - half, y, z - half), new class_243(x + half, y + method_17682(), z + half));
	}

	// --- distance ---

	/** squaredDistanceTo(x, y, z) */
	public double method_5649(double x, double y, double z) {
		double dx = this.x - x;
		double dy = this.y - y;
		double dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	/** squaredDistanceTo(entity) */
	public double method_5858(class_1297 other) {
		return method_5649(other.x, other.y, other.z);
	}

	/** squaredDistanceTo(pos) */
	public double method_5707(class_243 pos) {
		return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
	}

	/** distanceTo(entity) */
	public float method_5739(class_1297 other) {
		return (float) Math.sqrt(method_5858(other));
	}

	// --- velocity ---

	/** getVelocity */
	public class_243 method_18798() {
		return velocity;
	}

	/** setVelocity(vec) */
	public void method_18799(class_243 velocity) {
		this.velocity = velocity;
	}

	/** setVelocity(x, y, z) */
	public void method_18800(double x, double y, double z) {
		method_18799(new class_243(x, y, z));
	}

	/** addVelocity(x, y, z) */
	public void method_5762(double x, double y, double z) {
		method_18799(velocity.method_1031(x, y, z));
		this.field_6037 = true;
	}

	/** isOnGround */
	public boolean method_24828() {
		return onGround;
	}

	/** setOnGround */
	public void method_24830(boolean onGround) {
		this.onGround = onGround;
	}

	/** onLanding: clears the fall distance */
	public void method_38785() {
		this.field_6017 = 0;
	}

	// --- flags ---

	/** hasNoGravity */
	public boolean method_5740() {
		return noGravity;
	}

	/** setNoGravity */
	public void method_5875(boolean noGravity) {
		this.noGravity = noGravity;
	}

	/** isGlowing */
	public boolean method_5851() {
		return glowing;
	}

	/** setGlowing */
	public void method_5834(boolean glowing) {
		this.glowing = glowing;
	}

	/** isSilent */
	public boolean method_5701() {
		return silent;
	}

	/** setSilent */
	public void method_5803(boolean silent) {
		this.silent = silent;
	}

	/** isSprinting */
	public boolean method_5624() {
		return sprinting;
	}

	/** setSprinting */
	public void method_5728(boolean sprinting) {
		this.sprinting = sprinting;
	}

	/** isInvulnerable */
	public boolean method_5655() {
		return invulnerable;
	}

	/** setInvulnerable */
	public void method_5684(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	/** isSpectator */
	public boolean method_7325() {
		return false;
	}

	/** isPushable */
	public boolean method_5810() {
		return false;
	}

	// --- fire and freezing ---

	/** setOnFireFor(seconds) */
	public void method_5639(float seconds) {
		int ticks = (int) (seconds * 20.0F);
		if (fireTicks < ticks) {
			fireTicks = ticks;
		}
	}

	/** getFireTicks */
	public int method_20802() {
		return fireTicks;
	}

	/** setFireTicks */
	public void method_20803(int ticks) {
		this.fireTicks = ticks;
	}

	/** isOnFire */
	public boolean method_5809() {
		return fireTicks > 0;
	}

	/** extinguish */
	public void method_5646() {
		this.fireTicks = 0;
	}

	/** getFrozenTicks */
	public int method_32315() {
		return frozenTicks;
	}

	/** setFrozenTicks */
	public void method_32317(int ticks) {
		this.frozenTicks = ticks;
	}

	/** getMinFreezeDamageTicks: ticks of powder snow before freezing hurts */
	public int method_32312() {
		return 140;
	}

	/** isFrozen */
	public boolean method_32314() {
		return frozenTicks >= method_32312();
	}

	/** onStruckByLightning: set on fire and hurt */
	public void method_5800(class_3218 world, class_1538 lightning) {
		method_5639(8.0F);
		method_64397(world, method_48923().method_48809(), 5.0F);
	}

	// --- water ---

	/** isTouchingWater: the feet block is water */
	public boolean method_5799() {
		return world != null && world.method_8320(method_24515()).method_27852(class_2246.field_10382);
	}

	/** isInLava: the feet block is lava */
	public boolean method_5771() {
		return world != null && world.method_8320(method_24515()).method_27852(class_2246.field_10164);
	}

	/** isSubmergedInWater: the eye block is water */
	public boolean method_5869() {
		return world != null && world.method_8320(class_2338.method_49637(x, method_23320(), z)).method_27852(class_2246.field_10382);
	}

	// --- sound ---

	/** getSoundCategory */
	public class_3419 method_5634() {
		return class_3419.field_15254;
	}

	/** playSound: heard by everyone near the entity */
	public void method_5783(class_3414 sound, float volume, float pitch) {
		if (!silent && world != null) {
			world.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
		}
	}

	/** dropStack(world, stack): spawns the stack as an item at this entity's feet; null for an empty stack */
	public class_1542 method_5775(class_3218 world, class_1799 stack) {
		if (stack.method_7960()) {
			return null;
		}
		class_1542 item = new class_1542(world, x, y, z, stack);
		item.method_6988();
		world.method_8649(item);
		return item;
	}

	// --- riding ---

	/** getVehicle */
	public class_1297 method_5854() {
		return vehicle;
	}

	/** hasVehicle */
	public boolean method_5765() {
		return vehicle != null;
	}

	/** getPassengerList */
	public List<class_1297> method_5685() {
		return List.copyOf(passengers);
	}

	/** hasPassengers */
	public boolean method_5782() {
		return !passengers.isEmpty();
	}

	/** startRiding(entity) */
	public boolean method_5804(class_1297 mount) {
		if (mount == this || mount == vehicle) {
			return false;
		}
		method_5848();
		this.vehicle = mount;
		mount.passengers.add(this);
		method_5814(mount.x, mount.y + mount.method_17682(), mount.z);
		return true;
	}

	/** stopRiding */
	public void method_5848() {
		if (vehicle != null) {
			vehicle.passengers.remove(this);
			vehicle = null;
		}
	}

	/** removeAllPassengers */
	public void method_5772() {
		for (class_1297 passenger : List.copyOf(passengers)) {
			passenger.method_5848();
		}
	}

	// --- interaction ---

	/** interact: a player uses this entity (right click); nothing happens for a plain entity */
	public class_1269 method_5688(class_1657 player, class_1268 hand) {
		return class_1269.field_5811;
	}

	/** setComponent(type, value): sets an entity variant component when the entity has one */
	public <T> void method_66653(class_9331<T> type, T value) {
		method_66654(type, value);
	}

	/** setApplicableComponent: false when this entity has no such component (subclasses with variants override) */
	protected <T> boolean method_66654(class_9331<T> type, T value) {
		return false;
	}

	// --- tracking (players that see this entity) ---

	/** onStartedTrackingBy */
	public void method_5837(class_3222 player) {
	}

	/** onStoppedTrackingBy */
	public void method_5742(class_3222 player) {
	}

	// --- life ---

	/** isAlive */
	public boolean method_5805() {
		return !method_31481();
	}

	/** isRemoved */
	public final boolean method_31481() {
		return removalReason != null;
	}

	/** getRemovalReason */
	public class_5529 method_35049() {
		return removalReason;
	}

	/** remove(reason): the world drops removed entities from its list */
	public void method_5650(class_5529 reason) {
		if (removalReason == null) {
			removalReason = reason;
		}
		method_5772();
		method_5848();
	}

	/** discard */
	public final void method_31472() {
		method_5650(class_5529.field_26999);
	}

	/** kill(world) */
	public void method_5768(class_3218 world) {
		method_5650(class_5529.field_26998);
	}

	/** damage(world, source, amount): plain entities take no damage */
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		return false;
	}

	// --- ticking ---

	/** tick: base tick, then movement */
	public void method_5773() {
		method_5670();
		tickPhysics();
	}

	/** baseTick: age, fire, void */
	public void method_5670() {
		field_6012++;
		if (fireTicks > 0) {
			if (method_5799()) {
				fireTicks = 0;
			} else {
				fireTicks--;
				if (fireTicks % 20 == 0 && world instanceof class_3218 server) {
					method_64397(server, method_48923().method_48813(), 1.0F);
				}
			}
		}
		if (y < VOID_Y) {
			onVoid();
		}
	}

	/** Below the world: plain entities vanish, living ones take void damage (overridden). */
	protected void onVoid() {
		method_31472();
	}

	/** getGravity: downward acceleration per tick */
	protected double method_7490() {
		return 0.04;
	}

	/**
	 * Moves by the velocity: gravity, stop at solid blocks (landing on top of them), and drag. Riders follow their
	 * vehicle.
	 */
	protected void tickPhysics() {
		if (world == null) {
			return;
		}
		if (vehicle != null) {
			method_5814(vehicle.x, vehicle.y + vehicle.method_17682(), vehicle.z);
			return;
		}
		class_243 v = velocity;
		double vx = v.field_1352;
		double vy = v.field_1351;
		double vz = v.field_1350;
		if (!noGravity) {
			vy -= method_7490();
		}
		// vertical
		double newY = y + vy;
		boolean landed = false;
		if (vy < 0 && isSolid(x, newY, z)) {
			newY = Math.floor(newY) + 1.0;
			if (newY > y) {
				newY = y;
			}
			landed = true;
			vy = 0;
		} else if (vy > 0 && isSolid(x, newY + method_17682(), z)) {
			newY = y;
			vy = 0;
		}
		// horizontal: blocked when the feet or head would enter a solid block
		field_5976 = false;
		double newX = x + vx;
		if (vx != 0 && (isSolid(newX, newY, z) || isSolid(newX, newY + Math.max(0.0, method_17682() - 0.01), z))) {
			newX = x;
			vx = 0;
			field_5976 = true;
		}
		double newZ = z + vz;
		if (vz != 0 && (isSolid(newX, newY, newZ) || isSolid(newX, newY + Math.max(0.0, method_17682() - 0.01), newZ))) {
			newZ = z;
			vz = 0;
			field_5976 = true;
		}
		if (!landed && vy < 0) {
			field_6017 -= vy;
		}
		// not falling any more when standing on something
		boolean grounded = landed || (vy == 0 && isSolid(newX, newY - 0.01, newZ));
		method_5814(newX, newY, newZ);
		if (landed && !onGround) {
			onLanded(field_6017);
		}
		this.onGround = grounded;
		if (grounded) {
			field_6017 = 0;
		}
		double friction = grounded ? 0.546 : 0.91;
		velocity = new class_243(vx * friction, vy * 0.98, vz * friction);
		for (class_1297 passenger : passengers) {
			passenger.method_5814(x, y + method_17682(), z);
		}
	}

	/** Hook after touching down with the given fall distance (living entities take fall damage). */
	protected void onLanded(double fallDistance) {
		method_38785();
	}

	/** True when the block containing the point has a collision shape. */
	protected boolean isSolid(double x, double y, double z) {
		class_2338 pos = class_2338.method_49637(x, y, z);
		return !world.method_8320(pos).method_26220(world, pos).method_1110();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + method_5477().getString() + " #" + id + " " + String.format("%.1f, %.1f, %.1f", x, y, z) + "]";
	}

	// Stand-in for Entity.RemovalReason (class_5529): why an entity left the world.
	public enum class_5529 {
		/** KILLED */
		field_26998(true, false),
		/** DISCARDED */
		field_26999(true, false),
		/** UNLOADED_TO_CHUNK */
		field_27000(false, true),
		/** UNLOADED_WITH_PLAYER */
		field_27001(false, false),
		/** CHANGED_DIMENSION */
		field_27002(false, false);

		private final boolean destroy;
		private final boolean save;

		class_5529(boolean destroy, boolean save) {
			this.destroy = destroy;
			this.save = save;
		}

		/** shouldDestroy */
		public boolean method_31486() {
			return destroy;
		}

		/** shouldSave */
		public boolean method_31487() {
			return save;
		}
	}
}
