// Stand-in for Minecraft's Inventory: 36 main slots (the first 9 are the hotbar), 4 armour, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int MAIN_SIZE = 36;
    private final ItemStack[] items = new ItemStack[MAIN_SIZE + 5];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    /**
     * Does nothing; Minecraft's counts each change.
     */
    public void setChanged() {
    }

    public int countItem(Item item) {
        return Arrays.stream(items).filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    /** Tops up stacks of the same item, then fills empty main slots; shrinks what it takes. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
                // Slots are tried from 0 up; Minecraft first tops up the selected and offhand
                // stacks.
                if (pass == 0 ? items[i].is(stack.getItem()) : items[i].isEmpty()) {
                    if (items[i].isEmpty()) {
                        items[i] = new ItemStack(stack.getItem(), 0);
                    }
                    int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - items[i].getCount());
                    items[i].grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        return stack.isEmpty();
    }
}
