package com.zenvirix.shootingmonter.myGame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Star burst: plays the animation once from its first frame, then leaves the stage, as HieuUng
 * does. Its size is that of the first frame, so callers can centre it right after construction.
 */
public class Sao extends Actor {
    Animation<TextureRegion> animation;
    TextureRegion tr;
    float animationTime;

    public Sao(Animation<TextureRegion> ani) {
        animation = ani;
        // A frame is ready before the first act, so a draw in the same frame as adding has
        // something to show.
        tr = animation.getKeyFrame(0);
        setSize(tr.getRegionWidth(), tr.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        animationTime += delta;
        tr = animation.getKeyFrame(animationTime);
        if (animation.isAnimationFinished(animationTime)) {
            // Removed in the act where time passes the end, so no frame past the end is drawn.
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn at natural size; the actor's scale, rotation and colour are ignored.
        batch.draw(tr, getX(), getY());
    }
}
