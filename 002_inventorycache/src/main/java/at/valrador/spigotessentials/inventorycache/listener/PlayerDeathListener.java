/*
 * On each player death, replaces that player's cache entry with a copy of the death drops. If the
 * config says so, it then clears the drops, so the items come back only through the restore
 * command.
 */
package at.valrador.spigotessentials.inventorycache.listener;

import at.valrador.spigotessentials.inventorycache.SpigotEssentialsInventoryCache;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathListener implements Listener {

	public PlayerDeathListener() {
		SpigotEssentialsInventoryCache.getInstance().getServer().getPluginManager().registerEvents(this, SpigotEssentialsInventoryCache.getInstance());
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// The old entry is discarded first, so a death with no drops leaves the player with no
		// cached items.
		if(SpigotEssentialsInventoryCache.getInstance().getCache().containsKey(p.getUniqueId())) {
			SpigotEssentialsInventoryCache.getInstance().getCache().remove(p.getUniqueId());
		}
		
		List<ItemStack> drops = e.getDrops();
		
		if(drops.isEmpty()) {
			return;
		}
		
		for(ItemStack is : drops) {
			if(is == null || is.getType() == Material.AIR) {
				
			}
		}
		
		// Copied because getDrops is the event's live list; clearing it below would otherwise
		// empty the cached list as well.
		SpigotEssentialsInventoryCache.getInstance().getCache().put(p.getUniqueId(), new ArrayList<ItemStack>(drops));
		
		if(SpigotEssentialsInventoryCache.getInstance().isClearDropOnDeathEnabled()) {
			e.getDrops().clear();
		}
	}
}
