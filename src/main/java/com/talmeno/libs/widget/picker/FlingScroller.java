/*
 * Computes vertical scroll positions over time for two motions. startScroll runs a timed scroll
 * from 0, eased by the given interpolator or by viscousFluid. fling derives a duration and
 * distance from a start velocity and follows a precomputed spline. A caller starts one motion,
 * then calls computeScrollOffset on each frame and reads getCurrY until it returns false;
 * forceFinished stops early. The mode field records which motion is running, and static tables are
 * built once when the class loads.
 */
package com.talmeno.libs.widget.picker;

import android.content.Context;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Vertical scroller supporting timed scrolls and spline-based flings.
 */
public final class FlingScroller {
	/**
	 * About 2.73. It sets how fling duration and distance grow with velocity; see the worked case
	 * in fling.
	 */
	private static float DECELERATION_RATE = (float) (Math.log(0.75) / Math
			.log(0.9));
	private static float FLING_SCALE = 800.0F;
	private static float START_TENSION = 0.4F;
	private static float END_TENSION = 1.0F - START_TENSION;
	private static final float GRAVITY = 386.0878F;
	/**
	 * Holds 101 samples of normalized fling distance at time steps of 1/100, read by
	 * computeScrollOffset in mode 1.
	 */
	private static final float[] SPLINE = new float[101];
	/**
	 * These shape viscousFluid and are fixed in the static block.
	 */
	private static float splineAlpha;
	private static float splineNormalizer;
	private int currX;
	private int currY;
	private int startY;
	private int finalY;
	private int deltaX;
	private int duration;
	private int maxY;
	private float durationInverse;
	private float distanceY;
	private long startTime;
	private boolean finished;
	/**
	 * 0 after startScroll and 1 after fling; it selects the formula used in computeScrollOffset.
	 */
	private int mode;
	private float friction;
	private final float pixelDensity;
	private float velocity;
	/**
	 * When true, a fling started while another is still running adds the remaining speed if the
	 * directions agree.
	 */
	private boolean flywheel;
	private Interpolator interpolator;

	static {
		// Precompute the fling spline by bisection; the lower bound carries over between samples
		float min = 0.0F;
		// For each d = i/100, bisection finds x where the tension-weighted cubic equals d within
		// 1e-5, then stores 3x(1−x)+x³ as that sample.
		for (int i = 0; i <= 100; ++i) {
			float d = (float) i / 100.0F;
			float max = 1.0F;

			float x;
			float coef;
			while (true) {
				x = (max - min) / 2.0F + min;
				coef = 3.0F * x * (1.0F - x);
				float val = ((1.0F - x) * START_TENSION + END_TENSION * x) * coef + x * x * x;
				if ((double) Math.abs(val - d) < 1.0E-5D) {
					break;
				}

				if (val > d) {
					max = x;
				} else {
					min = x;
				}
			}

			SPLINE[i] = x * x * x + coef;
		}

		// The last sample is forced to exactly 1 so a fling ends at its full distance.
		SPLINE[100] = 1.0F;
		splineAlpha = 8.0F;
		// The normalizer must be 1 while viscousFluid(1) is evaluated, so its reciprocal makes
		// viscousFluid(1) equal 1 from then on.
		splineNormalizer = 1.0F;
		splineNormalizer = 1.0F / viscousFluid(1.0F);
	}

