/*
 * Drives the menu's ranking button against local HTTP servers: either RankingServer, or an
 * HttpServer that gives every request one fixed reply. Either way, the address goes into the
 * ranking.host system property. Tests open RankingScene, wait in real time for label cells to
 * appear in its table in name and score pairs, and check that the waiting actor is removed. The
 * reload button must show when the server is unreachable, returns 500 or returns a non-XML body.
 * Device kind 1 instead takes the sign-in and score-submit path on DesktopActionResolver.
 * stopServer tears down whatever a test started and clears the property, so no test inherits
 * another's address.
 */
package com.zenvirix.shootingmonter.myScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sun.net.httpserver.HttpServer;
import com.zenvirix.shootingmonter.stubs.RankingServer;
import com.zenvirix.shootingmonter.support.GameHarness;
import org.junit.After;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;

import static com.zenvirix.shootingmonter.support.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

/** The menu's Ranking: the name prompt, the ranking screen against the server stand-in, sign-in. */
public class RankingSceneTest {
    RankingServer server = new RankingServer();
    /**
     * Records whether startServer ran, since stopServer must only stop a server that was started.
     */
    boolean serverStarted;
    HttpServer fixedServer;

    @After
    public void stopServer() {
        if (serverStarted) server.stop();
        if (fixedServer != null) fixedServer.stop(0);
        // Cleared so a later test does not point the game at a port that is now closed.
        System.clearProperty("ranking.host");
    }

