/*
 * Evaluates a Bézier curve of degree n = p.length - 1 in Bernstein form, caching the binomial
 * weights from MathOption.binomial whenever the control points are set. update(t) writes the point
 * into x and y and keeps the step from the previous point in cur, which getAngle turns into a
 * heading plus 90 degrees; the first step is measured from (0,0).
 */
package com.ralvelio.jqkpro.utils;

import com.badlogic.gdx.math.Vector2;

public class Benzier {
	public float x;
	public float y;
	private float[] param;// mang chua cac he so

	private Vector2 cur = new Vector2();
	private Vector2 old = new Vector2();
	private int n;

	private Vector2[] p;

	public Benzier(Vector2[] p) {
		this.p = p;
		n = p.length - 1;
		param = getParamBenzier(n);
	}

	private float[] getParamBenzier(int n) {
		float[] val = new float[n + 1];
		for (int i = 0; i <= n; i++) {
			val[i] = MathOption.binomial(n, i);
		}
		return val;
	}

	public void setP(Vector2[] p) {
		this.p = p;
		n = p.length - 1;
		param = getParamBenzier(n);
	}

	public void update(float t) {
		old.set(x, y);

		float px = 0f, py = 0f;

		for (int i = 0; i <= n; i++) {
			float a = param[i];
			px += (a * Math.pow(1f - t, n - i) * Math.pow(t, i) * p[i].x);
			py += (a * Math.pow(1f - t, n - i) * Math.pow(t, i) * p[i].y);
		}
		x = px;
		y = py;
		cur.set(x, y).sub(old);
	}

	public float getAngle() {
		return cur.angle() + 90;
	}
}
