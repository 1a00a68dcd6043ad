// Stand-in for the AuraSkills plug-in: a plug-in named "AuraSkills" that, when enabled, registers an
// AuraSkillsApi whose levels live in memory and start at 0. It lies in the API's package because
// AuraSkillsProvider.register is package-private. Members that nothing here calls throw
// UnsupportedOperationException.
package dev.aurelium.auraskills.api;

import dev.aurelium.auraskills.api.event.skill.SkillLevelUpEvent;
import dev.aurelium.auraskills.api.event.skill.XpGainEvent;
import dev.aurelium.auraskills.api.registry.GlobalRegistry;
import dev.aurelium.auraskills.api.skill.Skill;
import dev.aurelium.auraskills.api.skill.SkillProvider;
import dev.aurelium.auraskills.api.skill.Skills;
import dev.aurelium.auraskills.api.user.SkillsUser;
import dev.aurelium.auraskills.api.user.UserManager;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class AuraSkillsPlugin extends JavaPlugin {

    private static final Executor LOADS = CompletableFuture.delayedExecutor(20, TimeUnit.MILLISECONDS);

    private final Map<UUID, SkillsUser> users = new ConcurrentHashMap<>();

    // One object answers as the API, its user manager, its registry and the skills' name provider.
    private final Object api = proxy((proxy, method, args) -> answer(method, args),
            AuraSkillsApi.class, UserManager.class, GlobalRegistry.class, SkillProvider.class);

    @Override
    public void onEnable() {
        try {
            final Field provider = Skills.class.getDeclaredField("provider");
            provider.setAccessible(true);
            for (Skills skill : Skills.values())
                provider.set(skill, api);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
        AuraSkillsProvider.register((AuraSkillsApi) api);
    }

    @Override
    public void onDisable() {
        AuraSkillsProvider.unregister();
    }

    private Object answer(Method method, Object[] args) {
        return switch (method.getName()) {
            case "getUser" -> Bukkit.getServer().getPlayer((UUID) args[0]) == null ? null : user((UUID) args[0]);
            // Completes later and on another thread, as a load from storage does.
            case "loadUser" -> CompletableFuture.supplyAsync(() -> user((UUID) args[0]), LOADS);
            case "getUserManager", "getGlobalRegistry" -> api;
            case "getSkills" -> List.<Skill>of(Skills.values());
            case "getDisplayName" -> {
                final String name = ((Skill) args[0]).name();
                yield name.charAt(0) + name.substring(1).toLowerCase(Locale.ROOT);
            }
            default -> throw new UnsupportedOperationException(method.getName());
        };
    }

    /** The stored user of this player, online or not; a new one has every level at 0. */
    public SkillsUser user(UUID uuid) {
        return users.computeIfAbsent(uuid, id -> {
            final Map<Object, Integer> levels = new HashMap<>();
            return proxy((proxy, method, args) -> switch (method.getName()) {
                case "getUuid" -> id;
                case "getSkillLevel" -> levels.getOrDefault(args[0], 0);
                case "setSkillLevel" -> levels.put(args[0], (Integer) args[1]);
                case "hashCode" -> id.hashCode();
                case "equals" -> proxy == args[0];
                case "toString" -> "SkillsUser " + id;
                default -> throw new UnsupportedOperationException(method.getName());
            }, SkillsUser.class);
        });
    }

    /** Raises an online player's level by one and calls SkillLevelUpEvent with the new level. */
    public void levelUp(Player player, Skill skill) {
        final SkillsUser user = onlineUser(player);
        final int level = user.getSkillLevel(skill) + 1;
        user.setSkillLevel(skill, level);
        Bukkit.getPluginManager().callEvent(new SkillLevelUpEvent(player, user, skill, level));
    }

    /** Calls XpGainEvent for an online player and answers the amount that the listeners left. */
    public double gainXp(Player player, Skill skill, double amount) {
        final XpGainEvent event = new XpGainEvent(player, onlineUser(player), skill, null, amount);
        Bukkit.getPluginManager().callEvent(event);
        return event.getAmount();
    }

    private SkillsUser onlineUser(Player player) {
        final SkillsUser user = ((AuraSkillsApi) api).getUser(player.getUniqueId());
        if (user == null)
            throw new IllegalStateException(player.getName() + " is not online");
        return user;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(InvocationHandler handler, Class<?>... types) {
        return (T) Proxy.newProxyInstance(AuraSkillsPlugin.class.getClassLoader(), types, handler);
    }
}
