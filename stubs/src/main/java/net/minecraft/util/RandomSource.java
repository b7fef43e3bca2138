// Stand-in for Minecraft's RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	double nextDouble();

	float nextFloat();

	int nextInt(int bound);

	boolean nextBoolean();

	static RandomSource create(long seed) {
		Random random = new Random(seed);
		return new RandomSource() {
			public double nextDouble() {
				return random.nextDouble();
			}

			public float nextFloat() {
				return random.nextFloat();
			}

			public int nextInt(int bound) {
				return random.nextInt(bound);
			}

			public boolean nextBoolean() {
				return random.nextBoolean();
			}
		};
	}

	static RandomSource create() {
		return create(new Random().nextLong());
	}
}
