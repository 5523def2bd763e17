// Stand-in for Minecraft's ServerBossBar (class_3213): a boss bar shown to a set of players; what they would see changing is printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Prints instead of sending packets, so nothing reaches any player's connection, and a change is
 * printed only while the bar is visible and has a player.
 */
public class class_3213 extends class_1259 {
	private final Set<class_3222> players = new LinkedHashSet<>();
	private boolean visible = true;
	private int shownPercent = -1;

	public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
		super(UUID.randomUUID(), name, color, style);
	}

	private static String nameOf(class_3222 player) {
		return player.method_5477().getString();
	}

	private boolean seen() {
		return visible && !players.isEmpty();
	}

	private int percentNow() {
		return Math.round(percent * 100.0F);
	}

	private String describe() {
		return String.format(Locale.ROOT, "%s %d%% (%s, %s)", name.getString(), percentNow(),
				color.method_5421(), style.method_5425());
	}

	private void print(String line) {
		if (seen()) {
			List<String> names = new ArrayList<>();
			for (class_3222 p : players) {
				names.add(nameOf(p));
			}
			System.out.println("[boss bar → " + String.join(", ", names) + "] " + line);
		}
	}

	/** addPlayer(player) */
	public void method_14088(class_3222 player) {
		if (players.add(player) && visible) {
			System.out.println("[boss bar → " + nameOf(player) + "] shown: " + describe());
			shownPercent = percentNow();
		}
	}

	/** removePlayer(player) */
	public void method_14089(class_3222 player) {
		if (players.remove(player) && visible) {
			System.out.println("[boss bar → " + nameOf(player) + "] hidden: " + name.getString());
		}
	}

	/** clearPlayers() */
	public void method_14094() {
		for (class_3222 player : List.copyOf(players)) {
			method_14089(player);
		}
	}

	/** getPlayers() */
	public Collection<class_3222> method_14092() {
		return Collections.unmodifiableCollection(new ArrayList<>(players));
	}

	/** setVisible(visible) */
	public void method_14091(boolean visible) {
		if (visible != this.visible) {
			this.visible = visible;
			for (class_3222 player : players) {
				System.out.println("[boss bar → " + nameOf(player) + "] " + (visible ? "shown: " + describe() : "hidden: " + name.getString()));
			}
		}
	}

	/** isVisible() */
	public boolean method_14093() {
		return visible;
	}

	@Override
	public void method_5408(float percent) {
		super.method_5408(percent);
		int now = percentNow();
		// Printed only when the rounded whole percent changes: 0.501 and 0.504 both give 50.
		// Minecraft sends an update for any change of the value.
		if (now != shownPercent) {
			shownPercent = now;
			print(describe());
		}
	}

	@Override
	public void method_5413(class_2561 name) {
		boolean changed = !name.getString().equals(this.name.getString());
		super.method_5413(name);
		if (changed) {
			print("renamed: " + describe());
		}
	}

	@Override
	public void method_5416(class_1259.class_1260 color) {
		boolean changed = color != this.color;
		super.method_5416(color);
		if (changed) {
			print(describe());
		}
	}

	@Override
	public void method_5409(class_1259.class_1261 style) {
		boolean changed = style != this.style;
		super.method_5409(style);
		if (changed) {
			print(describe());
		}
	}

	@Override
	public class_1259 method_5406(boolean darkenSky) {
		boolean changed = darkenSky != this.darkenSky;
		super.method_5406(darkenSky);
		if (changed) {
			print(darkenSky ? "the sky darkens" : "the sky clears");
		}
		return this;
	}
}
