// Stand-in for Minecraft's ClientLevel: the client's level, holding the entity copies.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel() {
		super(true);
	}
}
