/*
 * Plays the AdminTools plugin through the stub server's console and reads what players were sent
 * from standard output. The server, loader and plugin stay in etc's static instance for the whole
 * class, so @Before joins an operator allowed /admintools and @After quits every player; anything
 * the plugin keeps itself carries over between tests.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The plugin's jobs, played on the stand-in server's console with AdminTools loaded as main loads it.
 */
public class ServerConsoleTest {
	@BeforeClass
	public static void load() throws Exception {
		// With empty input main's read loop ends at once, so main returns after initializing and
		// enabling the plugin.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		Server.main(new String[] { "AdminTools" });
	}

	@Before
	public void joinOperator() {
		type("join op normal 0 64 0", "allow op /admintools");
	}

	@After
	public void quitEveryone() {
		// Copies the list, since quit removes from the server's own list while this loop walks it.
		for (Player player : new ArrayList<Player>(etc.getServer().getPlayerList())) {
			type("quit " + player.getName());
		}
	}

	/*
	 * Plays console lines, returning what the players were sent
	 */
	private static String type(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sent, true));
		// The finally puts standard output back even if a line throws something that console does
		// not catch; console's own RuntimeExceptions come back as a Can't do line in the captured
		// text.
		try {
			for (String line : lines) etc.getServer().console(line);
		} finally {
			System.setOut(out);
		}
		return sent.toString();
	}

	@Test
	public void loadListsTheCommandsAndReEnableRegistersOnce() {
		// The stub answers /help from etc's command list, so this only passes if the plugin put
		// its commands there.
		String help = type("op /help");
		for (String command : new String[] { "/inventory", "/scanitem", "/playerinfo", "/mute", "/whoworld" }) {
			assertTrue(help, help.contains("op: " + command + " "));
		}

		type("join carol normal 0 64 0", "op /mute carol", "disable");
		assertTrue(type("op /mute carol").contains("op: Unknown command"));
		// callHook runs every LOGIN listener, so a second registration from the doubled enable
		// would also run on carol's join; the test expects her muted again and one /mute to unmute
		// her.
		type("enable", "enable", "quit carol", "join carol normal 0 64 0");
		assertTrue(type("carol hello").contains("carol: You are muted"));
		assertTrue(type("op /mute carol").contains("Player carol unmuted"));
	}

	@Test
	public void inventorySumsStacksOfOneItem() {
		String sent = type("join dave normal 0 64 0", "give dave 4 64", "give dave 300 1", "give dave 4 10", "op /inventory dave");
		// Two stacks, 64 and 10 of id 4, add up to 74; id 300 has no Type name in the stub item.
		assertTrue(sent, sent.contains("Cobblestone(74)"));
		assertTrue(sent, sent.contains("#300(1)"));
		assertTrue(type("op /inventory").contains("Usage /inventory"));
		assertTrue(type("op /inventory zed").contains("Can't find player zed"));
	}

	@Test
	public void scanItemListsTheHolders() {
		type("join eve normal 0 64 0", "give eve 264 1");
		assertTrue(type("op /scanitem 264").contains("Players in possession of Diamond: \u00a7feve\n"));
		assertTrue(type("op /scanitem 3").contains("Nobody has Dirt"));
		assertTrue(type("op /scanitem").contains("Usage /scanitem"));
		assertTrue(type("op /scanitem dirt").contains("Error with /scanitem command"));
	}

	@Test
	public void playerInfoByPartOfTheNameShowsTheHome() {
		// matchPlayer finds alice by the part ali because she is the only name holding it.
		String sent = type("home alice 10 64 20", "join alice nether 5 70 -3", "op /playerinfo ali");
		assertTrue(sent, sent.contains("alice's info:"));
		assertTrue(sent, sent.contains("Muted: \u00a76false"));
		assertTrue(sent, sent.contains("Position: \u00a76X:5.00 Y:70.00 Z:-3.00"));
		assertTrue(sent, sent.contains("World: \u00a76Nether"));
		assertTrue(sent, sent.contains("Home: \u00a76X:10.00 Y:64.00 Z:20.00"));
		assertTrue(type("join bert normal 0 64 0", "op /playerinfo bert").contains("Home: \u00a76Not set"));
		assertTrue(type("op /playerinfo zed").contains("Can't find player zed"));
	}

	@Test
	public void muteTogglesEachNamedPlayer() {
		String sent = type("join frank normal 0 64 0", "join gina normal 0 64 0", "op /mute frank nobody gina");
		assertTrue(sent, sent.contains("Player frank muted"));
		assertTrue(sent, sent.contains("Can't find player nobody"));
		assertTrue(sent, sent.contains("Player gina muted"));
		assertTrue(type("frank hi").contains("frank: You are muted"));
		assertTrue(type("op /mute frank").contains("Player frank unmuted"));
		assertTrue(type("frank hi").contains("gina: <frank> hi"));
		assertTrue(type("op /mute").contains("Usage /mute"));
	}

	@Test
	public void whoWorldListsThePlayersOnAWorld() {
		type("join hank nether 0 64 0", "join ivy normal 0 64 0");
		String nether = type("op /whoworld nether");
		assertTrue(nether, nether.contains("Players on Nether: \u00a7fhank\n"));
		String own = type("op /whoworld");
		assertTrue(own, own.contains("Players on Normal: ") && own.contains("ivy"));
		assertFalse(own, own.contains("hank"));
		assertTrue(type("quit hank", "op /whoworld nether").contains("Nobody on Nether"));
	}

	@Test
	public void mutedPlayerIsMutedAgainOnLogin() {
		// Rejoining makes a new Player that starts unmuted, so the check needs the plugin to mute
		// jack again on login.
		type("join jack normal 0 64 0", "op /mute jack", "quit jack", "join jack normal 0 64 0");
		assertTrue(etc.getServer().matchPlayer("jack").isMuted());
	}

	@Test
	public void commandsNeedTheirOwnOrTheAdminToolsPermission() {
		type("join kim normal 0 64 0");
		assertTrue(type("kim /whoworld").contains("kim: Unknown command"));
		type("allow kim /whoworld");
		assertTrue(type("kim /WhoWorld").contains("Players on Normal"));
		assertTrue(type("kim /mute op").contains("kim: Unknown command"));
	}
}
