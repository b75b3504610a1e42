/*
 * Runs one level as a scene2d screen. The constructor builds a left panel with score, lives,
 * remaining-enemy count, a pause menu and up/down buttons, and a right side where caiDu slides up
 * and down while taps fire MuiTen arrows from cungTen. Each render in Play state moves caiDu,
 * spawns BongBong from a random BomBongBong and myEnemy on timers, and lets enemies queued in
 * arrEnemyMoveDa push cucDa right along canhcay. When cucDa leaves the ledge, all spawned actors
 * are cleared, and cucDa falls onto caiDu and drives it to the floor, which sets isBiCan.
 * checkGameOver and checkGamePass then use delayed Timer tasks to call ResetGame and choose the
 * next GameScene state, while lives, score and state live on the shared GameScene.
 */
package com.zenvirix.shootingmonter.Game6;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.Ultils.ParticalEffects;
import com.zenvirix.shootingmonter.myGame.BaseScene;
import com.zenvirix.shootingmonter.myGame.CungTen;
import com.zenvirix.shootingmonter.Game1.VitCon;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.myImageButton;
import com.zenvirix.shootingmonter.myScene.MenuScene;

import java.util.ArrayList;
import java.util.Vector;

public class Level6 extends BaseScene{
    /**
     * Shared GameScene that supplies the stage, atlases, sounds, settings, gameState, lifesOfVitMe
     * and gameScore; this screen reads and writes all of them.
     */
    GameScene game;
    Texture bg;
    Image bgImg; //bg game
    Image canhcay;//khung gỗ
    Image dayOfCanhCay1,dayOfCanhCay2;
    Image caiDu;//cai du
    Image cucDa;//cuc da
    Image tru_trai,tru_phai;//cái cột
    /**
     * Three spawners placed at x 200, 400 and 600 (times scaleX); callBongBong picks one of them
     * through arrBom each time a bubble is due.
     */
    BomBongBong caiBom1,caiBom2,caiBom3;
    myImageButton setting;
    myImageButton shoot;
    Image lifesImg;//hinh trai tim
    Image lifes_enemyImg;//bong bong den
    Label label_score,label_lifes,label_enemy,score_number;
    Image keda;
    Image banhxe1;
    Image banhxe2;
    CungTen cungTen;
    SoiDay day;
    Image thangTrong;
    VitMe vitMe;
    VitCon vitCon1;
    VitCon vitCon2;
    ChongChong chongChong;
    /**
     * When true, taps still play the arrow sound but setCallArrow is skipped; ResetGame sets it
     * back to false.
     */
    boolean checkDungChongChong;
    boolean checkCallChongChongOneTime;

