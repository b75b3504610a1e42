package com.zenvirix.shootingmonter.Ultils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.GameScene;

/**
 * Runs a particle effect as an actor: it is updated while the game is in Play and drawn at the
 * actor's position wherever it sits in the stage's draw order.
 */
public class ParticalEffects extends Actor {
    ParticleEffect effect;
    GameScene game;

    public ParticalEffects(ParticleEffect particleEffect, GameScene scene) {
        effect = particleEffect;
        game = scene;
    }

    public void start() {
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The effect follows the actor every frame, even while paused, so moving the actor moves
        // the effect with it.
        effect.setPosition(getX(), getY());
        // The effect advances only in Play, so pause and every other state freeze it where it is.
        if (game.gameState == GameScene.GameState.Play) {
            effect.update(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        effect.draw(batch);
    }
}
