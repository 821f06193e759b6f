/*
 * Draws the Borin mob on the client. The constructor bakes the Borin model layer into a model and
 * passes it to the mob renderer with a shadow radius of 0.45. Every Borin gets the same texture,
 * because the entity argument is never read.
 */
package com.calvenia.eldertide.entity.renderer;

import com.calvenia.eldertide.entity.Borin;
import com.calvenia.eldertide.entity.model.BorinModel;
import com.calvenia.eldertide.entity.model.EldertideModelLayers;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BorinRenderer extends MobRenderer<Borin, BorinModel> {


        public BorinRenderer(EntityRendererProvider.Context context) {
            // bakeLayer looks up the definition registered under this layer in
            // EldertideBusEvents.registerLayers, so both places must use the same layer.
            super(context, new BorinModel(context.bakeLayer(EldertideModelLayers.BORIN)), 0.45f);
        }

        @Override
        public ResourceLocation getTextureLocation(Borin pEntity) {
        return ResourceLocation.fromNamespaceAndPath("eldertide", "textures/entity/borin/borin.png");
        }

        @Override
        public void render(Borin borin, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
            // Passes every argument straight to the mob renderer, so drawing follows the parent
            // unchanged.
            super.render(borin, entityYaw, partialTicks, poseStack, multiBufferSource, packedLight);
        }
    }