    /** A server that gives every request the same status and body. */
    void answerEveryRequest(int status, String body) throws IOException {
        // Port 0 asks the OS for a free loopback port; the chosen one is read back from getAddress
        // below.
        fixedServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixedServer.createContext("/", exchange -> {
            // The bodies used here are plain ASCII, so the string length equals the byte count
            // written.
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        fixedServer.start();
        System.setProperty("ranking.host", "127.0.0.1:" + fixedServer.getAddress().getPort());
    }

    /**
     * A username is set before the click, so the button is expected to open RankingScene directly
     * with no name prompt; the cast fails otherwise.
     */
    static RankingScene openRankingAsAnn(GameHarness harness) {
        MenuScene menu = MenuSceneTest.startToMenu(harness);
        harness.game.setUsername("Ann");
        harness.click(menu.rankingmenu);
        return (RankingScene) harness.game.getScreen();
    }

    /**
     * Passing 0 picks any free port, and passing a known port lets a test bring a server up on an
     * address the game already tried.
     */
    int startServer(int port) throws IOException {
        server.start(port);
        serverStarted = true;
        System.setProperty("ranking.host", "127.0.0.1:" + server.port());
        return server.port();
    }

    /**
     * Cells are read in child order; the tests' expectations put rank and name at even indexes and
     * the score in the following cell.
     */
    static String cellText(RankingScene ranking, int cell) {
        return ((Label) ranking.table.getChildren().get(cell)).getText().toString();
    }

    @Test
    public void namedPlayerSeesTheirBestBesideOtherDevices() throws IOException {
        int port = startServer(0);
        // Seeds another device's entry by calling the server directly; the reply is read to the
        // end so the entry exists before the game asks.
        try (InputStream answer = new URL("http://127.0.0.1:" + port
                + "/hsshootingmonster?setUser=1&name=Zed&score=1500&device=other").openStream()) {
            answer.readAllBytes();
        }
        GameHarness harness = new GameHarness(2);
        MenuScene menu = MenuSceneTest.startToMenu(harness);
        harness.game.setBestScore(900);
        // With Gdx.input replaced by a mock, the name prompt is recorded instead of shown, and its
        // listener can be captured and answered by the test.
        Input input = mock(Input.class);
        Gdx.input = input;
        harness.click(menu.rankingmenu);
        ArgumentCaptor<Input.TextInputListener> prompt = ArgumentCaptor.forClass(Input.TextInputListener.class);
        verify(input).getTextInput(prompt.capture(), eq("Input your name"), anyString(), anyString());

        // A blank name must re-ask for the name, giving two getTextInput calls in all, and leave
        // the menu showing.
        prompt.getValue().input("   ");
        verify(input, times(2)).getTextInput(any(Input.TextInputListener.class), anyString(), anyString(), anyString());
        assertTrue(harness.game.getScreen() instanceof MenuScene);

        prompt.getValue().input("Ann");
        RankingScene ranking = (RankingScene) harness.game.getScreen();
        assertEquals("Ann", harness.game.getUsername());
        // Four cells mean two rows: Zed's 1500 ranks first and Ann's 900 ranks second.
        harness.waitFor(() -> ranking.table.getChildren().size == 4, 5);
        assertEquals("1. Zed", cellText(ranking, 0));
        assertEquals("2. Ann", cellText(ranking, 2));
        assertEquals("900", cellText(ranking, 3));
        assertFalse(ranking.waiting.hasParent());

        harness.click(ranking.closeButton);
        assertTrue(harness.game.getScreen() instanceof MenuScene);
    }

    @Test
    public void tryAgainAppearsWhileTheServerIsDownAndFetchesOnceItIsUp() throws IOException {
        int port;
        // Binds a free port and releases it at once, so the game's request hits a port with
        // nothing listening.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("ranking.host", "127.0.0.1:" + port);
        GameHarness harness = new GameHarness(2);
        MenuScene menu = MenuSceneTest.startToMenu(harness);
        harness.game.setUsername("Ann");
        harness.click(menu.rankingmenu);
        RankingScene ranking = (RankingScene) harness.game.getScreen();
        // The waiting actor is on screen right after opening, before any answer.
        assertTrue(ranking.waiting.hasParent());
        harness.waitFor(() -> ranking.reload.isVisible(), 5);
        assertFalse(ranking.waiting.hasParent());

        // Starts RankingServer on the very port the failed request used, so reload reaches it
        // without changing ranking.host.
        startServer(port);
        harness.click(ranking.reload);
        // Two cells mean a single row, holding only Ann's entry.
        harness.waitFor(() -> ranking.table.getChildren().size == 2, 5);
        assertEquals("1. Ann", cellText(ranking, 0));
    }

    @Test
    public void deviceKindOneSignsInThenSubmitsAndShowsTheBest() {
        // Device kind 1 takes the platform path, where the ranking button talks to
        // DesktopActionResolver instead of the HTTP server.
        GameHarness harness = new GameHarness(1);
        MenuScene menu = MenuSceneTest.startToMenu(harness);
        harness.game.setBestScore(700);
        // The first press, while signed out, only signs in; bestSubmitted stays 0.
        harness.click(menu.rankingmenu);
        assertTrue(harness.platform.isSignedIn());
        assertEquals(0, (int) field(harness.platform, "bestSubmitted"));
        // The second press, now signed in, submits the 700 best score and stays on the menu.
        harness.click(menu.rankingmenu);
        assertEquals(700, (int) field(harness.platform, "bestSubmitted"));
        assertTrue(harness.game.getScreen() instanceof MenuScene);
    }

    @Test
    public void nameStoredBeforeAnyOtherSettingIsKept() {
        GameHarness harness = new GameHarness(2);
        // The name is the first thing stored on a fresh preferences folder and must read back
        // unchanged.
        harness.game.setUsername("Ann");
        assertEquals("Ann", harness.game.getUsername());
    }

    @Test
    public void fewerThanTenEntriesFillTheBoardWithoutTryAgain() throws IOException {
        startServer(0);
        GameHarness harness = new GameHarness(2);
        RankingScene ranking = openRankingAsAnn(harness);
        harness.waitFor(() -> ranking.table.getChildren().size == 2, 5);
        // Keeps rendering for 2.5 s of real time after the one-row board fills, and reload must
        // stay hidden, so a short board is not treated as a failure.
        long end = System.nanoTime() + 2_500_000_000L;
        while (System.nanoTime() < end) harness.frames(1);
        assertFalse(ranking.reload.isVisible());
    }

    @Test
    public void serverErrorShowsTryAgain() throws IOException {
        // A 500 status on every request must take the same failure path as an unreachable server.
        answerEveryRequest(500, "error");
        GameHarness harness = new GameHarness(2);
        RankingScene ranking = openRankingAsAnn(harness);
        harness.waitFor(() -> ranking.reload.isVisible(), 5);
        assertFalse(ranking.waiting.hasParent());
    }

    @Test
    public void answerThatIsNotXmlShowsTryAgain() throws IOException {
        // A 200 reply whose body is not XML must also end in reload with waiting removed.
        answerEveryRequest(200, "not xml");
        GameHarness harness = new GameHarness(2);
        RankingScene ranking = openRankingAsAnn(harness);
        harness.waitFor(() -> ranking.reload.isVisible(), 5);
        assertFalse(ranking.waiting.hasParent());
    }

    @Test
    public void answersChangeTheBoardOnlyOnTheRenderThread() throws Exception {
        startServer(0);
        GameHarness harness = new GameHarness(2);
        RankingScene ranking = openRankingAsAnn(harness);
        // No frames are rendered during this second, and frames are what run posted runnables, so
        // any answer that arrived must still be waiting: the table stays empty and the waiting
        // actor stays up.
        Thread.sleep(1000);
        assertTrue(ranking.waiting.hasParent());
        assertEquals(0, ranking.table.getChildren().size);
        // Once frames run again, the posted answer fills the one-row board.
        harness.waitFor(() -> ranking.table.getChildren().size == 2, 5);
    }
}
