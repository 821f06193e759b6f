/*
 * Carries out on the server the requests a player makes from a Borin's screen. Each handler finds
 * the Borin by the entity id in the payload, within the sender's level. The paid actions count the
 * required item with countItem and compare it with the cost Borin reports. On success they remove
 * that many items through removeItemsFromInventory, then start Borin's task or apply the Spelunker
 * effect. On failure the player gets an action-bar message, the open menu is closed and a
 * low-pitched villager refusal plays; the follow and cancel handlers change Borin's state at no
 * cost.
 */
package com.calvenia.eldertide.network;

import com.calvenia.eldertide.effect.EldertideEffects;
import com.calvenia.eldertide.entity.Borin;
import com.calvenia.eldertide.network.payloads.CancelTaskPayload;
import com.calvenia.eldertide.network.payloads.DigDownPayload;
import com.calvenia.eldertide.network.payloads.FollowTogglePayload;
import com.calvenia.eldertide.network.payloads.LightUpPayload;
import com.calvenia.eldertide.network.payloads.SpelunkerPayload;
import com.calvenia.eldertide.network.payloads.StripMinePayload;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {

    /**
     * Charges getMineshaftCost diamonds and starts the dig-down task. With too few diamonds
     * nothing is removed and the task does not start.
     */
    public static void handleDigDown(final DigDownPayload payload, final IPayloadContext context) {
        System.out.println("Server: DigDownPayload received.");
        // The pattern match confirms the handler is working on a server world and provides the
        // ServerLevel needed for the entity lookup, the task and the sounds.
        if (context.player().level() instanceof ServerLevel serverLevel) {
            System.out.println("Server: Player is in ServerLevel.");
            // getEntity returns null for an unknown or unloaded id, and the instanceof check below
            // treats that like any entity that is not a Borin.
            Entity entity = serverLevel.getEntity(payload.getBorinEntityId());

            if (entity instanceof Borin borin) {
                System.out.println("Server: Entity is Borin. Checking diamond count...");

                // Check diamond count and remove diamonds from player's inventory
                int diamondsToRemove = borin.getMineshaftCost();
                int diamondCount = context.player().getInventory().countItem(Items.DIAMOND);
                System.out.println("Server: Player has " + diamondCount + " diamonds.");

                // Counting before removing means items are taken only when the full cost is
                // present, so there is never a partial payment; e.g. a cost of 5 with 4 diamonds
                // takes nothing.
                if (diamondCount >= diamondsToRemove) {
                    removeItemsFromInventory(context.player().getInventory(), Items.DIAMOND, diamondsToRemove);
                    System.out.println("Server: Sufficient diamonds. Starting Dig Down task for Borin.");
                    borin.startDigDownTask(serverLevel);
                } else {
                    System.out.println("Server: Insufficient diamonds. Sending feedback to the player.");
                    // The true flag shows the message above the hotbar instead of in chat.
                    context.player().displayClientMessage(Component.translatable("message.eldertide.borin_insufficient_diamonds"), true);
                    context.player().closeContainer();  // Close Borin's screen if on the client
                    System.out.println("Server: Borin screen closed for the player.");

                    if (borin.blockPosition() != null) {
                        // A null first argument excludes no one, so the sender hears the sound
                        // along with nearby players; pitch 0.5 plays it lower than normal.
                        serverLevel.playSound(
                                null,
                                context.player().blockPosition(),
                                SoundEvents.VILLAGER_NO,
                                SoundSource.NEUTRAL,
                                1.0F,
                                0.5F
                        );
                    }
                }
            } else {
                System.out.println("Server: Entity with ID is not Borin or doesn't exist.");
            }
        } else {
            System.out.println("Server: Player is not in a ServerLevel.");
        }
    }

    /**
     * Follows the same flow as handleDigDown, but the price is getStripMineCost gold ingots and a
     * successful payment starts the strip-mine task.
     */
    public static void handleStripMine(final StripMinePayload payload, final IPayloadContext context) {
        System.out.println("Server: StripMinePayload received.");
        if (context.player().level() instanceof ServerLevel serverLevel) {
            System.out.println("Server: Player is in ServerLevel.");
            Entity entity = serverLevel.getEntity(payload.getBorinEntityId());

            if (entity instanceof Borin borin) {
                System.out.println("Server: Entity is Borin. Checking iron ingot count...");

                // Check gold ingot count and remove gold from player's inventory
                int goldToRemove = borin.getStripMineCost();
                int goldCount = context.player().getInventory().countItem(Items.GOLD_INGOT);
                System.out.println("Server: Player has " + goldCount + " iron ingots.");

                // For example, a cost of 8 with 10 ingots split over two stacks removes 8 and
                // leaves 2; with 7 ingots none are taken and the refusal branch runs.
                if (goldCount >= goldToRemove) {
                    removeItemsFromInventory(context.player().getInventory(), Items.GOLD_INGOT, goldToRemove);
                    System.out.println("Server: Sufficient iron ingots. Starting Strip Mine task for Borin.");
                    borin.startStripMineTask(serverLevel);
                } else {
                    System.out.println("Server: Insufficient iron ingots. Sending feedback to the player.");
                    context.player().displayClientMessage(Component.translatable("message.eldertide.borin_insufficient_stripmine"), true);
                    context.player().closeContainer();  // Close Borin's screen if on the client
                    System.out.println("Server: Borin screen closed for the player.");

                    // Play a "no" sound to notify the player
                    serverLevel.playSound(
                            null,
                            context.player().blockPosition(),
                            SoundEvents.VILLAGER_NO,
                            SoundSource.NEUTRAL,
                            1.0F,
                            0.5F
                    );
                }
            } else {
                System.out.println("Server: Entity with ID is not Borin or doesn't exist.");
            }
        } else {
            System.out.println("Server: Player is not in a ServerLevel.");
        }
    }

    /**
     * Sells the Spelunker effect for getSpelunkerCost golden carrots. Unlike the other paid
     * handlers it gives the player the effect instead of starting a Borin task, and it silently
     * ignores an id that is not a Borin.
     */
    public static void handleSpelunker(final SpelunkerPayload payload, final IPayloadContext context) {
        if (context.player().level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(payload.getBorinEntityId());

            if (entity instanceof Borin borin) {
                // Check and consume the golden carrots
                int goldenCarrotsToRemove = borin.getSpelunkerCost();
                int goldenCarrotCount = context.player().getInventory().countItem(Items.GOLDEN_CARROT);

                // On success the player gets Spelunker for 3600 ticks (180 seconds at 20 ticks per
                // second), at amplifier 1 (shown as level II), not ambient and with visible
                // particles. This same effect gates SpelunkerOverlay and
                // ClientPayloadHandler.handleHighlightOres.
                if (goldenCarrotCount >= goldenCarrotsToRemove) {
                    // Consume the golden carrots
                    removeItemsFromInventory(context.player().getInventory(), Items.GOLDEN_CARROT, goldenCarrotsToRemove);

                    // Apply Spelunker effect to player
                    context.player().addEffect(new MobEffectInstance(EldertideEffects.SPELUNKER, 3600, 1, false, true));

                    // Play a success sound
                    serverLevel.playSound(
                            null,
                            context.player().blockPosition(),
                            SoundEvents.EXPERIENCE_ORB_PICKUP,
                            SoundSource.PLAYERS,
                            1.0F,
                            1.0F
                    );

                    // Set Borin's attack timer
                    borin.setAttackTimer(10); // Attack timer set to 0.5 seconds (in ticks)
                } else {
                    // Not enough golden carrots; send a message to player
                    context.player().displayClientMessage(Component.translatable("message.eldertide.insufficient_golden_carrots"), true);
                    // After a refusal the menu is closed, as in the other paid handlers, so the
                    // player must reopen Borin's screen to try again.
                    context.player().closeContainer();  // Close Borin's screen if on the client

                    // Play a "no" sound to notify the player
                    serverLevel.playSound(
                            null,
                            context.player().blockPosition(),
                            SoundEvents.VILLAGER_NO,
                            SoundSource.NEUTRAL,
                            1.0F,
                            0.5F
                    );
                }
            }
        }
    }

    /**
     * Same pattern as handleDigDown, priced at getLightUpCost iron ingots; a successful payment
     * starts the light-up task.
     */
    public static void handleLightUp(final LightUpPayload payload, final IPayloadContext context) {
        System.out.println("Server: LightUpPayload received.");
        if (context.player().level() instanceof ServerLevel serverLevel) {
            System.out.println("Server: Player is in ServerLevel.");
            Entity entity = serverLevel.getEntity(payload.getBorinEntityId());

            if (entity instanceof Borin borin) {
                System.out.println("Server: Entity is Borin. Checking iron count...");

                // Check iron count and remove iron from player's inventory
                int ironToRemove = borin.getLightUpCost();
                int ironCount = context.player().getInventory().countItem(Items.IRON_INGOT);
                System.out.println("Server: Player has " + ironCount + " iron ingots.");

                if (ironCount >= ironToRemove) {
                    removeItemsFromInventory(context.player().getInventory(), Items.IRON_INGOT, ironToRemove);
                    System.out.println("Server: Sufficient iron ingots. Starting Light Up task for Borin.");
                    borin.startLightUpTask(serverLevel);
                } else {
                    System.out.println("Server: Insufficient iron ingots. Sending feedback to the player.");
                    context.player().displayClientMessage(Component.translatable("message.eldertide.insufficient_iron"), true);
                    context.player().closeContainer();  // Close Borin's screen if on the client
                    System.out.println("Server: Borin screen closed for the player.");

                    // Play a "no" sound to notify the player
                    serverLevel.playSound(
                            null,
                            context.player().blockPosition(),
                            SoundEvents.VILLAGER_NO,
                            SoundSource.NEUTRAL,
                            1.0F,
                            0.5F
                    );
                }
            } else {
                System.out.println("Server: Entity with ID is not Borin or doesn't exist.");
            }
        } else {
            System.out.println("Server: Player is not in a ServerLevel.");
        }
    }

    /**
     * Writes the follow flag carried in the payload rather than flipping Borin's current value, so
     * receiving the same payload twice leaves the state unchanged.
     */
    public static void handleFollowToggle(final FollowTogglePayload payload, final IPayloadContext context) {
        System.out.println("Server: FollowTogglePayload received.");
        if (context.player().level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(payload.getBorinEntityId());

            if (entity instanceof Borin borin) {
                System.out.println("Server: Toggling follow state for Borin.");
                borin.setFollowing(payload.isFollowing()); // Toggle following state
            } else {
                System.out.println("Server: Entity with ID is not Borin or doesn't exist.");
            }
        }
    }

    /**
     * Costs nothing. It puts Borin back on its default goals through restoreDefaultGoals, whatever
     * task it was running.
     */
    public static void handleCancelTask(final CancelTaskPayload payload, final IPayloadContext context) {
        System.out.println("Server: CancelTaskPayload received.");
        // A player outside a ServerLevel is ignored, with no log line, unlike the paid handlers.
        if (context.player().level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(payload.getBorinEntityId());

            if (entity instanceof Borin borin) {
                System.out.println("Server: Cancelling tasks for Borin.");
                borin.restoreDefaultGoals(); // Cancel any ongoing tasks for Borin
            } else {
                System.out.println("Server: Entity with ID is not Borin or doesn't exist.");
            }
        }
    }

    /**
     * Removes up to quantity of item by walking the slots in index order and shrinking matching
     * stacks, and returns true only when the whole amount was taken. Example: asking for 5
     * diamonds with stacks of 3 in slot 0 and 4 in slot 7 empties slot 0, shrinks slot 7 to 2 and
     * returns true. Matching compares only the item, so stacks with custom names or other
     * components count too; a quantity of 0 skips the loop and returns true.
     */
    private static boolean removeItemsFromInventory(Inventory inventory, Item item, int quantity) {
        int initialQuantity = quantity;
        System.out.println("Server: Attempting to remove " + initialQuantity + " " + item.getDescriptionId() + " from inventory.");
        // Scan every slot (main, armor and offhand), matching what countItem counts
        for (int i = 0; i < inventory.getContainerSize() && quantity > 0; i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.getItem() == item) {
                System.out.println("Server: Found stack in slot " + i + " with " + stack.getCount() + " items.");
                int removeCount = Math.min(stack.getCount(), quantity);
                // getItem returns the slot's own stack, so shrink edits the inventory directly;
                // the setItem below only replaces a zero-count stack with the shared EMPTY
                // instance.
                stack.shrink(removeCount);
                quantity -= removeCount;
                System.out.println("Server: Removed " + removeCount + " items from slot " + i + ". Remaining to remove: " + quantity);

                if (stack.isEmpty()) {
                    inventory.setItem(i, ItemStack.EMPTY); // Empty the slot
                    System.out.println("Server: Slot " + i + " is now empty.");
                }
            }
        }
        // Called once after all slot edits, and also when nothing matched.
        inventory.setChanged(); // Notify inventory of change

        // quantity stays above zero only when the slots held less than was asked for; the callers
        // here pass amounts already confirmed by countItem.
        boolean success = quantity == 0; // If quantity > 0, we didn't find enough
        System.out.println("Server: Removal complete. Requested: " + initialQuantity + ", Removed: " + (initialQuantity - quantity) + ". Success: " + success);
        return success; // Returns true if we successfully removed all requested items
    }
}
