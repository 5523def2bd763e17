// Stand-in for ChaosCore's ViewerData: what mods register for recipe viewers (trade categories and item info), kept for display.
package net.chaoscore.compat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.chaoscore.economy.ChipMath;
import net.chaoscore.economy.Chips;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class ViewerData {
	private static final Map<class_2960, Category> CATEGORIES = new LinkedHashMap<>();
	private static final List<Supplier<List<Info>>> INFO = new ArrayList<>();

	private ViewerData() {
	}

	/** A trade list shown under one title and icon; icon and trades are built when asked for. */
	public record Category(class_2960 id, class_2561 title, Supplier<class_1799> icon, Supplier<List<Trade>> trades) {
	}

	/** Inputs given for the output; note is shown beside it. */
	public record Trade(List<class_1799> inputs, class_1799 output, class_2561 note) {
	}

	/** An info text for an item. */
	public record Info(class_1799 stack, class_2561 text) {
	}

	public static synchronized void registerCategory(class_2960 id, class_2561 title, Supplier<class_1799> icon,
			Supplier<List<Trade>> trades) {
		if (CATEGORIES.containsKey(id)) throw new IllegalArgumentException("Viewer category " + id + " is already registered");
		CATEGORIES.put(id, new Category(id, title, icon, trades));
	}

	public static synchronized void registerInfo(Supplier<List<Info>> info) {
		INFO.add(info);
	}

	/** The registered categories, in registration order. */
	public static synchronized List<Category> categories() {
		return List.copyOf(CATEGORIES.values());
	}

	/** Every registered info entry, collected now. */
	public static List<Info> allInfo() {
		List<Supplier<List<Info>>> suppliers;
		synchronized (ViewerData.class) {
			suppliers = List.copyOf(INFO);
		}
		List<Info> out = new ArrayList<>();
		for (Supplier<List<Info>> supplier : suppliers) out.addAll(supplier.get());
		return out;
	}

	/** An info entry whose text is the translation key. */
	public static Info info(class_1799 stack, String translationKey) {
		return new Info(stack, class_2561.method_43471(translationKey));
	}

	/** The price as chip stacks (fewest chips, largest first, at most 64 per stack); empty for 0 or less. */
	public static List<class_1799> chips(long price) {
		List<class_1799> stacks = new ArrayList<>();
		int[] counts = ChipMath.breakdown(price);
		for (int i = 0; i < counts.length; i++) {
			for (int left = counts[i]; left > 0; ) {
				int size = Math.min(64, left);
				stacks.add(new class_1799(Chips.item(ChipMath.VALUES[i]), size));
				left -= size;
			}
		}
		return stacks;
	}
}
