package com.zenvirix.shootingmonter.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.stubs.DesktopActionResolver;
import org.lwjgl.glfw.GLFW;

import javax.swing.JOptionPane;
import java.awt.EventQueue;
import java.util.UUID;

/**
 * Desktop start: the game in a 960x640 window. Argument: the device kind, 1 (platform
 * leaderboard) or 2 (own ranking server, the default). The desktop plays the phone's part of the
 * host too: Escape is the Back key and text input opens a dialog.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        // A first argument that is not a number throws NumberFormatException before any window
        // opens.
        int deviceKind = args.length > 0 ? Integer.parseInt(args[0]) : 2;
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Shooting Monster");
        config.setWindowedMode(960, 640);
        // One request at a time, in the order the game sends them: the ranking's score is stored
        // before the list is fetched. The application's copy of config leaves this out, so the net
        // is made again from config with the window, before the game starts.
        config.setMaxNetThreads(1);
        new Lwjgl3Application(new GameScene(new DesktopActionResolver(), deviceId(), deviceKind), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                // Builds the net here so it uses config's single net thread.
                Gdx.net = new Lwjgl3Net(config);
                return new DesktopInput(window);
            }
        };
        // The constructor returns only once the window is closed; exit then also ends the Swing
        // event thread a dialog may have started.
        System.exit(0);
    }

    /** The same id on every start for this user on this machine. */
    static String deviceId() {
        // Name-based UUID of user name plus home folder, so it changes if either one changes.
        return UUID.nameUUIDFromBytes((System.getProperty("user.name") + System.getProperty("user.home")).getBytes()).toString();
    }

    /**
     * Host input for the desktop: key mapping and text entry.
     */
    static class DesktopInput extends DefaultLwjgl3Input {
        DesktopInput(Lwjgl3Window window) {
            super(window);
        }

        @Override
        public int getGdxKeyCode(int lwjglKeyCode) {
            // Every key except Escape maps as usual.
            return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
        }

        /** The answer goes back to the game thread: input with the text, canceled when closed. */
        @Override
        public void getTextInput(final TextInputListener listener, final String title, final String text, String hint, OnscreenKeyboardType type) {
            // The dialog runs on Swing's event thread and blocks until it is closed, so the game
            // thread keeps rendering.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Null when the dialog is cancelled or closed.
                    final String answer = JOptionPane.showInputDialog(null, title, text);
                    // The listener always runs on the game thread, so it may touch the stage.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (answer == null) listener.canceled();
                            else listener.input(answer);
                        }
                    });
                }
            });
        }
    }
}
