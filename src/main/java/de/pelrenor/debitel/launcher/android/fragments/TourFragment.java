/*
 * Shows one page of the tour. onCreateView inflates the layout and injects the five annotated
 * views. onViewCreated then reads a ResourceHolder stored under "resource" in the arguments and
 * fills the title, description, background and buttons from it. ResourceHolder carries the page's
 * resource ids and two flags through the arguments bundle as a Parcelable. The continue button
 * calls into the host activity, which must therefore be a TourActivity.
 */
package de.pelrenor.debitel.launcher.android.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.activities.TourActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TourFragment extends Fragment {
    private static final Logger LOG = LoggerFactory.getLogger("frag_tour");

    @InjectView(android.R.id.icon1)
    ImageView mBackgroundImageView;

    @InjectView(android.R.id.title)
    TextView mTitleTextView;

    @InjectView(android.R.id.text1)
    TextView mDescTextView;

    @InjectView(android.R.id.button1)
    Button mLeftButton;

    @InjectView(android.R.id.button2)
    Button mRightButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, and injection has to run
        // after inflation because the views are looked up inside the new view.
        final View view = inflater.inflate(R.layout.fragment_product, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOG.info("onViewCreated(...)");
        // Nothing checks for null here: both the arguments and the "resource" entry must exist, or
        // the field reads below throw.
        final ResourceHolder resourceHolder = getArguments().getParcelable("resource");

        // A positive id gives a text title. Zero or a negative id shows the logo drawable below
        // the title text instead, so titleResourceId 0 takes the else branch.
        if (resourceHolder.titleResourceId > 0) {
            mTitleTextView.setText(resourceHolder.titleResourceId);
        } else {
            mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    getActivity().getResources().getDrawable(R.drawable.tour_logo));

            // The bottom margin is changed only when the parent uses LinearLayout params, and the
            // params are set back so the new margin takes effect.
            if (mTitleTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mTitleTextView.getLayoutParams();
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.half_margin);
                mTitleTextView.setLayoutParams(params);
            }
        }
        // The description id is passed unchecked, so it must name an existing string resource.
        mDescTextView.setText(resourceHolder.descResourceId);
        mBackgroundImageView.setImageResource(resourceHolder.backgroundResourceId);
        // If both flags are set, the continue screen wins. With neither flag, the buttons keep the
        // visibility, text and listeners the layout gives them.
        if (resourceHolder.isContinueScreen) {
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setText(R.string.btn_continue);
            // The cast fails if the host activity is not a TourActivity.
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TourActivity) getActivity()).scrollToNextItem();
                }
            });
            mRightButton.setVisibility(View.GONE);
        } else if (resourceHolder.isAbalo) {
            mLeftButton.setVisibility(View.VISIBLE);
            // Only the right button's left padding changes here; nothing else about it is touched.
            mRightButton.setPadding(1, 0, 0, 0);
        }
    }

    /**
     * Holds the page data and never changes it. The parcel constructor reads the fields in exactly
     * the order writeToParcel writes them, and booleans travel as ints, where any positive value
     * reads back as true.
     */
    public static class ResourceHolder implements Parcelable {

        public final boolean isAbalo;
        public final int titleResourceId;
        public final int descResourceId;
        public final int backgroundResourceId;
        public final boolean isContinueScreen;

        public ResourceHolder(boolean isAbalo, int titleResourceId, int descResourceId,
                              int backgroundResourceId, boolean isContinueScreen) {
            this.isAbalo = isAbalo;
            this.titleResourceId = titleResourceId;
            this.descResourceId = descResourceId;
            this.backgroundResourceId = backgroundResourceId;
            this.isContinueScreen = isContinueScreen;
        }

        public ResourceHolder(Parcel parcel) {
            isAbalo = parcel.readInt() > 0;
            titleResourceId = parcel.readInt();
            descResourceId = parcel.readInt();
            backgroundResourceId = parcel.readInt();
            isContinueScreen = parcel.readInt() > 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(isAbalo ? 1 : 0);
            parcel.writeInt(titleResourceId);
            parcel.writeInt(descResourceId);
            parcel.writeInt(backgroundResourceId);
            parcel.writeInt(isContinueScreen ? 1 : 0);
        }

        /**
         * The platform looks up this static CREATOR to rebuild a holder from a parcel; newArray
         * returns an array filled with nulls.
         */
        public static final Parcelable.Creator<ResourceHolder> CREATOR = new Parcelable.Creator<ResourceHolder>() {
            @Override
            public ResourceHolder createFromParcel(Parcel parcel) {
                return new ResourceHolder(parcel);
            }

            @Override
            public ResourceHolder[] newArray(int size) {
                return new ResourceHolder[size];
            }
        };
    }

}
