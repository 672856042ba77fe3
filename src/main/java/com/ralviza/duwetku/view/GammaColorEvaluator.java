/*
 * Interpolates packed ARGB colors for Android animations, blending red, green and blue in linear
 * light with gamma 2.2 and alpha linearly. It holds no state, so one shared instance serves every
 * caller.
 */
package com.ralviza.duwetku.view;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator {
	private final static double mGamma = 2.2;
	private final static double mInvGamma = 1 / mGamma;

	public static final GammaColorEvaluator INSTANCE =
			new GammaColorEvaluator();

	/* CONSTRUCTION */

	public static GammaColorEvaluator getInstance() {
		return INSTANCE;
	}

	/* API */

	/**
	 * Unlike ArgbEvaluator, this evaluator uses a gamma color-correction to
	 * help create colors that more closely match perceptual brightness values.
	 */
	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		// startValue and endValue must be boxed ints holding 0xAARRGGBB; each channel is scaled to
		// 0..1, and RGB is raised to the power 2.2.
		int startHex = (int)startValue;
		float startA = ((startHex >> 24) & 0xFF) / 255f;
		float startR = (float)Math.pow(((startHex >> 16) & 0xFF) / 255f, mGamma);
		float startG = (float)Math.pow(((startHex >> 8) & 0xFF) / 255f, mGamma);
		float startB = (float)Math.pow((startHex & 0xFF) / 255f, mGamma);

		int endHex = (int)endValue;
		float endA = ((endHex >> 24) & 0xFF) / 255f;
		float endR = (float)Math.pow(((endHex >> 16) & 0xFF) / 255f, mGamma);
		float endG = (float)Math.pow(((endHex >> 8) & 0xFF) / 255f, mGamma);
		float endB = (float)Math.pow((endHex & 0xFF) / 255f, mGamma);

		// Example: a channel going from 0 to 255 at fraction 0.5 gives 255*0.5^(1/2.2), about 186
		// rather than 128, because the midpoint is taken in linear light.
		float a = Math.round(255f * (startA + ((endA - startA) * fraction)));
		float r = 255f *
				(float)Math.pow(startR + ((endR - startR) * fraction), mInvGamma);
		float g = 255f *
				(float)Math.pow(startG + ((endG - startG) * fraction), mInvGamma);
		float b = 255f *
				(float)Math.pow(startB + ((endB - startB) * fraction), mInvGamma);
		return (Math.round(a) << 24)
				| (Math.round(r) << 16)
				| (Math.round(g) << 8)
				| Math.round(b);
	}

}
