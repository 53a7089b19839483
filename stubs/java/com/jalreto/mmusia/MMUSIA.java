// Stand-in for the maker's cross-promotion library (local, no network).
package com.jalreto.mmusia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;
import com.jalreto.mmusia.parser.data.ItemMoreGames;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class MMUSIA {
	/** The games list; null until Init has run. */
	public static volatile MMUSIAApi api = null;

	public MMUSIA() {
	}

	/**
	 * Reads the class-path resource mmusia/moregames.txt (one game a line: package name and
	 * icon address separated by a space) and publishes it as api. lang and ref are unused here.
	 * Blank lines and lines without both parts are skipped.
	 */
	public void Init(Context context, String lang, String ref) {
		ArrayList<ItemMoreGames> list = new ArrayList<ItemMoreGames>();
		try (InputStream in = MMUSIA.class.getClassLoader().getResourceAsStream("mmusia/moregames.txt")) {
			if (in != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				String line;
				while ((line = reader.readLine()) != null) {
					String[] parts = line.trim().split("\\s+", 2);
					if (parts.length < 2) continue;
					ItemMoreGames game = new ItemMoreGames();
					game.pname = parts[0];
					game.urlImg = parts[1].trim();
					list.add(game);
				}
			}
		} catch (Exception e) {
			// Keep whatever was read; a missing or broken list gives an empty one.
		}
		MMUSIAApi newApi = new MMUSIAApi();
		newApi.moregames = list.toArray(new ItemMoreGames[0]);
		api = newApi;
	}

	public static void launch(Activity activity, int requestCode) {
		launchBeforeExit(activity, requestCode);
	}

	/** Opens the more-games screen, for a result when the context is an Activity. */
	public static void launchBeforeExit(Context context, int requestCode) {
		Intent intent = new Intent(context, MMUSIAMoreGamesActivity.class);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
