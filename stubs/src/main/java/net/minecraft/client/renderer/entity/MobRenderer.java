// Stand-in for Minecraft's MobRenderer: poses the model for the mob, then reports the texture and the posed parts.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends HierarchicalModel<T>> extends EntityRenderer<T> {
    protected final M model;

    /**
     * shadowRadius is ignored, unlike the game, which sizes the mob's shadow by it.
     */
    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        model.setupAnim(entity, entity.walkPosition, entity.walkSpeed, entity.tickCount + partialTicks,
                entity.yHeadRot - entity.yBodyRot, entity.getXRot());
        ResourceLocation texture = getTextureLocation(entity);
        System.out.println("[render] " + entity.getType() + " " + entity.getId() + " by " + getClass().getSimpleName()
                + " texture " + texture + (Minecraft.hasResource(texture) ? "" : " (texture missing)"));
        model.root().getAllNamedParts().forEach((name, part) -> {
            if (part.isMoved()) {
                System.out.printf("[render] part %s rotation %.1f %.1f %.1f%n", name,
                        Math.toDegrees(part.xRot), Math.toDegrees(part.yRot), Math.toDegrees(part.zRot));
            }
        });
    }
}
