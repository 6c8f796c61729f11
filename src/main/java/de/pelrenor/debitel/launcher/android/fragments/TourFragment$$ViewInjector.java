/*
 * Fills the five view fields of a TourFragment by looking each one up in the source through the
 * finder by a platform id. A missing view makes findRequiredView fail, and the quoted field name
 * appears in its message.
 */
package de.pelrenor.debitel.launcher.android.fragments;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TourFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TourFragment target, Object source) {
    target.mBackgroundImageView = (ImageView) finder.findRequiredView(source, android.R.id.icon1, "field 'mBackgroundImageView'");
    target.mTitleTextView = (TextView) finder.findRequiredView(source, android.R.id.title, "field 'mTitleTextView'");
    target.mDescTextView = (TextView) finder.findRequiredView(source, android.R.id.text1, "field 'mDescTextView'");
    target.mLeftButton = (Button) finder.findRequiredView(source, android.R.id.button1, "field 'mLeftButton'");
    target.mRightButton = (Button) finder.findRequiredView(source, android.R.id.button2, "field 'mRightButton'");
  }

  /**
   * Clears the same five fields that inject sets, so the fragment keeps no references to views
   * after its view is gone.
   */
  public static void reset(TourFragment target) {
    target.mBackgroundImageView = null;
    target.mTitleTextView = null;
    target.mDescTextView = null;
    target.mLeftButton = null;
    target.mRightButton = null;
  }
}
