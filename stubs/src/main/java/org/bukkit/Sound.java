// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in calls.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_ITEMFRAME_BREAK, BLOCK_BREWING_STAND_BREW, BLOCK_DISPENSER_DISPENSE,
    BLOCK_ANVIL_HIT
}
