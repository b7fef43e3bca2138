// Stand-in for Mojang's InputConstants: only the key type the mod names.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public enum Type {
		KEYBOARD
	}
}
