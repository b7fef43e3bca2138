// Stand-in for Minecraft's MobCategory: only the categories Spectral Magicka and the stand-in's mobs use.
package net.minecraft.world.entity;

public enum MobCategory {
	MONSTER,
	CREATURE,
	MISC
}
