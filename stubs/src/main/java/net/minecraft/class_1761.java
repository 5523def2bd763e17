// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab with a name, an icon and entries collected on demand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
	private final class_2561 displayName;
	private final Supplier<class_1799> iconSupplier;
	private final class_7914 entryCollector;

	protected class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
		this.displayName = displayName;
		this.iconSupplier = iconSupplier;
		this.entryCollector = entryCollector;
	}

	/** getDisplayName() */
	public class_2561 method_7737() {
		return displayName;
	}

	/** getIcon() */
	public class_1799 method_7747() {
		// Asks the supplier on every call, whereas the game's ItemGroup asks once and keeps the
		// icon.
		return iconSupplier.get();
	}

	/** The tab's stacks, collected now (so items registered late still show). */
	public List<class_1799> displayStacks(class_8128 context) {
		List<class_1799> stacks = new ArrayList<>();
		// Gathers the entries again on each call and keeps any stack, whereas the game's ItemGroup
		// rejects a stack whose count is not 1.
		entryCollector.accept(context, stacks::add);
		return stacks;
	}

	/** ItemGroup.Builder */
	public static class class_7913 {
		private class_2561 displayName = class_2561.method_43473();
		private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
		private class_7914 entryCollector = (context, entries) -> {
		};

		public class_7913() {
		}

		/** displayName(text) */
		public class_7913 method_47321(class_2561 displayName) {
			this.displayName = displayName;
			return this;
		}

		/** icon(supplier) */
		public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
			this.iconSupplier = iconSupplier;
			return this;
		}

		/** entries(collector) */
		public class_7913 method_47317(class_7914 entryCollector) {
			this.entryCollector = entryCollector;
			return this;
		}

		/** build() */
		public class_1761 method_47324() {
			return new class_1761(displayName, iconSupplier, entryCollector);
		}
	}

	/** ItemGroup.EntryCollector */
	@FunctionalInterface
	public interface class_7914 {
		void accept(class_8128 displayContext, class_7704 entries);
	}

	/** ItemGroup.Entries */
	@FunctionalInterface
	public interface class_7704 {
		/** add(stack) */
		void method_45420(class_1799 stack);

		/** add(item) */
		default void method_45421(class_1935 item) {
			method_45420(new class_1799(item));
		}

		/** addAll(stacks) */
		default void method_45423(Collection<class_1799> stacks) {
			for (class_1799 stack : stacks) method_45420(stack);
		}
	}

	/** ItemGroup.DisplayContext: whether operator-only items are shown. */
	public record class_8128(boolean hasPermissions) {
	}
}
