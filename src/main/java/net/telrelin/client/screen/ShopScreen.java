/*
 * Shows a shop screen for one ShopOpenPayload with three tabs (buy, sell and services), each
 * listing offers a page at a time. method_25426 builds the tab buttons, a compact button, one
 * action button per visible row and the paging buttons. method_25394 draws icons, names and prices
 * for the same row range, so each action button lines up with its row. Every button sends a
 * ShopActionPayload carrying the payload's pos, an action code and either a row index or a service
 * key. Changing page calls method_41843 because the row buttons are created per page in
 * method_25426.
 */
package net.telrelin.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.chaoscore.economy.Chips;
import net.chaoscore.item.CoreItems;
import net.telrelin.network.ShopActionPayload;
import net.telrelin.network.ShopOpenPayload;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/** The shop: buy, sell or use services, priced in chips. */
@Environment(EnvType.CLIENT)
public class ShopScreen extends class_437 {
    private static final int TOP = 56;
    /**
     * Row pitch shared by method_25426 and method_25394; the per-row buttons and drawn rows only
     * line up while both use it.
     */
    private static final int ROW = 22;

    private final ShopOpenPayload data;
    private final List<String> services;
    private int tab;
    private int page;

    public ShopScreen(ShopOpenPayload data) {
        super(class_2561.method_43471("telrelin.shop.title"));
        this.data = data;
        // The service keys are copied into a list so they can be paged and addressed by index.
        // Their order is the map's key iteration order.
        this.services = new ArrayList<>(data.services().keySet());
    }

    private int perPage() {
        // With height 240, (240-56-40)/22 = 6 rows per page.
        return Math.max(1, (this.field_22790 - TOP - 40) / ROW);
    }

    private int size() {
        return switch (this.tab) {
            case 0 -> this.data.buy().size();
            case 1 -> this.data.sell().size();
            default -> this.services.size();
        };
    }

    private int pages() {
        // Ceiling division with a minimum of 1; for example, 13 offers at 6 per page gives
        // (13+5)/6 = 3 pages.
        return Math.max(1, (this.size() + this.perPage() - 1) / this.perPage());
    }

