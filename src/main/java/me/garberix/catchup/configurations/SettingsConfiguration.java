/*
 * ConfigLib settings loaded from config.yml. They hold the skills excluded from catch-up, the XP
 * multiplier, whether zero levels count toward averages, the two command names and the rounding
 * mode. The command names are read only when the commands are constructed during enable. The
 * defaults come from the field initializers, which the no-argument constructor uses when the file
 * is first written.
 */
package me.garberix.catchup.configurations;

import de.exlll.configlib.Comment;
import de.exlll.configlib.Configuration;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import me.garberix.catchup.configurations.enums.RoundMode;

@Getter @Accessors(fluent = true) @AllArgsConstructor @NoArgsConstructor
@Configuration
public class SettingsConfiguration {

    @Comment("This setting defines the skills that should be excluded from the catch-up system.")
    private Set<String> excludedSkills = Set.of(
            "auraskills/healing",
            "auraskills/forging",
            "auraskills/sorcery",
            "auraskills/endurance"
    );

    @Comment({
            "This setting defines the xp multiplier for players that are below the global average skill level.",
            "For example, if set to 1.5, players below the average will gain 50% more xp until they reach the average level."
    })
    private double multiplier = 1.5;

    @Comment({
            "This setting defines if the average level should include zero levels (players who haven't leveled up the skill).",
            "If set to false, only players with at least 1 level in the skill will be included in the average calculation."
    })
    private boolean includeZeroLevels = true;

    @Comment("The command that players can use to check which skills they are currently receiving a boost in.")
    private String myBoostsCommand = "myboosts";

    @Comment("The command that players can use to check the average skill levels for all skills.")
    private String avgSkillLevelsCommand = "avgskilllevels";

    @Comment({
            "This setting defines if the should round the average level up or down.",
            "Valid Options: UP, DOWN"
    })
    private RoundMode roundMode = RoundMode.UP;


}
