// Stand-in for Minecraft's Mth: the float/int maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
	private Mth() {
	}

	public static float sin(float radians) {
		// Exact values here; Minecraft's sin and cos read a lookup table, so results differ
		// slightly.
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}

	public static double atan2(double y, double x) {
		return Math.atan2(y, x);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static int ceil(double value) {
		return (int) Math.ceil(value);
	}

	public static int clamp(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float clamp(float value, float min, float max) {
		return Math.min(Math.max(value, min), max);
	}
}
