/*
 * Plays entrance animations on views. animate waits for the next pre-draw, when layout positions
 * are known, then walks the view tree recursively. Each leaf fades in and slides down to its
 * laid-out place, with a start delay that grows with its vertical offset inside the root view, so
 * lower views start later. The slide and delay settings are static fields that animate refreshes
 * from resources before the walk reads them. animateInTop is separate and fades one view in while
 * moving it from an offset back to its place.
 */
package net.allavia.easyprojects.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import net.allavia.easyprojects.R;

public class ViewGroupAnimation {
    private static int slideTranslation;
    private static float delayDenominator;

    public static void animate(final View view) {
        if (view != null) {
            final Resources resources = view.getResources();
            slideTranslation = resources.getDimensionPixelSize(R.dimen.recycler_view_animation_slide_offset);
            delayDenominator = resources.getDimension(R.dimen.recycler_view_animation_delay_denominator);

            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the animation run once per animate call.
                    // Returning true lets the frame draw.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    initAnimation(view, 0);
                    return true;
                }
            });
            // Forces a draw pass so the pre-draw listener fires even if nothing else changes.
            view.invalidate();
        }
    }

    private static void initAnimation(View view, int position) {
        if (position < 0) {
            position = 0;
        }

        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int num = 0; num < viewGroup.getChildCount(); num++) {
                View view1 = viewGroup.getChildAt(num);
                // Each child's top is added to its ancestors' sum, so a leaf receives its top
                // offset relative to the root.
                initAnimation(view1, view1.getTop() + position);
            }
        } else {
            // Converts the offset into milliseconds. With a denominator of 3, for example, a leaf
            // 300 px down starts after 100 ms.
            long delay = (long) (position / delayDenominator);

            // A negative offset starts the leaf above its place, so it moves downward.
            startAnimators(view, -1 * slideTranslation, delay);
        }
    }

    private static void startAnimators(final View view, int slideOffset, long startDelay) {
        // Hidden or fully transparent views are skipped. The current alpha and translation become
        // the targets, so the view ends where it was.
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() != 0) {
            view.clearAnimation();
            view.animate().cancel();
            final float endAlpha = view.getAlpha();
            final float endTranslateY = view.getTranslationY();
            // Alpha is zeroed before starting so the view does not show at full opacity during the
            // start delay.
            view.setAlpha(0);
            final Animator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, endAlpha);
            alphaAnimator.setDuration(100);
            alphaAnimator.setInterpolator(new AccelerateInterpolator());
            alphaAnimator.setStartDelay(startDelay);
            alphaAnimator.start();

            final ViewPropertyAnimator animatorViewProperty = view.animate();

            if (slideOffset != 0) {
                view.setTranslationY(slideOffset);
                animatorViewProperty.translationY(endTranslateY);
            }

            animatorViewProperty.setInterpolator(new DecelerateInterpolator(2f));
            animatorViewProperty.setDuration(700);
            animatorViewProperty.setStartDelay(startDelay);
            // If the slide is cancelled, the fade is stopped too and the end alpha and translation
            // are restored, so the view is not left half-faded or displaced.
            animatorViewProperty.setListener(new AnimatorListenerAdapter() {
                public void onAnimationCancel(Animator animator) {
                    if (alphaAnimator.isStarted()) {
                        alphaAnimator.cancel();
                    }
                    view.setAlpha(endAlpha);
                    view.setTranslationY(endTranslateY);
                }
            });
            animatorViewProperty.start();
        }
    }

    public static void animateInTop(View view) {
        if (view != null) {
            int translateY = view.getResources().getDimensionPixelSize(R.dimen.list_animation_translate_y);
            ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
            // Both animators run together under one interpolator and duration. The view starts
            // shifted by the dimension and returns to a translation of 0 while it fades from 0 to
            // 1.
            ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translateY, 0);
            AnimatorSet animationSet = new AnimatorSet();
            animationSet.playTogether(fadeAnimation, translateAnimation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(700);
            animationSet.start();
        }
    }
}
