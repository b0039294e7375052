package com.zenvivik;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Holds per-item default slot tiers read from the custom armor JSON file, keyed by registry id
 * such as "minecraft:diamond_helmet"; the cache is static and shared across threads.
 */
public class DefaultThreadsConfig {

    // Cache for armor configurations from JSON
    private static final Map<String, List<Integer>> armorCache = new ConcurrentHashMap<>();

    /**
     * Register JSON configuration system and load custom armor definitions
     */
    public static void register() {
        // This path must stay the same as the one in loadCustomArmorFromJson, because that method
        // is the one that actually creates and reads the file.
        Path jsonConfigPath = FMLPaths.CONFIGDIR.get().resolve("ArsThread_Custom_Armor.json");

        // Check if custom armor JSON exists
        if (Files.exists(jsonConfigPath)) {
            ZenviVik.LOGGER.info("Custom armor JSON config found, loading configuration");
        } else {
            // The example file is written when the cache is refreshed below
            ZenviVik.LOGGER.info("Creating new custom armor JSON config file");
        }

        ZenviVik.LOGGER.info("Configuration system registered successfully");
        // Runs on both branches; on a first run the refresh writes the example file and leaves the
        // cache empty.
        refreshArmorCache();
    }

    /**
     * Refresh the armor cache from the JSON configuration file
     */
    public static void refreshArmorCache() {
        // The cache is cleared before loading, so there is a short window where lookups see no
        // entries, and a file that fails to parse leaves the cache empty.
        armorCache.clear();
        loadCustomArmorFromJson();
        ZenviVik.LOGGER.info("Armor cache refreshed with {} configured armor pieces", armorCache.size());
    }

    /**
     * Load custom armor configurations from the JSON file
     * 
     * Expected JSON format:
     * {
     *   "armor": {
     *     "modid:item_name": [slot1_level, slot2_level],
     *     "modid:another_item": [slot1_level, slot2_level, slot3_level]
     *   }
     * }
     */
    private static void loadCustomArmorFromJson() {
        try {
            Path jsonConfigPath = FMLPaths.CONFIGDIR.get().resolve("ArsThread_Custom_Armor.json");

            // Create example file if it doesn't exist
            if (!Files.exists(jsonConfigPath)) {
                createExampleJsonConfig(jsonConfigPath);
                // The example file is not read back on this call, so its diamond entries only take
                // effect on the next refresh or reload.
                return; // Don't load anything on first creation
            }

            // Read and parse JSON file
            String jsonContent = Files.readString(jsonConfigPath);
            Gson gson = new Gson();
            // If the file is empty this can return null, and the has() call below then throws,
            // which ends up in the outer catch.
            JsonObject jsonConfig = gson.fromJson(jsonContent, JsonObject.class);

            // Load armor configurations
            if (jsonConfig.has("armor")) {
                JsonObject armorSection = jsonConfig.getAsJsonObject("armor");

                for (String armorId : armorSection.keySet()) {
                    try {
                        // A malformed entry only skips that one armor id, because the inner catch
                        // logs it and the loop moves on to the next key.
                        JsonArray tierArray = armorSection.getAsJsonArray(armorId);
                        List<Integer> tiers = new java.util.ArrayList<>();

                        // Parse each tier value (1-3)
                        for (var element : tierArray) {
                            int tier = element.getAsInt();
                            // Out-of-range values are dropped but the valid ones keep their order,
                            // so [2, 5, 1] is stored as [2, 1] and slot positions shift left.
                            if (tier >= 1 && tier <= 3) {
                                tiers.add(tier);
                            } else {
                                ZenviVik.LOGGER.warn("Invalid slot tier {} for armor {}, must be 1-3", tier, armorId);
                            }
                        }

                        // An entry whose values are all invalid gets no cache entry, so the item
                        // counts as unconfigured instead of having zero slots.
                        if (!tiers.isEmpty()) {
                            armorCache.put(armorId, tiers);
                            ZenviVik.LOGGER.info("Loaded custom armor from JSON: {} = {}", armorId, tiers);
                        }

                    } catch (Exception e) {
                        ZenviVik.LOGGER.warn("Invalid config for armor {}: {}", armorId, e.getMessage());
                    }
                }
            }

            ZenviVik.LOGGER.info("Successfully loaded custom armor configurations from JSON");

        } catch (Exception e) {
            ZenviVik.LOGGER.warn("Could not load custom armor from JSON: {}", e.getMessage());
        }
    }

