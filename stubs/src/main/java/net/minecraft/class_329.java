// Stand-in for Minecraft's InGameHud (class_329): the title and subtitle overlay; each change prints one console line.
package net.minecraft;

public class class_329 {
	private class_2561 title;
	private class_2561 subtitle;
	private int fadeIn = 10;
	private int stay = 70;
	private int fadeOut = 20;
	private int titleTicks;

	/** setTitleTicks(fadeIn, stay, fadeOut): a title already showing restarts with the new times */
	public void method_34001(int fadeIn, int stay, int fadeOut) {
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
		if (title != null) {
			titleTicks = fadeIn + stay + fadeOut;
		}
		System.out.println("[title] times " + fadeIn + "/" + stay + "/" + fadeOut);
	}

	/** setTitle */
	public void method_34004(class_2561 text) {
		title = text;
		titleTicks = fadeIn + stay + fadeOut;
		System.out.println("[title] " + text.getString());
	}

	/** setSubtitle */
	public void method_34002(class_2561 text) {
		subtitle = text;
		System.out.println("[subtitle] " + text.getString());
	}

	/** The title showing now, or null. */
	public class_2561 title() {
		return title;
	}

	/** The subtitle showing now, or null. */
	public class_2561 subtitle() {
		return title == null ? null : subtitle;
	}

	/** How many ticks the title still shows. */
	public int titleTicks() {
		return titleTicks;
	}

	/** tick: the title runs out */
	public void method_1742() {
		if (titleTicks > 0 && --titleTicks == 0) {
			title = null;
			subtitle = null;
		}
	}
}
