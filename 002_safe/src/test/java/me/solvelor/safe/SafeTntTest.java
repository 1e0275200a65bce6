/*
 * Runs the plug-in end to end: each test starts a Server on a temporary folder, loads the compiled
 * classes, types console lines and compares what is printed. Tests also check the listener's
 * material list, the saved HASRIGHT list and players' permissions. Standard output goes to a
 * buffer before each test and comes back after it. restart() makes a new Server on the same
 * folder, so config.yml survives while online players and ops are lost.
 */
package me.solvelor.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in in the stand-in server, loaded through its plugin.yml, and types console lines.
 */
public class SafeTntTest {

	/**
	 * Each test gets its own empty root, so no config.yml carries over from another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;

	@Before
	public void start() throws Exception {
		// Swapped before the server starts, so anything printed while loading also lands in the
		// buffer.
		System.setOut(new PrintStream(out, true));
		server = restart();
	}

	@After
	public void stop() {
		System.setOut(stdout);
	}

	/**
	 * A new server on the same folder, as after a restart.
	 */
	private Server restart() throws Exception {
		// The constructor also sets Bukkit's server handle, so the newest server is the one the
		// plug-in reaches.
		Server started = new Server(folder.getRoot());
		// The compiled plug-in and its plugin.yml must already be in target/classes when tests
		// run.
		started.load(new File("target/classes"));
		return started;
	}

	/**
	 * What the console lines print.
	 */
	private String run(String... lines) {
		// Clears earlier output, so the result holds only what these lines print.
		out.reset();
		for (String line : lines)
			server.console(line);
		// Line ends become \n, so the expected strings match on any platform.
		return out.toString().replace(System.lineSeparator(), "\n");
	}

	private List<Material> listed() {
		// Reads the listener's material list as it is at this moment.
		return ((pluginListener) SafeTnt.me.listener).material;
	}

	private boolean hasRight(String player) {
		// Player.hasPermission matches attachments by lower-cased name, so a fresh Permissions
		// object works.
		return server.getPlayer(player).hasPermission(new Permissions().canPerform);
	}

	@Test
	public void safeAddListsOnlyAKnownMaterial() {
		assertEquals("[SafeTnt] : Material added\n[SafeTnt] : Material not existing, try again\n",
				run("safeadd tnt", "safeadd nothing"));
		assertEquals(Arrays.asList(Material.TNT), listed());
	}

	@Test
	public void safeDelRemovesOnlyAListedMaterial() {
		run("safeadd tnt");
		assertEquals("Materiel removed!\nMateriel is not in the list!\n", run("safedel tnt", "safedel tnt"));
		assertTrue(listed().isEmpty());
	}

	@Test
	public void safePrintShowsTheList() {
		run("safeadd tnt", "safeadd dirt");
		assertEquals("SafeTnt -- Material In List\nTNT\nDIRT\n", run("safeprint"));
	}

	@Test
	public void safePrintAllShowsEveryMaterial() {
		StringBuilder all = new StringBuilder("SafeTnt -- Material List\n");
		for (Material material : Material.values())
			all.append(material.name()).append('\n');
		assertEquals(all.toString(), run("safeprintall"));
	}

	@Test
	public void safePermAddAndDelGrantAndRevokeTheRightOfAnOnlinePlayer() throws Exception {
		run("join Steve");
		// Success prints nothing, and "steve" still finds the player because getPlayer lower-cases
		// the name.
		assertEquals("", run("safepermadd steve"));
		assertTrue(hasRight("Steve"));
		// The name saved is "Steve", as it was typed at join, not "steve" from the command.
		assertEquals(Arrays.asList("Steve"), SafeTnt.me.getConfig().getStringList("HASRIGHT"));
		assertEquals("", run("safepermdel Steve"));
		assertFalse(hasRight("Steve"));
		assertEquals(Collections.emptyList(), SafeTnt.me.getConfig().getStringList("HASRIGHT"));
		assertEquals("Player not found\n/safepermadd <player>\nPlayer not found\n/safepermdel <player>\n",
				run("safepermadd Nobody", "safepermdel Nobody"));
		// A reload while Steve stays online.
		server.load(new File("target/classes"));
		assertEquals("", run("safepermadd Steve"));
		assertTrue(hasRight("Steve"));
		server.load(new File("target/classes"));
		assertEquals("", run("safepermdel Steve"));
		assertFalse(hasRight("Steve"));
	}

	@Test
	public void aPlayerWithoutTheRightIsRefused() {
		run("join Alex");
		// The second line is the usage that dispatch prints when onCommand returns false.
		assertEquals("Alex: You don't have access to this command, see an op!\nAlex: /safepermadd <player>\n",
				run("as Alex safepermadd Alex"));
		// Being op is not enough to pass the check that safeadd makes.
		run("op Alex");
		assertEquals("Alex: You don't have access to this command, see an op!\nAlex: /safeadd <material>\n",
				run("as Alex safeadd tnt"));
		assertTrue(listed().isEmpty());
	}

	@Test
	public void aJoiningPlayerGetsTheRightThatHasrightLists() throws Exception {
		run("join Steve", "safepermadd Steve");
		// A restart drops online players, so each must join again to be checked against HASRIGHT.
		server = restart();
		run("join Steve", "safepermadd Steve", "join Alex", "safepermadd Alex", "safepermdel Steve");
		server = restart();
		run("join Steve", "join Alex");
		assertFalse(hasRight("Steve"));
		assertTrue(hasRight("Alex"));
	}

	@Test
	public void anExplosionBreaksOnlyListedMaterialsUnlessAPlayerSetItOff() {
		run("safeadd tnt", "setblock 0 0 0 TNT", "setblock 1 0 0 STONE");
		// TNT at distance 1 and STONE at about 1.41 are both within 4. There is no "removes" line,
		// so the event ends cancelled.
		assertEquals("Dropped TNT at 0 0 0\nExplosion of power 4.0 at 0.0 1.0 0.0 (fire: false, breaks blocks: false)\n"
				+ "1 0 0 STONE\n", run("explode 0 1 0", "blocks"));
		run("join Steve", "setblock 0 0 0 TNT");
		// Called directly because the console's explode has a plain Entity as its source. With
		// Steve as the source, both blocks end as air.
		server.explode(server.getPlayer("Steve"), 0, 1, 0);
		assertEquals("", run("blocks"));
	}
}
