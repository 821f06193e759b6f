// Stand-in for Minecraft's PoseStack: the current transform.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Keeps a single matrix with no push, pop or normal matrix, unlike Minecraft's PoseStack, whose
 * mulPose and scale also update the normals.
 */
public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    public void translate(double x, double y, double z) {
        pose.translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        pose.scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        pose.rotate(rotation);
    }
}
