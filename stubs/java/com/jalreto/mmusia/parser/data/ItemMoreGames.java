// Stand-in for the maker's cross-promotion library (local, no network).
package com.jalreto.mmusia.parser.data;

/** One promoted game: its package name and the address of its icon. */
public class ItemMoreGames {
	public String pname;
	public String urlImg;
}
