/*
 * Float geometry and combinatorics helpers; binomial divides recursive factorials, e.g.
 * binomial(3,1) = 6/(1·2) = 3, for the curve weights.
 */
package com.ralvelio.jqkpro.utils;

public class MathOption {
	public static float lineEquation(float x1, float y1, float x2, float y2, float x) {
		// When x1 equals x2, dx is 0 and the float division gives infinity or NaN instead of
		// throwing.
		float dx = x1 - x2;
		float dy = y1 - y2;
		return dy / dx * x + y1 - dy / dx * x1;
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
	}

	public static float factorial(int n) {
		return n <= 1 ? 1 : n * factorial(n - 1);
	}

	public static float binomial(int n, int i) {
		float _n = factorial(n);
		float _i = factorial(i);
		float n_i = factorial(n - i);
		return _n / (_i * n_i);
	}
}
