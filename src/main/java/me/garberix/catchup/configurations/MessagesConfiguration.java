/*
 * ConfigLib configuration holding the toggles and MiniMessage templates for player-facing text.
 * Defaults are written to messages.yml on the first run, and each @Comment appears above its key
 * in that file. The no-argument constructor and field initializers supply the defaults; the
 * templates use the <skill>, <percentage> and <level> tags, which callers fill through Placeholder
 * and Formatter.
 */
package me.garberix.catchup.configurations;

import de.exlll.configlib.Comment;
import de.exlll.configlib.Configuration;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter @Accessors(fluent = true) @AllArgsConstructor @NoArgsConstructor
@Configuration
public class MessagesConfiguration {

    @Comment({
            "If set to true, players will receive a message upon joining the server that lists the skills they are currently receiving a boost in.",
            "Players will only receive this message if they have at least one skill that is currently receiving a boost."
    })
    private boolean joinMessageEnabled = true;
    private String joinMessageHeader = "<#00FF00>Skill Boost Status:";
    /**
     * Takes the same <skill> and <percentage> tags as myBoostsEntry below.
     */
    private String joinMessageEntry = " - <skill>: <green>✔ (<percentage>%)";

    @Comment("If set to true, players will receive a message when they surpass the global average level in a skill and stop receiving the boost for that skill.")
    private boolean surpassMessageEnabled = true;
    /**
     * The <skill> tag names the skill the player has surpassed.
     */
    private String surpassMessage = "<#FF0000>You have surpassed the global average level for <skill>, you'll no longer receive a boost in this skill.";

    @Comment("These messages are for the /myboosts command, which shows players the skills they are currently receiving a boost in.")
    private String myBoostsNoBoosts = "<#FF0000>You are not currently receiving a boost in any skills through the catch-up system.";
    private String myBoostsHeader = "<#00FF00>Skill Boost Status:";
    /**
     * <skill> receives the skill's display name in the player's locale, and <percentage> receives
     * the bonus derived from the multiplier.
     */
    private String myBoostsEntry = " - <skill>: <green>✔ (<percentage>%)";

    @Comment("These messages are for the /avgskilllevels command, which shows players the average skill levels for all skills.")
    private String avgSkillLevelsNoSkills = "<#FF0000>There are no skills affected by the catch-up system.";
    private String avgSkillLevelsHeader = "<#00FF00>Average Skill Levels:";
    /**
     * <level> receives an integer average, formatted as a number.
     */
    private String avgSkillLevelsEntry = " - <skill>: <green><level>";

}
