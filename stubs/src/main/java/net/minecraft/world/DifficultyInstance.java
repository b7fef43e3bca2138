// Stand-in for Minecraft's DifficultyInstance: the local difficulty handed to finalizeSpawn (no members used).
package net.minecraft.world;

public class DifficultyInstance {
}
