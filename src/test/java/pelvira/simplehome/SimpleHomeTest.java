/*
 * Drives the plugin end to end through org.bukkit.Server. Each run call builds a new Server, which
 * enables the plugin, types the given lines, stops it and returns all printed text. Two run calls
 * in one test act as a restart, with homes carried over through the saved config.
 */
package pelvira.simplehome;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class SimpleHomeTest {
    @Before
    public void removeConfig() {
        // Clears homes left by earlier tests, since each new plugin loads this file when it is
        // constructed.
        new File("plugins/SimpleHome/config.yml").delete();
    }

    private String run(String... lines) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Players, the console and teleports all print to System.out, so this captures every
        // message in order.
        System.setOut(new PrintStream(output));
        Server server = new Server();
        for (String line : lines) {
            server.type(line);
        }
        server.stop();
        return output.toString();
    }

    @Test
    public void homeWaitsTheDelayAlsoAfterRestartUnlessOperatorAndIsCancelledByMoving() throws Exception {
        run("Steve 10 64 -5", "Steve /sethome base", "Alex /sethome base");
        // Steve's move to 30 70 30 cancels his first delay. Alex, made op, teleports at once,
        // before Steve's delayed results, which print only while stop drains the scheduler.
        assertEquals("[Steve] Please wait 3 seconds and dont move\nSteve is at 30.0 70.0 30.0\n"
                + "[Steve] Please wait 3 seconds and dont move\n[Steve] nowhere does not exist\nAlex is at 5.0 64.0 0.0\n"
                + "Alex is at 0.0 64.0 0.0\n[Alex] You have been teleported to base\n[Steve] You moved, please try again\n"
                + "Steve is at 10.0 64.0 -5.0\n[Steve] You have been teleported to base\n",
                run("Steve /home base", "Steve 30 70 30", "Steve /home base", "Steve /home nowhere",
                        "Alex 5 64 0", "op Alex", "Alex /home base"));
    }

    @Test
    public void homesListsWhatDelhomeLeaves() throws Exception {
        assertEquals("[Steve] You don't have any homes\n[Steve] a has been set to your current location\n"
                + "[Steve] b has been set to your current location\n[Steve] a, b\n[Steve] a has been deleted\n"
                + "[Steve] b\n[Steve] a does not exist\n",
                run("Steve /homes", "Steve /sethome a", "Steve /sethome b", "Steve /homes", "Steve /delhome a",
                        "Steve /homes", "Steve /delhome a"));
    }

    @Test
    public void badNamesGetTheUsageAndTheConsoleIsRefused() throws Exception {
        // Console replies carry no name prefix, because the console sender prints plain lines.
        assertEquals("[Steve] /sethome <name>\n[Steve] /sethome <name>\n[Steve] /sethome <name>\n"
                + "Only players can use this command\n",
                run("Steve /sethome a.b", "Steve /sethome myhomes", "Steve /sethome", "CONSOLE /homes"));
    }
}
