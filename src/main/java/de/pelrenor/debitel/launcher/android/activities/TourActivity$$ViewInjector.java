package de.pelrenor.debitel.launcher.android.activities;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import de.elnonix.mobilelauncher.R;

/**
 * ButterKnife view binding for `TourActivity`. It stores the `ViewPager` found by the container id
 * in `mContainer`, and `reset` clears it.
 */
public class TourActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TourActivity target, Object source) {
    target.mContainer = (ViewPager) finder.findRequiredView(source, R.id.container, "field 'mContainer'");
  }

  public static void reset(TourActivity target) {
    target.mContainer = null;
  }
}
