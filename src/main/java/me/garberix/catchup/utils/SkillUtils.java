package me.garberix.catchup.utils;

import static me.garberix.catchup.CatchUpAddon.instance;

import dev.aurelium.auraskills.api.skill.Skill;
import dev.aurelium.auraskills.api.user.SkillsUser;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.experimental.UtilityClass;

import me.garberix.catchup.configurations.enums.RoundMode;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * A utility class for common operations related to AuraSkills skills.
 *
 */
@UtilityClass
public class SkillUtils {

	/**
	 * Returns a set of all skills that are not excluded from being affected by the add-on.
	 *
	 * @return a set of all affected skills
	 */
	public Set<Skill> affectedSkills() {
		// Rebuilt on every call from the registry, with nothing cached. Exclusions match on the
		// string form of the skill id.
		final Set<Skill> affectedSkills = new HashSet<>();

		instance().auraSkills().getGlobalRegistry().getSkills().forEach(skill -> {
			if (!instance().configuration().excludedSkills().contains(skill.getId().toString())) {
				affectedSkills.add(skill);
			}
		});

		return affectedSkills;
	}

	/**
	 * Returns a set of all the {@link SkillsUser} server-wide by loading (if necessary) users from the AuraSkills API.
	 *
	 * @return a set of all {@link SkillsUser} objects
	 */
	public Set<SkillsUser> allUsers() {
		// A concurrent set, because offline users are added from the loadUser completion callbacks
		// and not only from this loop.
		final Set<SkillsUser> allUsers = ConcurrentHashMap.newKeySet();

		for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
			try {
				if (player.isOnline()) {
					SkillsUser user = instance().auraSkills().getUser(player.getUniqueId());

					// Online players whose user lookup returns null are left out of the average.
					if (user != null) {
						allUsers.add(user);
					}
				}
				else {
					instance().auraSkills().getUserManager().loadUser(player.getUniqueId())
							.thenAccept(allUsers::add)
							.exceptionally(throwable -> {
								instance().logger().warn("Failed to load user: {} ({})",
								                         player.getName(), player.getUniqueId(), throwable);
								return null;
							})
							.join();
				}
			}
			catch (Exception exception) {
				// One player's failure is logged and skipped, so the remaining players are still
				// collected.
				instance().logger().warn("Failed to load user: {} ({})",
				                         player.getName(), player.getUniqueId(), exception);
			}
		}

		return allUsers;
	}

	/**
	 * Returns the average level of the specified skill among all players on the server.
	 *
	 * @param skill the skill to calculate the average level for
	 * @return the average level of the skill among all players
	 */
	public int avgSkillLevel(final Skill skill) {
		final Set<SkillsUser> users = allUsers();
		final AtomicInteger totalPlayers = new AtomicInteger(0);
		final AtomicInteger totalLevels = new AtomicInteger();

		users.forEach(user -> {
			int level = user.getSkillLevel(skill);

			// Levels of zero or below are left out of both totals unless includeZeroLevels is set.
			if (level <= 0 && !instance().configuration().includeZeroLevels()) {
				return;
			}

			totalPlayers.incrementAndGet();
			totalLevels.addAndGet(level);
		});

		RoundMode roundMode = instance().configuration().roundMode();
		if (roundMode == RoundMode.UP) {
			// Levels 3 and 4 average 3.5, which becomes 4 with UP and 3 with DOWN. If no user is
			// counted, 0/0 is NaN and the int cast yields 0.
			return (int) Math.ceil((double) totalLevels.get() / totalPlayers.get());
		}
		else if (roundMode == RoundMode.DOWN) {
			return (int) Math.floor((double) totalLevels.get() / totalPlayers.get());
		}
		else {
			// Reached when the configured mode is neither UP nor DOWN, including null.
			throw new IllegalStateException("Invalid round mode: " + roundMode);
		}
	}

	/**
	 * Returns a set of skills that should be boosted for the given user.
	 * <p>
	 * A skill should be boosted if the user's level in that skill is below the average level of all users for that skill.
	 *
	 * @param user the user for which to check skill boosts
	 * @return a set of skills that should be boosted for the given user
	 */
	public Set<Skill> boostedSkills(final SkillsUser user) {
		final Set<Skill> boostedSkills = new HashSet<>();

		for (Skill skill : affectedSkills()) {
			int playerLevel = user.getSkillLevel(skill);
			// The average is recomputed for each skill, and each computation walks all players
			// again.
			int averageLevel = avgSkillLevel(skill);

			// The comparison is strictly below, so a level equal to the average is not boosted.
			if (playerLevel < averageLevel) {
				boostedSkills.add(skill);
			}
		}

		return boostedSkills;
	}
}
