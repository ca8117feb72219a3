/*
 * Animates a view's background colour during a support-library transition. The framework calls
 * captureStartValues before the scene changes and captureEndValues after it. Both store the
 * ColorDrawable colour under one key. createAnimator turns a differing pair into a ValueAnimator
 * that repaints the end view's background on every frame.
 */
package com.jalsadex.app.umobliepad.ui;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.transition.Transition;
import android.support.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

/**
 * 背景颜色渐变的过渡动画
 * Animates a view's colour background from the colour it had before the change to the new one.
 * Views without a colour background, or whose colour did not change, are not animated.
 */
public class ChangeColor extends Transition {
    /**
     * Key for both the start and end colour in TransitionValues.values; createAnimator reads the
     * two captures back under it.
     */
    private static final String PROPNAME_BACKGROUND = "umobliepad:changeColor:background";

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    private void captureValues(TransitionValues transitionValues) {
        Drawable background = transitionValues.view.getBackground();
        // Image, shape or missing backgrounds store nothing, which createAnimator later reads as
        // null and skips.
        if (background instanceof ColorDrawable) {
            transitionValues.values.put(PROPNAME_BACKGROUND, ((ColorDrawable) background).getColor());
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view present in only one scene has one side null: it appeared or disappeared, so there
        // is no colour change to play.
        if (startValues == null || endValues == null) {
            return null;
        }
        Integer startColor = (Integer) startValues.values.get(PROPNAME_BACKGROUND);
        Integer endColor = (Integer) endValues.values.get(PROPNAME_BACKGROUND);
        // Returning null tells the framework there is nothing to run, as an equal pair would only
        // animate a colour to itself.
        if (startColor == null || endColor == null || startColor.equals(endColor)) {
            return null;
        }
        // The view as it stands after the change, the one actually drawn.
        final View view = endValues.view;
        // Start from the old colour; the animator ends on the colour the view was given.
        view.setBackgroundColor(startColor);
        // ArgbEvaluator moves each channel, alpha included, from the start colour to the end
        // colour over the animation.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        return animator;
    }
}
