/*
 * Drives the plugin end to end through the Bukkit stub. Setup enables it three times: with a
 * config holding only eula: false, then with no config so the default is copied, then with false
 * values flipped and proxycheck.io redirected to localhost:3000. Each test joins players with
 * Bukkit.command and inspects captured standard output and the log files. State persists between
 * tests, such as Eve's ban.
 */
package net.briderix.main;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.UUID;

import net.briderix.api.*;
import net.briderix.machine.Machine;

import org.bukkit.Bukkit;
import org.junit.*;

public class AntiReachTest {

	static ByteArrayOutputStream out = new ByteArrayOutputStream();
	static String start, admin = "Admin 192.0.2.1 antireach.admin";

	@BeforeClass
	public static void enable() throws Exception {
		// The stub console writes to System.out, so this captures everything the plugin prints.
		System.setOut(new PrintStream(out, true));
		Path config = Files.createDirectories(Paths.get("plugins/AntiReach")).resolve("config.yml");
		// With only eula: false, the first enable is expected by the test below to log a load
		// error.
		Files.write(config, "eula: false".getBytes());
		Bukkit.enable();
		// Deleting the file makes the second enable copy the default config; start is the output
		// so far plus that copied text.
		Files.delete(config);
		Bukkit.enable();
		start = out+read(config.toString());
		// Replaces every "false" in the default config, not just eula.
		Files.write(config, read(config.toString()).replace("false", "true").replace("http://proxycheck.io", "http://localhost:3000").getBytes());
		Bukkit.enable();
		// The trailing word is a permission, so Admin joins holding antireach.admin.
		join(admin);
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)));
	}

	static String join(String line) {
		// Reset first so the return holds only what this join printed.
		out.reset();
		Bukkit.command("join "+line);
		return out.toString();
	}

	@Test
	public void startWritesConfigOrLogsFailure() throws IOException {
		assertEquals("[ERROR] Cant load the main-class\n[AntiReach] Enabled.\n"+read("classes/config.yml"), start);
		assertTrue(read("plugins/AntiReach/logs/start.log").contains("Plugin cant load!"));
	}

	@Test
	public void joinRegistersPlayer() throws IOException {
		// Expects ar followed by three dash-separated groups of five lowercase letters, such as
		// ar-abcde-fghij-klmno, then the address.
		assertTrue(join("Alice 192.0.2.7").matches("(?s).*registred on code ar(-[a-z]{5}){3}/192.0.2.7\n.*"));
		assertEquals("{\"ping\":0,\"tps\":20,\"banned\":false}", read("plugins/AntiReach/logs/alice/logs.json"));
	}

	@Test
	public void ownerIsGreeted() {
		assertTrue(join("ExampleOwner 192.0.2.2").contains(API.instance.address+" : 25565\n[ExampleOwner] [AntiReach] Enabled: "+API.instance.getLoaded()));
	}

	@Test
	public void levelBansOnJoinAndEvery1200TicksThenRefusesLogin() {
		// Eve's key uses the same name-based UUID as the stub CraftPlayer, so her level is set
		// before she joins.
		Machine.learning.put(UUID.nameUUIDFromBytes("Eve".getBytes()).toString(), 10);
		assertTrue(join("Eve 192.0.2.5").contains("/ban Eve\n[Admin]"));
		out.reset();
		// After 1200 ticks exactly one more ban is expected; a single occurrence splits the output
		// into two parts.
		for(int i = 0; i < 1200; i++) {
			Bukkit.tick();
		}
		assertEquals(2, out.toString().split("ban Eve").length);
		// The stub refuses the login because Eve's name is now in its banned list.
		assertTrue(join("Eve 192.0.2.5").contains("but is banned.\nEve was kicked: Banned by AntiReach"));
	}

	@Test(timeout = 9000)
	public void vpnCheck() throws IOException {
		assertTrue(join("Mallory 198.51.100.66").contains("(VPN) Auto-command executed for Mallory.\n/kick"));
		// A freshly opened local socket never answers, so this join must still finish within the 9
		// s timeout; the URL is then pointed back at localhost:3000.
		API.instance.vpn_url = "http://localhost:"+new ServerSocket(0).getLocalPort()+"/";
		join("Bob 192.0.2.9");
		API.instance.vpn_url = "http://localhost:3000/v2/";
	}

	@Test
	public void playerInfos() {
		assertTrue(join("Dora 203.0.113.7").contains("Germany, City: Berlin, ISP: Example Net, Timezone: Europe/Berlin"));
	}

	@Test
	public void updateNotice() {
		assertTrue(join(admin).contains("A new version is out: 1.1"));
	}

	@Test
	public void stopClosesPanelConnection() throws Exception {
		// The panel socket connects in the background, so the test waits before checking it.
		Thread.sleep(3000);
		assertTrue(SocketClient.instance.socket.connected());
		AntiReach.instance.onDisable();
		Thread.sleep(500);
		assertFalse(SocketClient.instance.socket.connected());
		// Re-enables and rejoins Admin to restore the state that the setup left for the other
		// tests.
		Bukkit.enable();
		join(admin);
	}
}
