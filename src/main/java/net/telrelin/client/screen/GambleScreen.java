/*
 * Presents a safe and a risky option whose text all comes from translation keys under the given
 * prefix. A click sends the choice to the server as a boolean and closes the screen. The countdown
 * runs down once per client tick and, on reaching zero, closes the screen without sending any
 * choice. The game keeps running meanwhile.
 */
package net.telrelin.client.screen;

import net.telrelin.network.GambleChoicePayload;
import net.telrelin.util.ChaosText;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Two-choice gamble screen with a countdown; closes itself when the time
 *  runs out. */
@Environment(EnvType.CLIENT)
public class GambleScreen extends class_437 {
    /**
     * Remaining client ticks; decremented in tick and shown in the countdown line each frame.
     */
    private int ticksLeft;
    private final String variant; // translation-key prefix

    public GambleScreen(int ticksLeft, String variant) {
        // The title and every other label are built from this prefix, e.g. prefix + ".safe" and
        // prefix + ".risk_hint".
        super(class_2561.method_43471(variant + ".title"));
        this.ticksLeft = ticksLeft;
        this.variant = variant;
    }

    @Override
    protected void method_25426() {
        int centerX = field_22789 / 2, y = field_22790 / 2;
        method_37063(class_4185.method_46430(class_2561.method_43471(variant + ".safe").method_27692(class_124.field_1060),
                        button -> choose(false))
                .method_46434(centerX - 154, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471(variant + ".risk").method_27692(class_124.field_1061),
                        button -> choose(true))
                .method_46434(centerX + 4, y, 150, 20).method_46431());
    }

    private void choose(boolean risk) {
        // false means the safe option, true the risky one.
        ClientPlayNetworking.send(new GambleChoicePayload(risk));
        method_25419();
    }

    @Override
    public void method_25393() {
        // Pre-decrement closes on the tick that reaches zero: starting at 1, the first tick closes
        // the screen.
        if (--ticksLeft <= 0) method_25419();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        int centerX = field_22789 / 2, y = field_22790 / 2;
        graphics.method_27534(field_22793,
                this.field_22785.method_27661().method_27695(class_124.field_1076, class_124.field_1067), centerX, y - 50, 0xFFFFFFFF);
        graphics.method_27534(field_22793,
                class_2561.method_43471(variant + ".description"), centerX, y - 34, 0xFFDDDDDD);
        graphics.method_27534(field_22793,
                class_2561.method_43469(variant + ".time", ChaosText.formatTicks(ticksLeft)), centerX, y - 20, 0xFFFFAA00);
        // centerX-79 is the middle of the safe button (left edge centerX-154 plus half of 150), so
        // the hint sits centred under it; the risk hint mirrors this at centerX+79.
        graphics.method_27534(field_22793, class_2561.method_43471(variant + ".safe_hint"),
                centerX - (154 - 150 / 2), y + 26, 0xFFAAAAAA);
        graphics.method_27534(field_22793, class_2561.method_43471(variant + ".risk_hint"),
                centerX + (4 + 150 / 2), y + 26, 0xFFAAAAAA);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game, and the timer, ticking while the choice is open.
        return false;
    }
}
