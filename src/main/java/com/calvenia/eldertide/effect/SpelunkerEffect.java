package com.calvenia.eldertide.effect;

import com.calvenia.eldertide.network.EldertideNetworking;
import com.calvenia.eldertide.network.payloads.HighlightOresPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.Tags;

/**
 * Once a second, finds the ores around a player on the server and sends their positions to that
 * player's client, which outlines them.
 */
public class SpelunkerEffect extends MobEffect {
    /**
     * Blocks searched on each side of the player, so the search covers a 17x17x17 cube.
     */
    private static final int SEARCH_RADIUS = 8;
    private static final int SEARCH_INTERVAL_TICKS = 20;

    public SpelunkerEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % SEARCH_INTERVAL_TICKS == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Only players have a client to send to; other entities keep the effect without a search.
        if (entity instanceof ServerPlayer player) {
            BlockPos center = player.blockPosition();
            List<BlockPos> orePositions = new ArrayList<>();
            for (int x = -SEARCH_RADIUS; x <= SEARCH_RADIUS; x++) {
                for (int y = -SEARCH_RADIUS; y <= SEARCH_RADIUS; y++) {
                    for (int z = -SEARCH_RADIUS; z <= SEARCH_RADIUS; z++) {
                        BlockPos pos = center.offset(x, y, z);
                        if (player.level().getBlockState(pos).is(Tags.Blocks.ORES)) {
                            orePositions.add(pos);
                        }
                    }
                }
            }
            if (!orePositions.isEmpty()) {
                EldertideNetworking.sendToClient(new HighlightOresPayload(orePositions), player);
            }
        }
        return true;
    }
}
