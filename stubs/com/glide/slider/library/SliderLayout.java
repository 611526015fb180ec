/*
 * Small working replacement for the Glide image slider's layout: its slides page on an androidx
 * ViewPager (ViewPagerEx), load their image with Glide, and the pager moves on to the next slide
 * every setDuration ms. The transformer, indicator and description animation are kept as given;
 * they are not drawn.
 */
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides live in a list read by the adapter, which builds each page's view through getView as the
 * pager needs it. The cycle runnable moves one page on, wrapping to the first, and reposts itself
 * until a touch-down removes it; only setDuration starts it again.
 */
public class SliderLayout extends FrameLayout {

    public enum Transformer { Accordion }

    public enum PresetIndicators { Center_Bottom }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final ViewPagerEx pager;
    private Transformer transformer;
    private PresetIndicators indicator;
    private DescriptionAnimation animation;
    private long duration;
    private boolean stopCyclingWhenTouch = true;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = slides.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!slides.isEmpty()) {
                // With three slides, page 2 goes to (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size());
            }
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        slides.add(slider);
        adapter.notifyDataSetChanged();
    }

    public void setPresetTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public void setPresetIndicator(PresetIndicators indicator) {
        this.indicator = indicator;
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        this.animation = animation;
    }

    /** Starts cycling: the next slide comes every duration ms. */
    public void setDuration(long duration) {
        this.duration = duration;
        removeCallbacks(cycle);
        postDelayed(cycle, duration);
    }

    public void stopCyclingWhenTouch(boolean stop) {
        stopCyclingWhenTouch = stop;
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (stopCyclingWhenTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(cycle);
        }
        return super.onInterceptTouchEvent(event);
    }
}
