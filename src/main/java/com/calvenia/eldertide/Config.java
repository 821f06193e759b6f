/*
 * Declares a set of integer cost ranges and one on/off switch as a NeoForge config spec, then
 * copies the loaded values into plain public static fields each time the mod bus posts a config
 * event. The entries are appended to one shared builder in declaration order, and SPEC is built
 * only after all of them exist. Other code reads the static fields rather than the spec values;
 * Borin's constructor uses the min/max pairs to roll each task's cost. Until onLoad runs, every
 * int field holds 0 and the switch holds false.
 */
package com.calvenia.eldertide;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "eldertide", bus = EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every define call appends to this one builder, so these static initialisers must all run
     * before SPEC is built from it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Key and field names differ: this diamond entry feeds minMineshaftCost, and the two iron
     * entries below feed the light-up fields.
     */
    private static final ModConfigSpec.IntValue MIN_DIAMOND_COST = BUILDER
            .comment("The minimum number of Diamonds required to start Borin's Mineshaft task.")
            .defineInRange("minDiamondCost", 3, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue MAX_DIAMOND_COST = BUILDER
            .comment("The maximum number of Diamonds required to start Borin's Mineshaft task.")
            .defineInRange("maxDiamondCost", 7, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue MIN_IRON_COST = BUILDER
            .comment("The minimum number of Iron Ingots required to start Borin's Light Up task.")
            .defineInRange("minIronCost", 6, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue MAX_IRON_COST = BUILDER
            .comment("The maximum number of Iron Ingots required to start Borin's Light Up task.")
            .defineInRange("maxIronCost", 12, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue MIN_STRIPMINE_COST = BUILDER
            .comment("The minimum number of Iron Ingots required to start Borin's Strip Mine task.")
            .defineInRange("minStripMineCost", 18, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue MAX_STRIPMINE_COST = BUILDER
            .comment("The maximum number of Iron Ingots required to start Borin's Strip Mine task.")
            .defineInRange("maxStripMineCost", 38, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue MIN_SPELUNKER_COST = BUILDER
            .comment("The minimum number of Golden Carrots required to get the Spelunker effect.")
            .defineInRange("minSpelunkerCost", 13, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue MAX_SPELUNKER_COST = BUILDER
            .comment("The maximum number of Golden Carrots required to et the Spelunker effect.")
            .defineInRange("maxSpelunkerCost", 24, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.BooleanValue ENABLE_SPELUNKER_OVERLAY = BUILDER
            .comment("Enable or disable the Spelunker overlay effect on the screen.")
            .define("enableSpelunkerOverlay", true);

    /**
     * Built after every define above, so the spec holds all nine entries in the order they were
     * declared.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Cached copies refreshed by onLoad; they stay 0 or false until the first config event
     * arrives.
     */
    public static int minMineshaftCost;
    public static int maxMineshaftCost;
    public static int minLightUpCost;
    public static int maxLightUpCost;
    public static int minStripMineCost;
    public static int maxStripMineCost;
    public static int minSpelunkerCost;
    public static int maxSpelunkerCost;
    public static boolean enableSpelunkerOverlay;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        minMineshaftCost = MIN_DIAMOND_COST.get();
        maxMineshaftCost = MAX_DIAMOND_COST.get();
        minLightUpCost = MIN_IRON_COST.get();
        maxLightUpCost = MAX_IRON_COST.get();
        minStripMineCost = MIN_STRIPMINE_COST.get();
        maxStripMineCost = MAX_STRIPMINE_COST.get();
        minSpelunkerCost = MIN_SPELUNKER_COST.get();
        maxSpelunkerCost = MAX_SPELUNKER_COST.get();
        enableSpelunkerOverlay = ENABLE_SPELUNKER_OVERLAY.get();
    }
}