    /**
     * Create an example JSON configuration file with common armor pieces
     */
    private static void createExampleJsonConfig(Path jsonConfigPath) {
        // The JsonObject built below is never serialized; the text block is what gets written, so
        // the examples must be edited in both places together.
        try {
            // Create example JSON structure
            JsonObject jsonConfig = new JsonObject();
            JsonObject armorSection = new JsonObject();

            // Example armor configurations
            JsonArray diamondHelmet = new JsonArray();
            diamondHelmet.add(2); diamondHelmet.add(1);
            armorSection.add("minecraft:diamond_helmet", diamondHelmet);

            JsonArray diamondChestplate = new JsonArray();
            diamondChestplate.add(2); diamondChestplate.add(1);
            armorSection.add("minecraft:diamond_chestplate", diamondChestplate);

            JsonArray diamondLeggings = new JsonArray();
            diamondLeggings.add(2); diamondLeggings.add(1);
            armorSection.add("minecraft:diamond_leggings", diamondLeggings);

            JsonArray diamondBoots = new JsonArray();
            diamondBoots.add(2); diamondBoots.add(1);
            armorSection.add("minecraft:diamond_boots", diamondBoots);

            jsonConfig.add("armor", armorSection);

            // Write to file with nice formatting
            String jsonString = """
                {
                  "_comment1": "ArsThread Expansion - Custom Armor Configuration",
                  "_comment2": "Add your custom armor here in the format: 'modid:armor_name': [slot_levels]",
                  "_comment3": "Slot levels: 1 = I, 2 = II, 3 = III",
                  "_comment4": "Examples are provided below - modify or add your own!",
                  "armor": {
                    "minecraft:diamond_helmet": [2, 1],
                    "minecraft:diamond_chestplate": [2, 1],
                    "minecraft:diamond_leggings": [2, 1],
                    "minecraft:diamond_boots": [2, 1]
                  }
                }
                """;

            Files.writeString(jsonConfigPath, jsonString);
            ZenviVik.LOGGER.info("Created example custom armor JSON config: {}", jsonConfigPath.getFileName());

        } catch (Exception e) {
            ZenviVik.LOGGER.warn("Could not create example JSON config: {}", e.getMessage());
        }
    }

    /**
     * Get the default tier configuration for an armor item (empty if not configured)
     */
    public static List<Integer> getDefaultTiers(String itemId) {
        // Returns the shared cached list itself; callers must not modify it.
        return armorCache.getOrDefault(itemId, Collections.emptyList());
    }

    /**
     * Check if an armor item has a default configuration
     */
    public static boolean hasDefaultConfig(String itemId) {
        // Entries are only stored when they are non-empty, so this matches containsKey for
        // anything loaded from the file.
        return armorCache.containsKey(itemId) && !armorCache.get(itemId).isEmpty();
    }

    /**
     * Get all configured armor item IDs
     */
    public static Set<String> getAllConfiguredArmor() {
        return new HashSet<>(armorCache.keySet());
    }

    /**
     * Handle config reload events
     */
    public static void onConfigReload() {
        ZenviVik.LOGGER.info("Configuration reloaded, refreshing armor cache");
        refreshArmorCache();
    }

    /**
     * Check if armor has a default configuration with at least one positive tier
     */
    public static boolean isConfigured(String itemId) {
        List<Integer> tiers = getDefaultTiers(itemId);
        // Stored tiers are always 1 to 3, so any non-empty entry passes the positive-tier check.
        return !tiers.isEmpty() && tiers.stream().anyMatch(t -> t > 0);
    }

    /**
     * Check if armor has NBT-based slots (any number of slots)
     * This allows custom NBT armor to work regardless of slot count
     */
    public static boolean hasNBTSlots(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Tag type 9 is a list and 10 is a compound. A PerkData list with no entries counts as
        // having no slots.
        if (tag != null && tag.m_128425_("PerkData", 9)) {
            ListTag perkList = tag.m_128437_("PerkData", 10);
            int slotCount = perkList.size();
            // Accept ANY number of slots (1+) for NBT armor
            return slotCount > 0;
        }
        return false;
    }

    /**
     * Check if armor is configured (JSON or NBT)
     */
    public static boolean isConfiguredOrHasSlots(String itemId, ItemStack stack) {
        return isConfigured(itemId) || hasNBTSlots(stack);
    }
}
