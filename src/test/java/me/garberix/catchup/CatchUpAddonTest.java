/*
 * Runs CatchUp end to end: start() writes any given config.yml and messages.yml, then loads
 * AuraSkills and CatchUp on a new Server. level() sets skill levels, and run() dispatches a
 * command and returns what the sender has received. Each test checks only the results it can see:
 * messages, the command map, files on disk and XP amounts. A second start() within one test
 * replaces the server, players and levels, but keeps the files in the temporary folder.
 */
package me.garberix.catchup;

import dev.aurelium.auraskills.api.AuraSkillsPlugin;
import dev.aurelium.auraskills.api.skill.Skill;
import dev.aurelium.auraskills.api.skill.Skills;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static dev.aurelium.auraskills.api.skill.Skills.FARMING;
import static dev.aurelium.auraskills.api.skill.Skills.HEALING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each test runs a stand-in server with the AuraSkills stand-in and CatchUp loaded from plugin.yml.
 * Players that only have a level set stay offline, so they count through AuraSkills' loadUser.
 */
class CatchUpAddonTest {

    private static final String SURPASSED = "You have surpassed the global average level for Farming, you'll no longer receive a boost in this skill.";

    /**
     * JUnit gives each test its own new directory, so files from one start() carry into a later
     * start() of the same test only.
     */
    @TempDir
    File folder;
    Server server;
    AuraSkillsPlugin auraSkills;

    /** Starts a new server; config and messages, where not null, are written before CatchUp is enabled. */
    private void start(String config, String messages) throws Exception {
        // The files must exist before CatchUp is enabled so that it reads them; a null argument
        // leaves in place any file from an earlier start() in this test.
        final Path data = Files.createDirectories(folder.toPath().resolve("plugins/CatchUp"));
        if (config != null)
            Files.writeString(data.resolve("config.yml"), config);
        if (messages != null)
            Files.writeString(data.resolve("messages.yml"), messages);
        // The new Server registers itself with Bukkit, so the players, levels, messages, commands
        // and pending ticks of any earlier start() are gone.
        server = new Server(folder);
        // AuraSkills is enabled before CatchUp, because without it CatchUp disables itself and
        // registers no commands.
        auraSkills = (AuraSkillsPlugin) server.loadPlugin(AuraSkillsPlugin.class.getName(), "AuraSkills");
        server.loadPlugin();
    }

    private void level(String player, Skill skill, int level) {
        // AuraSkills keeps one in-memory user per UUID with every level at 0, so a known player
        // who is never given a level counts as 0.
        auraSkills.user(server.player(player).getUniqueId()).setSkillLevel(skill, level);
    }

    private List<String> run(CommandSender sender, String commandLine) {
        // Messages build up per sender name for the life of the server, so the list also holds
        // earlier output. For example, after averages() has sent the console 12 lines, the next
        // reply sits at index 12.
        server.dispatchCommand(sender, commandLine);
        return server.messages(sender.getName());
    }

    private List<String> averages() {
        return run(server.getConsoleSender(), "avgskilllevels");
    }

    @Test
    void enablesWithDefaultFilesAndConfiguredCommandNames() throws Exception {
        start(null, null);
        final Path data = folder.toPath().resolve("plugins/CatchUp");
        // When the files are absent, CatchUp writes default copies of them.
        assertTrue(Files.readString(data.resolve("config.yml")).contains("myBoostsCommand: myboosts"));
        assertTrue(Files.readString(data.resolve("messages.yml")).contains("avgSkillLevelsHeader:"));
        assertEquals("Average Skill Levels:", averages().get(0));
        assertEquals("/myboosts", run(server.getConsoleSender(), "myboosts").get(12));

        start("myBoostsCommand: boosts\n", null);
        // A config.yml that already exists is left exactly as written, not merged with the
        // defaults.
        assertEquals("myBoostsCommand: boosts\n", Files.readString(data.resolve("config.yml")));
        // The new server has a fresh command map, and CatchUp registered only the configured name,
        // so the default name is unknown.
        assertNull(server.getCommandMap().getCommand("myboosts"));
        // The command returned false, so the map sent only the usage line.
        assertEquals(List.of("/boosts"), run(server.getConsoleSender(), "boosts"));
    }

    @Test
    void disablesItselfWithoutAuraSkills() throws Exception {
        server = new Server(folder);
        server.loadPlugin();
        assertNull(CatchUpAddon.instance());
        assertNull(server.getCommandMap().getCommand("avgskilllevels"));
        assertNull(server.getCommandMap().getCommand("myboosts"));
    }

    @Test
    void listsTheAverageOfEachAffectedSkill() throws Exception {
        start(null, null);
        level("Ann", FARMING, 4);
        level("Bob", FARMING, 1);
        // Worked example: (4 + 1) / 2 = 2.5, which the default round mode makes 3. The list has 12
        // lines in all, and Healing is left out under the default config.
        final List<String> lines = averages();
        assertEquals(12, lines.size());
        assertTrue(lines.contains(" - Farming: 3"));
        assertFalse(lines.toString().contains("Healing"));

        // Excluding every skill id leaves nothing to average, which gives the single no-skills
        // line.
        start("excludedSkills: [" + Arrays.stream(Skills.values()).map(skill -> skill.getId().toString())
                .collect(Collectors.joining(", ")) + "]\n", null);
        assertEquals(List.of("There are no skills affected by the catch-up system."), averages());
    }

