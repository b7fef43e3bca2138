// Stand-in for Minecraft's EntityDataSerializer: names the kind of a synched entity value.
package net.minecraft.network.syncher;

/**
 * Empty here; Minecraft's interface has codec and copy methods.
 */
public interface EntityDataSerializer<T> {
}
