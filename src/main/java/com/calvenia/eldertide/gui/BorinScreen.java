package com.calvenia.eldertide.gui;

import com.calvenia.eldertide.entity.Borin;
import com.calvenia.eldertide.network.payloads.CancelTaskPayload;
import com.calvenia.eldertide.network.payloads.DigDownPayload;
import com.calvenia.eldertide.network.payloads.FollowTogglePayload;
import com.calvenia.eldertide.network.payloads.LightUpPayload;
import com.calvenia.eldertide.network.payloads.SpelunkerPayload;
import com.calvenia.eldertide.network.payloads.StripMinePayload;
import com.calvenia.eldertide.particle.EldertideParticles;
import com.calvenia.eldertide.sound.EldertideSoundEvent;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

public class BorinScreen extends Screen {

    private final Borin borinEntity;

    // Custom GUI textures, chosen by the Borin's Y level
    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath("eldertide", "textures/gui/borin_gui.png"); // Above 55
    private static final ResourceLocation GUI_TEXTURE_1 = ResourceLocation.fromNamespaceAndPath("eldertide", "textures/gui/borin_gui_1.png"); // 41 to 55
    private static final ResourceLocation GUI_TEXTURE_2 = ResourceLocation.fromNamespaceAndPath("eldertide", "textures/gui/borin_gui_2.png"); // -5 to 40
    private static final ResourceLocation GUI_TEXTURE_3 = ResourceLocation.fromNamespaceAndPath("eldertide", "textures/gui/borin_gui_3.png"); // -36 to -6
    private static final ResourceLocation GUI_TEXTURE_4 = ResourceLocation.fromNamespaceAndPath("eldertide", "textures/gui/borin_gui_4.png"); // -37 and below


    /**
     * Thresholds are checked from highest to lowest, so the first match wins and each band's lower
     * bound is exclusive. For example, Y 55 gives GUI_TEXTURE_1, Y 40 gives GUI_TEXTURE_2, Y -6
     * gives GUI_TEXTURE_3 and Y -37 gives GUI_TEXTURE_4. This reads the Borin's position, not the
     * player's, on every frame.
     */
    private ResourceLocation getGuiTexture() {
        int yLevel = borinEntity.blockPosition().getY();

        if (yLevel > 55) {
            return GUI_TEXTURE;
        } else if (yLevel > 40) {
            return GUI_TEXTURE_1;
        } else if (yLevel > -6) {
            return GUI_TEXTURE_2;
        } else if (yLevel > -37) {
            return GUI_TEXTURE_3;
        } else {
            return GUI_TEXTURE_4;
        }
    }


    private static final ResourceLocation BUTTON_TEXTURE = ResourceLocation.fromNamespaceAndPath("eldertide", "textures/gui/task_button.png");

    private int stairMineButtonX;
    private int stairMineButtonY;
    private int buttonWidth = 60;
    private int buttonHeight = 20;

    private int cancelButtonX;
    private int cancelButtonY;
    private int cancelButtonWidth = 80;
    private int cancelButtonHeight = 20;

    private int followButtonX;
    private int followButtonY;
    private int followButtonWidth = 85;
    private int followButtonHeight = 20;


    private int lightUpButtonX;
    private int lightUpButtonY;
    private int lightUpButtonWidth = 60;
    private int lightUpButtonHeight = 20;

    private int stripMineButtonX;
    private int stripMineButtonY;
    private int stripMineButtonWidth = 60;
    private int stripMineButtonHeight = 20;

    private int spelunkerButtonX;
    private int spelunkerButtonY;
    private int spelunkerButtonWidth = 60;
    private int spelunkerButtonHeight = 20;



    public BorinScreen(Borin borinEntity) {
        super(Component.translatable("screen.calvenia.borin"));
        this.borinEntity = borinEntity;
    }

