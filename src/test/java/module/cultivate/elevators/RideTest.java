package module.cultivate.elevators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.junit.jupiter.api.Test;

/**
 * Riding up by jumping and down by sneaking, on a tower of white elevators at 10, 16 (with stone at
 * 18 and 19 above it) and 22, and an orange one at 13.
 */
class RideTest extends ServerTest
{
    void tower(String... config) throws Exception
    {
        start(config);
        box(10, Material.WHITE_SHULKER_BOX, 1);
        box(13, Material.ORANGE_SHULKER_BOX, 1);
        box(16, Material.WHITE_SHULKER_BOX, 1);
        server.world.getBlockAt(0, 18, 0).setType(Material.STONE);
        server.world.getBlockAt(0, 19, 0).setType(Material.STONE);
        box(22, Material.WHITE_SHULKER_BOX, 1);
    }

    // Steve, standing on the elevator at 10, rises by the given height; gives where he ends up.
    double move(double rise)
    {
        call(new PlayerMoveEvent(steve, steve.getLocation(), steve.getLocation().add(0, rise, 0)));
        return steve.getLocation().getY();
    }

    // Steve, standing on the elevator at 22, starts or stops sneaking; gives where he ends up.
    double sneak(boolean sneaking)
    {
        steve.teleport(new Location(server.world, 0.5, 23, 0.5));
        call(new PlayerToggleSneakEvent(steve, sneaking));
        return steve.getLocation().getY();
    }

    @Test
    void aJumpRidesToTheClosestFreeElevatorOfTheSameColourAbove() throws Exception
    {
        tower();
        assertEquals(23, move(0.42));
        tower("colorCheck: false");
        assertEquals(14, move(0.42));
        tower("stopObstruction: false");
        assertEquals(17, move(0.42));
        tower("maxBlockDistance: 10");
        assertEquals(11, move(0.42));
        // More than maxSolidBlocks (when above 2) solid blocks on the way stop the search.
        tower("maxSolidBlocks: 3");
        assertEquals(11, move(0.42));
    }

    @Test
    void aStepOrAFlyingPlayerDoesNotRide() throws Exception
    {
        tower();
        assertEquals(11, move(0.5));
        steve.flying = true;
        assertEquals(11, move(0.42));
    }

    @Test
    void withUsePermsAPlayerNeedsPermissionAndIsToldOnceASecond() throws Exception
    {
        tower("usePerms: true");
        assertEquals(11, move(0.42));
        assertEquals(11, move(0.42));
        assertEquals(Arrays.asList("You do not have permission to use an Elevator!"), steve.messages);
        steve.permissions.add("Elevators.use.white");
        assertEquals(23, move(0.42));
    }

    @Test
    void theSoundPlaysToTheWorldOrToThePlayerOrNotAtAll() throws Exception
    {
        tower();
        move(0.42);
        assertEquals(Arrays.asList(Sound.ENTITY_BLAZE_SHOOT), server.world.sounds);
        tower("worldSounds: false", "sound: ENTITY_ITEM_PICKUP");
        move(0.42);
        assertEquals(Arrays.asList(Sound.ENTITY_ITEM_PICKUP), steve.sounds);
        assertTrue(server.world.sounds.isEmpty());
        tower("playSound: false");
        move(0.42);
        assertTrue(server.world.sounds.isEmpty() && steve.sounds.isEmpty());
    }

    @Test
    void startingToSneakRidesDownToTheClosestFreeElevatorOfTheSameColourBelow() throws Exception
    {
        tower();
        assertEquals(23, sneak(false));
        assertEquals(11, sneak(true));
        tower("usePerms: true");
        assertEquals(23, sneak(true));
        assertEquals(1, steve.messages.size());
        steve.permissions.add("Elevators.use.*");
        assertEquals(11, sneak(true));
    }
}
