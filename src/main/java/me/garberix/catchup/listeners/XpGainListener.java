package me.garberix.catchup.listeners;

import static me.garberix.catchup.CatchUpAddon.instance;

import dev.aurelium.auraskills.api.event.skill.XpGainEvent;
import dev.aurelium.auraskills.api.skill.Skill;
import dev.aurelium.auraskills.api.user.SkillsUser;

import me.garberix.catchup.utils.SkillUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Listener for the XpGainEvent event.
 *
 */
public class XpGainListener implements Listener {

	/**
	 * This method listens for the XpGainEvent event and boosts the amount of XP gained by a player
	 * if their skill level is below the average level for that skill.
	 *
	 * @param event the XpGainEvent event object
	 */
	@EventHandler
	public void onXpGain(final XpGainEvent event) {
		SkillsUser user = event.getUser();
		Skill skill = event.getSkill();

		// Excluded skills keep their normal XP and skip the server-wide average, which walks every
		// known player.
		if (!SkillUtils.affectedSkills().contains(skill)) {
			return;
		}

		/*
		 * Get the user's skill level and the average skill level for that skill
		 * If the user's skill level is below the average, boost the XP gained
		 */
		if (user.getSkillLevel(skill) < SkillUtils.avgSkillLevel(skill)) {
			double amount = event.getAmount();
			double multiplier = instance().configuration().multiplier();

			// Scales the gained amount in place; for example, 20 XP with a multiplier of 1.5
			// becomes 30.
			event.setAmount(amount * multiplier);
		}
	}
}
