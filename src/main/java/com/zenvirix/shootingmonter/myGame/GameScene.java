/*
 * The central libGDX Game object that owns the shared stage, viewport, font, label style,
 * animations, sounds and saved settings, which screens and actors read through a reference to it.
 * create() sizes a StretchViewport from the device's shorter side, builds mainStage and the font,
 * opens the loading screen, and then seeds the local score record. Each frame, render() draws the
 * active screen first and mainStage on top, so actors added there, such as the floating score
 * labels, overlay the screen. Settings and the best score live in the "store" preferences, which
 * are opened lazily and flushed on each write. gameState is shared state that actors such as
 * HieuUng check before they advance.
 */
package com.zenvirix.shootingmonter.myGame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvirix.shootingmonter.myScene.LoadingScene;

public class GameScene extends Game {
    //game scene
    public Stage mainStage;
    public static enum GameState {
        Play, Menu,Pause,
        GameOverAndShowIniAds,Pass , GameOverMin
        ,GameOver,RePlay,GameBaseScene,GameWin,Ranking
    };
    /**
     * Starts as Play; HieuUng effects only advance while it is Play, so any other value freezes
     * them.
     */
    public GameState gameState = GameState.Play;
    public Viewport viewport;
    public boolean checkGamepause= false;
    public ActionResolver handler;
    /**
     * Double-quote character, spliced into strCharter by concatenation.
     */
    char nhay = '"';
    /**
     * Glyph set passed to FreeType in loadFont; characters outside this set have no glyph in the
     * generated font.
     */
    public  String strCharter = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"+nhay+"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*\u007f\u0082\u0083\u0084\u0085\u0086\u0087\u0088\u0089\u008a\u008b\u008c\ufffd?\u008e\ufffd?\ufffd?\u0091\u0092\u0093\u0094\u0095\u0096\u0097\u0098\u0099\u009a\u009b\u009c\ufffd?\u00a0\u00a1\u00a2\u00a3\u00a4\u00a5\u00a6\u00a7\u00a8\u00a9\u00aa\u00ab\u00ac\u00ad\u00ae\u00af\u00b0\u00b1\u00b2\u00b3\u00b4\u00b5\u00b6\u00b7\u00b8\u00b9\u00ba\u00bb\u00bc\u00bd\u00be\u00bf\u00c0\ufffd?\u1ea0\u1ea2\u00c3\u0102\u1eb0\u1eae\u1eb2\u1eb4\u1eb6\u00c2\u1ea6\u1ea4\u1ea8\u1eaa\u1eac\u00c6\u00c7\u00c8\u00c9\u1eba\u1ebc\u1eb8\u00ca\u1ec0\u1ec2\u1ec4\u1ec6\u00cc\ufffd?\u1ec8\u0128\u1eca\ufffd?\u00d1\u00d2\u00d3\u1ece\u00d5\u1ecc\u00d4\u1ed2\ufffd?\u1ed4\u1ed6\u1ed8\u01a0\u1edc\u1eda\u1ede\u1ee0\u1ee2\u00d7\u00d8\u00d9\u00da\u1ee6\u0168\u1ee4\u01af\u1eea\u1ee8\u1eec\u1eee\u1ef0\u1ef2\ufffd?\u1ef6\u1ef8\u1ef4\u00de\u00df\u00e0\u00e1\u1ea1\u1ea3\u00e3\u0103\u1eb1\u1eaf\u1eb3\u1eb5\u1eb7\u00e2\u1ea7\u1ea5\u1ea9\u1eab\u1ead\u00e6\u00e7\u00e8\u00e9\u1ebb\u1ebd\u1eb9\u00ea\ufffd?\u1ebf\u1ec3\u1ec5\u1ec7\u00ec\u00ed\u1ec9\u0129\u1ecb\u0111\u00f1\u00f2\u00f3\ufffd?\u00f5\ufffd?\u00f4\u1ed3\u1ed1\u1ed5\u1ed7\u1ed9\u01a1\ufffd?\u1edb\u1edf\u1ee1\u1ee3\u00f7\u00f8\u00f9\u00fa\u1ee7\u0169\u1ee5\u01b0\u1eeb\u1ee9\u1eed\u1eef\u1ef1\u1ef3\u00fd\u1ef7\u1ef9\u1ef5\u00fe\u00ff";
    public TextureAtlas atlas_test,atlas, atlas_element;
    //music
    public Music music1,music2,menuSound ;
    // sound
    public Sound click,chongchong,bongno,darot,roixuongdat,trungdan,muitenbay,thua,thang;
        public Sound nemChai,davachambong;
    /***
     * lop tieng viet
     */
    public BitmapFont font;
     public Label.LabelStyle labelStyle;
    Label l_showScore;
    /**
     * Spawns a green "+number" label at the given stage position; needs create() to have set
     * labelStyle and mainStage first.
     */
    public void ShowScore(float posX,float posY,int number)
    {
        // The field is overwritten on each call, but earlier labels still finish and remove
        // themselves through their own actions.
        l_showScore= new Label(("+"+String.valueOf(number)), labelStyle);
        l_showScore.setColor(Color.GREEN);
        mainStage.addActor(l_showScore);
        l_showScore.setPosition(posX,posY);
        // Rises 20 world units over 0.3 seconds, then detaches from the stage.
        l_showScore.addAction ( Actions.sequence ( Actions.moveTo (posX,posY+20,0.3f),Actions.removeActor() ));
    }
    //anim bay
    public Animation<TextureRegion> aniSao;
    public Animation<TextureRegion> aniDiChuyenL,aniBayL,aniLeoL;
    public Animation<TextureRegion> aniDiChuyenC,aniBayC,aniLeoC;
    public Animation<TextureRegion> aniDiChuyenX,aniBayX,aniLeoX;
    //widt, height
    public float Scene_Width = 960;
    public float Scene_Height =640;
    public float height_new;//acro height
    public float width_new;//acro Width
    public float scaleX, scaleY;
    //biến cục bộ khác
    public int lifesOfVitMe=5;//vit me 5 mang
    public int gameLevel=1;//level bat dau tu 1
    public int gameScore=0;
    public long thoigian=0;//so thoi gian bat dau
    //util
    public AssetManager manager = new AssetManager();
    Texture walkSheet;
    Array<Texture> walkSheets = new Array<Texture>();
    /**
     * Leaves handler null and ID at its default value.
     */
    public GameScene() {
    }
    public GameScene(ActionResolver hand) {//truyen Hander xuong
        handler = hand;
    }
    public int kindOfDevice;
    public String ID = "ccAA44DD";

