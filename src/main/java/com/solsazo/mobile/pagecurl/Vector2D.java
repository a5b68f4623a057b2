/*
 * A plain float pair with the arithmetic the fold geometry needs. Its fields are public, so
 * callers can move a point in place rather than take a new one.
 */
package com.solsazo.mobile.pagecurl;

/**
 * A point or direction on the page. sum, sub, normalize and mult return a new vector and leave
 * their operands as they were.
 */
public class Vector2D
{
	public float x;
	public float y;

	public Vector2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float distance(Vector2D other) {
		return (float) Math.hypot(other.x - x, other.y - y);
	}

	public Vector2D sum(Vector2D other) {
		return new Vector2D(x + other.x, y + other.y);
	}

	public Vector2D sub(Vector2D other) {
		return new Vector2D(x - other.x, y - other.y);
	}

	public Vector2D normalize() {
		// A zero vector gives NaN in both parts, since 0/0 in float is NaN.
		float length = (float) Math.hypot(x, y);
		return new Vector2D(x / length, y / length);
	}

	public Vector2D mult(float scalar) {
		return new Vector2D(x * scalar, y * scalar);
	}
}
