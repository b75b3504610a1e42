/*
 * Static hit tests between scene2d images and actors that compare raw coordinates against fixed
 * pixel margins. Most of them check whether the second actor's lower-left point falls inside a box
 * built around the first actor, not whether two full rectangles overlap.
 */
package com.zenvirix.shootingmonter.Ultils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class OverlapTester {
	  /**
	   * True when ac2's x is no more than 70 left of ac1's and both y values are exactly equal.
	   * There is no upper bound on x, and any vertical offset, even a fractional one, gives false.
	   */
	  public static boolean overlapRectangles1(Actor ac1, Actor ac2) {
		  return  ac2.getX() >= ac1.getX()-70&&
				  ac1.getY() == ac2.getY()  ;
	}
	  public static boolean overlapBongBongEnemy(Image ac1, Image ac2) {
		  	
		  // Tests ac2's origin against a strip over ac1's top edge. For ac1 at (100,50) sized
		  // 40x30, the top is 80, x must be in (100,150] and y in [70,120], so (120,75) passes and
		  // (120,125) fails.
		  return ac2.getX() <= ac1.getX() + ac1.getWidth()+10 &&  
				  ac2.getX() >ac1.getX()    &&
		  		ac2.getY() >=ac1.getY()+ac1.getHeight()-10&&
				  ac2.getY() <= ac1.getY()+ac1.getHeight()+40;
	}  
	  public static boolean overLapEnemy(Image ac1, Image ac2){
		  return ac2.getX() <= ac1.getX() + 40 &&  
				  ac2.getX() >ac1.getX()-20    &&
		  		ac2.getY() >=ac1.getY()-20&&
				  ac2.getY() <= ac1.getY()+70;
	  }
	  public static boolean overLapBongBong(Image ac1, Image ac2){
		  return ac2.getX() <= ac1.getX() + ac1.getWidth() &&  
				  ac2.getX() > ac1.getX()  && 
		  		ac2.getY() >=ac1.getY()&&
				  ac2.getY() <= ac1.getY()+ac1.getHeight() ;
	  }
	  public static boolean overlapTraiCay(Image ac1, Image ac2) {
		  return ac2.getX() <= ac1.getX() + ac1.getWidth()+5&&  
				  ac2.getX() > ac1.getX()-5  &&
		  		ac2.getY() >=ac1.getY()-10&&
				  ac2.getY() <= ac1.getY()+ac1.getHeight()+5 ;
	}
	  
	  /**
	   * Only y is compared, so an actor far away horizontally still matches.
	   */
	  public static boolean overlapCan(Image ac1, Image ac2){
		  return ac1.getY()>ac2.getY()-ac2.getHeight()/4  &&
				  ac1.getY()<=ac2.getY()+ac2.getHeight() ;
	  }
	  /**
	   * Strict comparisons, so edges that only touch do not count.
	   */
	  public static boolean overlapNem(Image ac1, Image ac2) {
			
			return ac1.getX() + ac1.getWidth() > ac2.getX() &&ac1.getX() + ac1.getWidth() < ac2.getX() + ac2.getWidth()&&
					ac1.getY() > ac2.getY()&&ac1.getY() < ac2.getY() + ac2.getHeight();
		}
}
