// Stand-in for Minecraft's BlockPos (+ MutableBlockPos): only what Spectral Magicka and the stand-in call.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class BlockPos {
	protected int x;
	protected int y;
	protected int z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static BlockPos containing(Vec3 pos) {
		return new BlockPos((int) Math.floor(pos.x), (int) Math.floor(pos.y), (int) Math.floor(pos.z));
	}

	// Every position in the box spanned by a and b, both included.
	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
		// Collects every position into a list of separate objects here, while Minecraft's iterable
		// reuses one mutable position that callers copy with immutable().
		List<BlockPos> all = new ArrayList<>();
		for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++) {
			for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++) {
				for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++) {
					all.add(new BlockPos(i, j, k));
				}
			}
		}
		return all;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return new BlockPos(x + dx, y + dy, z + dz);
	}

	public BlockPos above() {
		return offset(0, 1, 0);
	}

	public BlockPos below() {
		return offset(0, -1, 0);
	}

	public BlockPos relative(Direction dir) {
		return offset(dir.getStepX(), dir.getStepY(), dir.getStepZ());
	}

	public BlockPos immutable() {
		return new BlockPos(x, y, z);
	}

	public MutableBlockPos mutable() {
		return new MutableBlockPos(x, y, z);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		// Gives "x y z" here; Minecraft prints BlockPos{x=…, y=…, z=…}.
		return x + " " + y + " " + z;
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos move(int dx, int dy, int dz) {
			x += dx;
			y += dy;
			z += dz;
			return this;
		}
	}
}
