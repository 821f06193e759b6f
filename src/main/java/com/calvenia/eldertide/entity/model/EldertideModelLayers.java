/*
 * Holds the layer key under which the Borin model geometry is registered and baked.
 */
package com.calvenia.eldertide.entity.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class EldertideModelLayers {
	public static final ModelLayerLocation BORIN = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("eldertide", "borin"), "main");
}
