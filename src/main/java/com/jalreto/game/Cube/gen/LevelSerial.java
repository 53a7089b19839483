/*
 * Serializable level data: a 3D int grid plus green and red 2D arrays, ordered by how many rows
 * green and red hold together.
 */
package com.jalreto.game.Cube.gen;

import java.io.Serializable;

/**
 * Level
 */
public class LevelSerial implements Comparable<LevelSerial>, Serializable{
	private static final long serialVersionUID = 1L;
	public int[][][] cube;
	public int[][] green;
	public int[][] red;

	public int mean() {
		return green.length + red.length;
	}

	@Override
	public int compareTo(LevelSerial that) {
		return this.mean()-that.mean();
	}
}
