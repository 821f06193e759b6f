// Stand-in for Minecraft's Level: blocks over a flat default, block light from torches, and entities.
package net.minecraft.world.level;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public final boolean isClientSide;
    public final Random random = new Random();
    /** Changed blocks; the client level shares the server's, which stands in for block updates. */
    private final Map<BlockPos, BlockState> blocks;
    private final Set<BlockPos> torches;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private long gameTime;

    /** A new world. */
    protected Level() {
        this.isClientSide = false;
        this.blocks = new HashMap<>();
        this.torches = new HashSet<>();
    }

    /** The client's view of the given world. */
    protected Level(Level world) {
        this.isClientSide = true;
        this.blocks = world.blocks;
        this.torches = world.torches;
    }

    /** Bedrock at y -64, stone up to 62, grass at 63, air above, unless a block was set. */
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        int y = pos.getY();
        Block block = y == -64 ? Blocks.BEDROCK : y > -64 && y < 63 ? Blocks.STONE : y == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR;
        return block.defaultBlockState();
    }

    /**
     * Flags are ignored and neighbours get no update; Minecraft returns false when nothing
     * changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        if (state.is(Blocks.TORCH)) {
            torches.add(pos);
        } else {
            torches.remove(pos);
        }
        return true;
    }

    /** Breaks the block; on the server it drops its item when asked to. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        // Only one item drops; Minecraft rolls the block's loot table.
        Item drop = state.getBlock().getDrop();
        if (dropBlock && drop != null && !isClientSide) {
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.25, pos.getZ() + 0.5, new ItemStack(drop)));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** 14 minus the Manhattan distance to the nearest torch, at least 0. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // The layer is ignored, so both layers give torch light, and walls do not stop it;
        // Minecraft keeps sky and block light apart, and opaque blocks stop light.
        int light = 0;
        for (BlockPos torch : torches) {
            int distance = Math.abs(torch.getX() - pos.getX()) + Math.abs(torch.getY() - pos.getY()) + Math.abs(torch.getZ() - pos.getZ());
            light = Math.max(light, 14 - distance);
        }
        return light;
    }

    public long getGameTime() {
        return gameTime;
    }

    public abstract void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public boolean addFreshEntity(Entity entity) {
        // Always true; Minecraft's server level refuses an entity whose UUID is already present.
        entities.put(entity.getId(), entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        return entities.get(id);
    }

    @Nullable
    public Entity getEntityByUUID(UUID uuid) {
        return entities.values().stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public Collection<Entity> getAllEntities() {
        return entities.values();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.values().stream().filter(e -> type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box))
                .map(type::cast).toList();
    }

    public List<Player> players() {
        // Dead players are left out; Minecraft's list holds every player in the level.
        return entities.values().stream().filter(e -> e instanceof Player && e.isAlive()).map(Player.class::cast).toList();
    }

    @Nullable
    public Player getNearestPlayer(Entity entity, double range) {
        return players().stream().filter(p -> p.distanceTo(entity) <= range).min(Comparator.comparingDouble(p -> p.distanceTo(entity))).orElse(null);
    }

    /** Ticks every entity once and drops the removed ones. */
    public void tickEntities() {
        gameTime++;
        for (Entity entity : List.copyOf(entities.values())) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.values().removeIf(Entity::isRemoved);
    }
}
