/*
 * Command that lists the average level of each skill in the set SkillUtils.affectedSkills returns,
 * one MiniMessage line per skill after a header. It sends a separate message when that set is
 * empty. Skill names use the player's locale, or English when the sender is not a player, such as
 * the console. It always returns true.
 */
package me.garberix.catchup.commands;

import dev.aurelium.auraskills.api.skill.Skill;

import java.util.Locale;
import java.util.Set;

import me.garberix.catchup.CatchUpAddon;
import me.garberix.catchup.utils.SkillUtils;

import net.kyori.adventure.text.minimessage.tag.resolver.Formatter;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import static net.kyori.adventure.text.minimessage.MiniMessage.miniMessage;

public class AvgSkillLevelsCommand extends Command {

    public AvgSkillLevelsCommand() {
        // The command name is read once here, so the plugin instance must be set and its
        // configuration loaded before construction.
        super(CatchUpAddon.instance().configuration().avgSkillLevelsCommand());
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String @NotNull [] args) {

        final Set<Skill> affectedSkills = SkillUtils.affectedSkills();
        if (affectedSkills.isEmpty()) {
            sender.sendMessage(miniMessage().deserialize(CatchUpAddon.instance().messages().avgSkillLevelsNoSkills()));
        } else {
            sender.sendMessage(miniMessage().deserialize(CatchUpAddon.instance().messages().avgSkillLevelsHeader()));
            affectedSkills.forEach(skill -> {
                // The integer result fills the <level> tag through Formatter.number.
                final int level = SkillUtils.avgSkillLevel(skill);
                sender.sendMessage(miniMessage().deserialize(
                        CatchUpAddon.instance().messages().avgSkillLevelsEntry(),
                        Placeholder.parsed("skill", skill.getDisplayName(sender instanceof final Player player ? player.locale() : Locale.ENGLISH)),
                        Formatter.number("level", level)
                ));
            });
        }

        return true;
    }

}
