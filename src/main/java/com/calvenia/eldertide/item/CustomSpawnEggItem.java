package com.calvenia.eldertide.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/**
 * A spawn egg that looks its entity type up only when used, so it can be built before the entity
 * type is registered.
 */
public class CustomSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Entity>> entityType;

    public CustomSpawnEggItem(Supplier<? extends EntityType<? extends Entity>> entityType, Properties properties) {
        super(properties);
        this.entityType = entityType;
    }

    /**
     * Spawns the entity on the clicked face, server side only. The egg is used up unless the
     * player is in creative mode.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        BlockPos spawnPos = context.getClickedPos().relative(context.getClickedFace());
        Entity entity = entityType.get().create(level);
        if (entity == null) {
            return InteractionResult.PASS;
        }
        entity.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, 0.0F, 0.0F);
        level.addFreshEntity(entity);

        Player player = context.getPlayer();
        ItemStack egg = context.getItemInHand();
        if (player == null || !player.getAbilities().instabuild) {
            egg.shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
