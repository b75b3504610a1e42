/*
 * Stand-in for the phone platform's services (banner and interstitial ads, sign-in, the
 * leaderboard, "more apps"), which a desktop run does not have. Ads and more apps only print what
 * was asked; sign-in marks this run signed in; the leaderboard keeps the highest score given.
 */
package com.zenvirix.shootingmonter.stubs;

import com.zenvirix.shootingmonter.myGame.ActionResolver;

public class DesktopActionResolver implements ActionResolver {
    Boolean banner, interstitial;
    boolean signedIn;
    int bestSubmitted;

    /** Prints once per change: the game asks for the banner every frame. */
    @Override
    public void showAdsBaner(boolean show) {
        if (!Boolean.valueOf(show).equals(banner)) System.out.println("platform: banner ad " + (show ? "shown" : "hidden"));
        banner = show;
    }

    @Override
    public void showAdsInit(boolean show) {
        if (!Boolean.valueOf(show).equals(interstitial)) System.out.println("platform: interstitial ad " + (show ? "shown" : "hidden"));
        interstitial = show;
    }

    @Override
    public void closeAdsBanner() {
        showAdsBaner(false);
    }

    @Override
    public void showMoreApp() {
        System.out.println("platform: more apps asked");
    }

    @Override
    public void signIn() {
        signedIn = true;
        System.out.println("platform: signed in");
    }

    @Override
    public void signOut() {
        signedIn = false;
        System.out.println("platform: signed out");
    }

    @Override
    public void submitScore(int score) {
        bestSubmitted = Math.max(bestSubmitted, score);
        System.out.println("platform: score submitted " + score);
    }

    @Override
    public void showScore() {
        System.out.println("platform: leaderboard best " + bestSubmitted);
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }
}
