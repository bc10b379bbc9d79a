// Stand-in for Minecraft 1.21.8's net.minecraft.core.dispenser.DefaultDispenseItemBehavior (written for this mod's build; not Mojang's code).
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

/** Drops one item out of the dispenser's front. */
public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack dispense(BlockSource source, ItemStack stack) {
        ItemStack result = execute(source, stack);
        playSound(source);
        playAnimation(source, source.state().getValue(DispenserBlock.FACING));
        return result;
    }

    protected ItemStack execute(BlockSource source, ItemStack stack) {
        Direction direction = source.state().getValue(DispenserBlock.FACING);
        Position position = DispenserBlock.getDispensePosition(source);
        ItemStack single = stack.split(1);
        spawnItem(source.level(), single, 6, direction, position);
        return stack;
    }

    public static void spawnItem(Level level, ItemStack stack, int speed, Direction direction, Position position) {
        double x = position.x();
        double y = position.y();
        double z = position.z();
        if (direction.getAxis() == Direction.Axis.Y) {
            y -= 0.125;
        } else {
            y -= 0.15625;
        }
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        double v = level.random.nextDouble() * 0.1 + 0.2;
        entity.setDeltaMovement(
                level.random.triangle(direction.getStepX() * v, 0.0172275 * speed),
                level.random.triangle(0.2, 0.0172275 * speed),
                level.random.triangle(direction.getStepZ() * v, 0.0172275 * speed));
        level.addFreshEntity(entity);
    }

    protected void playSound(BlockSource source) {
        source.level().levelEvent(1000, source.pos(), 0);
    }

    protected void playAnimation(BlockSource source, Direction direction) {
        source.level().levelEvent(2000, source.pos(), direction.get3DDataValue());
    }

}