    @Override
    protected void init() {
        // Positions depend on the screen's width and height, so they are recomputed whenever init
        // runs again, for example after a resize. With a width of 427, the Mineshaft button X is
        // (427 - 60) / 2 + 18 = 201.
        super.init();
        // Calculate the X and Y position to center the button horizontally within the brown bar
        this.stairMineButtonX = (this.width - this.buttonWidth) / 2 + 18;  // Shift 18 pixels to the right
        // Y is measured up from the bottom edge. The four task buttons sit 25 pixels apart (185,
        // 160, 135, 110), one 20-pixel button plus a 5-pixel gap.
        this.stairMineButtonY = this.height - 185;  // Shift higher in the bar

        this.cancelButtonX = (this.width - this.cancelButtonWidth) / 2 + 43;  // Shift 43 pixels to the right
        this.cancelButtonY = this.height - 80;  // Shift up

        // Follow and Cancel share the row at height - 80 and are pushed apart horizontally: Follow
        // 40 pixels left of centre, Cancel 43 pixels right.
        this.followButtonX = (this.width - this.followButtonWidth) / 2 - 40; // Adjust X position for the follow/stop follow button
        this.followButtonY = this.height - 80;


        this.lightUpButtonX = (this.width - this.lightUpButtonWidth) / 2 + 18;  // Shift 18 pixels to the right
        this.lightUpButtonY = this.height - 160;

        this.stripMineButtonX = (this.width - this.stripMineButtonWidth) / 2 + 18;  // Shift 18 pixels to the right
        this.stripMineButtonY = this.height - 135;

        this.spelunkerButtonX = (this.width - this.spelunkerButtonWidth) / 2 + 18;  // Shift 18 pixels to the right
        this.spelunkerButtonY = this.height - 110;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Called first, so the base screen's menu background lies behind the custom panel and
        // buttons.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);

        // Position of the brown GUI texture
        int guiWidth = 176;
        int guiHeight = 166;
        // Centres the 176x166 panel. With a 427x240 screen, leftPos is 125 and topPos is 37.
        int leftPos = (this.width - guiWidth) / 2;
        int topPos = (this.height - guiHeight) / 2;

        ResourceLocation currentTexture = getGuiTexture();  // Use helper method
        RenderSystem.setShaderTexture(0, currentTexture);

        // Draw the GUI background texture (brown GUI)
        guiGraphics.blit(currentTexture, leftPos, topPos, 0, 0, guiWidth, guiHeight, 256, 256);

        // Render "<name> the Borin" at the top of the GUI
        String displayName = borinEntity.getAssignedName() + " the Borin";
        // The name is read from the live entity every frame, so a rename shows up while the screen
        // is open.
        guiGraphics.drawCenteredString(this.font, displayName, this.width / 2, topPos + 10, 0xFFFFFF);

        // Render the Mineshaft button
        RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
        // Texture size is passed equal to the drawn size, so the whole button image is scaled onto
        // the button.
        guiGraphics.blit(BUTTON_TEXTURE, stairMineButtonX, stairMineButtonY, 0, 0, buttonWidth, buttonHeight, buttonWidth, buttonHeight);

        // Change text color on hover
        boolean isMouseOverButton = mouseX >= stairMineButtonX && mouseX <= stairMineButtonX + buttonWidth &&
                mouseY >= stairMineButtonY && mouseY <= stairMineButtonY + buttonHeight;
        // Hover bounds are inclusive on both edges, so the hit area is one pixel wider and taller
        // than the button. mouseClicked uses the same bounds.
        int textColor = isMouseOverButton ? 0xFFFF00 : 0xFFFFFF;  // Yellow when hovered
        // (20 - 8) / 2 = 6 pixels down, which vertically centres an 8-pixel text line in a
        // 20-pixel button.
        guiGraphics.drawCenteredString(this.font, "Mineshaft", stairMineButtonX + buttonWidth / 2, stairMineButtonY + (buttonHeight - 8) / 2, textColor);
        // The cost label sits at buttonX + 30 + 54 = buttonX + 84, to the right of the 60-wide
        // button. It is always white and never reacts to hover.
        guiGraphics.drawCenteredString(this.font, "x" + borinEntity.getMineshaftCost(), stairMineButtonX + buttonWidth / 2 + 54, stairMineButtonY + (buttonHeight - 8) / 2, 0xFFFFFF);

        // Render the Cancel button
        RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
        guiGraphics.blit(BUTTON_TEXTURE, cancelButtonX, cancelButtonY, 0, 0, cancelButtonWidth, cancelButtonHeight, cancelButtonWidth, cancelButtonHeight);

        // Change Cancel button text color on hover
        boolean isMouseOverCancelButton = mouseX >= cancelButtonX && mouseX <= cancelButtonX + cancelButtonWidth &&
                mouseY >= cancelButtonY && mouseY <= cancelButtonY + cancelButtonHeight;
        int cancelTextColor = isMouseOverCancelButton ? 0xFF0F00 : 0xBA0C00;  // Red when hovered
        guiGraphics.drawCenteredString(this.font, "Cancel Tasks", cancelButtonX + cancelButtonWidth / 2, cancelButtonY + (cancelButtonHeight - 8) / 2, cancelTextColor);


        // Render the Follow/Stop Following button
        RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
        guiGraphics.blit(BUTTON_TEXTURE, followButtonX, followButtonY, 0, 0, followButtonWidth, followButtonHeight, followButtonWidth, followButtonHeight);

        // Determine the button text based on whether the entity is currently following
        String followLabel = borinEntity.isFollowing() ? "Stop Following" : "Follow";

        // Change Follow button text color on hover
        int followTextColor = (mouseX >= followButtonX && mouseX <= followButtonX + followButtonWidth &&
                mouseY >= followButtonY && mouseY <= followButtonY + followButtonHeight)
                ? 0xFFFF00  // Yellow when hovered
                : 0xFFFFFF;  // White when default

        guiGraphics.drawCenteredString(this.font, followLabel, followButtonX + followButtonWidth / 2, followButtonY + (followButtonHeight - 8) / 2, followTextColor);


        // Render the Light Up button
        RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
        guiGraphics.blit(BUTTON_TEXTURE, lightUpButtonX, lightUpButtonY, 0, 0, buttonWidth, buttonHeight, buttonWidth, buttonHeight);

        // Change text color on hover for Light Up button
        boolean isMouseOverLightUpButton = mouseX >= lightUpButtonX && mouseX <= lightUpButtonX + buttonWidth &&
                mouseY >= lightUpButtonY && mouseY <= lightUpButtonY + buttonHeight;
        int textColorLight = isMouseOverLightUpButton ? 0xFFFF00 : 0xFFFFFF;  // Yellow when hovered
        guiGraphics.drawCenteredString(this.font, "Light Up", lightUpButtonX + buttonWidth / 2, lightUpButtonY + (buttonHeight - 8) / 2, textColorLight);
        guiGraphics.drawCenteredString(this.font, "x" + borinEntity.getLightUpCost(), lightUpButtonX + buttonWidth / 2 + 54, lightUpButtonY + (buttonHeight - 8) / 2, 0xFFFFFF);


        // Render the Strip Mine button
        RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
        guiGraphics.blit(BUTTON_TEXTURE, stripMineButtonX, stripMineButtonY, 0, 0, stripMineButtonWidth, stripMineButtonHeight, stripMineButtonWidth, stripMineButtonHeight);

        // Change Strip Mine button text color on hover
        boolean isMouseOverStripMineButton = mouseX >= stripMineButtonX && mouseX <= stripMineButtonX + stripMineButtonWidth &&
                mouseY >= stripMineButtonY && mouseY <= stripMineButtonY + stripMineButtonHeight;
        int stripMineTextColor = isMouseOverStripMineButton ? 0xFFFF00 : 0xFFFFFF;
        guiGraphics.drawCenteredString(this.font, "Strip Mine", stripMineButtonX + stripMineButtonWidth / 2, stripMineButtonY + (stripMineButtonHeight - 8) / 2, stripMineTextColor);
        guiGraphics.drawCenteredString(this.font, "x" + borinEntity.getStripMineCost(), stripMineButtonX + buttonWidth / 2 + 57, stripMineButtonY + (buttonHeight - 8) / 2, 0xFFFFFF);


        // Render the Spelunker button
        RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
        guiGraphics.blit(BUTTON_TEXTURE, spelunkerButtonX, spelunkerButtonY, 0, 0, spelunkerButtonWidth, spelunkerButtonHeight, spelunkerButtonWidth, spelunkerButtonHeight);

        // Change Spelunker button text color on hover
        boolean isMouseOverSpelunkerButton = mouseX >= spelunkerButtonX && mouseX <= spelunkerButtonX + spelunkerButtonWidth &&
                mouseY >= spelunkerButtonY && mouseY <= spelunkerButtonY + spelunkerButtonHeight;
        int spelunkerTextColor = isMouseOverSpelunkerButton ? 0xFFFF00 : 0xFFFFFF;
        guiGraphics.drawCenteredString(this.font, "Spelunker", spelunkerButtonX + spelunkerButtonWidth / 2, spelunkerButtonY + (spelunkerButtonHeight - 8) / 2, spelunkerTextColor);
        guiGraphics.drawCenteredString(this.font, "x" + borinEntity.getSpelunkerCost(), spelunkerButtonX + buttonWidth / 2 + 57, spelunkerButtonY + (buttonHeight - 8) / 2, 0xFFFFFF);


        // Render the Borin entity
        int entityX = this.width / 2 - 50 ; // Center X, shifted left
        // The entity is placed relative to the screen centre, not to leftPos/topPos, so it stays
        // in the same spot on the panel at any screen size.
        int entityY = this.height / 2 + 25;  // Center Y, shifted down
        drawEntityInGui(entityX, entityY, 30, borinEntity, mouseX, mouseY);
    }


    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Buttons are tested in a fixed order and the first hit wins. Only the left mouse button
        // (0) counts. Every handled click closes the screen and returns true, so the click does
        // not reach super.mouseClicked.
        if (mouseX >= stairMineButtonX && mouseX <= stairMineButtonX + buttonWidth &&
                mouseY >= stairMineButtonY && mouseY <= stairMineButtonY + buttonHeight && button == 0) {
            // Play sound
            Minecraft.getInstance().player.playSound(EldertideSoundEvent.BUTTON.get(), 1.0F, 1.0F);  // Add BUTTON sound

            // Check if the player has enough diamonds
            int diamondsNeeded = borinEntity.getMineshaftCost();
            // The cost check runs only on the client and only decides whether the packet is sent.
            // The payload carries just the entity id.
            int playerDiamondCount = Minecraft.getInstance().player.getInventory().countItem(Items.DIAMOND);

            if (playerDiamondCount < diamondsNeeded) {
                // If not enough diamonds, show a message in the action bar and don't proceed with the task
                Minecraft.getInstance().player.displayClientMessage(
                        Component.translatable("message.eldertide.borin_insufficient_diamonds"), true);
                this.minecraft.setScreen(null);  // Close the screen
                Minecraft.getInstance().player.playSound(SoundEvents.VILLAGER_NO, 1.0F, 0.5F);  // Villager "No" sound
                spawnAngryVillagerParticles();  // Spawn angry villager particles
                return true;
            }

            // Send packet to initiate the dig-down task
            PacketDistributor.sendToServer(new DigDownPayload(borinEntity.getId()));
            this.minecraft.setScreen(null);
            return true;
        }