    //variable
    int numLifes=1;
    /**
     * Starts at 40 in InitGame. Below 30, render shortens both spawn intervals, and at 0 or less
     * checkGamePass ends the level. setData shows it only while it is not negative.
     */
    int numLifeEnemy=40;
    /**
     * Copy of game.gameScore taken in InitGame; the HUD reads game.gameScore directly.
     */
    int numScore=0;
    //others
    Group groupMonster,groupSetting,groupRight;
    Group groupGameOver,groupGameOverScore;
    //lable style
    Label.LabelStyle labelStyle;
    myImageButton backPause,soundPause,musicPause;
    //Pause
    Image black;
    /**
     * Set once caiDu has been pushed down to y 31. While true, taps don't shoot, cungTen drops
     * instead of following caiDu, and checkGameOver takes a life; ResetGame clears it.
     */
    boolean isBiCan;
    /**
     * Empty group used only as a tap area: width_new wide and 400 high, starting right of the
     * black panel so it never covers the up/down buttons.
     */
    Group groupTouch;
    /**
     * True while up or down is held; getDuDiChuyen moves caiDu by velocity each frame and turns it
     * off at the travel limits.
     */
    public boolean isPress;
    /**
     * Only y is used: -4 or +4 pixels per frame, shared by both buttons, so the last one pressed
     * decides the direction.
     */
    public final Vector2 velocity = new Vector2();
    ArrayList<BomBongBong> arrBom=new ArrayList<>();
    boolean checkDaRot=true;
    ArrayList<MuiTen> arrTen=new ArrayList<>();
    ArrayList<BongBong> arrBongBongFly=new ArrayList<>();
    ArrayList<myEnemy> arrEnemyFly=new ArrayList<>();
    ArrayList<myEnemy> arrEnemyMoveDa=new ArrayList<>();
    ArrayList<TraiCay> arrTraiCay=new ArrayList<>();
    /**
     * Indices in arrEnemyMoveDa of enemies that have come to rest against cucDa or against the
     * enemy ahead; contains() keeps each index from being counted twice.
     */
    Vector<Integer> vt=new Vector<>();
    /**
     * How many entries of vt have already been turned into a push of cucDa.
     */
    int sizeOfV=0;
    /**
     * Accumulated wheel angle in degrees, grown only while caiDu moves and reset to 0 on release.
     */
    float gocXoayBanhXe=0;
    float timeToClickShoot=0;
    boolean clickShoot=false;
    /**
     * Seconds since the last bubble. It is set to -999 while cucDa is off the ledge, which holds
     * back spawns until ResetGame zeroes it.
     */
    float callTimeBongBong=0;
    float callTimeEnemy=0;
    /**
     * Spawn intervals; render overwrites both on every Play frame from numLifeEnemy, so these
     * initial values only hold until the first update.
     */
    float timeCallBongBong1=2.5f;
    float timeCallEnemy1=2.0f;
    /**
     * Latch shared by checkGameOver and checkGamePass: false while their delayed tasks are
     * pending, so neither schedules again until the 1.5 s task re-arms it.
     */
    boolean checkGameState=true;//GameOver
    /**
     * Makes the impact sound play once per fall; it is cleared in the same step that sets isBiCan.
     */
    boolean callSoundDaRot;
    /**
     * True once cucDa has reached caiDu's top, and it drives the descent phase in checkMoveDa
     * until cucDa goes below y 31.
     */
    boolean checkDaChangePosition;
    boolean setLifes;
    /**
     * Static, so one effect is shared by every instance of this class; callEffectDomDom replaces
     * it and deleteAll disposes it.
     */
    static ParticleEffect particleEffect;
    static ParticalEffects particalEffects;
    /**
     * Stage add order sets draw order (later is drawn on top), and the helper calls depend on each
     * other: leftPart creates black, up and down, rightPart needs groupTouch, and InitGame needs
     * caiDu and keda.
     */
    public Level6(final GameScene g) {
        super(g);
        game=g;
        bg= new Texture("playScene/bg_gameplay.jpg");
        bgImg=new Image(bg);
        bgImg.setSize(game.width_new,game.Scene_Height);
        canhcay=new Image(game.atlas.findRegion("canhcay"));
        // Pinned to the top edge; only its width is scaled by scaleX, and its right end is the
        // edge cucDa falls off in checkMoveDa.
        canhcay.setPosition(40*game.scaleX,game.Scene_Height-canhcay.getHeight());
        canhcay.setSize(canhcay.getWidth()*game.scaleX,canhcay.getHeight());
        dayOfCanhCay1=new Image(game.atlas.findRegion("dayOfCanhCay"));
        dayOfCanhCay2=new Image(game.atlas.findRegion("dayOfCanhCay"));
        cucDa=new Image(game.atlas_element.findRegion("cucDa"));
        // Start position of cucDa; ResetGame and InitGame put it back here.
        cucDa.setPosition(500*game.scaleX,560);
        dayOfCanhCay1.setPosition(93*game.scaleX,canhcay.getY());
        dayOfCanhCay2.setPosition(653*game.scaleX,canhcay.getY());
        tru_trai=new Image(game.atlas.findRegion("tru_left"));
        tru_phai=new Image(game.atlas.findRegion("tru_right"));
        tru_trai.setPosition(0,0);
        tru_phai.setPosition(game.width_new-tru_phai.getWidth(),0);

       caiBom1=new BomBongBong(game,this,game.atlas_element.findRegion("bomX1")
               ,new Animation(0.2f,game.atlas_element.findRegion("bomX1")
               ,game.atlas_element.findRegion("bomX2")));//danh dau o day la bongbong
       // y 31 is the floor: checkMoveDa pushes caiDu down to it and hides cucDa once it drops
       // below it.
       caiBom1.setPosition(200*game.scaleX,31);

       caiBom2=new BomBongBong(game,this,game.atlas_element.findRegion("bomC1")
               ,new Animation(0.2f,game.atlas_element.findRegion("bomC1")
               ,game.atlas_element.findRegion("bomC2")));
       caiBom2.setPosition(400*game.scaleX,31);

       caiBom3=new BomBongBong(game,this,game.atlas_element.findRegion("bomL1")
               ,new Animation(0.2f,game.atlas_element.findRegion("bomL1")
               ,game.atlas_element.findRegion("bomL2")));
       caiBom3.setPosition(600*game.scaleX,31);

       // callBongBong indexes this list with a random 0..2, so these three entries are the only
       // spawn points.
       arrBom.add(caiBom1);
       arrBom.add(caiBom2);
       arrBom.add(caiBom3);

       // groupMonster holds every runtime arrow, bubble and enemy, so clearing it removes all of
       // them from the stage at once.
       groupMonster=new Group();
       groupSetting=new Group();
       groupRight=new Group();
       groupGameOver=new Group();
       groupGameOverScore=new Group();
       // Must run before groupTouch is positioned, because that position reads black.
       leftPart();//part trai
       //group Touch
       groupTouch=new Group();
       groupTouch.setSize(game.width_new,400);
       // Starts at black's right edge, so taps on the left panel reach its own buttons.
       groupTouch.setPosition(black.getX()+black.getWidth(),0);
       // Runs after groupTouch exists because it attaches the shooting listener to it.
       rightPart();//part phai
       game.mainStage.addActor(bgImg);
       // Called right after bgImg is added, so the particles draw above the background and below
       // everything added later.
       callEffectDomDom();

       game.mainStage.addActor(canhcay);

       game.mainStage.addActor(cucDa);

       game.mainStage.addActor(caiBom1);
       game.mainStage.addActor(caiBom2);
       game.mainStage.addActor(caiBom3);
       //add các group
       game.mainStage.addActor(groupRight);//quan trong

       // Added after groupRight, so these draw over caiDu, the enemies and the arrows.
       game.mainStage.addActor(dayOfCanhCay1);
       game.mainStage.addActor(dayOfCanhCay2);

       game.mainStage.addActor(tru_trai);
       game.mainStage.addActor(tru_phai);
       game.mainStage.addActor(groupSetting);

       game.mainStage.addActor(groupGameOver);
       game.mainStage.addActor(groupGameOverScore);
       //ResetGame
       InitGame();

       // Needs down and up from leftPart and caiDu from rightPart, so it runs after both.
       setDuMove();
       // Added last, so it is the topmost actor in its band and receives taps there before
       // anything beneath it.
       game.mainStage.addActor(groupTouch);
    }
    //delete all
    public void deleteAll(){
        // Drops the list references first; the actors themselves leave the stage through the
        // remove calls below.
        arrBom.clear();
        arrTen.clear();
        arrEnemyFly.clear();
        arrBongBongFly.clear();
        arrTraiCay.clear();


        vt.clear();
        // Actors are only removed from the stage because their regions belong to the shared
        // atlases; only bg, the font and the particle effect are disposed.
        deleteAtlas(bgImg);
        deleteAtlas(canhcay);
        deleteAtlas(tru_trai);
        deleteAtlas(tru_phai);

        deleteAtlas(black);
        deleteAtlas(lifesImg);
        deleteAtlas(lifes_enemyImg);
        deleteAtlas(keda);
        deleteAtlas(caiDu);
        deleteAtlas(banhxe1);
        deleteAtlas(banhxe2);
        deleteAtlas(thangTrong);
        deleteAtlas(dayOfCanhCay1);
        deleteAtlas(dayOfCanhCay2);
        deleteAtlas(vitMe);
        deleteAtlas(setting);
        deleteAtlas(down);
        deleteAtlas(up);
        deleteAtlas(shoot);
        deleteAtlas(label_score);
        deleteAtlas(label_lifes);
        deleteAtlas(label_enemy);
        deleteAtlas(score_number);
        deleteAtlas(cungTen);

        deleteAtlas(day);
        deleteAtlas(vitCon1);
        deleteAtlas(vitCon2);
        deleteAtlas(chongChong);
        // bg is the only texture this screen loads itself, so it is the only one disposed here.
        deleteTexture(bg);
        arrTen.clear();
        arrTen=null;
        deleteAtlas(groupMonster);
        deleteAtlas(groupSetting);
        deleteAtlas(groupRight);
        deleteAtlas(groupGameOver);
        deleteAtlas(groupGameOverScore);
        deleteAtlas(groupTouch);
        // Every label shares this style, so disposing its font once covers all of them.
        if(labelStyle!=null){
            labelStyle.font.dispose();
            labelStyle=null;
        }
        if(particleEffect!=null){
            particleEffect.dispose();
        }
        if(particalEffects!=null){
            particalEffects.remove();
            particalEffects=null;
        }

    }
    /**
     * Null-guarded so teardown works even if construction stopped partway.
     */
    public void deleteTexture(Texture t){
        if(t!=null) t.dispose();
    }
    /**
     * Detaches an actor from its parent; null-guarded like deleteTexture.
     */
    public void deleteAtlas(Actor t){
        if(t!=null) t.remove();
    }
    /**
     * All teardown happens here through deleteAll, which runs before the base class hide.
     */
    @Override
    public void hide() {
        deleteAll();
        super.hide();
    }
    /**
     * Loads the particle file with its images from the effects folder, wraps it in a
     * ParticalEffects actor, starts it and puts it on the stage.
     */
    public void callEffectDomDom(){
        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("effects/domdom.p"),Gdx.files.internal("effects"));
        particalEffects=new ParticalEffects(particleEffect,game);
        particalEffects.start();
        game.mainStage.addActor(particalEffects);
    }
    public void leftPart(){

        //Tab
        black=new Image(game.atlas.findRegion("black_playgame"));
        black.setSize(black.getWidth(),black.getHeight());
        black.setPosition(0,0);
        setting=new myImageButton(game.atlas.findRegion("setting1"),game.atlas.findRegion("setting2"));
        // Placed 10 px below the top; the three pause buttons are centred on it and rest behind it
        // until pause slides them out.
        setting.setPosition(black.getX()+black.getWidth()/2-setting.getWidth()/2,game.Scene_Height-10-setting.getHeight());
        down=new myImageButton(game.atlas.findRegion("down"),game.atlas.findRegion("down2"));
        // down sits at y 10 and up at y 120, both centred on the panel.
        down.setPosition(black.getX()+black.getWidth()/2-down.getWidth()/2,10);
        up=new myImageButton(game.atlas.findRegion("up"),game.atlas.findRegion("up2"));
        up.setPosition(black.getX()+black.getWidth()/2-up.getWidth()/2,120);
        //lable style;
        labelStyle = new Label.LabelStyle(game.loadFont("fonts/snap.ttf",25), new Color(1,1,1,1));
        label_score=new Label("Score:",labelStyle);
        label_score.setAlignment(Align.center);
        label_score.setPosition(black.getX() + black.getWidth()/2 - label_score.getWidth()/2, 510);//510
        label_score.setColor(new Color(255f/255f, 234f/255f, 255f/255f, 1));

        // Starts empty; setData fills in this label and the two count labels every frame.
        score_number=new Label("",labelStyle);//score
        score_number.setAlignment(Align.center);
        score_number.setPosition(black.getX() + black.getWidth()/2 - score_number.getWidth()/2, 475);//475
        score_number.setColor(new Color(255f/255f,180f/255f,0f/255f,1));
        //lifes
        lifesImg=new Image(game.atlas.findRegion("lifes"));
        lifesImg.setPosition(black.getX()+black.getWidth()/2-lifesImg.getWidth()/2,390);
        label_lifes=new Label("",labelStyle);
        label_lifes.setAlignment(Align.center);
        label_lifes.setPosition(black.getX()+black.getWidth()/2-label_lifes.getWidth()/2, 370);//370
        label_lifes.setColor(new Color(1,1,1,1));
        //lifes enemy
        lifes_enemyImg=new Image(game.atlas.findRegion("lifes_enenmy"));
        lifes_enemyImg.setPosition(black.getX()+black.getWidth()/2-lifes_enemyImg.getWidth()/2,285);
        label_enemy=new Label("",labelStyle);
        label_enemy.setAlignment(Align.center);
        label_enemy.setPosition(black.getX()+black.getWidth()/2-label_enemy.getWidth()/2, 255);//255
        label_enemy.setColor(new Color(1,1,1,1));



        //pause
        backPause=new myImageButton(game.atlas.findRegion("backPause"),
                game.atlas.findRegion("backPauseTouch"),game.atlas.findRegion("backPauseTouch"));
        // Normal and pressed images are swapped according to the music setting when the panel is
        // built.
        if(!game.getMusic()){
            musicPause=new myImageButton(game.atlas.findRegion("musicPause"),
                    game.atlas.findRegion("musicPauseTouch"),game.atlas.findRegion("musicPauseTouch"));
        }else{
            musicPause=new myImageButton(game.atlas.findRegion("musicPauseTouch"),
                    game.atlas.findRegion("musicPause"),game.atlas.findRegion("musicPause"));
        }
        // Same swap for sound, keyed on the opposite truth value to the music check above.
        if(game.getSound()){
            soundPause=new myImageButton(game.atlas.findRegion("soundPause"),
                    game.atlas.findRegion("soundPauseTouch"),game.atlas.findRegion("soundPauseTouch"));
        }else{
            soundPause=new myImageButton(game.atlas.findRegion("soundPauseTouch"),
                    game.atlas.findRegion("soundPause"),game.atlas.findRegion("soundPause"));
        }

        // All three pause buttons start stacked at setting's centre.
        backPause.setPosition(setting.getX() + setting.getWidth()/2 - backPause.getWidth()/2,setting.getY() + setting.getHeight()/2 - backPause.getHeight()/2);
        soundPause.setPosition(backPause.getX(),backPause.getY());
        musicPause.setPosition(backPause.getX(),backPause.getY());
        // black goes first as the backdrop, and setting is added after the pause buttons so it
        // covers them while they are stacked.
        groupSetting.addActor(black);
        groupSetting.addActor(backPause);
        groupSetting.addActor(soundPause);
        groupSetting.addActor(musicPause);
        groupSetting.addActor(setting);
        groupSetting.addActor(down);
        groupSetting.addActor(up);
        groupSetting.addActor(score_number);
        groupSetting.addActor(label_score);
        groupSetting.addActor(label_lifes);
        groupSetting.addActor(lifesImg);
        groupSetting.addActor(label_enemy);
        groupSetting.addActor(lifes_enemyImg);
        // Toggles pause and animates the three pause buttons over 0.7 s; game.checkGamepause
        // tracks whether they are out.
        setting.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(game.getSound()){
                    game.click.play();
                }
                // A Pause state set from anywhere is always treated as a resume, and the buttons
                // slide home.
                if(game.gameState== GameScene.GameState.Pause){
                    game.gameState= GameScene.GameState.Play;
                    backPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth()/2 - backPause.getWidth()/2,setting.getY() + setting.getHeight()/2
                            - backPause.getHeight()/2,0.7f));
                    soundPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth()/2 - backPause.getWidth()/2,setting.getY() + setting.getHeight()/2
                            - backPause.getHeight()/2,0.7f));
                    musicPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth()/2 - backPause.getWidth()/2,setting.getY() + setting.getHeight()/2
                            - backPause.getHeight()/2,0.7f));
                    game.checkGamepause=false;
                }else{
                    // In any other state, the flag flips and the state follows it.
                    game.checkGamepause=!game.checkGamepause;
                    if(game.checkGamepause) {
                        game.gameState= GameScene.GameState.Pause;
                    }else{
                        game.gameState= GameScene.GameState.Play;
                    }
                    if(game.checkGamepause){
                        // The buttons form a row right of the panel. Example with scaleX 1, black
                        // width 100 and button width 60: x = 105, 170, 235.
                        backPause.addAction(Actions.moveTo(black.getWidth()+5*game.scaleX,backPause.getY(),0.7f));
                        soundPause.addAction(Actions.moveTo(black.getWidth()+10*game.scaleX+backPause.getWidth(),backPause.getY(),0.7f));
                        musicPause.addAction(Actions.moveTo(black.getWidth()+15*game.scaleX+backPause.getWidth()*2,backPause.getY(),0.7f));
                    }else{
                        backPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth()/2 - backPause.getWidth()/2,setting.getY() + setting.getHeight()/2
                                - backPause.getHeight()/2,0.7f));
                        soundPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth()/2 - backPause.getWidth()/2,setting.getY() + setting.getHeight()/2
                                - backPause.getHeight()/2,0.7f));
                        musicPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth()/2 - backPause.getWidth()/2,setting.getY() + setting.getHeight()/2
                                - backPause.getHeight()/2,0.7f));
                    }
                }

            }
        });
        // Leaves for the menu screen; hide then tears this level down.
        backPause.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(game.getSound()){
                    game.click.play();
                }
                // Cleared first because the flag lives on the shared GameScene and would otherwise
                // carry over.
                game.checkGamepause=false;
                game.setScreen(new MenuScene(game));
                super.clicked(event, x, y);
            }
        });
        // The click is played before the toggle, so switching sound off still clicks and switching
        // it on is silent.
        soundPause.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(game.getSound()){
                    game.click.play();
                }
                game.setSound(!game.getSound());
                super.clicked(event, x, y);
            }
        });
        // Flips the music setting on GameScene.
        musicPause.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(game.getSound()){
                    game.click.play();
                }
                game.setMusic(!game.getMusic());
                super.clicked(event, x, y);
            }
        });
    }
    /**
     * Builds the right side: keda, caiDu, the two wheels, the VitMe/VitCon actors, cungTen,
     * ChongChong and the tap-to-shoot listener.
     */
    public void rightPart(){
        keda=new Image(game.atlas.findRegion("keda"));
        keda.setPosition(game.width_new-keda.getWidth(),30);//30
        caiDu=new Image(game.atlas_element.findRegion("caiDu"));
        // caiDu is centred on keda's left edge, shifted 5 px right, at y 240; ResetGame restores
        // the same spot.
        caiDu.setPosition(keda.getX()-caiDu.getWidth()/2+5,240);
        shoot=new myImageButton(game.atlas.findRegion("shoot"),game.atlas.findRegion("shoot2"));
        shoot.setPosition(game.width_new-shoot.getWidth()-10*game.scaleX,10);
        cungTen=new CungTen(game,this);
        day=new SoiDay(game,this);
        vitMe=new VitMe(game,this);
        // vitMe rides 25 px above caiDu's bottom, centred; getDuDiChuyen repeats this every frame.
        vitMe.setPosition(caiDu.getX()+caiDu.getWidth()/2-vitMe.getWidth()/2,caiDu.getY()+25);
        vitCon1=new VitCon(game,this);
        vitCon1.setPosition(873*game.scaleX,510);
        vitCon2=new VitCon(game,this);
        vitCon2.setPosition(903*game.scaleX,510);
        banhxe1=new Image(game.atlas.findRegion("banhxe"));
        banhxe2=new Image(game.atlas.findRegion("banhxe"));
        // Centre origin so the rotate actions spin the wheels in place.
        banhxe1.setOrigin(banhxe1.getWidth()/2,banhxe1.getHeight()/2);
        banhxe2.setOrigin(banhxe2.getWidth()/2,banhxe2.getHeight()/2);
        banhxe1.setPosition(keda.getX()-day.getWidth()+7,568);
        banhxe2.setPosition(banhxe1.getX()+banhxe1.getWidth()+10,550);
        thangTrong=new Image(game.atlas.findRegion("thang_trong"));
        thangTrong.setPosition(keda.getX()+60,60);
        // Taps count only in Play and while not hit. clickShoot is set on every accepted tap, even
        // ones that fire no arrow.
        groupTouch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(game.gameState== GameScene.GameState.Play) {
                    if (!isBiCan){
                        clickShoot=true;
                        // ClickListener counts taps that come in quick succession, so only odd
                        // counts fire: a rapid double tap gives one arrow, and a triple tap gives
                        // two.
                        if(getTapCount()%2==1){
                            if(game.getSound()){
                                game.muitenbay.play();
                            }
                            // The sound has already played, even when checkDungChongChong blocks
                            // the arrow.
                            if(!checkDungChongChong) setCallArrow();
                        }
                    }
                }

            }
        });
        chongChong=new ChongChong(game,this);
        chongChong.setPosition(730*game.scaleX,500-chongChong.getHeight());

        //Add
        groupRight.addActor(day);
        // Children added later draw on top, so arrows and enemies in groupMonster pass behind
        // keda, the wheels, caiDu and cungTen.
        groupRight.addActor(thangTrong);
        groupRight.addActor(groupMonster);
        groupRight.addActor(keda);
        groupRight.addActor(banhxe1);
        groupRight.addActor(banhxe2);
        groupRight.addActor(vitCon1);
        groupRight.addActor(vitCon2);
        groupRight.addActor(caiDu);
        groupRight.addActor(vitMe);
        groupRight.addActor(cungTen);
        groupRight.addActor(chongChong);
    }
    /**
     * Holding up or down sets velocity and isPress; getDuDiChuyen does the movement.
     */
    public void setDuMove(){
        velocity.set(0,0);
        down.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Down is accepted only while caiDu's bottom is above 55.
                if(caiDu.getY()>55) {
                    velocity.set(0,-4);
                    isPress=true;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            // Release is handled through exit, so sliding a finger off the button also stops
            // caiDu.
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                isPress=false;
                super.exit(event, x, y, pointer, toActor);
            }
        });
        up.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Up is accepted only while caiDu's top is below 560.
                if(560>caiDu.getY()+caiDu.getHeight()) {
                    velocity.set(0, 4);
                    isPress=true;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                isPress=false;
                super.exit(event, x, y, pointer, toActor);
            }
        });

    }
    /**
     * Called each Play frame. It moves caiDu by velocity.y pixels per frame (not scaled by delta),
     * spins the wheels in opposite directions, and keeps cungTen and vitMe attached.
     */
    public void getDuDiChuyen(float delta){
        if(isPress){
            caiDu.setPosition(caiDu.getX(),caiDu.getY()+velocity.y);
            // 1080 degrees per second; at delta 1/60 that adds 18 degrees per frame, and each
            // rotateTo eases toward the new total over 0.3 s.
            gocXoayBanhXe+=3*delta*360;
            banhxe1.addAction(Actions.rotateTo(gocXoayBanhXe, 0.3f));
            banhxe2.addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
        }else{
            // On release, pending rotations are dropped and both wheels snap back to 0.
            gocXoayBanhXe=0;
            banhxe1.clearActions();
            banhxe1.setRotation(0);
            banhxe2.clearActions();
            banhxe2.setRotation(0);
        }
        // Checked after the move, so caiDu can overshoot by up to one step: moving down from y 57
        // gives 53, then it stops, and the down press guard (y > 55) refuses to restart.
        if(caiDu.getY()<55||560<caiDu.getY()+caiDu.getHeight()) {
            isPress=false;

        }
        // While hit, cungTen keeps its x offset but falls 5 px per frame from wherever it is.
        if(!isBiCan){
            cungTen.setPosition(caiDu.getX()-10,caiDu.getY()+7);
        }else{
            cungTen.setPosition(caiDu.getX()-25,cungTen.getY()-5);
        }
        vitMe.setPosition(caiDu.getX()+caiDu.getWidth()/2-vitMe.getWidth()/2,caiDu.getY()+25);
    }
    /**
     * Runs every frame in any state. A negative value skips its update, so the label keeps its
     * last text.
     */
    public void setData(){
        if(game.lifesOfVitMe>-1) {
            label_lifes.setText("x" + game.lifesOfVitMe);
        }
        if(numLifeEnemy>-1) {
            label_enemy.setText("x" + numLifeEnemy);
        }
        score_number.setText(String.valueOf(game.gameScore));


    }
    /**
     * Spawns one arrow centred on cungTen's x and 35 px above its y. Adding it to groupMonster
     * means ResetGame and the cucDa drop remove it.
     */
    public void setCallArrow(){
        MuiTen muiTen=new MuiTen(game,this);
        arrTen.add(muiTen);
        muiTen.setPosition(cungTen.getX()-muiTen.getWidth()/2,cungTen.getY()+35);
        muiTen.isMove=true;
        groupMonster.addActor(muiTen);

    }
    /**
     * Only Play advances the level; other states just refresh the HUD, and RePlay restarts it.
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        setData();
        if(game.gameState== GameScene.GameState.Play){
            getDuDiChuyen(delta);
            callBongBong(delta);
            callEnemy(delta);
            checkMoveDa();
            checkGamePass();
            checkGameOver();
            // After more than 10 enemies are gone (fewer than 30 left), bubbles come every 2.0 s
            // instead of 2.5 s and enemies every 1.5 s instead of 1.8 s.
            if(numLifeEnemy<30){
                timeCallBongBong1=2.0f;
                timeCallEnemy1=1.5f;
            }else{
                timeCallBongBong1=2.5f;
                timeCallEnemy1=1.8f;
            }
        }
        // InitGame sets the state back to Play, so this restart runs only once.
        if (game.gameState== GameScene.GameState.RePlay){
            InitGame();
        }

    }

    /**
     * Accumulates frame time and spawns one bubble when it passes the interval. The counter resets
     * to 0, so the leftover is dropped: with a 2.5 s interval and 1/60 frames, spawns land about
     * every 2.517 s.
     */
    public void callBongBong(float delta){
        if(game.gameState== GameScene.GameState.Play) {
            callTimeBongBong += delta;
            if(callTimeBongBong>timeCallBongBong1){
                callTimeBongBong=0;
                // Both bounds are inclusive, so each of the three spawners can be picked.
                int index=MathUtils.random(0,2);
                arrBom.get(index).isBom=true;

                BongBong bongBong=new BongBong(game,this);
                float x=arrBom.get(index).getX();

                // Centred on the spawner less 15 px, 10 px above its bottom.
                bongBong.setPosition(x+arrBom.get(index).getWidth()/2-15,arrBom.get(index).getY()+10);
                arrBongBongFly.add(bongBong);
                groupMonster.addActor(bongBong);
            }
        }
    }
    /**
     * Same timer pattern as callBongBong. Each enemy is only added to groupMonster here, and the
     * -999 counter value holds spawns back for about 1000 s unless ResetGame runs.
     */
    public void callEnemy(float delta){
        if(game.gameState== GameScene.GameState.Play) {
            callTimeEnemy += delta;
            if(callTimeEnemy>timeCallEnemy1){
                callTimeEnemy=0;
                myEnemy enemy=new myEnemy(game,this);
                groupMonster.addActor(enemy);
            }
        }
    }
    /**
     * arrEnemyMoveDa acts as a queue walking right at 1.5 px per frame, with index 0 leading.
     * Enemies that touch cucDa or a resting enemy snap into place and rest, and each newly rested
     * enemy pushes cucDa. Past canhcay's end, cucDa falls onto caiDu and forces it to the floor.
     */
    public void checkMoveDa(){
        if(arrEnemyMoveDa.size()>0){
            // The leader snaps flush to cucDa's left edge, is marked rested and counts once in vt.
            if(OverlapTester.overlapRectangles1(cucDa,arrEnemyMoveDa.get(0))){
                arrEnemyMoveDa.get(0).setPosition(cucDa.getX()-arrEnemyMoveDa.get(0).getWidth(),arrEnemyMoveDa.get(0).getY());
                arrEnemyMoveDa.get(0).isCheckedMoveDa=true;
                if(!vt.contains(0)) vt.add(0);
            }else{
                arrEnemyMoveDa.get(0).setPosition(arrEnemyMoveDa.get(0).getX()+1.5f,arrEnemyMoveDa.get(0).getY());
            }
            for(int i=1;i<arrEnemyMoveDa.size();i++){
                // A follower behind a rested, overlapping predecessor snaps one leader-width to
                // its left. Every enemy is spaced by index 0's width.
                if(arrEnemyMoveDa.get(i-1).isCheckedMoveDa&&OverlapTester.overlapRectangles1(arrEnemyMoveDa.get(i-1),arrEnemyMoveDa.get(i))){
                    arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i-1).getX()-arrEnemyMoveDa.get(0).getWidth(),arrEnemyMoveDa.get(i).getY());
                    if(!vt.contains(i)) vt.add(i);
                    arrEnemyMoveDa.get(i).isCheckedMoveDa=true;
                }
                // Followers not yet resting keep walking but are snapped back if they run into the
                // one ahead.
                if(!arrEnemyMoveDa.get(i).isCheckedMoveDa) {
                    arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i).getX() + 1.5f, arrEnemyMoveDa.get(i).getY());
                    //check co va cham khong
                    if (OverlapTester.overlapRectangles1(arrEnemyMoveDa.get(i - 1), arrEnemyMoveDa.get(i))) {
                        arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i - 1).getX() - arrEnemyMoveDa.get(0).getWidth(), arrEnemyMoveDa.get(i).getY());
                    }
                }

            }

            // cucDa moves 40 px (times scaleX) per newly rested enemy over 0.5 s: if two come to
            // rest in the same frame, vt grows from 0 to 2 and cucDa slides 80 px.
            if(sizeOfV!=vt.size()){
                cucDa.addAction(Actions.moveBy((vt.size()-sizeOfV)*40*game.scaleX,0,0.5f));
                sizeOfV=vt.size();

            }
        }

        // Once cucDa's centre passes canhcay's right end, it falls 5 px per frame until it reaches
        // caiDu's top. Every frame in this region also empties all spawn lists and groupMonster.
        if(cucDa.getX()>canhcay.getX()+canhcay.getWidth()-cucDa.getWidth()/2){
            if(cucDa.getY()>caiDu.getY()+caiDu.getHeight())
            {
                cucDa.setPosition(cucDa.getX(),cucDa.getY()-5);
            }else{
                if(!callSoundDaRot) {
                    if(game.getSound()){
                        game.davachambong.play();
                    }
                    callSoundDaRot = true;
                }
                checkDaChangePosition=true;
            }
            //stop all
            arrEnemyFly.clear();
            arrEnemyMoveDa.clear();
            arrBongBongFly.clear();
            arrTen.clear();
            groupMonster.clear();
            // -999 keeps both spawn timers below their intervals until ResetGame sets them back to
            // 0.
            callTimeEnemy=-999;
            callTimeBongBong=-999;
        }
        // Descent phase: cucDa and caiDu sink together until caiDu reaches the floor at 31, and
        // cucDa is hidden once it drops below 31.
        if(checkDaChangePosition){
            if(cucDa.getY()<31){
                cucDa.setVisible(false);
                checkDaChangePosition=false;
            }else{
                //move Du Vit
                if(caiDu.getY()>31){
                    caiDu.setPosition(caiDu.getX(),caiDu.getY()-4);
                }else{
                    // checkDaRot limits this to one trigger per round. It marks the player as hit
                    // (isBiCan), which costs one life, and ResetGame re-arms it. callSoundDaRot is
                    // cleared here so the sound can play again in the next round.
                    if(checkDaRot) {
                        isBiCan=true;
                        numLifes=0;
                        checkDaRot=false;
                        callSoundDaRot=false;
                    }
                }
                // cucDa drifts left and down until it is more than 1.5 of its widths left of
                // caiDu's x, then falls straight down. With width 40 and caiDu at x 900, it drifts
                // until x < 840.
                if(cucDa.getX()<caiDu.getX()-cucDa.getWidth()*1.5f){
                    cucDa.setPosition(cucDa.getX(),cucDa.getY()-5);
                }else{
                    cucDa.setPosition(cucDa.getX()-5,cucDa.getY()-5);
                }
            }
        }

        if(cucDa.getY()<caiDu.getY()+caiDu.getHeight()
                &&cucDa.getX()>
                canhcay.getX()+canhcay.getWidth()-cucDa.getWidth()/2
                ){

        }
    }
    /**
     * Restores the state of one round and re-arms checkDaRot and setLifes. It leaves
     * game.lifesOfVitMe, game.gameScore and numLifeEnemy untouched, so lives and progress carry
     * across rounds.
     */
    public void ResetGame(){
        checkDaRot=true;
        arrTen.clear();
        arrBongBongFly.clear();
        arrEnemyFly.clear();
        arrEnemyMoveDa.clear();
        arrTraiCay.clear();
        vt.clear();
        sizeOfV=0;
        groupMonster.clear();
        isBiCan=false;
        setLifes=true;
        callTimeEnemy=0;
        callTimeBongBong=0;
        clickShoot=false;
        checkDungChongChong=false;
        // Same start positions as rightPart and the constructor.
        caiDu.setPosition(keda.getX()-caiDu.getWidth()/2+5,240);
        cucDa.setPosition(500*game.scaleX,560);
        cucDa.setVisible(true);
    }
    /**
     * Full restart: it reloads score and lives from GameScene, restores the 40-enemy counter and
     * sets Play. It is used by the constructor and by the RePlay state.
     */
    public void InitGame(){
        numScore=game.gameScore;
        numLifes=game.lifesOfVitMe;
        numLifeEnemy=40;
        game.gameState= GameScene.GameState.Play;
        ResetGame();
        cucDa.setVisible(true);
        cucDa.setPosition(500*game.scaleX,560);
    }
    /**
     * checkGameState acts as a latch, so the two timers are scheduled only once per hit even
     * though render calls this every frame. setLifes makes sure exactly one life is taken per hit.
     * ResetGame runs at 1.0s, and the state is decided at 1.5s, after the reset has finished. That
     * state is GameOver once lives drop below 1, and Play otherwise unless the player has paused.
     */
    public void checkGameOver(){
        // Both flags must be set; isBiCan stays true until ResetGame, and the latch keeps the hit
        // sound and the timers to once per hit.
        if(isBiCan&&checkGameState){
            if(game.getSound()) {
                game.trungdan.play();
            }
            if(setLifes) {
                game.lifesOfVitMe--;
                setLifes = false;
            }
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ResetGame();
                }
            },1.0f);

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // lifesOfVitMe is already lowered by the time this runs: with 1 life left it
                    // becomes 0 and the game ends, and with 3 it becomes 2 and play resumes.
                    if(game.lifesOfVitMe<1){
                        game.gameState= GameScene.GameState.GameOver;
                    }else if (game.gameState != GameScene.GameState.Pause) {
                        game.gameState= GameScene.GameState.Play;
                    }
                    checkGameState=true;
                }
            },1.5f);

            checkGameState=false;
        }
    }
    /**
     * Uses the same latch and 1.0 s and 1.5 s timings as checkGameOver, so a pass and a hit never
     * schedule tasks at the same time.
     */
    public void checkGamePass(){
        if(numLifeEnemy<=0&&checkGameState){
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ResetGame();
                }
            },1.0f);

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // Pass is not handled by render, so the level stays still from here on.
                    game.gameState= GameScene.GameState.Pass;
                    checkGameState=true;
                }
            },1.5f);
            checkGameState=false;
        }
    }
    /**
     * Only delegates to the base class; this screen's own teardown happens in hide through
     * deleteAll.
     */
    @Override
    public void dispose() {
        super.dispose();
    }
}
