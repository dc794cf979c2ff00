/*
 * Copies between int arrays and Integer collections element by element; a null input gives null
 * rather than an empty result, and a null element makes unboxing throw NullPointerException.
 * vectorToArray needs a Convert instance; the other two are static.
 */
package com.ralvelio.jqkpro.utils;

import java.util.ArrayList;
import java.util.Vector;

public class Convert {
	public int[] vectorToArray(Vector<Integer> vector) {
		int[] array = null;
		if (vector != null) {
			array = new int[vector.size()];
			for (int i = 0; i < array.length; i++) {
				array[i] = vector.get(i);
			}
		}
		return array;
	}

	public static int[] listToArray(ArrayList<Integer> list) {
		int[] array = null;
		if (list != null) {
			array = new int[list.size()];
			for (int i = 0; i < array.length; i++) {
				array[i] = list.get(i);
			}
		}
		return array;
	}

	public static Vector<Integer> arrayToVector(int[] array) {
		Vector<Integer> vector = null;
		if (array != null) {
			vector = new Vector<Integer>();
			for (int i = 0; i < array.length; i++) {
				vector.add(array[i]);
			}
		}
		return vector;
	}
}
