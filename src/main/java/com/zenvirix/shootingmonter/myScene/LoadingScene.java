/*
 * Queues the texture atlases, sound effects and music tracks on the manager held by GameScene and
 * waits for them. Once loading is done, it copies each asset into a matching GameScene field and
 * opens the menu. show does the loading and render does the hand-off, so GameScene's asset fields
 * stay unset until render has run once with a finished queue.
 */
package com.zenvirix.shootingmonter.myScene;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class LoadingScene implements Screen{
    GameScene game;

    public LoadingScene(GameScene g){
        game = g;
    }

    @Override
    public void show() {
        // render fetches each asset with this exact path string and class, so a path changed here
        // must be changed there as well.
        game.manager.load("atlas.txt",TextureAtlas.class);
        game.manager.load("element.txt",TextureAtlas.class);
        game.manager.load("test.txt", TextureAtlas.class);

        game.manager.load("amthanh/Sound/bongno.ogg", Sound.class);
        game.manager.load("amthanh/Sound/chongchong.mp3", Sound.class);
        game.manager.load("amthanh/Sound/click.mp3", Sound.class);
        game.manager.load("amthanh/Sound/darot.mp3", Sound.class);
        game.manager.load("amthanh/Sound/davachambong.mp3", Sound.class);
        game.manager.load("amthanh/Sound/muitenbay.mp3", Sound.class);
        game.manager.load("amthanh/Sound/nemchai.mp3", Sound.class);
        game.manager.load("amthanh/Sound/roixuongdat.ogg", Sound.class);
        game.manager.load("amthanh/Sound/thang.mp3", Sound.class);
        game.manager.load("amthanh/Sound/thua.mp3", Sound.class);
        game.manager.load("amthanh/Sound/trungdan.ogg", Sound.class);
        game.manager.load("amthanh/Music/menuSound.mp3", Music.class);
        game.manager.load("amthanh/Music/music1.mp3", Music.class);
        game.manager.load("amthanh/Music/music2.mp3", Music.class);
        // Waits here until the whole queue is loaded, so the first render normally finds nothing
        // left and leaves this scene on its first frame.
        game.manager.finishLoading();
    }

    @Override
    public void render(float delta) {
        // update returns true once nothing is left to load; until then the frame draws nothing and
        // the check runs again next frame.
        if(game.manager.update()) {

            game.atlas = game.manager.get("atlas.txt", TextureAtlas.class);
            game.atlas_element = game.manager.get("element.txt", TextureAtlas.class);
            game.atlas_test = game.manager.get("test.txt", TextureAtlas.class);

            game.bongno = game.manager.get("amthanh/Sound/bongno.ogg",Sound.class);
            game.chongchong = game.manager.get("amthanh/Sound/chongchong.mp3",Sound.class);
            game.click = game .manager.get("amthanh/Sound/click.mp3",Sound.class);
            game.darot = game.manager.get("amthanh/Sound/darot.mp3",Sound.class);
            game.davachambong = game.manager.get("amthanh/Sound/davachambong.mp3",Sound.class);
            game.muitenbay = game.manager.get("amthanh/Sound/muitenbay.mp3",Sound.class);
            game.nemChai = game.manager.get("amthanh/Sound/nemchai.mp3",Sound.class);
            game.roixuongdat = game.manager.get("amthanh/Sound/roixuongdat.ogg",Sound.class);
            game.thang = game.manager.get("amthanh/Sound/thang.mp3",Sound.class);
            game.thua = game.manager.get("amthanh/Sound/thua.mp3",Sound.class);
            game.trungdan = game.manager.get("amthanh/Sound/trungdan.ogg",Sound.class);

            game.menuSound = game.manager.get("amthanh/Music/menuSound.mp3", Music.class);
            game.music1 = game.manager.get("amthanh/Music/music1.mp3",Music.class);
            game.music2 = game.manager.get("amthanh/Music/music2.mp3",Music.class);
            // The screen switches only after every field above is filled, because MenuScene's
            // constructor reads game.atlas and game.atlas_test at once.
            game.setScreen(new MenuScene(this.game));
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }
}
