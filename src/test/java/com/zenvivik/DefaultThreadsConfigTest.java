/*
 * Checks how DefaultThreadsConfig turns the armor section of its JSON file into tier lists, and
 * how a reload replaces them. Only tiers from 1 to 3 are kept, in file order. An entry with no
 * tier left, or whose value is not a list, is dropped entirely. An unparsable file leaves no
 * configured armor at all.
 */
package com.zenvivik;

import static com.zenvivik.DefaultThreadsConfig.*;
import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** DefaultThreadsConfig: the tiers read from the file per item id. */
class DefaultThreadsConfigTest {

    @Test
    void keepsTiersOneToThreeInOrderAndDropsEntriesWithNoneLeft() {
        start("\"minecraft:diamond_helmet\": [2, 5, 1], \"minecraft:diamond_boots\": [3],"
            + " \"minecraft:iron_chestplate\": [0, 4], \"minecraft:diamond_leggings\": \"x\"");
        // From [2, 5, 1] the out-of-range 5 is dropped, leaving [2, 1].
        assertEquals(List.of(2, 1), getDefaultTiers("minecraft:diamond_helmet"));
        assertEquals(List.of(3), getDefaultTiers("minecraft:diamond_boots"));
        // Iron chestplate's [0, 4] has nothing in range and leggings' "x" is no list, so neither
        // id is configured.
        assertEquals(Set.of("minecraft:diamond_helmet", "minecraft:diamond_boots"), getAllConfiguredArmor());
    }

    @Test
    void reloadReadsTheFileAgainAndAnUnparsableFileLeavesNothing() throws Exception {
        start("\"minecraft:diamond_boots\": [1]");
        writeConfig("\"minecraft:diamond_helmet\": [3]");
        onConfigReload();
        // The reload replaces the boots entry rather than adding to it.
        assertEquals(Set.of("minecraft:diamond_helmet"), getAllConfiguredArmor());

        // The closing braces are missing, so the JSON cannot be parsed.
        Files.writeString(CONFIG, "{\"armor\": {\"minecraft:diamond_helmet\": [3]");
        onConfigReload();
        assertEquals(Set.of(), getAllConfiguredArmor());
    }
}
