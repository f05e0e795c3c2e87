/*
 * Plugin entry point that connects the command and login listeners to the server loader and owns
 * the shared muted-player list. initialize logs a startup line and adds each command table row to
 * the server's help list. enable registers each listener only if it is not already registered.
 * disable removes each registered listener and clears its handle, so repeated enable or disable
 * calls do not register or remove twice.
 */
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

public class AdminTools extends Plugin {
	
	static final ATCmdListener cmdListener = new ATCmdListener();
	static final ATPlayerListener playerListener = new ATPlayerListener();
	
	static PluginRegisteredListener regCmdListener = null;
	static PluginRegisteredListener regPlayerListener = null;
	
	/**
	 * Read by the login listener and updated by the mute command.
	 */
	public static ArrayList<String> mutedplayers = new ArrayList<String>();
	
	private static Logger log = Logger.getLogger("Minecraft");
	private String name = "AdminTools";
	private String version = "0.7";
	
	public AdminTools() {
	}
	
	public void disable() {
		//If loaded unload
		if (regCmdListener!=null) {
			//Remove the command listener
			etc.getLoader().removeListener(regCmdListener);
			regCmdListener = null;
		}

		if (regPlayerListener!=null) {
			//Remove the player listener
			etc.getLoader().removeListener(regPlayerListener);
			regPlayerListener = null;
		}
	}
	
	public void enable() {
		 //Add the command listener if it's not loaded
		if (regCmdListener==null) {
			regCmdListener = etc.getLoader().addListener(PluginLoader.Hook.COMMAND, cmdListener, this, PluginListener.Priority.MEDIUM);	
		}
		if (regPlayerListener==null) {
			//Add the player listener if it's not loaded
			regPlayerListener = etc.getLoader().addListener(PluginLoader.Hook.LOGIN, playerListener, this, PluginListener.Priority.MEDIUM);	
		}
	}
	
	public void initialize(){
		//Startup message
		log.info(name+" "+version+" initialized");
	    LinkedHashMap<String, String> commands = etc.getInstance().getCommands();
	    for (String[] command: ATCmdListener.commands) {
          // Keys are lowercased with a leading slash, e.g. WhoWorld becomes /whoworld.
          commands.put("/"+command[0].toLowerCase(), command[1]);
	    }
	}
}
