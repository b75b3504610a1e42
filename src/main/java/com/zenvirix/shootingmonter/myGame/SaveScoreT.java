package com.zenvirix.shootingmonter.myGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

/**
 * Score store: each value is kept as JSON under its key in the device's preferences; local and
 * shared stores have preference files of their own.
 */
public class SaveScoreT {
    Preferences prefs;
    Json json = new Json();

    public SaveScoreT(boolean local) {
        // Local and shared scores go to separate files, so the same key can hold a different value
        // in each.
        prefs = Gdx.app.getPreferences(local ? "localScore" : "score");
    }

    /**
     * Returns the value stored under key, or null while nothing is stored there.
     */
    public <T> T loadDataValue(String key, Class<T> type) {
        if (!prefs.contains(key)) return null;
        return json.fromJson(type, prefs.getString(key));
    }

    public void saveDataValue(String key, Object value) {
        prefs.putString(key, json.toJson(value));
        // Each save is written out at once, so a value survives a crash, at the cost of a write
        // per call.
        prefs.flush();
    }
}
