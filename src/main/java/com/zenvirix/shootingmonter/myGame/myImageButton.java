/*
 * An image button with transforms enabled so that scale and rotation apply when it is drawn, plus
 * helpers that measure and place it by its center rather than its bottom-left corner.
 */
package com.zenvirix.shootingmonter.myGame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class myImageButton extends ImageButton {
    TextureRegion normalRegion;
    TextureRegion hoverRegion;
    TextureRegion pressedRegion;
    TextureRegion defaultRegion;
    public myImageButton (TextureRegion region){
        super(new TextureRegionDrawable(region));
        setTransform(true);
    }
    public myImageButton (TextureRegion region1, TextureRegion region2){
        super(new TextureRegionDrawable(region1),new TextureRegionDrawable(region2));
        setTransform(true);
    }
    public myImageButton (TextureRegion region1, TextureRegion region2, TextureRegion region3){
        super(new TextureRegionDrawable(region1),new TextureRegionDrawable(region2),new TextureRegionDrawable(region3));
        normalRegion=region1;
        hoverRegion=region2;
        pressedRegion=region3;
        defaultRegion=normalRegion;
        setTransform(true);
    }
    /**
     * Swaps only the stored regions: normal takes the hover region, and hover and pressed take the
     * original normal. The style drawables built in the constructor are left as they were, and
     * after the one- or two-region constructors all three become null.
     */
    public void change()
    {
        normalRegion=hoverRegion;
        hoverRegion=defaultRegion;
        pressedRegion=defaultRegion;
    }
    public myImageButton(ImageButton.ImageButtonStyle style) {
        super(style);
        setTransform(true);
    }
    public float getCenterX() {
        return getX() + (getWidth() / 2);
    }

    public float getCenterY() {
        return getY() + (getHeight() / 2);
    }
    public void setOriginCenter() {
        setOrigin(getWidth() / 2, getHeight() / 2);
    }
    /**
     * Needs the final size first; a 100x50 button centered at (480,320) is placed at (430,295).
     */
    public void setPositionCenter(float x, float y) {
        setPosition(x - (getWidth() / 2), y - (getHeight() / 2));
    }
}
