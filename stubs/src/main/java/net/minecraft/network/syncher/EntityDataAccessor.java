// Stand-in for Minecraft's EntityDataAccessor: the key of one synched entity value.
package net.minecraft.network.syncher;

/**
 * Holds only the id; Minecraft's record also carries the value's serializer.
 */
public record EntityDataAccessor<T>(int id) {
}
