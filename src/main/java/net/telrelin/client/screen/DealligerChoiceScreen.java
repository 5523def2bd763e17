/*
 * Shows two options for one entity, each sending its choice code together with that entity's
 * network id to the server and closing the screen. The Done button closes without sending
 * anything, and the game is not paused while the screen is open.
 */
package net.telrelin.client.screen;

import net.telrelin.network.DealligerChoicePayload;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Client side of the dealliger's two-option menu; sends the chosen option
 *  back to the server. */
@Environment(EnvType.CLIENT)
public class DealligerChoiceScreen extends class_437 {
    /**
     * Network id of the entity the menu belongs to, echoed back so the server knows which one was
     * chosen.
     */
    private final int entityId;

    public DealligerChoiceScreen(int entityId) {
        super(class_2561.method_43471("telrelin.dealliger.choose"));
        this.entityId = entityId;
    }

    @Override
    protected void method_25426() {
        // Both option buttons are 150 wide, centred, stacked 24 pixels apart just above the
        // vertical middle.
        int x = field_22789 / 2 - 75;
        method_37063(class_4185.method_46430(class_2561.method_43471("telrelin.dealliger.slots").method_27692(class_124.field_1065), b -> choose(DealligerChoicePayload.SLOTS))
                .method_46434(x, field_22790 / 2 - 24, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("telrelin.dealliger.trade"), b -> choose(DealligerChoicePayload.TRADE))
                .method_46434(x, field_22790 / 2, 150, 20).method_46431());
        // Leaves without a choice; no payload is sent.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 50, field_22790 - 28, 100, 20).method_46431());
    }

    private void choose(int choice) {
        // The screen is closed before the payload is sent, so the menu is gone whether or not the
        // server replies.
        method_25419();
        ClientPlayNetworking.send(new DealligerChoicePayload(entityId, choice));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27534(field_22793,
                this.field_22785.method_27661().method_27695(class_124.field_1065, class_124.field_1067), field_22789 / 2, field_22790 / 2 - 50, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