        if (mouseX >= lightUpButtonX && mouseX <= lightUpButtonX + lightUpButtonWidth &&
                mouseY >= lightUpButtonY && mouseY <= lightUpButtonY + lightUpButtonHeight && button == 0) {

            // Check if the player's Y-level is within the allowed range for the Light Up task (47 or lower)
            if (Minecraft.getInstance().player.getBlockY() > 47) {
                Minecraft.getInstance().player.displayClientMessage(
                        Component.translatable("message.eldertide.above_light_up_y_limit"), true);
                this.minecraft.setScreen(null);  // Close the screen
                Minecraft.getInstance().player.playSound(SoundEvents.VILLAGER_NO, 1.0F, 0.5F);  // Villager "No" sound
                spawnAngryVillagerParticles();  // Spawn angry villager particles
                return true;  // Prevent the task from being initiated
            }
            // Play sound
            Minecraft.getInstance().player.playSound(EldertideSoundEvent.BUTTON.get(), 1.0F, 1.0F);  // Add BUTTON sound

            // Check if the player has enough iron ingots
            int ironNeeded = borinEntity.getLightUpCost();
            int playerIronCount = Minecraft.getInstance().player.getInventory().countItem(Items.IRON_INGOT);

            if (playerIronCount < ironNeeded) {
                // If not enough iron ingots, show a message in the action bar and don't proceed with the task
                Minecraft.getInstance().player.displayClientMessage(
                        Component.translatable("message.eldertide.insufficient_iron"), true);
                this.minecraft.setScreen(null);  // Close the screen
                Minecraft.getInstance().player.playSound(SoundEvents.VILLAGER_NO, 1.0F, 0.5F);  // Villager "No" sound
                spawnAngryVillagerParticles();  // Spawn angry villager particles
                return true;
            }

            // Send packet to initiate the Light Up task
            PacketDistributor.sendToServer(new LightUpPayload(borinEntity.getId()));
            this.minecraft.setScreen(null);  // Close the screen
            return true;
        }

// Handle the Strip Mine button
        if (mouseX >= stripMineButtonX && mouseX <= stripMineButtonX + stripMineButtonWidth &&
                mouseY >= stripMineButtonY && mouseY <= stripMineButtonY + stripMineButtonHeight && button == 0) {

            // Play sound
            Minecraft.getInstance().player.playSound(EldertideSoundEvent.BUTTON.get(), 1.0F, 1.0F);  // Add BUTTON sound

            // Check if player has enough Gold Ingots
            int goldNeeded = borinEntity.getStripMineCost(); // Cost for StripMine
            int playerGoldCount = Minecraft.getInstance().player.getInventory().countItem(Items.GOLD_INGOT);

            if (playerGoldCount < goldNeeded) {
                Minecraft.getInstance().player.displayClientMessage(
                        Component.translatable("message.eldertide.borin_insufficient_stripmine"), true); // Error message
                this.minecraft.setScreen(null);  // Close the screen
                Minecraft.getInstance().player.playSound(SoundEvents.VILLAGER_NO, 1.0F, 0.5F);  // Villager "No" sound
                spawnAngryVillagerParticles();  // Spawn angry villager particles
                return true;
            }

            // Check if player's Y-level is suitable for StripMine
            if (Minecraft.getInstance().player.getBlockY() > 47) {
                Minecraft.getInstance().player.displayClientMessage(
                        Component.translatable("message.eldertide.above_light_up_y_limit"), true); // Use the Y-limit error message
                this.minecraft.setScreen(null);  // Close the screen
                Minecraft.getInstance().player.playSound(SoundEvents.VILLAGER_NO, 1.0F, 0.5F);  // Villager "No" sound
                spawnAngryVillagerParticles();  // Spawn angry villager particles
                return true;
            }

            // Send packet to initiate the StripMine task
            PacketDistributor.sendToServer(new StripMinePayload(borinEntity.getId()));
            this.minecraft.setScreen(null);  // Close the screen
            return true;
        }