    @Override
    protected void method_25426() {
        int center = this.field_22789 / 2;
        String[] tabs = {"buy", "sell", "services"};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            class_4185 button = class_4185.method_46430(
                            class_2561.method_43471("telrelin.shop.tab." + tabs[i]), b -> {
                        this.tab = index;
                        this.page = 0;
                        this.method_41843();
                    }).method_46434(center - 160 + i * 82, 24, 78, 20)
                    .method_46431();
            button.field_22763 = this.tab != i;
            this.method_37063(button);
        }
        // Action codes: 0 = buy, 1 = sell, 2 = service, 3 = compact
        this.method_37063(class_4185.method_46430(class_2561.method_43471("telrelin.shop.compact"),
                        b -> this.send(ShopActionPayload.COMPACT, 0, ""))
                .method_46434(center + 86, 24, 74, 20).method_46431());
        // Clamped before the row buttons are built, since a smaller screen height lowers perPage
        // and can leave the stored page past the last one.
        this.page = Math.min(this.page, this.pages() - 1);
        int y = TOP;
        for (int i = this.page * this.perPage(); i < Math.min(this.size(), (this.page + 1) * this.perPage()); i++) {
            // This is the absolute index into the full list, not the position on the page, so the
            // server gets the same index the render uses.
            final int index = i;
            class_2561 label = switch (this.tab) {
                case 0 -> class_2561.method_43471("telrelin.shop.buy");
                case 1 -> class_2561.method_43471("telrelin.shop.sell");
                default -> class_2561.method_43471("telrelin.shop.use");
            };
            this.method_37063(class_4185.method_46430(label, b -> {
                        switch (this.tab) {
                            case 0 -> this.send(ShopActionPayload.BUY, index, "");
                            case 1 -> this.send(ShopActionPayload.SELL, index, "");
                            // Service requests send index 0 and identify the service only by its
                            // key.
                            default -> this.send(ShopActionPayload.SERVICE, 0, this.services.get(index));
                        }
                    }).method_46434(center + 100, y, 60, 20).method_46431());
            y += ROW;
        }
        // Unlike the journal, paging here calls method_41843, because the per-row action buttons
        // belong to one page.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> {
                    this.page = Math.max(0, this.page - 1);
                    this.method_41843();
                }).method_46434(center - 160, this.field_22790 - 28, 40, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> {
                    this.page = Math.min(this.pages() - 1, this.page + 1);
                    this.method_41843();
                }).method_46434(center + 120, this.field_22790 - 28, 40, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> this.method_25419())
                .method_46434(center - 50, this.field_22790 - 28, 100, 20).method_46431());
    }

    private void send(int action, int index, String service) {
        ClientPlayNetworking.send(
                new ShopActionPayload(this.data.pos(), action, index, service));
    }

    /**
     * Loot offers use one fixed item as their icon. Otherwise the item id is parsed and looked up
     * with the offer's count; an unparsable id gives class_1799.field_8037.
     */
    private static class_1799 icon(ShopOpenPayload.Offer offer) {
        if (offer.loot()) {
            return new class_1799(class_1802.field_8106);
        }
        class_2960 id = class_2960.method_12829(offer.item());
        return id == null ? class_1799.field_8037
                : new class_1799(class_7923.field_41178.method_63535(id), offer.count());
    }

    private static class_2561 name(ShopOpenPayload.Offer offer) {
        if (offer.loot()) {
            // Uses the text after the last '/': "packs/rare" becomes "telrelin.shop.pack.rare".
            // Without a '/' the whole string is used.
            return class_2561.method_43471("telrelin.shop.pack."
                    + offer.item().substring(offer.item().lastIndexOf('/') + 1));
        }
        // Non-loot offers read as the count, "× " and the icon stack's name, for example "16× "
        // followed by the item name.
        return class_2561.method_43470(offer.count() + "× ").method_10852(icon(offer).method_7964());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        int x = this.field_22789 / 2 - 160;
        graphics.method_27534(this.field_22793,
                this.field_22785.method_27661().method_27695(class_124.field_1065, class_124.field_1067),
                this.field_22789 / 2, 8, 0xFFFFFFFF);
        // Shows 0 when field_1724 is null, so the header can draw before a player exists.
        long balance = this.field_22787.field_1724 == null ? 0 : Chips.value(this.field_22787.field_1724);
        graphics.method_51427(new class_1799(CoreItems.CHIP_100), this.field_22789 - 70, 4);
        graphics.method_25303(this.field_22793, String.valueOf(balance), this.field_22789 - 50, 9, 0xFFFFD700);

        int y = TOP;
        for (int i = this.page * this.perPage(); i < Math.min(this.size(), (this.page + 1) * this.perPage()); i++) {
            class_2561 label;
            int price;
            if (this.tab < 2) {
                ShopOpenPayload.Offer offer = (this.tab == 0 ? this.data.buy() : this.data.sell()).get(i);
                graphics.method_51427(icon(offer), x, y + 2);
                label = name(offer);
                price = offer.price();
            } else {
                String service = this.services.get(i);
                graphics.method_51427(new class_1799(CoreItems.CHIP_10), x, y + 2);
                label = class_2561.method_43471("telrelin.services." + service);
                price = this.data.services().get(service);
            }
            graphics.method_27535(this.field_22793, label, x + 22, y + 6, 0xFFFFFFFF);
            // Sell prices are green. Buy and service prices are gold when the balance covers them,
            // and red otherwise; for example, a balance of 120 against a price of 150 shows red.
            class_2561 priceText = class_2561.method_43469(
                            this.tab == 1 ? "telrelin.shop.gain" : "telrelin.shop.price", price)
                    .method_27692(this.tab == 1 ? class_124.field_1060
                            : balance >= price ? class_124.field_1065 : class_124.field_1061);
            // Right-aligned to end at center+94, just left of the action button at center+100.
            graphics.method_27535(this.field_22793, priceText,
                    this.field_22789 / 2 + 94 - this.field_22793.method_27525(priceText), y + 6, 0xFFFFFFFF);
            y += ROW;
        }
        // Displays the page one-based, for example "2 / 3".
        graphics.method_25300(this.field_22793, (this.page + 1) + " / " + this.pages(),
                this.field_22789 / 2, this.field_22790 - 40, 0xFFAAAAAA);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
