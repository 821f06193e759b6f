// Stand-in for Minecraft's client main: starts the game with the mods loaded and takes console commands, one a line.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Main {
    private static final List<String> HUD_LAYERS = List.of("camera_overlays", "hotbar", "chat");
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = new ServerPlayer(level);
    private final Minecraft client = new Minecraft();

    /** Arguments: [--gameDir <folder>], run/ by default. */
    public static void main(String[] args) throws Exception {
        // Only exactly two arguments, --gameDir and a folder, are read; any other list falls back
        // to run/, where the real launcher parses its options by name.
        Main game = new Main(Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            game.run(line);
        }
        System.exit(0);
    }

    private Main(Path gameDir) throws Exception {
        // The game's own blocks and items are registered before any mod.
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.DIAMOND);
        ModLoader.load(gameDir, client);
        ClientLevel clientLevel = new ClientLevel(client, level);
        Player clientPlayer = new Player(clientLevel);
        clientPlayer.setId(player.getId());
        clientPlayer.setUUID(player.getUUID());
        player.setPos(0.5, 64, 0.5);
        new ServerGamePacketListenerImpl(player, client);
        server.getPlayerList().getPlayers().add(player);
        level.addFreshEntity(player);
        client.joinWorld(server, clientLevel, clientPlayer);
        player.connection.syncEntities(level);
        System.out.println("[chat] Player joined the game");
    }

    private void run(String line) {
        // Text after # and blank lines are dropped before the echo, so only real commands print
        // the "> " line that Console.after and the test scripts search for.
        String text = (line.contains("#") ? line.substring(0, line.indexOf('#')) : line).trim();
        if (text.isEmpty()) {
            return;
        }
        System.out.println("> " + text);
        String[] a = text.split("\\s+");
        try {
            switch (a[0]) {
                case "/give" -> give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
                case "/setblock" -> setBlock(blockPos(a, 1), block(a[4]), a.length > 5 && a[5].equals("destroy"));
                case "/fill" -> fill(blockPos(a, 1), blockPos(a, 4), block(a[7]));
                case "/tp" -> player.teleportTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "/summon" -> summon(a);
                // Only instabuild changes, on both player copies; the game's /gamemode also sets
                // flying, invulnerability and the game type, and here any word but creative means
                // survival.
                case "/gamemode" -> Stream.of(player, client.player).forEach(p -> p.getAbilities().instabuild = a[1].equals("creative"));
                case "/tick" -> tick(Integer.parseInt(a[1]));
                // The world stands still during the sleep and only one tick follows, while the
                // running game would pass about 20 ticks each second.
                case "wait" -> {
                    Thread.sleep((long) (Double.parseDouble(a[1]) * 1000));
                    tick(1);
                }
                case "hold" -> hold(a[1]);
                case "use" -> use(Integer.parseInt(a[1]));
                case "useon" -> useOn(blockPos(a, 1));
                case "attack" -> attack(Integer.parseInt(a[1]));
                // Entities are named by numeric id here, not by selector as in the game's
                // commands.
                case "/kill" -> level.getEntity(Integer.parseInt(a[1])).kill();
                case "say" -> player.connection.handleChat(text.substring(4));
                case "screen" -> screen(a.length > 2 ? Integer.parseInt(a[1]) : 0, a.length > 2 ? Integer.parseInt(a[2]) : 0);
                case "click" -> screenOpen().mouseClicked(Double.parseDouble(a[1]), Double.parseDouble(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0);
                case "key" -> screenOpen().keyPressed(Integer.parseInt(a[1]), 0, 0);
                case "hud" -> hud();
                case "render" -> render(Integer.parseInt(a[1]));
                case "entities" -> level.getAllEntities().forEach(e -> System.out.println("[entity] " + describe(e)));
                // Only the fourth word is read as an entity id; get and entity are not checked.
                case "/data" -> System.out.println("[data] " + level.getEntity(Integer.parseInt(a[3])).saveWithoutId(new CompoundTag()));
                case "inventory" -> inventory();
                case "layer" -> layer(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.parseInt(a[5]));
                case "save" -> save();
                case "creative" -> creative();
                default -> System.out.println("[chat] Unknown command " + a[0]);
            }
        } catch (Exception e) {
            System.out.println("[error] " + e);
            e.printStackTrace();
        }
        client.particleEngine.flush();
    }

    /**
     * Server and client tick in turn on one thread here, while the real game runs the integrated
     * server on its own thread.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    private static BlockPos blockPos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static Block block(String name) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(name));
        if (block == null) {
            throw new IllegalArgumentException("Unknown block " + name);
        }
        return block;
    }

    private static Item item(String name) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(name));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item " + name);
        }
        return item;
    }

    private void give(String name, int count) {
        player.getInventory().add(new ItemStack(item(name), count));
        System.out.println("[chat] Gave " + count + " [" + item(name) + "] to Player");
    }

    /** "destroy" breaks the old block first, dropping its item, as the game's /setblock does. */
    private void setBlock(BlockPos pos, Block block, boolean destroy) {
        if (destroy) {
            level.destroyBlock(pos, true);
        }
        level.setBlock(pos, block.defaultBlockState(), 3);
    }

    private void fill(BlockPos from, BlockPos to, Block block) {
        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
            for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
                }
            }
        }
    }

    private void summon(String[] a) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[1]));
        Entity entity = type == null ? null : type.create(level);
        if (entity == null) {
            throw new IllegalArgumentException("Cannot summon " + a[1]);
        }
        entity.moveTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0, 0);
        level.addFreshEntity(entity);
        System.out.println("[entity] summoned " + type + " as " + entity.getId());
    }

    private void hold(String name) {
        Item item = item(name);
        for (int slot = 0; slot < 9; slot++) {
            if (player.getInventory().getItem(slot).is(item)) {
                player.getInventory().selected = slot;
                client.player.getInventory().selected = slot;
                return;
            }
        }
        System.out.println("[chat] No " + item + " in the hotbar");
    }

    /** Right-click on the entity: the client copy first, then the server's. */
    private void use(int id) {
        if (!(client.level.getEntity(id) instanceof Mob clientMob) || !(level.getEntity(id) instanceof Mob serverMob)) {
            System.out.println("[chat] No mob " + id + " on the client yet");
            return;
        }
        clientMob.interact(client.player, InteractionHand.MAIN_HAND);
        serverMob.interact(player, InteractionHand.MAIN_HAND);
    }

    private void useOn(BlockPos pos) {
        for (Player side : List.of(client.player, player)) {
            // The click always lands on the top face of the given block, with no reach or
            // line-of-sight test as in the game.
            side.getItemInHand(InteractionHand.MAIN_HAND).getItem().useOn(new UseOnContext(side, InteractionHand.MAIN_HAND, pos, Direction.UP));
        }
    }

    private void attack(int id) {
        LivingEntity target = (LivingEntity) level.getEntity(id);
        // Damage is the player's attack damage attribute sent straight to hurt, without the
        // cooldown, critical hits or knockback of a real player attack.
        target.hurt(new DamageSource(player), (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE));
        System.out.println("[entity] you hit " + target.getType() + " " + id + ", health " + target.getHealth());
    }

    private net.minecraft.client.gui.screens.Screen screenOpen() {
        if (client.screen == null) {
            throw new IllegalStateException("No screen is open");
        }
        return client.screen;
    }

    private void screen(int mouseX, int mouseY) {
        if (client.screen == null) {
            System.out.println("[screen] none");
        } else {
            client.screen.render(new GuiGraphics(), mouseX, mouseY, 0);
        }
    }

    private void hud() {
        GuiGraphics graphics = new GuiGraphics();
        for (String layer : HUD_LAYERS) {
            System.out.println("[draw] layer minecraft:" + layer);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(graphics, ResourceLocation.withDefaultNamespace(layer)));
        }
    }

    private void render(int id) {
        Entity entity = client.level.getEntity(id);
        client.getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 1.0F, new PoseStack(), client.renderBuffers().bufferSource(), 15728880);
    }

    private String describe(Entity e) {
        StringBuilder out = new StringBuilder(e.getId() + " " + e.getType()).append(String.format(" at %.2f %.2f %.2f", e.getX(), e.getY(), e.getZ()));
        if (e instanceof LivingEntity living) {
            out.append(String.format(" facing %.0f health %.1f", living.yHeadRot, living.getHealth()));
            living.getActiveEffectsMap().forEach((effect, instance) -> out.append(" effect ")
                    .append(BuiltInRegistries.MOB_EFFECT.getKey(effect.value())).append(' ').append(instance.getDuration()));
        }
        if (e instanceof TamableAnimal animal) {
            LivingEntity owner = animal.getOwner();
            out.append(" tame=").append(animal.isTame()).append(" owner=").append(owner == null ? "-" : owner.getId());
        }
        if (e instanceof Mob mob) {
            out.append(" goals=").append(Stream.concat(mob.goalSelector.getRunningGoals().stream(), mob.targetSelector.getRunningGoals().stream())
                    .map(Goal::getClass).map(Class::getSimpleName).toList());
        }
        return out.append(" data ").append(e.getEntityData()).toString();
    }

    private void inventory() {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty()) {
                System.out.println("[inventory] slot " + slot + ": " + stack + (slot == player.getInventory().selected ? " (held)" : ""));
            }
        }
    }

    /** Rows of z, columns of x, one letter a block. */
    private void layer(int y, int x1, int z1, int x2, int z2) {
        Map<Character, Block> legend = new TreeMap<>();
        for (int z = z1; z <= z2; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = x1; x <= x2; x++) {
                Block block = level.getBlockState(new BlockPos(x, y, z)).getBlock();
                legend.put(block.symbol(), block);
                row.append(block.symbol());
            }
            System.out.println("[layer] z=" + z + " " + row);
        }
        System.out.println("[layer] legend " + legend.entrySet().stream().map(e -> e.getKey() + " " + e.getValue()).collect(Collectors.joining(", ")));
    }

    /** Every entity but the player is written to NBT and read back as a new entity, as on quitting and reopening. */
    private void save() {
        for (Entity entity : List.copyOf(level.getAllEntities())) {
            if (!(entity instanceof Player)) {
                CompoundTag saved = entity.saveWithoutId(new CompoundTag());
                entity.discard();
                level.getAllEntities().remove(entity);
                Entity loaded = entity.getType().create(level);
                loaded.load(saved);
                level.addFreshEntity(loaded);
                System.out.println("[entity] " + entity.getType() + " " + entity.getId() + " saved and loaded again as " + loaded.getId());
            }
        }
    }

    private void creative() {
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> {
            System.out.println("[creative] tab " + id + " \"" + tab.getDisplayName().getString() + "\" icon " + tab.getIconItem());
            for (ItemStack stack : tab.getDisplayItems()) {
                System.out.println("[creative]   " + stack.getItem() + " \"" + Component.translatable(stack.getItem().getDescriptionId()).getString() + "\"");
            }
        });
    }
}
