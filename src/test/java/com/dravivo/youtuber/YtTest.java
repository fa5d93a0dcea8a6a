package com.dravivo.youtuber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import standin.YoutubeApiStandIn;

/**
 * The /yt commands, typed on the server stand-in that loads the plug-in from target/classes.
 */
public class YtTest {

    /**
     * Prefix of a plug-in message to Steve: the red tag, then the reset code. Error lines use the
     * same red tag but have no reset.
     */
    private static final String TO_STEVE = "to Steve: \u00a7c[Youtuber] \u00a7r";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;
    private HttpServer api;

    @After
    public void stopApi() {
        if (api != null) {
            api.stop(0);
        }
    }

    /** Starts the YouTube Data API stand-in with these counts; gives the apiUrl line that points at it. */
    private String api(String counts) throws Exception {
        writeCounts(counts);
        api = YoutubeApiStandIn.start(0, new File(folder.getRoot(), "counts.txt"));
        return "apiUrl: http://127.0.0.1:" + api.getAddress().getPort() + "/youtube/v3/channels";
    }

    private void writeCounts(String counts) throws Exception {
        Files.write(new File(folder.getRoot(), "counts.txt").toPath(), counts.getBytes(StandardCharsets.UTF_8));
    }

    /** Lets the server run for so many ticks and gives what it printed meanwhile. */
    private String ticks(int ticks) {
        // Each tick is one scheduler step, 20 to the second, so ticks(41) covers just over two
        // seconds.
        out.reset();
        for (int tick = 0; tick < ticks; tick++) {
            server.tick();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Starts the server, with these lines in plugins/Youtuber/config.yml when any are given. */
    private void start(String... config) throws Exception {
        // Writing config.yml before load makes the plug-in read these values instead of its
        // defaults. With no lines, the plug-in writes its own file when it is enabled.
        if (config.length > 0) {
            configFile().getParentFile().mkdirs();
            Files.write(configFile().toPath(), Arrays.asList(config));
        }
        server = new StandInServer(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
        // target/classes must hold the built plug-in and its plugin.yml, so these tests need the
        // main classes compiled first.
        server.load(new File("target/classes"));
    }

    /** Types the console lines and gives what the server printed meanwhile. */
    private String type(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.line(line);
        }
        return out.toString("UTF-8");
    }

    private static String lines(String... lines) {
        return String.join(System.lineSeparator(), lines) + System.lineSeparator();
    }

    private File configFile() {
        return new File(folder.getRoot(), "plugins/Youtuber/config.yml");
    }

    private String config() throws Exception {
        // SnakeYAML writes plain \n line breaks by default, which is why checks on config text use
        // \n while printed output goes through lines().
        return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startWritesTheDefaultConfigAndRegistersYt() throws Exception {
        start();

        assertTrue(config().contains("task: 'false'\ntimer: '20'\nyoutuberNotFound: "));
        assertTrue(config().contains("notSafety: "));
        assertTrue(type("join Steve", "Steve /yt help").contains(TO_STEVE + "User Sub-Commands"));
    }

    @Test
    public void helpListsTheUserSubCommands() throws Exception {
        start();
        type("join Steve");

        assertEquals(lines(TO_STEVE + "User Sub-Commands available: teleport, whois, coord, channel, help, subs"), type("Steve /yt help"));
    }

    @Test
    public void channelAndWhoisGiveTheSettingOrItsKeyAsError() throws Exception {
        // An empty nickname counts as unset, so whois reports the setting's key as the error.
        start("youtuberNickName: ''", "channelId: UC42");
        type("join Steve");

        assertEquals(lines(TO_STEVE + "UC42"), type("Steve /yt channel"));
        assertEquals(lines("to Steve: \u00a7c[Youtuber] Error: youtuberNickName", "to console: [Youtuber] Error: youtuberNickName"), type("Steve /yt whois"));
        type("op Steve", "Steve /yt set nick Dravivo");
        assertEquals(lines(TO_STEVE + "Dravivo"), type("Steve /yt whois"));
    }

    @Test
    public void coordGivesTheTruncatedPlaceOnlyInSurvival() throws Exception {
        start("youtuberNickName: Dravivo");
        type("join Steve", "join Dravivo", "tp Dravivo 3.9 70.5 -7.8");

        // Coordinates are cut toward zero, not floored: 3.9 gives 3 and -7.8 gives -7, where floor
        // would give -8.
        assertEquals(lines(TO_STEVE + "X: 3, Y: 70, Z: -7"), type("Steve /yt coord"));
        type("gamemode creative Dravivo");
        assertEquals(lines(TO_STEVE + "The YouTuber is not online in survival mode."), type("Steve /yt coord"));
    }

    @Test
    public void teleportOnlyToASafeOnlineYoutuber() throws Exception {
        start("youtuberNickName: Dravivo");
        type("join Steve");

        assertEquals(lines(TO_STEVE + "The YouTuber is not online in survival mode."), type("Steve /yt teleport"));
        type("join Dravivo", "tp Dravivo 5 60 5");
        // tp is accepted as teleport, and the anvil sound is played for Steve at the spot he lands
        // on.
        assertEquals(lines("teleport Steve to 5.0 60.0 5.0", "sound BLOCK_ANVIL_LAND for Steve at 5.0 60.0 5.0",
                TO_STEVE + "You were teleported to the YouTuber!"), type("Steve /yt tp"));
        type("tp Dravivo 9 60 9", "setblock Dravivo water");
        assertEquals(lines(TO_STEVE + "The YouTuber is not in a safe place now."), type("Steve /yt tp"));
    }

    @Test
    public void setSavesEachSettingForOperatorsOnly() throws Exception {
        start();
        type("join Steve");

        assertEquals(lines("to Steve: \u00a7c[Youtuber] Error: haveOP", "to console: [Youtuber] Error: haveOP"), type("Steve /yt set apikey KEY"));
        assertTrue(!config().contains("KEY"));
        assertEquals(lines(TO_STEVE + "ApiKey set!", TO_STEVE + "Nickname set!", TO_STEVE + "Timer set!", TO_STEVE + "Channel ID set!"),
                type("op Steve", "Steve /yt set apikey KEY", "Steve /yt set nick Dravivo", "Steve /yt set timer 30", "Steve /yt set channel UC42"));
        // Sub-command words map to other keys (apikey to apiKey, nick to youtuberNickName, channel
        // to channelId), and the timer is stored as the string '30'.
        for (String saved : new String[] {"apiKey: KEY\n", "youtuberNickName: Dravivo\n", "timer: '30'\n", "channelId: UC42\n"}) {
            assertTrue(saved, config().contains(saved));
        }
    }

    @Test
    public void refusesTheConsoleUnknownSubCommandsAndWrongWordCounts() throws Exception {
        start();
        type("join Steve");

        assertEquals(lines("to console: [Youtuber] Commands only performed by players!"), type("/yt help"));
        assertTrue(type("Steve /yt foo").contains("Error: subMissing"));
        // Both no words and two words without set fall to missingCommand, while one unknown word
        // gives subMissing.
        assertTrue(type("Steve /yt").contains("Error: missingCommand"));
        assertTrue(type("Steve /yt a b").contains("Error: missingCommand"));
    }

    @Test
    public void subsBroadcastsTheCountGreenWithASoundWhenItGrew() throws Exception {
        start(api("UC42=1000"), "apiKey: KEY", "channelId: UC42", "youtuberNickName: Dravivo");
        type("join Steve", "join Dravivo");

        // The first count is broadcast to both players and the console in the reset colour, and it
        // is saved as subs.
        assertEquals(lines(TO_STEVE + "1000 subscribers!", "to Dravivo: \u00a7c[Youtuber] \u00a7r1000 subscribers!",
                "to console: \u00a7c[Youtuber] \u00a7r1000 subscribers!"), type("Steve /yt subs"));
        assertTrue(config().contains("subs: '1000'"));
        writeCounts("UC42=1005");
        // 1005 is above the saved 1000, so a ghast sound plays for the YouTuber, Dravivo, alone,
        // and the broadcast turns green.
        assertEquals(lines("sound ENTITY_GHAST_HURT for Dravivo at 0.0 64.0 0.0", "to Steve: \u00a7c[Youtuber] \u00a7a1005 subscribers!",
                "to Dravivo: \u00a7c[Youtuber] \u00a7a1005 subscribers!", "to console: \u00a7c[Youtuber] \u00a7a1005 subscribers!"), type("Steve /yt subs"));
        assertTrue(type("Steve /yt subs").startsWith(TO_STEVE + "1005 subscribers!"));
        assertTrue(config().contains("subs: '1005'"));
    }

    @Test
    public void subsWithoutKeyChannelOrResultBroadcastsNothing() throws Exception {
        start(api("UC42=1000"), "channelId: UC42", "subs: '7'");
        type("join Steve", "op Steve");

        // A missing apiKey stops the request; the error goes to the console only, and nobody gets
        // a broadcast.
        assertEquals(lines("to console: [Youtuber] Error: apiKey and/or channelID"), type("Steve /yt subs"));
        type("Steve /yt set apikey KEY", "Steve /yt set channel UC9");
        assertEquals(lines("to console: [Youtuber] Error: no results"), type("Steve /yt subs"));
        assertTrue(config().contains("subs: '7'"));
    }

    @Test
    public void backgroundTaskBroadcastsEveryTimerSecondsUntilStoppedAndStartsAgain() throws Exception {
        start(api("UC42=1000"), "apiKey: KEY", "channelId: UC42", "task: 'true'", "timer: '2'");
        type("join Steve", "op Steve");
        String broadcast = lines(TO_STEVE + "1000 subscribers!", "to console: \u00a7c[Youtuber] \u00a7r1000 subscribers!");

        // task 'true' starts the timer on enable. With timer 2 the test expects one run at the
        // first tick and another 40 ticks later, so 41 ticks hold two.
        assertEquals(broadcast + broadcast, ticks(41));
        assertEquals(lines(TO_STEVE + "Task set!"), type("Steve /yt set task true"));
        type("Steve /yt set task false");
        assertEquals("", ticks(100));
        type("Steve /yt set timer 1", "Steve /yt set task true");
        // With timer 1 the runs fall at ticks 1, 21 and 41, which gives three in 41 ticks.
        assertEquals(broadcast + broadcast + broadcast, ticks(41));
        type("Steve /yt set task false", "Steve /yt set task true");
        // A task that is stopped and started again runs anew from its first tick, so 20 ticks hold
        // only that first run.
        assertEquals(broadcast, ticks(20));
        type("Steve /yt set timer abc", "Steve /yt set task false", "Steve /yt set task true");
        // An unreadable timer falls back to 20 seconds, or 400 ticks, so the 41 ticks after
        // restarting hold one run and config.yml shows '20'.
        assertEquals(broadcast, ticks(41));
        assertTrue(config().contains("timer: '20'"));
    }
}
