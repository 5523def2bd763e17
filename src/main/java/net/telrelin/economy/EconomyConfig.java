/*
 * Holds the server's chip economy values and loads them from a JSON file with Gson. load() reads
 * the file if it exists, fills in and clamps missing or invalid values against a fresh default
 * Data, publishes the result, and writes it back so the file always shows the full, cleaned set.
 * Other code reads the values through get() and tierValue(). Until load() succeeds, get() returns
 * the built-in defaults.
 */
package net.telrelin.economy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.telrelin.TelreLin;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Server economy values from <c>config/telrelin/economy.json</c> (written with
 * defaults when missing, rewritten after every load).
 */
public final class EconomyConfig
{
    /**
     * One shop line: count items of item for price chips, or count loot-table rolls when loot is
     * set.
     */
    public static class Offer
    {
        public String item;
        public int count = 1;
        public int price;

        /** Loot offers: item = loot table ID, rolled when bought. Default false for existing configs. */
        public boolean loot;

        /**
         * Gson uses this no-arg constructor, so a key missing from the JSON keeps its field
         * default, e.g. an offer without "count" gets 1.
         */
        public Offer()
        {
        }

        Offer(String item, int count, int price, boolean loot)
        {
            this.item = item;
            this.count = count;
            this.price = price;
            this.loot = loot;
        }
    }

    /**
     * The field initializers double as defaults, both for keys missing from the file and as the
     * reference copy in validate().
     */
    public static class Data
    {
        /**
         * Keys are tier keys (basic, rare, epic, mythic); tierValue() reads them by a tier's key.
         */
        public Map<String, Integer> questReward = tiers(5, 15, 40, 150);
        public Map<String, Integer> survivalReward = tiers(1, 3, 8, 25);
        public int arenaBossKill = 150;
        public int trialRoom = 20;
        public int championKill = 10;
        public int bossHuntKill = 60;

        /** Chance that a hostile mob drops a chip when killed by a player. */
        public double mobDropChance = 0.04;

        /** Drop chance for mobs tagged as event mobs. */
        public double eventMobDropChance = 0.25;

        public List<Offer> buy = defaultBuy();
        public List<Offer> sell = defaultSell();
        public Map<String, Integer> services = defaultServices();
    }

    /**
     * Pretty printing keeps the written file readable; without HTML escaping, characters such as
     * '<' or '=' are written as they are instead of as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
        .resolve("telrelin").resolve("economy.json");

    /**
     * Replaced as a whole on each successful load, never changed in place from outside this class.
     */
    private static Data data = new Data();

    private EconomyConfig()
    {
    }

    /**
     * LinkedHashMap keeps insertion order, so the written JSON lists tiers from basic to mythic.
     */
    private static Map<String, Integer> tiers(int basic, int rare, int epic, int mythic)
    {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("basic", basic);
        map.put("rare", rare);
        map.put("epic", epic);
        map.put("mythic", mythic);
        return map;
    }

    private static List<Offer> defaultBuy()
    {
        List<Offer> list = new ArrayList<>();
        list.add(new Offer("minecraft:bread", 8, 4, false));
        list.add(new Offer("minecraft:cooked_beef", 8, 8, false));
        list.add(new Offer("minecraft:golden_apple", 1, 25, false));
        list.add(new Offer("minecraft:ender_pearl", 4, 20, false));
        list.add(new Offer("minecraft:experience_bottle", 16, 30, false));
        list.add(new Offer("minecraft:totem_of_undying", 1, 300, false));
        list.add(new Offer("minecraft:diamond", 1, 60, false));
        // Loot offers name a loot table instead of an item; the count is the number of rolls.
        list.add(new Offer("telrelin:event/basic/ore_pouch", 1, 35, true));
        list.add(new Offer("telrelin:event/rare/enchanting_kit", 1, 120, true));
        list.add(new Offer("telrelin:event/rare/supply_drop", 1, 90, true));
        list.add(new Offer("telrelin:thunder_blade", 1, 1500, false));
        list.add(new Offer("telrelin:cloud_boots", 1, 1500, false));
        list.add(new Offer("telrelin:excavator", 1, 1500, false));
        list.add(new Offer("telrelin:blast_bow", 1, 1500, false));
        return list;
    }

