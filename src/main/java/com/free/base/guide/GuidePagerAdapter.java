/*
 * Feeds the guide ViewPager three pages built from parallel resource arrays. Each page is inflated
 * fresh when the pager asks for it and removed when the pager drops it.
 */
package com.free.base.guide;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.base.R;

/**
 * The three guide pages (GuideActivity shows Enter on the last one, index 2), each an image with
 * a title and a description.
 */
public class GuidePagerAdapter extends PagerAdapter {
    /**
     * IMAGES, TITLES and DESCS are read with the same position, so they must keep the same length;
     * getCount follows IMAGES.
     */
    private static final int[] IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
    private static final int[] TITLES = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};
    private static final int[] DESCS = {R.string.guide_desc_1, R.string.guide_desc_2, R.string.guide_desc_3};

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the match
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without attaching so it can be filled first, then added by hand, to
        // match removeView in destroyItem.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide_page, container, false);
        ((ImageView) view.findViewById(R.id.ivGuideImage)).setImageResource(IMAGES[position]);
        ((TextView) view.findViewById(R.id.tvGuideTitle)).setText(TITLES[position]);
        ((TextView) view.findViewById(R.id.tvGuideDesc)).setText(DESCS[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