    @Test
    void listsThePlayersBoosts() throws Exception {
        // The average of Bob 4, Cid 2 and Ann 0 is 2. Ann, below it, is shown as boosted at 100%
        // with this multiplier, where the default shows 50%. Cid, exactly at the average, gets no
        // boost.
        start("multiplier: 2.0\n", null);
        level("Bob", FARMING, 4);
        level("Cid", FARMING, 2);
        assertEquals(List.of("Skill Boost Status:", " - Farming: ✔ (100%)"), run(server.join("Ann"), "myboosts"));
        assertEquals(List.of("You are not currently receiving a boost in any skills through the catch-up system."),
                run(server.join("Cid"), "myboosts"));
        // A console sender only gets the usage line.
        assertEquals(List.of("/myboosts"), run(server.getConsoleSender(), "myboosts"));
    }

    @Test
    void greetsABoostedPlayerTenTicksAfterJoining() throws Exception {
        start(null, null);
        level("Bob", FARMING, 4);
        server.join("Ann");
        server.join("Bob");
        // The average of Ann 0 and Bob 4 is 2, so only Ann is greeted. The greeting is due ten
        // ticks after the join: nothing shows after 9 ticks, and it arrives on the 10th.
        server.getScheduler().tick(9);
        assertEquals(List.of(), server.messages("Ann"));
        server.getScheduler().tick(1);
        assertEquals(List.of("Skill Boost Status:", " - Farming: ✔ (50%)"), server.messages("Ann"));
        assertEquals(List.of(), server.messages("Bob"));

        // This messages.yml overwrites the earlier one and turns the greeting off.
        start(null, "joinMessageEnabled: false\n");
        level("Bob", FARMING, 4);
        server.join("Ann");
        server.getScheduler().tick(10);
        assertEquals(List.of(), server.messages("Ann"));
    }

    @Test
    void tellsWhenALevelUpReachesTheAverage() throws Exception {
        start(null, null);
        level("Bob", FARMING, 4);
        final Player ann = server.join("Ann");
        // levelUp adds one to the level. Going from 1 to 2 against Bob's 4 stays below the average
        // of 3. Going from 3 to 4 reaches an average of 4 and is announced. Going from 5 to 6
        // brings no second message, since Ann was already at or above the average.
        level("Ann", FARMING, 1);
        auraSkills.levelUp(ann, FARMING);
        assertEquals(List.of(), server.messages("Ann"));
        level("Ann", FARMING, 3);
        auraSkills.levelUp(ann, FARMING);
        assertEquals(List.of(SURPASSED), server.messages("Ann"));
        level("Ann", FARMING, 5);
        auraSkills.levelUp(ann, FARMING);
        assertEquals(List.of(SURPASSED), server.messages("Ann"));

        start(null, "surpassMessageEnabled: false\n");
        level("Bob", FARMING, 4);
        level("Ann", FARMING, 3);
        auraSkills.levelUp(server.join("Ann"), FARMING);
        assertEquals(List.of(), server.messages("Ann"));
    }

    @Test
    void boostsXpBelowTheAverage() throws Exception {
        start(null, null);
        level("Bob", FARMING, 4);
        level("Bob", HEALING, 4);
        final Player ann = server.join("Ann");
        // Ann at 0 is below the Farming average of 2, so 10 XP becomes 15. Healing, excluded by
        // default, stays at 10. Once Ann reaches 4 she equals the average, and her XP is no longer
        // raised.
        assertEquals(15.0, auraSkills.gainXp(ann, FARMING, 10));
        assertEquals(10.0, auraSkills.gainXp(ann, HEALING, 10));
        level("Ann", FARMING, 4);
        assertEquals(10.0, auraSkills.gainXp(ann, FARMING, 10));
    }

    @Test
    void forgetsItsInstanceWhenDisabled() throws Exception {
        start(null, null);
        assertNotNull(CatchUpAddon.instance());
        // The instance is static and would outlive this server; the test asserts that disabling
        // CatchUp clears it.
        server.getPluginManager().disablePlugins();
        assertNull(CatchUpAddon.instance());
    }

    @Test
    void averageRoundsAndCountsAsConfigured() throws Exception {
        start(null, null);
        // Ann joins at 0, so (0 + 4) / 2 = 2. With UP and DOWN, 3.5 gives 4 and 3. Without zero
        // levels Ann is skipped, giving 4 / 1 = 4.
        server.join("Ann");
        level("Bob", FARMING, 4);
        assertTrue(averages().contains(" - Farming: 2"));

        start("roundMode: UP\n", null);
        level("Ann", FARMING, 3);
        level("Bob", FARMING, 4);
        assertTrue(averages().contains(" - Farming: 4"));

        start("roundMode: DOWN\n", null);
        level("Ann", FARMING, 3);
        level("Bob", FARMING, 4);
        assertTrue(averages().contains(" - Farming: 3"));

        start("includeZeroLevels: false\n", null);
        server.join("Ann");
        level("Bob", FARMING, 4);
        assertTrue(averages().contains(" - Farming: 4"));
    }
}
