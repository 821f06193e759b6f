// Stand-in for Minecraft's SoundEvents: the game's sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
    public static final SoundEvent GENERIC_EAT = of("entity.generic.eat");
    public static final SoundEvent ENDERMAN_TELEPORT = of("entity.enderman.teleport");
    public static final SoundEvent WITHER_SKELETON_HURT = of("entity.wither_skeleton.hurt");
    public static final SoundEvent WITHER_SKELETON_DEATH = of("entity.wither_skeleton.death");
    public static final SoundEvent VILLAGER_NO = of("entity.villager.no");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup");

    private static SoundEvent of(String name) {
        // These events are not put in any registry, unlike Minecraft's, which registers each one.
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