	public FlingScroller(Context context, Interpolator interpolator) {
		// Flywheel defaults on for apps targeting API level 11 or later.
		this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= 11);
	}

	public FlingScroller(Context context, Interpolator interpolator,
			boolean flywheel) {
		this.finished = true;
		this.interpolator = interpolator;
		// density·160 gives pixels per inch, and friction scales the platform scroll friction by
		// it.
		this.pixelDensity = context.getResources().getDisplayMetrics().density * 160.0F;
		this.friction = ViewConfiguration.getScrollFriction() * (GRAVITY * this.pixelDensity);
		this.flywheel = flywheel;
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final void forceFinished() {
		this.finished = true;
	}

	public final int getCurrY() {
		return this.currY;
	}

	public final int getStartY() {
		return this.startY;
	}

	public final int getFinalY() {
		return this.finalY;
	}

	/**
	 * Returns true while a motion runs, including the call that reaches its end, and false once it
	 * is finished.
	 */
	public final boolean computeScrollOffset() {
		boolean result;
		if (this.finished) {
			result = false;
		} else {
			int elapsedTime = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
			if (elapsedTime < this.duration) {
				switch (this.mode) {
				case 0:
					// The time fraction runs from 0 to 1 and is eased by the interpolator, or by
					// viscousFluid when none was given.
					float timeCoef = (float) elapsedTime * this.durationInverse;
					float distanceCoef;
					if (this.interpolator == null) {
						distanceCoef = viscousFluid(timeCoef);
					} else {
						distanceCoef = this.interpolator.getInterpolation(timeCoef);
					}

					this.currX = Math.round(0.0F * distanceCoef) + 0;
					this.currY = Math.round(distanceCoef * this.distanceY)
							+ this.startY;
					break;
				case 1:
					// Interpolates linearly between neighbouring samples. Since elapsed <
					// duration, index stays at or below 99, so index+1 is in range. For example, a
					// fraction of 0.255 gives index 25, halfway between SPLINE[25] and SPLINE[26].
					float timeCoef1 = (float) elapsedTime / (float) this.duration;
					int index = (int) (100.0F * timeCoef1);
					float indexTime = (float) index / 100.0F;
					float center = SPLINE[index];
					float splineCoef = (timeCoef1 - indexTime)
							/ ((float) (index + 1) / 100.0F - indexTime)
							* (SPLINE[index + 1] - center) + center;
					this.currX = Math.round((float) this.deltaX * splineCoef)
							+ 0;
					// X is clamped to 0 from both sides, so the horizontal position stays 0. Y is
					// held within 0 to maxY.
					this.currX = Math.min(this.currX, 0);
					this.currX = Math.max(this.currX, 0);
					this.currY = this.startY
							+ Math.round(splineCoef
									* (float) (this.finalY - this.startY));
					this.currY = Math.min(this.currY, this.maxY);
					this.currY = Math.max(this.currY, 0);
					if (this.currX == this.deltaX && this.currY == this.finalY) {
						this.finished = true;
					}
					break;
				default:
					break;
				}
			} else {
				// At or past the duration, the motion snaps to its end values and finishes.
				this.currX = this.deltaX;
				this.currY = this.finalY;
				this.finished = true;
			}

			result = true;
		}

		return result;
	}

	/**
	 * Starts scrolling from 0 by the given distance over the given duration.
	 */
	public final void startScroll(int dy, int duration) {
		this.mode = 0;
		this.finished = false;
		this.duration = duration;
		this.startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startY = 0;
		this.deltaX = 0;
		this.finalY = dy;
		this.distanceY = (float) dy;
		this.durationInverse = 1.0F / (float) this.duration;
	}

	public final void fling(int startY, int velocityX, int velocityY) {
		if (this.flywheel && !this.finished) {
			// Estimates the running fling's remaining speed as its start velocity less friction
			// over the elapsed time.
			float alpha = this.velocity
					- this.friction
					* (float) ((int) (AnimationUtils
							.currentAnimationTimeMillis() - this.startTime)) / 2000.0F;
			float totalDistanceX = (float) this.deltaX;
			float totalDistanceY = (float) (this.finalY - this.startY);
			float totalDistance = FloatMath.sqrt(totalDistanceX
					* totalDistanceX + totalDistanceY * totalDistanceY);
			float velocityX1 = totalDistanceX / totalDistance * alpha;
			float velocityY1 = alpha * (totalDistanceY / totalDistance);
			// The remaining speed is added only when the running motion's direction matches the
			// sign of the new velocity.
			if (Math.signum(0.0F) == Math.signum(velocityX1)
					&& Math.signum((float) velocityY) == Math
							.signum(velocityY1)) {
				velocityX = (int) (velocityX1 + 0.0F);
				velocityY = (int) (velocityY1 + (float) velocityY);
			}
		}

		this.mode = 1;
		this.finished = false;
		float velocity = FloatMath.sqrt(velocityX * velocityX
				+ velocityY * velocityY);
		this.velocity = velocity;
		// Worked case: velocity 2000 gives 0.4·2000/800 = 1, so l = 0, the duration is 1000 ms and
		// the total distance is 800 px. Higher speeds grow the duration by exponent 1/(D−1) and
		// the distance by D/(D−1).
		double l = Math.log((double) (START_TENSION * velocity / FLING_SCALE));
		this.duration = (int) (1000.0D * Math.exp(l
				/ ((double) DECELERATION_RATE - 1.0D)));
		this.startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startY = startY;
		// A zero velocity falls back to a coefficient of 1 instead of dividing by zero.
		float coeffX = velocity == 0.0F ? 1.0F : (float) velocityX / velocity;
		float coeffY = velocity == 0.0F ? 1.0F : (float) velocityY / velocity;
		int totalDistance = (int) (Math.exp((double) DECELERATION_RATE
				/ ((double) DECELERATION_RATE - 1.0D) * l) * (double) FLING_SCALE);
		// No upper bound applies here, but finalY is still clamped to be at least 0.
		this.maxY = Integer.MAX_VALUE;
		this.deltaX = Math.round(coeffX * totalDistance) + 0;
		this.deltaX = Math.min(this.deltaX, 0);
		this.deltaX = Math.max(this.deltaX, 0);
		this.finalY = Math.round(coeffY * totalDistance) + startY;
		this.finalY = Math.min(this.finalY, this.maxY);
		this.finalY = Math.max(this.finalY, 0);
	}

	/**
	 * Rises as αx − (1 − e^(−αx)) until αx = 1, where the second branch starts at the same value,
	 * then approaches its limit exponentially.
	 */
	private static float viscousFluid(float x) {
		float expx = splineAlpha * x;
		float ret = expx < 1.0F ? expx - (1.0F - (float) Math.exp(-expx))
				: 0.36787945F + (1.0F - (float) Math.exp(1.0F - expx))
						* (1.0F - 0.36787945F);
		return ret * splineNormalizer;
	}
}
