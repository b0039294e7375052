package com.zenvivik;

import com.hollingsworth.arsnouveau.api.perk.IPerkProvider;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * NBT-safe armor thread management - tooltips only
 */
public class ArmorThreadManager {
    
    // Track all armor items
    private static final Set<Item> STANDARDIZED_ARMOR = new HashSet<>();
    
    /**
     * Configured slot tiers per armor item, keyed by the Item instance. Items whose config
     * returned an empty list are never put here, so a null lookup means "no defaults".
     */
    private static final Map<Item, List<Integer>> ARMOR_DEFAULT_TIERS = new HashMap<>();
    
    /**
     * Guards the one-time registry scan. Every event handler checks it, so the scan runs on
     * whichever of them fires first.
     */
    private static volatile boolean initialized = false;
    /**
     * Shared by all players, so the 60-tick period counts END-phase ticks of every player
     * together, not per player. With three players online each one is checked about every 20 of
     * its own ticks.
     */
    private static int tickCounter = 0;
    
    /**
     * Scan all loaded items for armor and load configurations
     */
    public static synchronized void scanArmorItems() {
        // The flag is set only once the sets are filled, and the lock keeps a second thread (the
        // client's tooltip and the integrated server's tick) waiting until then.
        if (initialized) return;
        
        ZenviVik.LOGGER.info("Thread Enhancer: Scanning and standardizing ALL armor items...");
        
        int count = 0;
        int hadPerks = 0;
        int configuredItems = 0;
        
        for (Item item : ForgeRegistries.ITEMS) {
            if (item instanceof ArmorItem) {
                // getKey is called on an item taken from the same registry, so the key is expected
                // to resolve for every entry.
                String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
                
                // Check if this armor already has IPerkProvider (other mods might do this)
                boolean hadPerkSystem = item instanceof IPerkProvider;
                if (hadPerkSystem) {
                    hadPerks++;
                    ZenviVik.LOGGER.debug("Found armor with existing perk slots: {} - will be standardized", itemId);
                }
                
                // Load default configuration if available
                List<Integer> defaultTiers = DefaultThreadsConfig.getDefaultTiers(itemId);
                // Empty means no configuration for this id; such armor is still standardized below
                // but gets no default slots.
                if (!defaultTiers.isEmpty()) {
                    ARMOR_DEFAULT_TIERS.put(item, defaultTiers);
                    configuredItems++;
                    ZenviVik.LOGGER.debug("Loaded default config for {}: {} slots", itemId, defaultTiers.size());
                }
                
                // Always add to standardized set for complete override
                STANDARDIZED_ARMOR.add(item);
                count++;
            }
        }
        initialized = true;
        
        ZenviVik.LOGGER.info("Thread Enhancer: Loaded {} items with custom thread configurations", configuredItems);
        ZenviVik.LOGGER.info("Thread Enhancer: Standardized {} armor items ({} had existing perk systems)", count, hadPerks);
    }
    
    /**
     * Enhance tooltips to show correct slot count and sync with Ars Nouveau
     */
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Tooltips can be built on the client before any server-side event has fired, so the scan
        // is triggered here as well.
        if (!initialized) {
            scanArmorItems();
        }
        
        ItemStack stack = event.getItemStack();
        // Item type of the stack; the checks below only act on ArmorItem.
        Item item = stack.m_41720_();
        
