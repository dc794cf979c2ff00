/*
 * setPercentage builds a triangle fan from the region's centre over the part that is left and
 * keeps it as a PolygonSprite. draw ends the stage batch, draws that sprite through polyBatch with
 * the actor's transform, colour and size, then begins the stage batch again. While the sprite is
 * null nothing is drawn.
 */
package com.ralvelio.jqkpro.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

/**
 * Countdown ring: draws the part of the region still left, a pie from 12 o'clock turning
 * clockwise. setPercentage takes the elapsed part, 0..100; at 100 nothing is left.
 */
public class ProgressCircle extends Image {

	private final TextureRegion region;
	private final PolygonSpriteBatch polyBatch;
	private PolygonSprite sprite;
	/**
	 * Starts at -1 so that the constructor's setPercentage(0) never hits the early return and
	 * always builds the first sprite.
	 */
	private float percent = -1;

	public ProgressCircle(TextureRegion region, PolygonSpriteBatch polyBatch) {
		super(region);
		this.region = region;
		this.polyBatch = polyBatch;
		setPercentage(0);
	}

	public void setPercentage(float percent) {
		percent = MathUtils.clamp(percent, 0, 100);
		if (percent == this.percent)
			return;
		this.percent = percent;
		// Example: percent 25 gives a sweep of 270, so the pie runs clockwise from 90° down to
		// -180°.
		float sweep = 360f * (100 - percent) / 100f;
		// At 100 the sweep is 0, the sprite is cleared, and draw skips the actor.
		if (sweep <= 0) {
			sprite = null;
			return;
		}
		// Vertices are in region pixels with the centre at half the width and height; draw later
		// scales them to the actor's size.
		float w = region.getRegionWidth(), h = region.getRegionHeight();
		float cx = w / 2, cy = h / 2;
		FloatArray v = new FloatArray();
		v.add(cx, cy);
		float start = 90, end = 90 - sweep;
		addEdgePoint(v, start, cx, cy);
		// the rectangle corners inside the sweep keep the pie on the region's edge
		float[] corners = { MathUtils.atan2(cy, cx) * MathUtils.radDeg, MathUtils.atan2(cy, -cx) * MathUtils.radDeg,
				MathUtils.atan2(-cy, -cx) * MathUtils.radDeg, MathUtils.atan2(-cy, cx) * MathUtils.radDeg };
		// The loop steps clockwise to the nearest corner angle below the current one, or to end. k
		// shifts each corner by ±360 to match angles past the wrap. For a square region, 90→-180
		// adds points at 45, -45, -135 and -180.
		for (float a = start; a > end;) {
			float next = end;
			for (float c : corners) {
				for (int k = -1; k <= 1; k++) {
					float ca = c + 360 * k;
					if (ca < a && ca > next)
						next = ca;
				}
			}
			addEdgePoint(v, next, cx, cy);
			a = next;
		}
		ShortArray tris = new ShortArray();
		int n = v.size / 2;
		// A fan around vertex 0, the centre: n-2 triangles.
		for (int i = 1; i < n - 1; i++)
			tris.add((short) 0, (short) i, (short) (i + 1));
		sprite = new PolygonSprite(new PolygonRegion(region, v.toArray(), tris.toArray()));
	}

	private static void addEdgePoint(FloatArray v, float angle, float cx, float cy) {
		float dx = MathUtils.cosDeg(angle), dy = MathUtils.sinDeg(angle);
		// t is the distance along the ray to the nearest side of the rectangle. A component near
		// zero is skipped so that it causes no division by zero.
		float t = Math.min(Math.abs(dx) < 1e-6f ? Float.MAX_VALUE : cx / Math.abs(dx),
				Math.abs(dy) < 1e-6f ? Float.MAX_VALUE : cy / Math.abs(dy));
		v.add(cx + dx * t, cy + dy * t);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (sprite == null)
			return;
		// The stage batch is ended first so its pending draws are flushed before the polygon, and
		// it is begun again after.
		batch.end();
		polyBatch.setProjectionMatrix(batch.getProjectionMatrix());
		polyBatch.setTransformMatrix(batch.getTransformMatrix());
		polyBatch.begin();
		Color c = getColor();
		sprite.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		sprite.setSize(getWidth(), getHeight());
		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.setScale(getScaleX(), getScaleY());
		sprite.setRotation(getRotation());
		sprite.setPosition(getX(), getY());
		sprite.draw(polyBatch);
		polyBatch.end();
		batch.begin();
	}
}
