/*
 * Handles the admin slash commands listed in the commands table. onCommand matches the typed name
 * case-insensitively against each table row and checks the sender's permission, then invoke calls
 * the matching doCommand method by reflection. Each handler reads its arguments from cmd, queries
 * the server through etc, and replies to the sender with color-coded chat messages. Some handlers
 * also write their result to the server log. The mute handler keeps the shared
 * AdminTools.mutedplayers list in step with each player's mute state, so the login listener can
 * restore mutes.
 */
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class ATCmdListener extends PluginListener {
	
	/**
	 * Same named logger that AdminTools uses, so command results land in the server's log.
	 */
	private static Logger log = Logger.getLogger("Minecraft");
	/**
	 * Two decimal places with at least one integer digit, e.g. 12.3456 becomes 12.35 and 0.5
	 * becomes 0.50.
	 */
	private static DecimalFormat df = new DecimalFormat("#########0.00");
	SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
	private Plugin plugin = null;
	
	/**
	 * Each row is the command name without its slash, then its help text. The name must equal a
	 * doCommand method suffix, because invoke builds the method name from it.
	 * AdminTools.initialize registers each row as a help entry.
	 */
	static String commands[][] = { 
		{ "Inventory", "[Player] - Shows player inventory"}, 
		{ "ScanItem", "[ID] - Shows players with ItemId in inventory"}, 
		{ "PlayerInfo", "[Player] - Shows info about player"},
		{ "Mute", "[Player] <player> .. <player> - Persistently mutes a player"},
		{ "WhoWorld", "<nether|normal> - List players on that world"},
	};
	
	/*
	 * Lists players on your world or on the given world
	 * cmd[0] = Command name
	 * cmd[1] = Optional world name
	 */
	private boolean doCommandWhoWorld(Player sender, String[] cmd) {
		try {
			World world = sender.getWorld();
					
			// Any second argument other than nether selects world 0, so the argument only picks
			// between the two worlds. With no argument the sender's own world is used.
			if (cmd.length > 1) {
				if (cmd[1].equalsIgnoreCase("nether")) {
					world = etc.getServer().getWorld(-1);
				} else {
					world = etc.getServer().getWorld(0);
				}
			}

			List<BaseEntity> entityList = world.getEntityList();
			ArrayList<String> playerlist = new ArrayList<String>();
		
			//Loop through the entity list collecting players
			for (BaseEntity baseEntity : entityList) {
				// Only Player entities are listed; every other entity in the world is skipped.
				if (baseEntity instanceof Player) {
					Player player = (Player) baseEntity;
					// The color prefix goes before the name so each entry shows in that player's
					// chat color.
					playerlist.add(player.getColor()+player.getName());
				}
			}
		
			// The world type's enum name is shown with only its first letter upper-case, e.g.
			// NETHER becomes Nether.
			String worldName = ATHelper.capitalizeFirstLetter(world.getType().name());
			if (playerlist.size() == 0) {
				sender.sendMessage("\u00a72Nobody on " + worldName);
			} else {
				sender.sendMessage("\u00a72Players on " + worldName + ": " + ATHelper.join(playerlist, ", "));
			}
		} catch (Exception e) {
			log.warning("Error /whoworld command");
		}
		return true;
	}
	
	/*
	 * Toggles the persistent mute of players
	 * cmd[0] = Command name
	 * cmd[1-n] = Player names
	 */
	private boolean doCommandMute(Player sender, String[] cmd) {
		try {
			if (cmd.length > 1) {
				// Each name after the command is handled on its own, so an unknown name does not
				// stop the rest.
				for(int i=1;i<cmd.length;i++) {
					Player player = etc.getServer().matchPlayer(cmd[i]);

					if (player != null) {
						// The current state decides the direction: a muted player is unmuted and
						// dropped from the list, any other player is muted and added.
						if (player.isMuted()) {
							player.toggleMute();
							sender.sendMessage("\u00a72Player "+player.getName()+" unmuted");
							// Only the first occurrence is removed, and the index check skips
							// removal when the name was never stored.
							int index = AdminTools.mutedplayers.indexOf(player.getName());
							if (index > -1)
								AdminTools.mutedplayers.remove(index);
						} else {
							player.toggleMute();
							AdminTools.mutedplayers.add(player.getName());
							sender.sendMessage("\u00a72Player "+player.getName()+" muted");
						}
						// After toggling, a muted player missing from the list is added, so the
						// list covers every muted player handled here.
						int index = AdminTools.mutedplayers.indexOf(player.getName());
						if (index == -1 && player.isMuted()) {
							AdminTools.mutedplayers.add(player.getName());
						}
					} else {
						sender.sendMessage("\u00a7eCan't find player " + cmd[i]);
					}
				}
				return true;
			}
			// Reached only when no player names were given.
			sender.sendMessage("\u00a7eUsage /mute <player> <player> ... <player>");
		} catch (Exception e) {
			log.warning("Error /playerinfo command");
		}
		return true;
	}
	/*
	 * Shows player information like coords, ip address, etc
	 * cmd[0] = Command name
	 * cmd[1] = Player name
	 */
	private boolean doCommandPlayerInfo(Player sender, String[] cmd) {
		try {
			if (cmd.length > 1) {
				Player player = etc.getServer().matchPlayer(cmd[1]);
				
				if (player != null) {
					sender.sendMessage("\u00a72"+player.getName() + "'s info:");
					sendData(sender, "Prefix: ", player.getPrefix());
					sendData(sender, "IP address : ", player.getIP());
					sendData(sender, "Groups: ", Arrays.toString(player.getGroups()));
					sendData(sender, "Commands: ", Arrays.toString(player.getCommands()));
					sendData(sender, "Health: ", String.valueOf(player.getHealth()));
					sendData(sender, "Muted: ", String.valueOf(player.isMuted()));
					Location location = player.getLocation();
					// Uses the shared two-decimal format, e.g. X:10.00 Y:64.00 Z:-3.50.
					String position = "X:" + df.format(location.x) + " Y:" + df.format(location.y) + " Z:" + df.format(location.z);
					sendData(sender, "Position: ", position);
					sendData(sender, "World: ",  ATHelper.capitalizeFirstLetter(player.getWorld().getType().name()));
					// The home is looked up by name in the server data source; null means no home
					// is set.
					Warp home = etc.getDataSource().getHome(player.getName());
					if (home!=null) {
						location = home.Location;
						position = "X:" + df.format(location.x) + " Y:" + df.format(location.y) + " Z:" + df.format(location.z);
						sendData(sender, "Home: ", position);
					} else {
						sendData(sender, "Home: ", "Not set");
					}
				} else {
					sender.sendMessage("\u00a7eCan't find player " + cmd[1]);
				}
			} else {
				sender.sendMessage("\u00a7eUsage /playerinfo <player>");
			}
			return true;
		} catch (Exception e) {
			log.warning("Error /playerinfo command");
			// Unlike the other handlers, a failure here returns false, reporting the command as
			// not handled.
			return false;
		}
	}

	/*
	 * Shows all players that has an ItemID in their inventory
	 * cmd[0] = Command name
	 * cmd[1] = ItemID
	 */
	private boolean doCommandScanItem(Player sender, String[] cmd) {
		try {
			if ( cmd.length > 1 ) {
				// A non-numeric ID throws NumberFormatException, which is caught below and
				// reported to the sender.
				int itemId = Integer.parseInt( cmd[1] );
				
				// IDs that Item rejects get no reply and fall through to the final return true.
				if ( Item.isValidItem(itemId) ) {
					Item item =new Item(itemId, 1);
					List<Player> playerList = etc.getServer().getPlayerList();
			    
					// Falls back to a hash plus the number when the item has no known type, e.g.
					// #999.
					String itemName = "#"+String.valueOf(itemId);
					if (item.getType()!=null) 
						itemName = item.getType().toString();
					
					// Two copies of the result are built: one with chat color codes for the sender
					// and one plain copy for the log.
					String logString = "Players in possession of " + itemName + ": ";
					String sendString = "\u00a7a" + logString + "\u00a7f";
					int nplayers = 0;
					// Empty before the first match and a comma afterwards, so names are joined
					// without a leading comma.
					String separador = "";
				
					for ( Player subject : playerList ) {
						if (subject.getInventory().hasItem(itemId)) {
							sendString = sendString + separador + subject.getName();
							logString = logString + separador + subject.getName();
							separador = ", ";
							nplayers++;
						}
					}
					if (nplayers == 0) {
						sendString = "\u00a7aNobody has " + itemName;
						logString = "\u00a7aNobody has " + itemName;
					}
				
					log.info(logString);
					sender.sendMessage(sendString);
			
					return true;
				}
			} else {
				sender.sendMessage("\u00a7eUsage /scanitem <itemid>");
			}
		} catch ( NumberFormatException e ) {
			sender.sendMessage("\u00a74Error with /scanitem command");
		}

		return true;
	}
	
	/*
	 * Shows the inventory of a Player
	 * cmd[0] = Command name
	 * cmd[1] = Player name
	 */
	private boolean doCommandInventory(Player player, String[] cmd) {
		try {
			if ( cmd.length > 1 ) {
				Player subject = etc.getServer().matchPlayer(cmd[1]);
				if (subject!=null) {
					Inventory inv = subject.getInventory();
					Item items[] = inv.getContents();
					// Totals amounts per item ID, since one item can fill several slots; e.g.
					// stacks of 64 and 10 of ID 4 give 74.
					Hashtable<Integer, Integer> invList = new Hashtable<Integer, Integer>();
			    
					String logString = subject.getName() + " inventory: ";
					String sendString = "\u00a7a" + logString + "\u00a7f";
			    
					for (int i = 0;i < items.length; i++) {
						Item item = items[i];
						// Empty slots are null and are skipped.
						if (item!=null) {
							int val = item.getAmount()	;
							int itemid = item.getItemId();
				        
							if (invList.get(itemid)!=null) {
								val = val+ invList.get(itemid);
								invList.remove(itemid);
							}
							invList.put(itemid, val);
						}
					}
			    
					Iterator<Integer> it = invList.keySet().iterator();
					String separador = "";
					while (it.hasNext()) {
						String itemName = null;
						Integer key = it.next();
						Integer val = invList.get(key);

						// Unknown IDs are shown as a hash plus the ID. Output order follows the
						// Hashtable's key iteration, not slot order.
						Item.Type itemType = Item.Type.fromId(key);
						if (itemType==null) {
							itemName = "#"+key.toString();
						} else {
							itemName = itemType.toString();
						}
						sendString = sendString + separador + itemName + "(" + val + ")";
						logString = logString + separador + itemName + "(" + val + ")";
						separador = ", ";
					}
			    
					player.sendMessage(sendString);
					log.info(logString);
				} else {
					player.sendMessage("\u00a7eCan't find player " + cmd[1]);
				}
			} else {
				player.sendMessage("\u00a7eUsage /inventory [Player]");
			}
		} catch (Exception e) {
			log.warning("Exception on BXAdminTools.inventory");
			e.printStackTrace();
			player.sendMessage("\u00a74Error retrieving inventory");
		}
	    
		return true;
	}

	/*
	 * Invokes a function depending on string parameter
	 * c = command name
	 * sender = player
	 * cmd = command received
	 * returns what caller expected
	 */
	private boolean invoke(String c, Player sender, String[] cmd)  {
		// Builds the handler name from the table row, e.g. WhoWorld gives doCommandWhoWorld,
		// matched with the (Player, String[]) signature.
		String aMethod = "doCommand"+c;
		Class[] params = { Player.class, String[].class };
		Object[] args = {sender, cmd};

		try {
			// getDeclaredMethod finds the private handlers. Invoking them needs no access change
			// because the call comes from this same class.
			Method m = this.getClass().getDeclaredMethod(aMethod, params);
			return (Boolean)m.invoke(this, args);
		} catch (Exception e) {
			// Any lookup or invocation failure, including an exception thrown out of a handler,
			// returns false so the command is reported as unhandled.
			return false;
		}
	}

	/*
	 * Shortcut for sending formatted messages to the player
	 * user = player
	 * caption = label text
	 * data = value text
	 */
	private void sendData(Player user, String caption, String data) {
		// Label and value are given different chat colors so the value stands out.
		user.sendMessage("\u00a7a" + caption + "\u00a76" + data);
	}

	/*
	 * Handles player commands (checking permissions)
	 * cmd = String[] containing command received on [0]
	 * returns true or false whether command was executed
	 */
	@Override
	public boolean onCommand(Player sender, String[] cmd) {
		// Matching ignores case, so /MUTE and /mute both reach doCommandMute.
		for (String[] command: commands) {
			if (cmd[0].equalsIgnoreCase("/"+command[0])) {
				// Either permission for the typed command itself or the blanket /admintools
				// permission is enough.
				if (sender.canUseCommand(cmd[0]) || sender.canUseCommand("/admintools")) {
					return invoke(command[0], sender, cmd);
				}
			}
		}
		// Commands not in the table, or sent without permission, return false, reporting them as
		// not handled here.
		return false;
	}
}