        if (mouseX >= followButtonX && mouseX <= followButtonX + followButtonWidth &&
                mouseY >= followButtonY && mouseY <= followButtonY + followButtonHeight && button == 0) {
            Minecraft.getInstance().player.playSound(EldertideSoundEvent.BUTTON.get(), 1.0F, 1.0F);

            // Toggle the follow state locally and send a packet to the server
            boolean newFollowState = !borinEntity.isFollowing();
            // The client copy is updated before the server answers, so the label reads correctly
            // the next time the screen opens.
            borinEntity.setFollowing(newFollowState); // Update the client-side state
            PacketDistributor.sendToServer(new FollowTogglePayload(borinEntity.getId(), newFollowState)); // Send to server

            if (newFollowState) {
                // If now following, spawn villager particles
                spawnHappyVillagerParticles();

            } else {
                // If now stopping, spawn barrier particles
                spawnBarrierParticles();
            }

            this.minecraft.setScreen(null);  // Close the screen
            return true;
        }
        if (mouseX >= spelunkerButtonX && mouseX <= spelunkerButtonX + spelunkerButtonWidth &&
                mouseY >= spelunkerButtonY && mouseY <= spelunkerButtonY + spelunkerButtonHeight && button == 0) {
            Minecraft.getInstance().player.playSound(EldertideSoundEvent.BUTTON.get(), 1.0F, 1.0F);

            // Check if the player has enough Golden Carrots
            int goldenCarrotNeeded = borinEntity.getSpelunkerCost();
            int playerGoldenCarrotCount = Minecraft.getInstance().player.getInventory().countItem(Items.GOLDEN_CARROT);

            // Here the screen is closed after the sound and particles, not before. Both orders
            // give the same visible result.
            if (playerGoldenCarrotCount < goldenCarrotNeeded) {
                Minecraft.getInstance().player.displayClientMessage(Component.translatable("message.eldertide.insufficient_golden_carrots"), true);
                Minecraft.getInstance().player.playSound(SoundEvents.VILLAGER_NO, 1.0F, 0.5F);
                spawnAngryVillagerParticles();
                this.minecraft.setScreen(null);  // Close the screen
                return true;
            }

            // Send packet to initiate the Spelunker task
            PacketDistributor.sendToServer(new SpelunkerPayload(borinEntity.getId()));

            // Spawn happy villager particles
            spawnHappyVillagerParticles();
            this.minecraft.setScreen(null);  // Close the screen
            return true;
        }

