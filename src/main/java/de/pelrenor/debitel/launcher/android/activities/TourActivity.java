/*
 * Abstract base for paged tours. On tablets it first makes the window a popup, then fills a
 * `ViewPager` with pages built from the subclass's resources. Subclasses handle the left and right
 * button clicks. `scrollToNextItem` advances one page at a time.
 */
package de.pelrenor.debitel.launcher.android.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.adapters.ProductPagerAdapter;
import de.pelrenor.debitel.launcher.android.fragments.TourFragment;
import de.pelrenor.debitel.launcher.android.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public abstract class TourActivity extends LauncherActivity {
    protected ViewPager mContainer;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The popup setup requests a window feature, so it must run before `setContentView` below.
        if (StringUtils.equals("tablet", Utils.getDeviceType())) {
            initAsPopup();
        }
        setContentView(R.layout.activity_product_tour);
        ButterKnife.inject(this);


        // Each `ResourceHolder` from the subclass becomes one page of the pager adapter.
        this.mContainer.setAdapter(new ProductPagerAdapter(getFragmentManager(), getTourResources()));


    }

    protected abstract TourFragment.ResourceHolder[] getTourResources();


    public void scrollToNextItem() {
        final int currentPage = mContainer.getCurrentItem();

        // Stops at the last page, e.g. with 3 pages, moving from page 2 does nothing.
        if (currentPage < mContainer.getAdapter().getCount() - 1) {
            mContainer.setCurrentItem(currentPage + 1);
        }
    }

    public abstract void leftButtonClicked(View v);

    public abstract void rightButtonClicked(View v);


}
