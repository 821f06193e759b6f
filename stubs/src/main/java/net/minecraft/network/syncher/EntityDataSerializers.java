// Stand-in for Minecraft's EntityDataSerializers: the kinds of synched values in use.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = value -> value;
    public static final EntityDataSerializer<Integer> INT = value -> value;
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = value -> value;
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = ItemStack::copy;
}
