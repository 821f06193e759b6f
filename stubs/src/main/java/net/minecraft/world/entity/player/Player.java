// Stand-in for Minecraft's Player: inventory, abilities, messages on screen, item pickup.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The hand is ignored; Minecraft gives the offhand slot for the off hand.
        return inventory.getSelected();
    }

    @Override
    public float getEyeHeight() {
        // Fixed at the standing height; Minecraft's is lower when the player crouches or sleeps.
        return 1.62F;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    /** On the client: shown in the chat, or above the hotbar for the action bar. */
    public void displayClientMessage(Component message, boolean actionBar) {
        // Printed to standard output instead of the game's chat or action bar.
        System.out.println((actionBar ? "[actionbar] " : "[chat] ") + message);
    }

    /** Closes the open container screen; the server player closes its client's. */
    public void closeContainer() {
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean hurt = super.hurt(source, amount);
        if (hurt) {
            Entity attacker = source.getEntity();
            System.out.println("[entity] you were hurt by " + (attacker == null ? "-" : attacker.getType() + " " + attacker.getId())
                    + " for " + amount + ", health " + getHealth());
        }
        return hurt;
    }

    @Override
    protected void aiStep() {
        super.aiStep();
        for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.5, 1.0))) {
            item.playerTouch(this);
        }
    }

    /** The client player also takes the server player's inventory and effects. */
    @Override
    public void syncFrom(Entity server) {
        super.syncFrom(server);
        Player player = (Player) server;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            inventory.setItem(i, player.inventory.getItem(i).copy());
        }
        getActiveEffectsMap().clear();
        player.getActiveEffectsMap().forEach((effect, instance) -> getActiveEffectsMap().put(effect, instance.copy()));
    }
}
