/*
 * Click handler that builds and starts an opening animation for a menu. The image and label menus
 * slide right and the image menu spins, while an arc view grows from zero scale. In the same click
 * it fills destroySet with the mirror animation (slide back to 0, spin back, shrink to zero) but
 * does not start it. Both sets come from the constructor, and fresh animators are added to them on
 * every click.
 */
package com.tordelor.bigtoy.activity.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.util.DensityUtil;

class FeedEditToggleListener
  implements View.OnClickListener
{
  final FeedEditActivity activity;
  final View imageMenu;
  final View labelMenu;
  final View scaleArc;
  final AnimatorSet crateSet;
  final AnimatorSet destroySet;

  FeedEditToggleListener(FeedEditActivity activity, View imageMenu, View labelMenu, View scaleArc, AnimatorSet crateSet, AnimatorSet destroySet)
  {
    this.activity = activity;
    this.imageMenu = imageMenu;
    this.labelMenu = labelMenu;
    this.scaleArc = scaleArc;
    this.crateSet = crateSet;
    this.destroySet = destroySet;
  }

  public void onClick(View v)
  {
    // The slide distance is half of the screen width less a 20 dp margin and the image menu width,
    // using integer division. For example, with a 1080 px screen, dpToPx(20) giving 60 and a 120
    // px menu, the distance is (1080 - 60 - 120) / 2 = 450 px.
    ObjectAnimator moveIn = ObjectAnimator.ofFloat(this.imageMenu, "translationX", new float[] { (DeviceInfo.screenWidth - DensityUtil.dpToPx(20.0F) - this.imageMenu.getWidth()) / 2 }).setDuration(500L);

    ObjectAnimator moveIn2 = ObjectAnimator.ofFloat(this.labelMenu, "translationX", new float[] { (DeviceInfo.screenWidth - DensityUtil.dpToPx(20.0F) - this.imageMenu.getWidth()) / 2 }).setDuration(500L);

    // Spins 0 to 315 degrees; spinOut runs the same range backwards, so each set ends where the
    // other starts.
    ObjectAnimator spinIn = ObjectAnimator.ofFloat(this.imageMenu, "rotation", new float[] { 0.0F, 315.0F }).setDuration(500L);

    // The arc grows from zero to full size on both axes together.
    ObjectAnimator upi = ObjectAnimator.ofFloat(this.scaleArc, "scaleX", new float[] { 0.0F, 1.0F }).setDuration(500L);

    ObjectAnimator upi2 = ObjectAnimator.ofFloat(this.scaleArc, "scaleY", new float[] { 0.0F, 1.0F }).setDuration(500L);

    ObjectAnimator moveOut = ObjectAnimator.ofFloat(this.imageMenu, "translationX", new float[] { 0.0F }).setDuration(500L);

    ObjectAnimator moveOut2 = ObjectAnimator.ofFloat(this.labelMenu, "translationX", new float[] { 0.0F }).setDuration(500L);

    ObjectAnimator spinOut = ObjectAnimator.ofFloat(this.imageMenu, "rotation", new float[] { 315.0F, 0.0F }).setDuration(500L);

    ObjectAnimator dai = ObjectAnimator.ofFloat(this.scaleArc, "scaleX", new float[] { 1.0F, 0.0F }).setDuration(500L);

    ObjectAnimator dai2 = ObjectAnimator.ofFloat(this.scaleArc, "scaleY", new float[] { 1.0F, 0.0F }).setDuration(500L);

    // All five animators in each set run together for 500 ms; only crateSet is started here.
    this.crateSet.play(moveIn).with(spinIn).with(upi).with(upi2).with(moveIn2);
    this.destroySet.play(moveOut).with(spinOut).with(dai).with(dai2).with(moveOut2);

    this.crateSet.start();
  }
}
