/*
 * Opens the system share chooser with a text message built from resources. The ¤1¤ placeholder
 * becomes the app name and ¤2¤ the game's web address. The intent uses ACTION_SEND with a text
 * MIME type, so any app that takes text can receive it.
 */
package com.jalreto.game.Cube;

import android.content.Context;
import android.content.Intent;

import com.jalreto.game.engine.Game;

public final class MyShare {
    private static final String GAME_URL = "http://cube-game.example/";
    
    public final static void show(Context context) {
        String title = Game.getResString(R.string.res_share_title);
        String text = Game.getResString(R.string.res_share_txt);
        text = text.replace("\u00a41\u00a4", Game.getResString(R.string.app_name));
        text = text.replace("\u00a42\u00a4", GAME_URL);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        intent.setType("text/*");
        context.startActivity(Intent.createChooser(intent, title));
    }
}
