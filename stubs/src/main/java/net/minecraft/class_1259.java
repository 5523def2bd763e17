// Stand-in for Minecraft's BossBar (class_1259): name, progress, colour, style and sky/fog flags of a boss bar.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
	private final UUID uuid;
	protected class_2561 name;
	protected float percent = 1.0F;
	protected class_1260 color;
	protected class_1261 style;
	protected boolean darkenSky;
	protected boolean dragonMusic;
	protected boolean thickenFog;

	public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
		this.uuid = uuid;
		this.name = name;
		this.color = color;
		this.style = style;
	}

	/** getUuid() */
	public UUID method_5407() {
		return uuid;
	}

	/** getName() */
	public class_2561 method_5414() {
		return name;
	}

	/** setName(name) */
	public void method_5413(class_2561 name) {
		this.name = name;
	}

	/** getPercent() */
	public float method_5412() {
		return percent;
	}

	/** setPercent(percent), kept within 0..1 */
	public void method_5408(float percent) {
		// Minecraft's BossBar stores the percent as given, but this stub clamps it to 0..1 and
		// turns NaN into 0, so 1.5 reads back as 1 and -0.2 as 0.
		this.percent = Float.isNaN(percent) ? 0.0F : Math.max(0.0F, Math.min(1.0F, percent));
	}

	public class_1260 color() {
		return color;
	}

	/** setColor(color) */
	public void method_5416(class_1260 color) {
		this.color = color;
	}

	public class_1261 style() {
		return style;
	}

	/** setStyle(style) */
	public void method_5409(class_1261 style) {
		this.style = style;
	}

	/** setDarkenSky(darken) */
	public class_1259 method_5406(boolean darkenSky) {
		this.darkenSky = darkenSky;
		return this;
	}

	public boolean darkensSky() {
		return darkenSky;
	}

	/** setDragonMusic(music) */
	public class_1259 method_5411(boolean dragonMusic) {
		this.dragonMusic = dragonMusic;
		return this;
	}

	/** setThickenFog(fog) */
	public class_1259 method_5410(boolean thickenFog) {
		this.thickenFog = thickenFog;
		return this;
	}

	/** Bar colour. */
	public enum class_1260 {
		field_5788("pink"),
		field_5780("blue"),
		field_5784("red"),
		field_5785("green"),
		field_5782("yellow"),
		field_5783("purple"),
		field_5786("white");

		private final String name;

		class_1260(String name) {
			this.name = name;
		}

		/** getName() */
		public String method_5421() {
			return name;
		}
	}

	/** Bar style: plain progress or notched in 6, 10, 12 or 20 segments. */
	public enum class_1261 {
		field_5795("progress"),
		field_5796("notched_6"),
		field_5791("notched_10"),
		field_5793("notched_12"),
		field_5790("notched_20");

		private final String name;

		class_1261(String name) {
			this.name = name;
		}

		/** getName() */
		public String method_5425() {
			return name;
		}
	}
}
