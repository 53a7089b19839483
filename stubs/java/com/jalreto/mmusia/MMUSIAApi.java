// Stand-in for the maker's cross-promotion library (local, no network).
package com.jalreto.mmusia;

import com.jalreto.mmusia.parser.data.ItemMoreGames;

/** The data published by MMUSIA.Init. */
public class MMUSIAApi {
	public ItemMoreGames[] moregames;
}
