// Stand-in for the maker's cross-promotion library (local, no network).
package com.jalreto.mmusia.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalreto.mmusia.MCommon;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.MMUSIAApi;
import com.jalreto.mmusia.parser.data.ItemMoreGames;
import com.jalreto.mmusia.views.ImageViewEx;

/** A list of the promoted games; a tap opens the game's store page. */
public class MMUSIAMoreGamesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		int icon = (int) (64 * density), pad = (int) (8 * density);

		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		MMUSIAApi api = MMUSIA.api;
		ItemMoreGames[] games = api != null && api.moregames != null ? api.moregames : new ItemMoreGames[0];
		for (final ItemMoreGames game : games) {
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);

			ImageView image = new ImageView(this);
			if (game.urlImg != null) {
				if (!MCommon.drawableMap.containsKey(game.urlImg)) ImageViewEx.arthur_fetchDrawable(this, game.urlImg, false);
				Drawable drawable = MCommon.drawableMap.get(game.urlImg);
				if (drawable != null) image.setImageDrawable(drawable);
			}
			row.addView(image, new LinearLayout.LayoutParams(icon, icon));

			TextView name = new TextView(this);
			name.setText(game.pname);
			name.setPadding(pad, 0, 0, 0);
			row.addView(name);

			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.pname)));
					} catch (Exception e) {
						// No store app on the device.
					}
				}
			});
			list.addView(row);
		}

		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
