// Stand-in for Minecraft's FireworksComponent (class_9284): a rocket's flight duration and its explosions.
package net.minecraft;

import java.util.List;

public record class_9284(int flightDuration, List<class_9283> explosions) {
	public class_9284 {
		explosions = List.copyOf(explosions);
	}
}
