package me.garberix.catchup.listeners;

import static me.garberix.catchup.CatchUpAddon.instance;
import static net.kyori.adventure.text.minimessage.MiniMessage.miniMessage;

import dev.aurelium.auraskills.api.event.skill.SkillLevelUpEvent;
import dev.aurelium.auraskills.api.skill.Skill;

import me.garberix.catchup.utils.SkillUtils;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Listener for the SkillLevelUpEvent event.
 *
 */
public class SkillLevelUpListener implements Listener {

	/**
	 * This method listens for the SkillLevelUpEvent event and sends a message to the player
	 * when their skill surpasses the average level.
	 *
	 * @param event the SkillLevelUpEvent event object
	 */
	@EventHandler
	public void onSkillLevelUp(final SkillLevelUpEvent event) {
		Player player = event.getPlayer();
		Skill skill = event.getSkill();
		// The previous level is taken as one below the level just reached.
		int oldLevel = event.getLevel() - 1;
		int newLevel = event.getLevel();

		if (!instance().messages().surpassMessageEnabled()) {
			return;
		}

		/*
		 * Check if the player had less than the average level
		 * and now has at least the average level; if so, send a message
		 */
		double avgLevel = SkillUtils.avgSkillLevel(skill);
		// Fires only on the level that crosses the average. With an average of 5, going from 4 to
		// 5 sends the message, but going from 5 to 6 does not.
		if (oldLevel < avgLevel && newLevel >= avgLevel) {
			player.sendMessage(miniMessage().deserialize(
					instance().messages().surpassMessage(),
					Placeholder.parsed("skill", skill.getDisplayName(player.locale()))
			));
		}
	}
}