        if (mouseX >= cancelButtonX && mouseX <= cancelButtonX + cancelButtonWidth &&
                mouseY >= cancelButtonY && mouseY <= cancelButtonY + cancelButtonHeight && button == 0) {
            // Play sound
            Minecraft.getInstance().player.playSound(EldertideSoundEvent.BUTTON.get(), 1.0F, 1.0F);  // Add BUTTON sound

            // Send packet to cancel the task
            PacketDistributor.sendToServer(new CancelTaskPayload(borinEntity.getId()));
            this.minecraft.setScreen(null);  // Close the screen
            return true;
        }


        return super.mouseClicked(mouseX, mouseY, button);
    }
    private void spawnHappyVillagerParticles() {
        for (int i = 0; i < 7; i++) {
            // Puts 7 particles within ±0.375 blocks horizontally and 1.5 to 2.0 blocks above the
            // Borin's feet.
            double offsetX = (Minecraft.getInstance().level.random.nextDouble() - 0.5) * 0.75;
            double offsetY = Minecraft.getInstance().level.random.nextDouble() * 0.5 + 1.5;
            double offsetZ = (Minecraft.getInstance().level.random.nextDouble() - 0.5) * 0.75;
            Minecraft.getInstance().level.addParticle(ParticleTypes.HAPPY_VILLAGER, borinEntity.getX() + offsetX, borinEntity.getY() + offsetY, borinEntity.getZ() + offsetZ, 0, 0, 0);
        }
    }

    private void spawnBarrierParticles() {
        double offsetY = 2.0;
        // A single particle 2 blocks above the Borin's feet, with no random spread.
        Minecraft.getInstance().level.addParticle(EldertideParticles.STOP.get(), borinEntity.getX(), borinEntity.getY() + offsetY, borinEntity.getZ(), 0.0, 0.0, 0.0);
    }

    private void spawnAngryVillagerParticles() {
        for (int i = 0; i < 7; i++) {
            // A tighter spread than the happy particles: ±0.25 blocks horizontally and 1.0 to 1.5
            // blocks up.
            double offsetX = (Minecraft.getInstance().level.random.nextDouble() - 0.5) * 0.5;
            double offsetY = Minecraft.getInstance().level.random.nextDouble() * 0.5 + 1.0;
            double offsetZ = (Minecraft.getInstance().level.random.nextDouble() - 0.5) * 0.5;
            Minecraft.getInstance().level.addParticle(ParticleTypes.ANGRY_VILLAGER, borinEntity.getX() + offsetX, borinEntity.getY() + offsetY, borinEntity.getZ() + offsetZ, 0, 0, 0);
        }
    }


    /**
     * Renders a throwaway copy of the Borin so the head and body angles set here never touch the
     * live entity. The copy takes its type, level and position from the given entity.
     */
    private static void drawEntityInGui(int posX, int posY, int scale, LivingEntity entity, float mouseX, float mouseY) {
        Borin staticBorin = new Borin(entity.getType(), entity.level());
        staticBorin.copyPosition(entity);
        staticBorin.noPhysics = true;

        // Calculate mouse position relative to the center of the entity
        float deltaX = mouseX - posX;
        float deltaY = mouseY - posY;

        // Sensitivity of the head tracking
        float yawSensitivity = 0.5F; // Yaw (left/right) sensitivity
        float pitchSensitivity = 0.3F; // Pitch (up/down) sensitivity

        // With a yaw sensitivity of 0.5, a cursor 60 pixels right of the entity gives 30 degrees.
        // At 100 pixels it gives 50, which the clamp below cuts to 35.
        float headYaw = deltaX * yawSensitivity;  // Rotate yaw based on horizontal mouse movement
        // With a pitch sensitivity of 0.3, a cursor 50 pixels below gives 15 degrees. At 100
        // pixels it gives 30, which is clamped to 20.
        float headPitch = deltaY * pitchSensitivity; // Rotate pitch based on vertical mouse movement

        // Limit the yaw and pitch movement
        headYaw = Math.min(Math.max(headYaw, -35.0F), 35.0F); // Limit yaw to 35 degrees left and right
        headPitch = Math.min(Math.max(headPitch, -20.0F), 20.0F); // Limit pitch to 20 degrees up and down

        // Set the head rotation (horizontal) and vertical rotation (pitch)
        staticBorin.yHeadRot = headYaw;
        staticBorin.setXRot(headPitch); // This controls vertical head movement

        // Keep the body rotation separate from head to avoid flipping, and reduce its movement
        staticBorin.yBodyRot = headYaw * 0.3F; // Body rotates much less for a better balance

        // Render the entity
        PoseStack poseStack = new PoseStack();
        // The Z of 150 draws the model in front of the background texture blitted earlier in
        // render.
        poseStack.translate(posX, posY, 150F); // Move to the entity position in front of the GUI
        poseStack.scale(scale, scale, scale); // Scale the entity
        poseStack.mulPose(Axis.ZP.rotationDegrees(180F)); // Rotate 180 degrees to keep the entity upright
        poseStack.mulPose(Axis.YP.rotationDegrees(-30F)); // Fixed turn around the Y-axis
        poseStack.mulPose(Axis.XP.rotationDegrees(0F)); // No X-axis rotation, the head rotation is used for movement

        EntityRenderDispatcher renderer = Minecraft.getInstance().getEntityRenderDispatcher();
        // Shadows are switched off only for this one draw. They are restored straight after, so
        // the world renderer keeps them.
        renderer.setRenderShadow(false);

        // 15728880 is the packed light value with block and sky light both at 15, so the model is
        // fully lit whatever the Borin's surroundings.
        renderer.render(staticBorin, 0.0, 0.0, 0.0, 0.0F, 1.0F, poseStack, Minecraft.getInstance().renderBuffers().bufferSource(), 15728880); // 15728880 represents the max lighting value

        renderer.setRenderShadow(true);
    }






    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // This compares the raw key code, so it always closes on E and ignores the player's
        // inventory key binding.
        if (keyCode == 69) { // 69 is the keycode for the 'E' key
            this.onClose(); // Close the screen
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true; // The screen closes when the player presses the Escape key
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The panorama is drawn only when no world is loaded. In game, only the menu background
        // sits behind the panel.
        if (this.minecraft.level == null) {
            this.renderPanorama(guiGraphics, partialTick);
        }
        this.renderMenuBackground(guiGraphics);
    }



    @Override
    public boolean isPauseScreen() {
        // The world keeps ticking while the screen is open, so the Borin can move. That is why the
        // texture band and the model are re-read every frame.
        return false; // This ensures the game doesn't pause when the screen is open
    }
}
