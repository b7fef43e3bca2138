// Stand-in for Minecraft's AABB (axis-aligned box): only what Spectral Magicka and the stand-in call.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
	public final double minX;
	public final double minY;
	public final double minZ;
	public final double maxX;
	public final double maxY;
	public final double maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.minX = Math.min(x1, x2);
		this.minY = Math.min(y1, y2);
		this.minZ = Math.min(z1, z2);
		this.maxX = Math.max(x1, x2);
		this.maxY = Math.max(y1, y2);
		this.maxZ = Math.max(z1, z2);
	}

	public AABB(Vec3 a, Vec3 b) {
		this(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public AABB(BlockPos pos) {
		this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
	}

	public AABB inflate(double amount) {
		return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
	}

	public boolean intersects(AABB o) {
		return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
	}

	// Where the segment from..to first enters this box (from itself when it starts inside); empty if it misses.
	public Optional<Vec3> clip(Vec3 from, Vec3 to) {
		// Minecraft's own clip gives empty when the segment starts inside the box, but this stub
		// returns the start point there, because t[0] stays 0 when every slab already holds it.
		double[] t = {0.0D, 1.0D};
		if (!slab(from.x, to.x - from.x, minX, maxX, t) || !slab(from.y, to.y - from.y, minY, maxY, t)
				|| !slab(from.z, to.z - from.z, minZ, maxZ, t)) {
			return Optional.empty();
		}
		return Optional.of(from.add(to.subtract(from).scale(t[0])));
	}

	private static boolean slab(double start, double d, double min, double max, double[] t) {
		if (Math.abs(d) < 1.0E-9D) {
			return start >= min && start <= max;
		}
		double t1 = (min - start) / d;
		double t2 = (max - start) / d;
		t[0] = Math.max(t[0], Math.min(t1, t2));
		t[1] = Math.min(t[1], Math.max(t1, t2));
		return t[0] <= t[1];
	}
}
