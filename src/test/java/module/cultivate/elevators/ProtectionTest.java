/*
 * Checks the plug-in's listeners by building shulker boxes with or without the Elevator marker
 * through box, firing events through call, and then asserting whether each event was cancelled and
 * how inventories, the world's dropped items and Steve's messages changed. Each test starts the
 * plug-in fresh. The give helper hands Steve white elevators through the console give command.
 */
package module.cultivate.elevators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

/**
 * Right-click, hopper, explosion and crafting protection, and pickup, place and break, through the
 * stand-in server's event dispatch.
 */
class ProtectionTest extends ServerTest
{
    void give(int times)
    {
        for (int i = 0; i < times; i++)
        {
            // Durability 0 gives the white elevator.
            server.dispatchCommand(server.console, "elevators give Steve 0");
        }
    }

    @Test
    void rightClickingAnElevatorIsCancelledUnlessSneakingWithABlockInHand() throws Exception
    {
        start();
        // A marker amount of 1 makes the box an elevator; the box at 12 has no marker, so it is a
        // plain box and its click goes through.
        Block elevator = box(10, Material.WHITE_SHULKER_BOX, 1);
        assertTrue(call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, elevator)).isCancelled());
        assertFalse(call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, box(12, Material.WHITE_SHULKER_BOX, 0))).isCancelled());
        steve.sneaking = true;
        // While sneaking with a block in hand the click is let through, so a block can be placed
        // against the elevator.
        assertFalse(call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, new ItemStack(Material.STONE, 1), elevator)).isCancelled());
    }

    @Test
    void hopperMovesOutOfOrIntoAnElevatorOrOfTheMarkerAreCancelled() throws Exception
    {
        start();
        Inventory elevator = inventory(box(10, Material.WHITE_SHULKER_BOX, 1));
        Inventory plain = inventory(box(12, Material.WHITE_SHULKER_BOX, 0));
        Inventory other = inventory(box(14, Material.RED_SHULKER_BOX, 0));
        ItemStack stone = new ItemStack(Material.STONE, 1);
        assertTrue(call(new InventoryMoveItemEvent(elevator, stone, plain)).isCancelled());
        assertTrue(call(new InventoryMoveItemEvent(plain, stone, elevator)).isCancelled());
        assertFalse(call(new InventoryMoveItemEvent(plain, stone, other)).isCancelled());
        // The first slot of the elevator holds the marker command block; moving it is cancelled
        // even between two plain boxes.
        assertTrue(call(new InventoryMoveItemEvent(plain, elevator.getContents()[0], other)).isCancelled());
    }

    // Explodes stone at 9, elevators at 10 and 11 and a plain box at 12; gives the blocks left to destroy.
    List<Block> explode(String config) throws Exception
    {
        start(config);
        Block stone = server.world.getBlockAt(0, 9, 0);
        stone.setType(Material.STONE);
        List<Block> blocks = new ArrayList<>(Arrays.asList(stone, box(10, Material.WHITE_SHULKER_BOX, 1),
                box(11, Material.RED_SHULKER_BOX, 1), box(12, Material.WHITE_SHULKER_BOX, 0)));
        // Listeners change the event's block list in place, and call returns that same event, so
        // this gives the blocks left after the handlers ran.
        return call(new EntityExplodeEvent(blocks)).blockList();
    }

    @Test
    void explosionsLeaveElevatorsUnlessCanExplode() throws Exception
    {
        // With canExplode false both elevators are taken out of the list, leaving the stone at 9
        // and the plain box at 12 in their original order.
        List<Block> left = explode("canExplode: false");
        assertEquals(2, left.size());
        assertEquals(12, left.get(1).getY());
        // With canExplode true nothing is removed, so all four blocks stay.
        assertEquals(4, explode("canExplode: true").size());
    }

    @Test
    void withUsePermsCraftingAnElevatorNeedsElevatorsCreate() throws Exception
    {
        start("usePerms: true");
        // Recipe 5 is the lime elevator in enable order; without Elevators.create the craft is
        // cancelled and Steve is told once.
        assertTrue(call(new CraftItemEvent(server.recipes.get(5), steve)).isCancelled());
        assertEquals(Arrays.asList("You do not have permission to create an Elevator!"), steve.messages);
        steve.permissions.add("Elevators.create");
        assertFalse(call(new CraftItemEvent(server.recipes.get(5), steve)).isCancelled());
    }

    @Test
    void pickingUpAnElevatorAddsItToAHeldStackOfItsColour() throws Exception
    {
        start();
        give(1);
        Item white = server.world.dropItem(steve.getLocation(), server.recipes.get(0).getResult());
        Item orange = server.world.dropItem(steve.getLocation(), server.recipes.get(1).getResult());
        // The pickup is cancelled, yet the white stack grows from 1 to 2 and the white item leaves
        // the world, so the listener performs the merge itself.
        assertTrue(call(new PlayerPickupItemEvent(steve, white)).isCancelled());
        assertEquals(2, steve.getInventory().getContents()[0].getAmount());
        assertEquals(Arrays.asList(orange), server.world.items);
        // Steve holds no orange stack, so the event goes ahead and world.items is left as it was.
        assertFalse(call(new PlayerPickupItemEvent(steve, orange)).isCancelled());
        assertEquals(Arrays.asList(orange), server.world.items);
    }

    @Test
    void placingAnElevatorResetsItsMarkerAndTakesOneOffTheHandStack() throws Exception
    {
        start();
        give(3);
        PlayerInventory inv = steve.getInventory();
        // The placed block's marker is given an amount of 5 so the reset to 1 can be seen.
        Block placed = box(10, Material.WHITE_SHULKER_BOX, 5);
        call(new BlockPlaceEvent(placed, inv.getContents()[0], steve, EquipmentSlot.HAND));
        assertEquals(1, inventory(placed).getContents()[0].getAmount());
        // Placing takes one off the main-hand stack, from 3 to 2.
        assertEquals(2, inv.getContents()[0].getAmount());

        // From the off hand, and from the held slot after an equal stack: only that hand's stack changes.
        ItemStack offHand = inv.getContents()[0].clone();
        offHand.setAmount(3);
        inv.setItemInOffHand(offHand);
        call(new BlockPlaceEvent(placed, offHand, steve, EquipmentSlot.OFF_HAND));
        inv.setItem(1, inv.getContents()[0].clone());
        inv.heldItemSlot = 1;
        call(new BlockPlaceEvent(placed, inv.getContents()[1], steve, EquipmentSlot.HAND));
        // The off-hand stack drops from 3 to 2 and held slot 1 from 2 to 1, while slot 0, an equal
        // stack that is not held, stays at 2.
        assertEquals(Arrays.asList(2, 1, 2), Arrays.asList(inv.getContents()[0].getAmount(), inv.getContents()[1].getAmount(), inv.getItemInOffHand().getAmount()));
    }

    @Test
    void breakingAnElevatorResetsItsMarker() throws Exception
    {
        start();
        Block elevator = box(10, Material.WHITE_SHULKER_BOX, 4);
        call(new BlockBreakEvent(elevator, steve));
        // The marker amount of 4 is reset to 1 when the elevator is broken.
        assertEquals(1, inventory(elevator).getContents()[0].getAmount());
    }
}
