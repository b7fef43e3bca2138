// Stand-in for Minecraft's ArmorModelSet: one value per armour piece (no armour is drawn here).
package net.minecraft.client.renderer.entity;

public record ArmorModelSet<T>(T head, T chest, T legs, T feet) {
}
