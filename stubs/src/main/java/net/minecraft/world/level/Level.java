// Stand-in for Minecraft's Level: blocks, entities, particles and sounds of one world (server or client).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	public static final int GROUND_TOP = 64;

	private final boolean clientSide;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final RandomSource random = RandomSource.create();
	private long gameTime;
	// what was spawned / played here: the count per type
	public final Map<String, Integer> standinParticles = new LinkedHashMap<>();
	public final Map<String, Integer> standinSounds = new LinkedHashMap<>();

	protected Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public MinecraftServer getServer() {
		return null;
	}

	public long getGameTime() {
		return gameTime;
	}

	public RandomSource getRandom() {
		return random;
	}

	// Every entity ticks; removed ones leave the list.
	public void tick() {
		gameTime++;
		for (Entity entity : new ArrayList<>(entities)) {
			if (!entity.isRemoved()) {
				entity.tick();
			}
		}
		entities.removeIf(Entity::isRemoved);
	}

	// --- blocks: unset positions are stone below y = 64, air above

	public BlockState getBlockState(BlockPos pos) {
		BlockState state = blocks.get(pos);
		if (state != null) {
			return state;
		}
		return (pos.getY() < GROUND_TOP ? Blocks.STONE : Blocks.AIR).defaultBlockState();
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		// Always true, with no neighbour updates; Minecraft's returns false when nothing was set,
		// such as an unchanged block or a position outside the build height.
		blocks.put(pos.immutable(), state);
		return true;
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
	}

	public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
		if (getBlockState(pos).isAir()) {
			return false;
		}
		// One item entity whatever the block; Minecraft drops the block's loot, which may be
		// nothing.
		if (drop) {
			Entity item = EntityType.ITEM.create(this, EntitySpawnReason.LOAD);
			item.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
			addFreshEntity(item);
		}
		return removeBlock(pos, false);
	}

	// Marches the ray block by block; the first full block on the way is hit.
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom();
		Vec3 d = context.getTo().subtract(from);
		int[] cell = {(int) Math.floor(from.x), (int) Math.floor(from.y), (int) Math.floor(from.z)};
		double[] dir = {d.x, d.y, d.z};
		double[] start = {from.x, from.y, from.z};
		double[] next = new double[3];
		double[] delta = new double[3];
		int[] step = new int[3];
		for (int a = 0; a < 3; a++) {
			step[a] = dir[a] > 0 ? 1 : -1;
			delta[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dir[a]);
			double edge = dir[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a];
			next[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : edge * delta[a];
		}
		double t = 0.0D;
		Direction face = Direction.getApproximateNearest(-d.x, -d.y, -d.z);
		while (t <= 1.0D) {
			BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
			// Only full cubes stop the ray and the context's block and fluid modes are ignored,
			// unlike Minecraft, which clips against block shapes.
			if (getBlockState(pos).getBlock().isFullCube()) {
				return new BlockHitResult(from.add(d.scale(t)), face, pos, false);
			}
			int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
			t = next[a];
			next[a] += delta[a];
			cell[a] += step[a];
			face = a == 0 ? (step[a] > 0 ? Direction.WEST : Direction.EAST)
					: a == 1 ? (step[a] > 0 ? Direction.DOWN : Direction.UP)
					: (step[a] > 0 ? Direction.NORTH : Direction.SOUTH);
		}
		Vec3 to = context.getTo();
		return BlockHitResult.miss(to, Direction.getApproximateNearest(d.x, d.y, d.z), BlockPos.containing(to));
	}

	// True when no full block overlaps the box.
	public boolean noBlockCollision(Entity entity, AABB box) {
		for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
			for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
				for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
					// Only full cubes count, so slabs and other partial blocks never collide here.
					if (getBlockState(new BlockPos(x, y, z)).getBlock().isFullCube()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	// --- entities

	public boolean addFreshEntity(Entity entity) {
		// Always added and true, even twice; Minecraft's server refuses an entity whose UUID is
		// already in the level.
		entities.add(entity);
		return true;
	}

	// A copy of the live entities: removed ones are gone at once (the list drops them on the next tick).
	public Iterable<Entity> getAllEntities() {
		List<Entity> live = new ArrayList<>();
		for (Entity e : entities) {
			if (!e.isRemoved()) {
				live.add(e);
			}
		}
		return live;
	}

	public List<Entity> getEntities(Entity except, AABB box) {
		List<Entity> found = new ArrayList<>();
		for (Entity e : getAllEntities()) {
			// Spectators are included; Minecraft's two-argument getEntities leaves them out.
			if (e != except && e.getBoundingBox().intersects(box)) {
				found.add(e);
			}
		}
		return found;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : getAllEntities()) {
			if (cls.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(cls.cast(e))) {
				found.add(cls.cast(e));
			}
		}
		return found;
	}

	public Entity getEntity(int id) {
		for (Entity e : getAllEntities()) {
			if (e.getId() == id) {
				return e;
			}
		}
		return null;
	}

	public Player getPlayerByUUID(UUID id) {
		for (Entity e : getAllEntities()) {
			if (e instanceof Player p && e.getUUID().equals(id)) {
				return p;
			}
		}
		return null;
	}

	// --- particles and sounds, recorded

	public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
		standinParticles.merge(particle.toString(), 1, Integer::sum);
	}

	public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
		standinSounds.merge(sound.toString(), 1, Integer::sum);
	}
}
