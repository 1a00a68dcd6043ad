/*
 * Player-only command that lists the skills SkillUtils.boostedSkills returns for the sender's
 * AuraSkills user, with the configured multiplier shown as a percentage bonus. It returns false
 * without sending anything when the sender is not a player or has no loaded user. Otherwise it
 * sends either the no-boosts message, or a header followed by one line per boosted skill, and
 * returns true.
 */
package me.garberix.catchup.commands;

import dev.aurelium.auraskills.api.skill.Skill;
import dev.aurelium.auraskills.api.user.SkillsUser;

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

public class MyBoostsCommand extends Command {

    public MyBoostsCommand() {
        // The name comes from settings when the command is constructed, so the settings must
        // already be loaded.
        super(CatchUpAddon.instance().configuration().myBoostsCommand());
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String @NotNull [] args) {

        if (!(sender instanceof final Player player))
            return false;

        final SkillsUser user = CatchUpAddon.instance().auraSkills().getUser(player.getUniqueId());

        // AuraSkills may have no user data for this player, so the command stops here.
        if (user == null)
            return false;

        final Set<Skill> boostedSkills = SkillUtils.boostedSkills(user);
        if (boostedSkills.isEmpty()) {
            player.sendMessage(miniMessage().deserialize(CatchUpAddon.instance().messages().myBoostsNoBoosts()));
        } else {

            player.sendMessage(miniMessage().deserialize(CatchUpAddon.instance().messages().myBoostsHeader()));
            // The single global multiplier applies to every listed skill, so the percentage is
            // computed once, outside the loop.
            final double multiplier = CatchUpAddon.instance().configuration().multiplier();
            // For example, a multiplier of 1.5 gives (1.5 - 1) * 100 = 50, 1.0 gives 0, and 0.8
            // gives -20.
            final double percentage = (multiplier - 1) * 100;

            boostedSkills.forEach(skill -> player.sendMessage(miniMessage().deserialize(
                    CatchUpAddon.instance().messages().myBoostsEntry(),
                    Placeholder.parsed("skill", skill.getDisplayName(player.locale())),
                    Formatter.number("percentage", percentage)
            )));
        }

        return true;
    }

}
