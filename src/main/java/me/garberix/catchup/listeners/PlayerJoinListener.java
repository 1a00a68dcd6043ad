package me.garberix.catchup.listeners;

import static me.garberix.catchup.CatchUpAddon.instance;
import static net.kyori.adventure.text.minimessage.MiniMessage.miniMessage;

import dev.aurelium.auraskills.api.skill.Skill;
import dev.aurelium.auraskills.api.user.SkillsUser;

import java.util.Set;

import me.garberix.catchup.utils.SkillUtils;

import net.kyori.adventure.text.minimessage.tag.resolver.Formatter;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Listener for the PlayerJoinEvent event.
 *
 */
public class PlayerJoinListener implements Listener {

	/**
	 * This method listens for the PlayerJoinEvent event and sends a message to the player
	 * informing them of the skills that have been boosted to catch up with the average level.
	 *
	 * @param event the PlayerJoinEvent event object
	 */
	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		Player player = event.getPlayer();

		// Checked before scheduling, so a disabled join message costs no delayed task and no
		// averaging over every stored player.
		if (!instance().messages().joinMessageEnabled()) {
			return;
		}

		// Runs 10 ticks later on the main server thread, reusing the player captured from the
		// event.
		Bukkit.getScheduler().runTaskLater(instance(), () -> {

			SkillsUser skillsUser = instance().auraSkills().getUser(player.getUniqueId());

			/*
			 * Get skills that are below avg level
			 */
			Set<Skill> boostedSkills = SkillUtils.boostedSkills(skillsUser);

			// No header is sent when nothing is boosted, so players at or above every average see
			// no message.
			if (boostedSkills.isEmpty()) {
				return;
			}

			/*
			 * Send message with list of boosted skills
			 */
			player.sendMessage(miniMessage().deserialize(instance().messages().joinMessageHeader()));

			double multiplier = instance().configuration().multiplier();
			// Converts the multiplier to the boost shown to the player; for example, 1.5 gives 50
			// and 2.0 gives 100.
			double percentage = (multiplier - 1) * 100;
			boostedSkills.forEach(skill -> player.sendMessage(miniMessage().deserialize(
					instance().messages().joinMessageEntry(),
					Placeholder.parsed("skill", skill.getDisplayName(player.locale())),
					Formatter.number("percentage", percentage)
			)));

		}, 10); // delay in ticks before checking the user's skills
	}
}