        if (item instanceof ArmorItem) {
            List<Component> tooltip = event.getToolTip();
            String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
            
            // AGGRESSIVELY REMOVE OTHER MODS' THREAD DISPLAYS
            boolean hasArsNouveauInstalled = hasArsNouveauTooltips(tooltip);
                
            // The Ars Nouveau lines are stripped only when the tooltip already shows its markers
            // and a player is present, because the compensation step needs a player to give items
            // back to.
            if (hasArsNouveauInstalled && event.getEntity() instanceof Player) {
                Player player = event.getEntity();
                
                // First, compensate for any existing threads without buffs
                compensateExistingThreads(stack, player);
                
                // More aggressive removal - be specific about Ars Nouveau patterns
                tooltip.removeIf(component -> {
                    // Lines are matched by their rendered text, so these patterns only hit
                    // tooltips shown in a language whose text matches exactly.
                    String text = component.getString();
                    // Remove ONLY specific Ars Nouveau tooltip patterns
                    if (text.equals("Tier")) return true; // Exact match for "Tier"
                    if (text.startsWith("Empty ")) return true; // ALL empty slot lines
                    if (text.startsWith("When on ")) return true; // ALL enchantment lines
                    if (text.contains("Level") && text.contains("Slot")) return true; // Leveled inventory info
                    if (text.equals("Tier ?")) return true; // Unknown tier display
                    if (text.equals("Hold SHIFT for set info")) return true; // Hover instruction
                    // Enchantment lines, from vanilla or any mod, keep their level numerals
                    if (component.m_214077_() instanceof TranslatableContents contents
                            && contents.m_237508_().startsWith("enchantment.")) return false;
                    // Any other line ending in a space and roman letters is removed
                    if (text.matches(".*\\s[IVX]+$")) return true; // Roman numerals at end
                    if (text.matches("^[IVX]+$")) return true; // Just roman numerals
                    return false;
                });
            }
            
            // FORCE COMPLETE ARMOR STANDARDIZATION
            if (STANDARDIZED_ARMOR.contains(item)) {
                // Apply configured default slots if none exist yet
                ensureDefaultSlots(stack, item);
            }
            
            // MAGIC TOOLTIP ANALYSIS
            List<PerkSlot> slots = new ArrayList<>();
            List<Integer> displayTiers = new ArrayList<>();
            int maxTier = 0; // Track max tier across all slots
            
            // Always true for an ArmorItem once it is in STANDARDIZED_ARMOR, which the scan fills
            // with every registered ArmorItem.
            boolean hasConfiguration = STANDARDIZED_ARMOR.contains(item) || 
                                       DefaultThreadsConfig.hasDefaultConfig(itemId) ||
                                       item instanceof IPerkProvider;
            
            if (hasConfiguration) {
                // Get whatever slots exist
                slots = PerkSystemOverride.getOverriddenPerkSlots(stack);
                
                // Extract tiers from slots using reflection
                for (PerkSlot slot : slots) {
                    try {
                        int tier = 0;
                        try {
                            // The tier is read by reflection from a field named "tier". When that
                            // field is missing, the first declared int or Integer field is used
                            // instead, which may hold some other value.
                            Field f = slot.getClass().getDeclaredField("tier");
                            f.setAccessible(true);
                            tier = (Integer)f.get(slot);
                        } catch (NoSuchFieldException e) {
                            // Try to find any int field
                            for (Field f : slot.getClass().getDeclaredFields()) {
                                if (f.getType() == int.class || f.getType() == Integer.class) {
                                    f.setAccessible(true);
                                    tier = (Integer)f.get(slot);
                                    break;
                                }
                            }
                        }
                        // When neither lookup finds a value, the tier stays 0, and a slot of tier
                        // 0 is listed but does not raise maxTier.
                        displayTiers.add(tier);
                        if (tier > maxTier) {
                            maxTier = tier;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            
            // CHECK FOR INSTALLED THREADS
            CompoundTag nbt = stack.m_41784_();
            boolean hasThreadsToShow = false;
            // Lines go in starting just below the item name and are placed in order, so the header
            // lands above its slots.
            int insertIndex = 1; // Start after the item name
            
            // Sync with Ars Nouveau's format
            ThreadApplicationHandler.syncWithArsNouveau(stack);
            
            // Display threads in correct slots
            if (nbt.m_128425_("PerkData", 9)) {
                ListTag perkData = nbt.m_128437_("PerkData", 10);
                if (perkData.size() > 0) {
                    hasThreadsToShow = true;
                    
                    // Add header once
                    tooltip.add(insertIndex++, Component.m_237113_("Threads").m_130940_(ChatFormatting.GOLD));
                    
                    // Show ALL thread slots
                    for (int i = 0; i < perkData.size(); i++) {
                        CompoundTag threadTag = perkData.m_128728_(i);
                        // A missing "Tier" reads as 0, which toRoman shows as "0".
                        int tier = threadTag.m_128451_("Tier");
                        String baseThreadName = getInstalledThreadName(threadTag);
                        
                        // Convert tier to roman numeral
                        String romanTier = toRoman(tier);
                        
                        // An empty name here can only come from formatThreadName, which returns ""
                        // for an id such as "_".
                        if (baseThreadName != null && !baseThreadName.isEmpty()) {
                            // Show installed thread with roman numeral
                            String threadDisplay = baseThreadName + " " + romanTier;
                            Component threadComponent = Component.m_237113_(threadDisplay).m_130940_(ChatFormatting.WHITE);
                            tooltip.add(insertIndex++, threadComponent);
                        } else {
                            // Show empty slot with roman numeral
                            Component emptyComponent = Component.m_237113_("Empty " + romanTier)
                                .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC);
                            tooltip.add(insertIndex++, emptyComponent);
                        }
                    }
                }
            }
            
            // If no PerkData exists yet but we have slots, show empty slots
            else if (maxTier > 0) {
                hasThreadsToShow = true;
                
                // Add header
                tooltip.add(insertIndex++, Component.m_237113_("Threads").m_130940_(ChatFormatting.GOLD));
                
                // Add all empty slots with proper numerals
                for (int slotTier : displayTiers) {
                    String slotRoman = toRoman(slotTier);
                    tooltip.add(insertIndex++, Component.m_237113_("Empty " + slotRoman)
                        .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC));
                }
            }
            
            // LAST RESORT: Force 2 slots on ANY armor that can use perks
            else if (item instanceof IPerkProvider) {
                hasThreadsToShow = true;
                
                // Add header
                tooltip.add(insertIndex++, Component.m_237113_("Threads").m_130940_(ChatFormatting.GOLD));
                
                // Force 2 slots: II (2nd tier) and I (1st tier)
                tooltip.add(insertIndex++, Component.m_237113_("Empty II")
                    .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC));
                tooltip.add(insertIndex++, Component.m_237113_("Empty I")
                    .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC));
            }
            
        }
    }
    
    /**
     * Periodically ensure default slots on carried armor
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!initialized) {
            scanArmorItems();
        }
        
        // Only on server side and at end of tick
        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
            // Counted only on server-side END phases, so with one player each pass over the
            // inventory comes every 60 ticks, about 3 seconds at 20 ticks per second.
            tickCounter++;
            
            // Update tracking every 3 seconds (60 ticks)
            if (tickCounter >= 60) {
                tickCounter = 0;
                
                // Check player's armor slots
                event.player.m_150109_().f_35975_.forEach(stack -> {
                    if (stack.m_41720_() instanceof ArmorItem) {
                        if (STANDARDIZED_ARMOR.contains(stack.m_41720_())) {
                            ensureDefaultSlots(stack, stack.m_41720_());
                        }
                    }
                });
                
                // Check all inventory slots
                event.player.m_150109_().f_35974_.forEach(stack -> {
                    if (stack.m_41720_() instanceof ArmorItem) {
                        if (STANDARDIZED_ARMOR.contains(stack.m_41720_())) {
                            ensureDefaultSlots(stack, stack.m_41720_());
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Handle when items are crafted - ensure proper thread slots
     */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!initialized) {
            scanArmorItems();
        }
        
        ItemStack stack = event.getCrafting();
        
        if (stack.m_41720_() instanceof ArmorItem) {
            if (STANDARDIZED_ARMOR.contains(stack.m_41720_())) {
                // Adds default PerkData to the crafted stack when it has none.
                ensureDefaultSlots(stack, stack.m_41720_());
            }
        }
    }
    
    /**
     * Handle item pickup - sync tooltips and ensure clean state
     */
    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (!initialized) {
            scanArmorItems();
        }
        
        // The stack is still owned by the item entity when this event fires, so changes made here
        // go with it into the inventory.
        ItemStack stack = event.getItem().m_32055_();
        Item item = stack.m_41720_();
        
        // Ensure standardized armor gets proper slots
        if (item instanceof ArmorItem && STANDARDIZED_ARMOR.contains(item)) {
            // Adds default PerkData when the stack has none.
            ensureDefaultSlots(stack, item);
        }
        
        // Force sync any threads in the picked up stack
        if (stack.m_41720_() instanceof ArmorItem) {
            // Runs for all armor, not only standardized armor. It does nothing when the stack has
            // no PerkData list.
            forceTooltipSync(stack, event.getEntity());
        }
    }
    
    /**
     * Handle item tossing - sync tooltips proactively
     */
    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        // Only armor tossed by a non-null player is synced.
        ItemStack stack = event.getEntity().m_32055_();
        
        if (stack.m_41720_() instanceof ArmorItem && event.getPlayer() != null) {
            forceTooltipSync(stack, event.getPlayer());
        }
    }
    
    /**
     * Handle block breaking - catch alteration table removals
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Check if this could be an alteration table being removed
        String blockId = ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_()).toString();
        // Matches by registry id, so only that exact block triggers the debug log.
        if (blockId.equals("ars_nouveau:alteration_table")) {
            // The player will need to pick up the item - that's when we'll sync tooltips
            ZenviVik.LOGGER.debug("Alteration table broken - tooltips will sync on item pickup");
        }
    }
    
    /**
     * Check if Ars Nouveau is installed by looking for its specific tooltips
     */
    private static boolean hasArsNouveauTooltips(List<Component> tooltip) {
        for (Component component : tooltip) {
            String text = component.getString();
            // Look for Ars Nouveau's specific tooltip patterns
            if (text.equals("Tier")) return true;
            // "Empty " followed by roman letters only. "Empty 0" or "Empty 11" from toRoman's
            // fallback does not count as a marker.
            if (text.startsWith("Empty ") && text.matches("Empty [IVX]+")) return true;
        }
        return false;
    }
    
    /**
     * Force tooltip synchronization for armor items with Ars Nouveau threads
     */
    private static void forceTooltipSync(ItemStack stack, Player player) {
        // Empty stacks and non-armor are skipped before any NBT is touched.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ArmorItem)) {
            return;
        }
        
        try {
            CompoundTag nbt = stack.m_41783_();
            // Reads the tag without creating one, so stacks with no tag are left unchanged.
            if (nbt == null || !nbt.m_128425_("PerkData", 9)) { // 9 = ListTag
                return;
            }
            
            // Force sync with Ars Nouveau
            ThreadApplicationHandler.syncWithArsNouveau(stack);
            
            // Additional cleanup - remove any orphaned tooltip data that might be causing ghost threads
            ListTag perkData = nbt.m_128437_("PerkData", 10); // 10 = CompoundTag
            boolean cleaned = false;
            
            for (int i = 0; i < perkData.size(); i++) {
                // A slot counts as empty when "Perk" is missing or blank. Only such slots that
                // still carry leftover keys are rebuilt.
                CompoundTag slotTag = perkData.m_128728_(i);
                
                // If slot is empty but has leftover data, clean it
                if (!slotTag.m_128441_("Perk") || slotTag.m_128461_("Perk").isEmpty()) {
                    // Remove any perk-related data that shouldn't be there
                    if (slotTag.m_128441_("AppliedTime") || slotTag.m_128441_("ThreadType") || 
                        slotTag.m_128441_("Name") || slotTag.m_128441_("PerkLevel")) {
                        
                        // Only Slot and Tier are kept. A missing key is written back as "" or 0.
                        String slotId = slotTag.m_128461_("Slot");
                        int tier = slotTag.m_128451_("Tier");
                        
                        // Rebuild clean slot data
                        CompoundTag cleanSlot = new CompoundTag();
                        cleanSlot.m_128359_("Slot", slotId);
                        cleanSlot.m_128405_("Tier", tier);
                        
                        perkData.set(i, cleanSlot);
                        cleaned = true;
                    }
                }
            }
            
            if (cleaned) {
                // The list returned from the tag is edited in place, so this put writes back the
                // same list.
                nbt.m_128365_("PerkData", perkData);
                ZenviVik.LOGGER.debug("Cleaned stale tooltip data for armor: {} (player: {})", 
                    stack.m_41720_(), player != null ? player.m_7755_().getString() : "unknown");
            }
            
        } catch (Exception e) {
            ZenviVik.LOGGER.error("Error during tooltip sync for armor: {}", stack.m_41720_(), e);
        }
    }
    
    // Helper methods
    private static Map<Integer, String> getAllInstalledThreads(CompoundTag nbt) {
        // Thread names are keyed by their position in Ars Nouveau's perks list. Entries with no
        // string "perk" leave gaps in the keys.
        Map<Integer, String> threads = new HashMap<>();
        
        // Try to read from Ars Nouveau's data structure
        if (nbt.m_128425_("an_stack_perks", 10)) {
            CompoundTag stackPerks = nbt.m_128469_("an_stack_perks");
            if (stackPerks.m_128425_("perks", 9)) {
                ListTag perks = stackPerks.m_128437_("perks", 10);
                for (int i = 0; i < perks.size(); i++) {
                    CompoundTag perk = perks.m_128728_(i);
                    if (perk.m_128425_("perk", 8)) {
                        String perkId = perk.m_128461_("perk");
                        String displayName = getThreadDisplayName(perkId);
                        threads.put(i, displayName);
                    }
                }
            }
        }
        
        return threads;
    }
    
    /**
     * Only 1 to 10 become numerals. Anything else, including 0 and negative values, is shown as
     * plain digits.
     */
    private static String toRoman(int number) {
        return switch (number) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> String.valueOf(number);
        };
    }
    
    private static void applyDefaultThreads(ItemStack stack, Item item) {
        List<Integer> defaultTiers = ARMOR_DEFAULT_TIERS.get(item);
        if (defaultTiers == null || defaultTiers.isEmpty()) {
            return;
        }
        
        // Creates the stack tag if it is missing, then replaces any existing PerkData.
        CompoundTag tag = stack.m_41784_();
        
        // Create PerkData structure that Ars Nouveau expects
        ListTag perkList = new ListTag();
        for (int i = 0; i < defaultTiers.size(); i++) {
            CompoundTag slotTag = new CompoundTag();
            // Slot ids are 1-based. For example, the configured tiers [2, 1] give slot_1 with tier
            // 2 and slot_2 with tier 1.
            slotTag.m_128359_("Slot", "zenvivik:slot_" + (i + 1));
            slotTag.m_128405_("Tier", defaultTiers.get(i));
            perkList.add(slotTag);
        }
        
        tag.m_128365_("PerkData", perkList);
    }
    
    private static void ensureDefaultSlots(ItemStack stack, Item item) {
        CompoundTag tag = stack.m_41783_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        
        // Only add default slots if no slots exist at all
        if (tag == null || !tag.m_128441_("PerkData")) {
            List<Integer> defaultTiers = ARMOR_DEFAULT_TIERS.get(item);
            if (defaultTiers != null && !defaultTiers.isEmpty()) {
                applyDefaultThreads(stack, item);
                ZenviVik.LOGGER.info("Initialized {} with {} default thread slots", itemId, defaultTiers.size());
            }
        }
    }
    
    /**
     * Simple API to check if armor is standardized
     */
    public static boolean isStandardizedArmor(Item item) {
        if (!initialized) {
            scanArmorItems();
        }
        return STANDARDIZED_ARMOR.contains(item);
    }
    
    /**
     * Get the standardized perk slot configuration
     */
    public static List<PerkSlot> getStandardizedArmorSlots() {
        // Return a single base slot
        ResourceLocation slotId = new ResourceLocation("zenvivik", "standardized_slot");
        // Always a single slot with tier 1, no matter which item asks.
        return List.of(new PerkSlot(slotId, 1));
    }
    
    // Additional helper methods
    private static String getInstalledThreadName(CompoundTag threadTag) {
        String perkId = null;
        // Try Ars Nouveau's expected field names FIRST
        if (threadTag.m_128441_("Perk")) {
            perkId = threadTag.m_128461_("Perk");
        } else if (threadTag.m_128441_("perk")) {
            perkId = threadTag.m_128461_("perk");
        }
        
        // These sentinel values mean the slot is empty.
        if (perkId == null || perkId.isEmpty() || perkId.equals("empty") || perkId.equals("none")) {
            return null; // Empty slot
        }
        
        return getThreadDisplayName(perkId);
    }
    
    private static int getInstalledThreadLevel(CompoundTag threadTag) {
        // Check various level fields
        if (threadTag.m_128441_("PerkLevel")) {
            return threadTag.m_128451_("PerkLevel");
        } else if (threadTag.m_128441_("ThreadLevel")) {
            return threadTag.m_128451_("ThreadLevel");
        } else if (threadTag.m_128441_("Level")) {
            return threadTag.m_128451_("Level");
        }
        
        // Falls back to level 1 when none of the three keys is present.
        return 1; // Default level if not found
    }
    
    private static String getThreadDisplayName(String perkId) {
        if (perkId == null || perkId.isEmpty()) {
            return null;
        }
        
        // Handle Ars Nouveau perk IDs specifically
        if (perkId.startsWith("ars_nouveau:")) {
            String name = perkId.substring("ars_nouveau:".length());
            
            // Handle thread_ prefix
            if (name.startsWith("thread_")) {
                name = name.substring("thread_".length());
                return formatThreadName(name);
            }
            
            return formatThreadName(name);
        }
        
        // Handle other namespaced perks
        if (perkId.contains(":")) {
            // Only the last segment is used. For example, "mod:a:b_c" becomes "B C".
            String[] parts = perkId.split(":");
            return formatThreadName(parts[parts.length - 1]);
        }
        
        return formatThreadName(perkId);
    }
    
    private static String formatThreadName(String rawName) {
        if (rawName == null || rawName.isEmpty()) {
            // A null id never reaches here, because getThreadDisplayName returns null first. An id
            // such as "ars_nouveau:" does reach here and becomes this text.
            return "Unknown Thread";
        }
        
        // Convert snake_case to Title Case
        String[] words = rawName.split("_");
        StringBuilder result = new StringBuilder();
        
        for (int i = 0; i < words.length; i++) {
            // Every segment after the first gets a space, even an empty one, so "a__b" becomes "A
            // B".
            if (i > 0) result.append(" ");
            
            String word = words[i].toLowerCase();
            if (!word.isEmpty()) {
                result.append(Character.toUpperCase(word.charAt(0)));
                if (word.length() > 1) {
                    result.append(word.substring(1));
                }
            }
        }
        
        return result.toString();
    }
    
    /**
     * Compensate for existing threads - only give back items, no buffs
     */
    private static void compensateExistingThreads(ItemStack stack, Player player) {
        CompoundTag tag = stack.m_41783_();
        // Stacks with no tag are skipped and are not marked as processed.
        if (tag == null) return;
        
        // Check if we've already compensated for this armor to avoid duplicates
        if (tag.m_128471_("ZenviVikProcessed")) return;
        // Items are given only on the server, which owns the inventory; the client's copy would be a ghost
        if (player.m_9236_().m_5776_()) return;
        
        // Check for Ars Nouveau's perk data (this is where threads are stored)
        if (tag.m_128425_("an_stack_perks", 10)) {
            CompoundTag stackPerks = tag.m_128469_("an_stack_perks");
            if (stackPerks.m_128425_("perks", 9)) {
                ListTag perks = stackPerks.m_128437_("perks", 10);
                
                for (int i = 0; i < perks.size(); i++) {
                    CompoundTag perk = perks.m_128728_(i);
                    if (perk.m_128425_("perk", 8)) { // 8 = String tag
                        String perkId = perk.m_128461_("perk");
                        
                        // Create the corresponding thread item from the item registry
                        ItemStack threadItem = createThreadItem(perkId);
                        if (threadItem != null && !threadItem.m_41619_()) {
                            // Give thread item back to player
                            if (!player.m_150109_().m_36054_(threadItem)) {
                                player.m_36176_(threadItem, false);
                            }
                            // The thread leaves the armor, so it is not held twice
                            ThreadApplicationHandler.removeThread(stack, i);
                            
                            // ONLY notify the player - NO BUFFS
                            player.m_213846_(
                                Component.m_237113_("Retrieved thread from armor: ")
                                    .m_130940_(ChatFormatting.YELLOW)
                                    .m_7220_(Component.m_237113_(getThreadDisplayName(perkId))
                                    .m_130940_(ChatFormatting.WHITE))
                            );
                        }
                    }
                }
            }
        }
        
        // Mark as processed to avoid duplicate compensation
        tag.m_128379_("ZenviVikProcessed", true);
    }
    
    /**
     * Create thread item from perk ID via the item registry
     */
    private static ItemStack createThreadItem(String perkId) {
        try {
            // Try to find the corresponding thread item in the registry
            ResourceLocation itemId = new ResourceLocation(perkId);
            // With Forge's default-keyed item registry an unknown id may give back the default
            // item rather than null, so this null check is not a reliable test that the item
            // exists.
            Item item = ForgeRegistries.ITEMS.getValue(itemId);
            if (item != null) {
                return new ItemStack(item);
            }
            
            // If not found, try the id without the perk prefix/suffix
            String threadItemId = perkId.replace("_perk", "").replace("perk_", "");
            if (!threadItemId.equals(perkId)) {
                itemId = new ResourceLocation(threadItemId);
                item = ForgeRegistries.ITEMS.getValue(itemId);
                if (item != null) {
                    return new ItemStack(item);
                }
            }
            
        } catch (Exception e) {
            // A perk id that is not a valid resource location lands here and gets the empty stack.
            ZenviVik.LOGGER.warn("Could not create thread item for perk: {}", perkId);
        }
        
        // Returns the empty stack, never null, when no item is found.
        return ItemStack.f_41583_;
    }
}
