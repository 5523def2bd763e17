// Stand-in for Minecraft's ItemTags (class_3489): item tag keys and the vanilla item ids each tag holds.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class class_3489 {
	private static final Map<class_6862<class_1792>, Set<class_2960>> MEMBERS = new HashMap<>();
	private static final List<String> COLORS = List.of("white", "orange", "magenta", "light_blue", "yellow", "lime",
			"pink", "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black");
	private static final List<String> WOODS = List.of("oak", "spruce", "birch", "jungle", "acacia", "dark_oak",
			"mangrove", "cherry", "pale_oak");

	/** LOGS (logs and wood of every tree, stripped or not; burnable logs plus crimson/warped stems) */
	public static final class_6862<class_1792> field_15539 = tag("logs", logs());
	/** WOOL */
	public static final class_6862<class_1792> field_15544 = tag("wool", COLORS.stream().map(c -> c + "_wool").toList());
	/** SMALL_FLOWERS */
	public static final class_6862<class_1792> field_15543 = tag("small_flowers", List.of("dandelion", "poppy",
			"blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip", "white_tulip", "pink_tulip",
			"oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose", "torchflower", "open_eyeblossom",
			"closed_eyeblossom"));

	private class_3489() {
	}

	private static List<String> logs() {
		List<String> out = new java.util.ArrayList<>();
		for (String w : WOODS) {
			out.add(w + "_log");
			out.add(w + "_wood");
			out.add("stripped_" + w + "_log");
			out.add("stripped_" + w + "_wood");
		}
		for (String w : List.of("crimson", "warped")) {
			out.add(w + "_stem");
			out.add(w + "_hyphae");
			out.add("stripped_" + w + "_stem");
			out.add("stripped_" + w + "_hyphae");
		}
		return out;
	}

	private static class_6862<class_1792> tag(String path, List<String> items) {
		class_6862<class_1792> tag = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656(path));
		Set<class_2960> ids = new LinkedHashSet<>();
		items.forEach(i -> ids.add(class_2960.method_60656(i)));
		MEMBERS.put(tag, ids);
		return tag;
	}

	/** Whether the item with this id is in the tag (unknown tags hold nothing). */
	public static boolean contains(class_6862<class_1792> tag, class_2960 itemId) {
		Set<class_2960> ids = MEMBERS.get(tag);
		return ids != null && ids.contains(itemId);
	}
}
