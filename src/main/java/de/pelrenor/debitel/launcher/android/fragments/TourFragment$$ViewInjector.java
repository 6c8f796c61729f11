package de.pelrenor.debitel.launcher.android.fragments;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TourFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final de.pelrenor.debitel.launcher.android.fragments.TourFragment target, Object source) {
    target.mBackgroundImageView = (android.widget.ImageView) finder.findRequiredView(source, 16908295, "field 'mBackgroundImageView'");
    target.mTitleTextView = (android.widget.TextView) finder.findRequiredView(source, 16908310, "field 'mTitleTextView'");
    target.mDescTextView = (android.widget.TextView) finder.findRequiredView(source, 16908308, "field 'mDescTextView'");
    target.mLeftButton = (android.widget.Button) finder.findRequiredView(source, 16908313, "field 'mLeftButton'");
    target.mRightButton = (android.widget.Button) finder.findRequiredView(source, 16908314, "field 'mRightButton'");
  }

  /**
   * Clears every field that inject sets. Keep the two lists in step.
   */
  public static void reset(de.pelrenor.debitel.launcher.android.fragments.TourFragment target) {
    target.mBackgroundImageView = null;
    target.mTitleTextView = null;
    target.mDescTextView = null;
    target.mLeftButton = null;
    target.mRightButton = null;
  }
}
