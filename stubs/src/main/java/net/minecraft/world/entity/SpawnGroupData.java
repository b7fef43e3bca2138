// Stand-in for Minecraft's SpawnGroupData: data shared by a group of spawned mobs (Spectral Magicka passes null).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