    public GameScene(ActionResolver hand, String id, int deviceKind)
    {
        handler = hand;
        ID = id;//truyen ID xuong
        kindOfDevice = deviceKind;
    }

    /**
     * Builds a bitmap font at size pixels from a TTF in internal files, limited to strCharter; the
     * generator is released at once, while the returned font must be disposed by the caller, as
     * dispose() does for font.
     */
    public BitmapFont loadFont(String fontPath,int size)
    {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontPath));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.characters=strCharter;
        parameter.flip=false;
        BitmapFont f = generator.generateFont(parameter); // font size size pixels
        generator.dispose(); // don't forget to dispose to avoid memory leaks!
        return f;
    };
    public Preferences prefs;

    /**
     * Lazily opens the "store" preferences on first use; every settings getter and setter below
     * goes through it.
     */
    protected Preferences getPrefs() {
        if (prefs == null)
            prefs=Gdx.app.getPreferences("store");//tao file store luu trong may
        if (prefs==null) System.out.println("null preferences");
        return prefs;
    }
    /**
     * local score
     */
    private SaveScoreT saveScore;
    private void preparLocalScore()
    {
        //local
        saveScore = new SaveScoreT(true);
        // A null result means no Score record exists yet, so it is seeded with 0.
        if (saveScore.loadDataValue("Score", int.class) ==null) {
            Gdx.app.log ("info", "no save found");
            saveScore.saveDataValue("Score",0);
        }
        else {
            Gdx.app.log ("info", " saved found");
        }
    }
    /**
     * Each write is flushed immediately rather than batched.
     */
    public void setBestScore(int score) {
        getPrefs().putInteger("best", score);
        getPrefs().flush();
    }
    public int getBestScore() {
        return getPrefs().getInteger("best", 0);
    }
    public void setUsername(String name) {
        // Null or empty names are ignored, so the stored name is kept; getUsername falls back to
        // an empty string when none was saved.
        if (name == null || name.isEmpty()) return;
        getPrefs().putString("UserName", name);
        getPrefs().flush();
    }
    public String getUsername() {
        return getPrefs().getString("UserName", "");
    }
    @Override
    public void create() {
        //khong goi super.create in gdx game
        float Device_Width = Gdx.graphics.getWidth();//Lấy chiều rộng màn hình
        float Device_Height = Gdx.graphics.getHeight();//Lấy chiều cao màn hình
        // Treats the shorter side as the height so portrait and landscape screens scale alike; a
        // 720x1280 screen is handled as height 720.
        if (Device_Width < Device_Height)
            Device_Height = Device_Width;
        // World width at the device's height ratio: an 800x480 screen gives 960*480/640 = 720,
        // while 1920x1080 gives 1620 and is capped to 1080 below.
        width_new = (int)(Scene_Width * (Device_Height / Scene_Height));//Scale lại chiều rộng
        if(width_new>1080) width_new=1080;//so do theo height
        viewport = new StretchViewport(width_new, Scene_Height);//Tạo khung nhìn
        // For example, a width of 720 gives 0.75 and the 1080 cap gives 1.125; scaleY stays 1
        // because the world height is fixed at Scene_Height.
        scaleX = width_new / Scene_Width;//Tỉ lệ scale chiều rộng
        scaleY = 1;//Tỉ lệ scale theo chiều cao
        mainStage= new Stage(viewport);
        //load font viet
        font =loadFont("fonts/JandaManateeSolid.ttf",20);
        labelStyle = new Label.LabelStyle(font, new Color(1, 1, 1, 1));
        // The font and label style must exist before the loading screen is set, because that
        // screen receives this game and may build labels from labelStyle.
        setScreen(new LoadingScene(this));
        // setScreen calls the loading screen's show() synchronously, so that runs before the score
        // record is seeded.
        preparLocalScore();
    }
    /**
     * Cuts a sprite sheet into a col by row grid of equal frames, in row-major order with the top
     * row first; a 512x256 sheet with col 4 and row 2 gives eight 128x128 frames, and integer
     * division drops leftover pixels on uneven sizes.
     */
    public TextureRegion[] getImageFromPng(String path, int col, int row) {
        // Each call creates a new Texture and overwrites walkSheet, so only the most recent sheet
        // stays reachable through this field; walkSheets keeps them all for dispose.
        walkSheet = new Texture(Gdx.files.internal(path));
        walkSheets.add(walkSheet);
        TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                walkSheet.getWidth() / col, walkSheet.getHeight() / row);
        TextureRegion[] walkFrames = new TextureRegion[col * row];
        int index = 0;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                walkFrames[index++] = tmp[i][j];
            }
        }
        return walkFrames;
    }
    /**
     * Sound defaults to on and music to off when nothing is stored; each setter flushes
     * immediately.
     */
    public void setSound(Boolean enabled) {
        getPrefs().putBoolean("soundStatus", enabled);
        getPrefs().flush();
    }

    public boolean getSound() {
        return getPrefs().getBoolean("soundStatus", true);
    }

    public void setMusic(Boolean enabled) {
        getPrefs().putBoolean("musicStatus", enabled);
        getPrefs().flush();
    }

    public boolean getMusic() {
        return getPrefs().getBoolean("musicStatus", false);
    }
    @Override
    public void render() {
        // The active screen renders first and mainStage is drawn after it, so its actors appear on
        // top.
        super.render();
        mainStage.act(Gdx.graphics.getDeltaTime());
        mainStage.draw();
    }

    @Override
    public void dispose() {
        super.dispose();
        mainStage.dispose();
        font.dispose();
        manager.dispose();
        // Frees every sheet created by getImageFromPng.
        for (Texture sheet : walkSheets) sheet.dispose();
    }
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        if(viewport!=null)
            viewport.update(width, height);
        if(mainStage!=null)
            mainStage.getViewport().update(width, height);
    }
    /**
     * xử lí hình ảnh trong game (ImageSprite)
     */
    public float getCenterX(Actor actor) {
        // Half the actor's width in its own local space, not its stage position;
        // myImageButton.getCenterX adds getX to get that.
        return actor.getWidth() / 2;
    }

    public float getCenterY(Actor actor) {
        return actor.getHeight() / 2;
    }
}
