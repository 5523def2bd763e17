// Host console's client actions: the open screen (:screen, :click N, :type TEXT, :esc), a frame's entities and HUD (:hud) and Mod Menu's config button (:mods).
package host;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ClientConsole {
	private ClientConsole() {
	}

	/** Runs a client action line; false when the line is none of them. */
	public static boolean action(Launcher launcher, String line) {
		String name = line.strip().split("\\s+", 2)[0];
		class_310 client = class_310.method_1551();
		switch (name) {
			case ":screen" -> screen(client);
			case ":click" -> click(client, line.strip().substring(name.length()).strip());
			// Everything after ":type " is typed, spaces included.
			case ":type" -> type(client, line.length() > line.indexOf(name) + name.length() + 1
					? line.substring(line.indexOf(name) + name.length() + 1) : "");
			case ":esc" -> esc(client);
			case ":hud" -> hud(launcher, client);
			case ":mods" -> mods(client);
			default -> {
				return false;
			}
		}
		return true;
	}

	/** The open screen: title, the texts and fills of one render pass (widgets' own drawing left out), the numbered widgets. */
	private static void screen(class_310 client) {
		class_437 screen = client.field_1755;
		if (screen == null) {
			System.out.println("[screen] no screen open");
			return;
		}
		System.out.println("[screen] " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\" ("
				+ screen.field_22789 + "x" + screen.field_22790 + ")");
		class_332 frame = new class_332(screen.field_22789, screen.field_22790);
		screen.method_25394(frame, -1, -1, 0f);
		class_332 widgets = new class_332(screen.field_22789, screen.field_22790);
		for (class_339 widget : screen.method_25396()) {
			widget.method_25394(widgets, -1, -1, 0f);
		}
		frame.texts.removeAll(widgets.texts);
		frame.fills.removeAll(widgets.fills);
		print("[screen]", frame);
		List<class_339> children = screen.method_25396();
		for (int i = 0; i < children.size(); i++) {
			System.out.println("[screen] " + (i + 1) + ": " + widget(children.get(i)));
		}
	}

	private static String widget(class_339 widget) {
		List<String> notes = new ArrayList<>();
		String label = widget.method_25369().getString();
		if (widget instanceof class_342 && !label.isEmpty()) {
			notes.add(label);
		}
		if (!widget.field_22763) {
			notes.add("inactive");
		}
		if (widget.method_25370()) {
			notes.add("focused");
		}
		String kind = widget instanceof class_342 field ? "text field \"" + field.method_1882() + "\""
				: (widget instanceof class_4185 ? "button" : widget.getClass().getSimpleName()) + " \"" + label + "\"";
		return kind + (notes.isEmpty() ? "" : " (" + String.join(", ", notes) + ")");
	}

	/** Texts top to bottom, those on one line left to right, then the fills. */
	private static void print(String tag, class_332 context) {
		Map<Integer, List<class_332.Text>> rows = new TreeMap<>();
		for (class_332.Text text : context.texts) {
			if (!text.text().isEmpty()) {
				rows.computeIfAbsent(text.y(), y -> new ArrayList<>()).add(text);
			}
		}
		rows.forEach((y, texts) -> System.out.println(tag + " y=" + y + ": " + String.join(" | ",
				texts.stream().sorted(Comparator.comparingInt(class_332.Text::x)).map(class_332.Text::text).toList())));
		for (class_332.Fill fill : context.fills) {
			System.out.println(String.format("%s fill %d,%d to %d,%d #%08X", tag, fill.x1(), fill.y1(), fill.x2(), fill.y2(), fill.color()));
		}
	}

	/** A left click in the middle of widget N, through the screen as the mouse does (a button presses, a text field takes the focus). */
	private static void click(class_310 client, String arg) {
		class_437 screen = client.field_1755;
		List<class_339> children = screen == null ? List.of() : screen.method_25396();
		int n;
		try {
			n = Integer.parseInt(arg);
		} catch (NumberFormatException e) {
			n = 0;
		}
		if (n < 1 || n > children.size()) {
			System.out.println("[click] no widget " + arg + (screen == null ? " (no screen open)" : " (1.." + children.size() + ")"));
			return;
		}
		class_339 widget = children.get(n - 1);
		String what = widget(widget);
		boolean taken = screen.method_25402(widget.method_46426() + widget.method_25368() / 2.0,
				widget.method_46427() + widget.method_25364() / 2.0, 0);
		System.out.println("[click] " + n + " " + what + (taken ? widget instanceof class_342 ? ": focused" : ": pressed" : ": not taken"));
		after("[click]", client, screen);
	}

	/** Types TEXT into the screen char by char; "\b" is the Backspace key and "\a" Ctrl+A (select all). */
	private static void type(class_310 client, String text) {
		class_437 screen = client.field_1755;
		if (screen == null) {
			System.out.println("[type] no screen open");
			return;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length() && (text.charAt(i + 1) == 'b' || text.charAt(i + 1) == 'a')) {
				boolean backspace = text.charAt(++i) == 'b';
				client.field_1755.method_25404(backspace ? 259 : 65, 0, backspace ? 0 : 2);
			} else {
				client.field_1755.method_25400(c, 0);
			}
			if (client.field_1755 == null) {
				break;
			}
		}
		class_339 focused = client.field_1755 == null ? null : client.field_1755.method_25399();
		System.out.println("[type] " + (focused instanceof class_342 field ? "text field now \"" + field.method_1882() + "\""
				: "no text field is focused (:click N first)"));
		after("[type]", client, screen);
	}

	/** Escape, as the game passes it to the open screen. */
	private static void esc(class_310 client) {
		class_437 screen = client.field_1755;
		if (screen == null) {
			System.out.println("[esc] no screen open");
			return;
		}
		screen.method_25404(256, 0, 0);
		System.out.println("[esc] " + (client.field_1755 == screen ? "the screen stays open" : "closed"));
		after("[esc]", client, screen);
	}

	/** Names the screen now open when it changed. */
	private static void after(String tag, class_310 client, class_437 before) {
		class_437 now = client.field_1755;
		if (now != before) {
			System.out.println(tag + " screen now: " + (now == null ? "none" : now.getClass().getSimpleName() + " \""
					+ now.method_25440().getString() + "\""));
		}
	}

	/**
	 * One frame: the entities of the client's world within 64 blocks of the player (the world view reads the server
	 * world's, as it reads its blocks) with the renderer of their type, those without one skipped; then every HUD
	 * element registered with HudElementRegistry, on a fresh context the size of the window.
	 */
	private static void hud(Launcher launcher, class_310 client) {
		if (client.field_1724 != null) {
			class_243 at = client.field_1724.method_73189();
			class_238 view = new class_238(at, at).method_1014(64);
			for (class_1297 entity : client.field_1687.source().method_8333(null, view, e -> launcher.renderPass().renderers().containsKey(e.method_5864()))) {
				RenderPass.Drawn drawn = launcher.renderPass().render(entity, client.method_61966().method_60637(false));
				System.out.println("[render] " + entity.method_5628() + " " + class_1299.method_5890(entity.method_5864()) + ": " + drawn.vertices()
						+ " vertices, texture " + drawn.texture() + (drawn.textureFound() ? "" : " (missing)"));
			}
		}
		class_332 context = new class_332(client.guiWidth, client.guiHeight);
		HudElementRegistry.render(context, client.method_61966());
		if (context.texts.isEmpty() && context.fills.isEmpty()) {
			System.out.println("[hud] nothing drawn");
		}
		print("[hud]", context);
	}

	/** Mod Menu's config button: each `modmenu` entrypoint's factory, with the open screen as the parent. */
	private static void mods(class_310 client) {
		List<ModMenuApi> apis = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
		for (ModMenuApi api : apis) {
			class_437 screen = api.getModConfigScreenFactory().create(client.field_1755);
			if (screen == null) {
				System.out.println("[mods] " + api.getClass().getName() + ": no config screen");
				continue;
			}
			client.method_1507(screen);
			System.out.println("[mods] " + api.getClass().getName() + ": opened " + screen.getClass().getSimpleName()
					+ " \"" + screen.method_25440().getString() + "\"");
		}
		if (apis.isEmpty()) {
			System.out.println("[mods] no mod has a modmenu entrypoint");
		}
	}
}
