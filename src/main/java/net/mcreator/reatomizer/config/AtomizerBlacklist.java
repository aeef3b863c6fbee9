package net.mcreator.reatomizer.config;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Utility class for checking if items are blacklisted from being atomized.
 */
public class AtomizerBlacklist {
    /**
     * Checks if an item stack is blacklisted from being atomized.
     * 
     * @param stack The item stack to check
     * @return true if the item is blacklisted, false otherwise
     */
    public static boolean isBlacklisted(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return true; // Empty stacks are blacklisted
        }
        
        class_1792 item = stack.method_7909();
        class_2960 itemId = class_7923.field_41178.method_10221(item);
        String itemIdString = itemId.toString();
        
        if (ReatomizerConfig.INSTANCE.atomizerBlacklist == null) {
            return false; // No blacklist configured, don't blacklist anything
        }
        
        return ReatomizerConfig.INSTANCE.atomizerBlacklist.contains(itemIdString);
    }
    
    /**
     * No-op; the blacklist is read from ReatomizerConfig.
     */
    public static void load() {
    }
}
