package com.zenvirix.shootingmonter.support;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.BaseScene;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.stubs.DesktopActionResolver;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * The game joined as the desktop start joins it (GameScene with the platform stand-in), on the
 * headless backend with a mocked GL, driven frame by frame from the test's thread.
 */
public class GameHarness {
    public final GameScene game;
    public final DesktopActionResolver platform = new DesktopActionResolver();
    final HeadlessApplication app;

    public GameHarness(int deviceKind) {
        this(deviceKind, ".shootingmonter-test/" + UUID.randomUUID() + "/");
    }

    /** Harnesses given the same preferences folder share what the game stored. */
    public GameHarness(int deviceKind, String preferencesFolder) {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the backend from rendering on its own. The game is not the app's
        // listener and is rendered only through frames().
        config.updatesPerSecond = -1;
        // Net requests run on a single thread.
        config.maxNetThreads = 1;
        // Each folder keeps its own stored settings and scores.
        config.preferencesDirectory = preferencesFolder;
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Gdx.gl = Gdx.gl20 = mockGl();
        Graphics graphics = mock(Graphics.class);
        // The screen size is fixed at 960x640 and each frame is 1/60 s whatever the real time, so
        // 60 frames make one game second.
        when(graphics.getWidth()).thenReturn(960);
        when(graphics.getHeight()).thenReturn(640);
        when(graphics.getBackBufferWidth()).thenReturn(960);
        when(graphics.getBackBufferHeight()).thenReturn(640);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = graphics;
        game = new GameScene(platform, "device-" + deviceKind, deviceKind);
        // create and resize are called directly, as the app would call them on a listener.
        game.create();
        game.resize(960, 640);
    }

    static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        // Shaders, programs and textures all get handle 1. Compile and link report success, so
        // loading works without a GPU.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
                .glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
                .glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        return gl;
    }

    /** Once loading is done, the level opened as the pass panel's Next opens it. */
    public BaseScene openLevel(int level) {
        // Loading must have shown a BaseScene, the menu, within 10 s.
        waitFor(() -> game.getScreen() instanceof BaseScene, 10);
        game.gameLevel = level;
        try {
            // The class name comes from the number: 3 opens Game3.Level3 through its GameScene
            // constructor.
            game.setScreen((BaseScene) Class.forName("com.zenvirix.shootingmonter.Game" + level + ".Level" + level)
                    .getConstructor(GameScene.class).newInstance(game));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // One frame so the new screen has rendered once.
        frames(1);
        return (BaseScene) game.getScreen();
    }

    /** One frame: the tasks timers have posted, then the game's render. */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Posted work runs before render, so a net answer or timer result shows in that same
            // frame.
            app.executeRunnables();
            game.render();
        }
    }

    /** Renders frames in real time until the condition holds; fails after the given seconds. */
    public void waitFor(BooleanSupplier condition, float seconds) {
        // The limit is in real seconds, not frames. A condition that already holds returns without
        // rendering.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in " + seconds + " s", System.nanoTime() < end);
            frames(1);
            try {
                // The short sleep gives background threads time between frames.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void waitForState(GameScene.GameState state, float seconds) {
        waitFor(() -> game.gameState == state, seconds);
    }

    /** A touch pressed and released at the actor's centre, through the stage as a finger does. */
    public void click(Actor actor) {
        press(actor);
        release(actor);
    }

    public void press(Actor actor) {
        Vector2 p = screenCentre(actor);
        // Stage coordinates are turned into screen coordinates so the stage's viewport maps the
        // touch back onto the actor.
        game.mainStage.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
    }

    public void release(Actor actor) {
        Vector2 p = screenCentre(actor);
        game.mainStage.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
    }

    Vector2 screenCentre(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return game.mainStage.stageToScreenCoordinates(p);
    }

    /** The Back key held down for one frame. */
    public void pressBack() {
        Input keys = mock(Input.class);
        // Only BACK reads as just pressed. The earlier input is put back after the one frame.
        when(keys.isKeyJustPressed(Input.Keys.BACK)).thenReturn(true);
        Input before = Gdx.input;
        Gdx.input = keys;
        frames(1);
        Gdx.input = before;
    }

    /** A field of a screen or actor, read across packages as the game's classes read it in theirs. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            return (T) find(owner.getClass(), name).get(owner);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void setField(Object owner, String name, Object value) {
        try {
            find(owner.getClass(), name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static Field find(Class<?> type, String name) {
        // Superclasses are searched too, so fields declared in a shared base class are found from
        // a level. An unknown name throws with the name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }
}
