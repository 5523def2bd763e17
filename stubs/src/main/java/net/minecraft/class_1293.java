// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with duration (ticks, -1 infinite), amplifier and display flags.
package net.minecraft;

public class class_1293 {
	/** INFINITE duration */
	public static final int field_39898 = -1;

	private final class_6880<class_1291> type;
	private int duration;
	private int amplifier;
	private boolean ambient;
	private boolean showParticles;
	private boolean showIcon;

	public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
		this.type = type;
		this.duration = duration;
		this.amplifier = Math.max(0, Math.min(255, amplifier));
		this.ambient = ambient;
		this.showParticles = showParticles;
		this.showIcon = showIcon;
	}

	public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
		this(type, duration, amplifier, ambient, showParticles, showParticles);
	}

	public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
		this(type, duration, amplifier, false, true);
	}

	public class_1293(class_6880<class_1291> type, int duration) {
		this(type, duration, 0);
	}

	public class_1293(class_1293 other) {
		this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
	}

	/** getEffectType */
	public class_6880<class_1291> method_5579() {
		return type;
	}

	/** getDuration */
	public int method_5584() {
		return duration;
	}

	/** isInfinite */
	public boolean method_48559() {
		return duration == field_39898;
	}

	/** getAmplifier */
	public int method_5578() {
		return amplifier;
	}

	/** isAmbient */
	public boolean method_5591() {
		return ambient;
	}

	/** shouldShowParticles */
	public boolean method_5581() {
		return showParticles;
	}

	/** shouldShowIcon */
	public boolean method_5592() {
		return showIcon;
	}

	/** upgrade(other): a stronger or (same level) longer instance replaces this one; true when changed */
	public boolean method_5590(class_1293 other) {
		boolean changed = false;
		// No hidden effect is kept, unlike Minecraft: a stronger instance replaces this one
		// outright, and a weaker one that lasts longer is dropped, where Minecraft stores it to
		// resume later.
		if (other.amplifier > amplifier) {
			amplifier = other.amplifier;
			duration = other.duration;
			changed = true;
		} else if (other.amplifier == amplifier && outlasts(other.duration, duration)) {
			duration = other.duration;
			changed = true;
		}
		// All three flags are copied whenever any differs; Minecraft only takes ambient from the
		// other when it turns ambient off or the level or duration changed.
		if (other.ambient != ambient || other.showParticles != showParticles || other.showIcon != showIcon) {
			ambient = other.ambient;
			showParticles = other.showParticles;
			showIcon = other.showIcon;
			changed = true;
		}
		return changed;
	}

	private static boolean outlasts(int a, int b) {
		return a == field_39898 ? b != field_39898 : b != field_39898 && a > b;
	}

	/** update: runs the effect's action and counts down; false once it has run out */
	public boolean tick(class_3218 world, class_1309 entity) {
		if (duration == 0) {
			return false;
		}
		type.comp_349().tick(world, entity, amplifier, duration);
		if (duration > 0) {
			duration--;
		}
		return duration != 0;
	}

	/** getTranslationKey-ish: the effect's id */
	public String toString() {
		String id = type.method_55840();
		return id + (amplifier > 0 ? " " + (amplifier + 1) : "") + (method_48559() ? " (infinite)" : " (" + duration / 20 + "s)");
	}
}
