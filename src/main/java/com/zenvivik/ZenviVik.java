/*
 * Entry point for the mod. The constructor logs a banner, attaches the item and block deferred
 * registers to the mod event bus, registers the thread config, and subscribes the handler classes
 * and this instance to the Forge event bus. Handlers registered as classes receive events through
 * static @SubscribeEvent methods. Registering this instance is what delivers onRegisterCommands,
 * which installs ThreadModifyCommand.
 */
package com.zenvivik;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod class for ArsThread Expansion.
 */
@Mod(ZenviVik.MODID)
public class ZenviVik {
    public static final String MODID = "zenvivik";
    /**
     * Shared logger that the other handlers call through ZenviVik.LOGGER.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ZenviVik.class);
    
    /**
     * Main constructor that initializes all mod systems.
     * Called during mod loading phase.
     */
    public ZenviVik() {
        // Deferred registers go on the mod-specific bus, while gameplay events such as ticks,
        // spell casts and command registration arrive on MinecraftForge.EVENT_BUS below.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // Display mod banner
        displayBanner();
        
        // Register deferred registries first
        com.zenvivik.init.ModItems.ITEMS.register(modEventBus);
        com.zenvivik.init.ModBlocks.BLOCKS.register(modEventBus);
        
        // Register configuration system
        DefaultThreadsConfig.register();
        
        // Register event handlers with MinecraftForge.EVENT_BUS
        MinecraftForge.EVENT_BUS.register(ArmorThreadManager.class);
        // The instance, not the class, must be registered, because onRegisterCommands is an
        // instance method.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(ThreadPerkDebugHandler.class);
        MinecraftForge.EVENT_BUS.register(ThreadAttributeHandler.class);
        MinecraftForge.EVENT_BUS.register(ThreadRepairHandler.class);
        MinecraftForge.EVENT_BUS.register(com.zenvivik.client.AlterationTableFixHandler.class);
    }
    
    /**
     * Display the ArsThread Expansion banner
     */
    private void displayBanner() {
        LOGGER.info("=====================================");
        LOGGER.info("    _              _____ _                    _ ");
        LOGGER.info("   / \\   _ __ ___ |_   _| |__  _ __ ___  __ _| |");
        LOGGER.info("  / _ \\ | '__/ __|  | | | '_ \\| '__/ _ \\/ _` | |");
        LOGGER.info(" / ___ \\| |  \\__ \\  | | | | | | | |  __/ (_| | |");
        LOGGER.info("/_/   \\_\\_|  |___/  |_| |_| |_|_|  \\___|\\__,_|_|");
        LOGGER.info("                                               ");
        LOGGER.info("  _____                            _");
        LOGGER.info(" | ____|_  ___ __   __ _ _ __  ___(_) ___  _ __");
        LOGGER.info(" |  _| \\ \\/ / '_ \\ / _` | '_ \\/ __| |/ _ \\| '_ \\");
        LOGGER.info(" | |___ >  <| |_) | (_| | | | \\__ \\ | (_) | | | |");
        LOGGER.info(" |_____/_/\\_\\ .__/ \\__,_|_| |_|___/_|\\___/|_| |_|");
        LOGGER.info("            |_|");
        LOGGER.info("");
        LOGGER.info("         -- ArsThread Expansion --");
        LOGGER.info("            Made by: Kestrel Wynn");
        LOGGER.info("=====================================");
    }
    
    /**
     * Register debug commands
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Builds the whole ThreadModify command tree on the dispatcher supplied with each
        // command-registration event.
        ThreadModifyCommand.register(event.getDispatcher());
    }
}