    private static List<Offer> defaultSell()
    {
        List<Offer> list = new ArrayList<>();
        list.add(new Offer("minecraft:rotten_flesh", 32, 1, false));
        list.add(new Offer("minecraft:bone", 16, 1, false));
        list.add(new Offer("minecraft:coal", 16, 2, false));
        list.add(new Offer("minecraft:iron_ingot", 8, 4, false));
        list.add(new Offer("minecraft:gold_ingot", 8, 6, false));
        list.add(new Offer("minecraft:emerald", 4, 8, false));
        list.add(new Offer("minecraft:diamond", 1, 30, false));
        list.add(new Offer("minecraft:netherite_scrap", 1, 80, false));
        list.add(new Offer("telrelin:knife", 1, 25, false));
        return list;
    }

    private static Map<String, Integer> defaultServices()
    {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("skip_countdown", 30);
        map.put("lucky_charm", 60);
        map.put("tier_rare", 80);
        map.put("tier_epic", 250);
        map.put("tier_mythic", 800);
        // There is no cancel_mythic default; the cancel service rejects mythic events anyway.
        map.put("cancel_basic", 15);
        map.put("cancel_rare", 40);
        map.put("cancel_epic", 120);
        return map;
    }

    public static Data get()
    {
        return data;
    }

    /** Value for a tier from the given table; 0 for a missing entry, never negative. */
    public static int tierValue(Map<String, Integer> table, String tier)
    {
        // A missing tier gives 0 and a negative configured value is clamped, e.g. -5 becomes 0, so
        // callers never pay out a negative amount.
        return Math.max(0, table.getOrDefault(tier, 0));
    }

    /** Casino blocks that may never be offered for purchase. */
    private static final Set<String> CASINO_BLOCKS = Set.of(
        "telrelin:slot_machine", "telrelin:roulette_table",
        "telrelin:blackjack_table", "betlligers:slot_machine", "betlligers:roulette_table",
        "betlligers:blackjack_table");

    /** Load, validate and write back; on any error the current values are kept. */
    public static void load()
    {
        try
        {
            Files.createDirectories(FILE.getParent());

            // Starts from the current values, so with no file (or an empty one) the defaults or
            // the last good load are kept and then written out.
            Data loaded = data;
            if (Files.exists(FILE))
            {
                try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8))
                {
                    // Gson returns null for an empty file; that case keeps the current values
                    // instead of overwriting them with null.
                    Data read = GSON.fromJson(reader, Data.class);
                    if (read != null)
                    {
                        loaded = read;
                    }
                }
            }
            // Validation runs before publishing, so get() never exposes null tables or
            // out-of-range chances.
            validate(loaded);
            data = loaded;

            // The write-back runs on every load, adding new default keys and dropping invalid
            // offers from the file. The new values are published before this point, so a failed
            // write still leaves them in use.
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8))
            {
                GSON.toJson(data, writer);
            }
        }
        catch (Exception e)
        {
            // keep the current/default values rather than crashing the mod
            TelreLin.LOGGER.error("Failed to load economy.json, using defaults", e);
        }
    }

    private static void validate(Data d)
    {
        // A fresh Data supplies defaults for any table the file set to null or left out.
        Data defaults = new Data();

        // Only null is replaced; an empty map or list from the file is kept as is.
        if (d.questReward == null) d.questReward = defaults.questReward;
        if (d.survivalReward == null) d.survivalReward = defaults.survivalReward;
        if (d.buy == null) d.buy = defaults.buy;
        if (d.sell == null) d.sell = defaults.sell;
        if (d.services == null) d.services = defaults.services;

        // add missing service keys
        defaults.services.forEach(d.services::putIfAbsent);

        // Offers without an item, with a negative price or a count below 1 are dropped; casino
        // blocks are filtered from the buy list only, so they can still be sold if configured.
        d.buy.removeIf(offer -> offer == null || offer.item == null || offer.price < 0
            || offer.count < 1 || CASINO_BLOCKS.contains(offer.item));
        d.sell.removeIf(offer -> offer == null || offer.item == null || offer.price < 0 || offer.count < 1);

        // NaN and infinite values fall back to the default; finite ones are clamped to 0..1, e.g.
        // 1.5 becomes 1.0 and -0.2 becomes 0.0.
        d.mobDropChance = Double.isFinite(d.mobDropChance) ? Math.clamp(d.mobDropChance, 0, 1) : defaults.mobDropChance;
        d.eventMobDropChance = Double.isFinite(d.eventMobDropChance) ? Math.clamp(d.eventMobDropChance, 0, 1) : defaults.eventMobDropChance;
    }
}
