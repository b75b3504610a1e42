/*
 * Platform hooks the shared game code calls for ads, other apps, sign-in and scores.
 */
package com.zenvirix.shootingmonter.myGame;

public interface ActionResolver {
	void showAdsBaner(boolean show);
	void showAdsInit(boolean show);
	void closeAdsBanner();
	 void showMoreApp() ;
	public void signIn();
	public void signOut();
	public void submitScore(int score);
	public void showScore();
	public boolean isSignedIn();
}
