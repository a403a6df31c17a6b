/*
 * Feeds a ViewPager with one slide per Blog entry: instantiateItem inflates a slide, loads the
 * entry's image with Glide at a size picked from the screen width, and sets a tap handler that
 * starts an Activity chosen from the entry's fields. The slide view itself is the page key, so
 * isViewFromObject and destroyItem work on that same view. The adapter keeps no pager state across
 * saves.
 */
package com.renbera.miuithemes.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Parcelable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renbera.miuithemes.Activities.your_theme;
import com.renbera.miuithemes.R;
import com.renbera.miuithemes.category.theme_json_view;
import com.renbera.miuithemes.category.wallviewer;
import com.renbera.miuithemes.models.Blog;

import java.util.List;

public class SlidingImage_json_Adapter extends PagerAdapter {


    /**
     * Holds the page entries. Each one must be a Blog, since instantiateItem casts it, and the
     * list size is the page count.
     */
    private final List<Object> urls;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The inflater is built once from the same context that is later used to start Activities and
     * load images.
     */
    public SlidingImage_json_Adapter(Context context, List<Object> urls) {

        this.context = context;
        this.urls = urls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the slide view that instantiateItem returned, so it can be removed from
        // the container directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An equality check is enough because instantiateItem returns the very view it adds to the
        // container.
        return view.equals(object);
    }

    /**
     * Left empty, and saveState returns null, so nothing about the pages is restored after
     * recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);

        // Any element that is not a Blog throws ClassCastException here.
        final Blog holi = (Blog) urls.get(position);

        // binding views

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);


        // Targets are tried in order: an ad link first, then type_theme, then the two category
        // strings, with wallviewer as the fallback.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;

                // An ad link opens as a plain VIEW intent and gets none of the tag or name extras
                // added below.
                if(holi.getAd_link() != null) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(holi.getAd_link()));
                }

                else {
                if(holi.type_theme) {
                    intent = new Intent(context, theme_json_view.class);
                }

                else {
                    // The category is checked for null before equals, so an entry without a
                    // category falls through to wallviewer.
                    if(holi.getCategory() != null && holi.getCategory().equals("your_theme")){
                        intent = new Intent(context, your_theme.class);
                        intent.putExtra("tit",context.getString(R.string.youtheme));
                        intent.putExtra("longdesc",context.getString(R.string.long_descr));
                        intent.putExtra("check_type",false);
                        intent.putExtra("link_for","https://data.example/miui_themes_data/miui_themes_all.json");
                    }
                    else{
                    if(holi.getCategory() != null && holi.getCategory().equals("your_wallpaper"))
                    {
                        intent = new Intent(context, your_theme.class);
                        intent.putExtra("tit",context.getString(R.string.youwallpaper));
                        intent.putExtra("longdesc",context.getString(R.string.long_descr_wall));
                        intent.putExtra("check_type",true);
                        intent.putExtra("link_for","https://data.example/miui_themes_data/wall_for_miui.json");
                    }
                    else{
                        intent = new Intent(context, wallviewer.class);
                    }}
                }

                    // Every non-ad target, including both your_theme variants, receives the same
                    // tag, name, date-range and limit extras.
                    intent.putExtra("tag0", holi.getTag0());
                    intent.putExtra("tag1", holi.getTag1());
                    intent.putExtra("tag2", holi.getTag2());
                    intent.putExtra("tag3", holi.getTag3());
                    intent.putExtra("name", holi.getName());
                    intent.putExtra("name_ru", holi.getName_ru());
                    intent.putExtra("from", holi.getFrom());
                    intent.putExtra("until", holi.getUntil());
                    intent.putExtra("limite", holi.getLimit_count());
                }

                context.startActivity(intent);

            }
        });

        // Each touch event restarts a fade from 0.8 to full opacity. The fade lasts 120 ms, starts
        // after a 290 ms delay, and keeps its final alpha.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
                alphaAnimation.setDuration(120);
                alphaAnimation.setStartOffset(290);
                alphaAnimation.setFillAfter(true);
                imageView.startAnimation(alphaAnimation);
                // Returning false leaves the event unconsumed, so the click listener still fires.
                return false;
            }
        });

        // The display width in pixels decides which image size is requested.
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // Every tier keeps a 5:3 ratio. For example, a 1080-wide screen lands in the second tier
        // and requests 1200x720, while a 719-wide screen drops to 500x300. centerCrop fills that
        // box.
        if(width >= 1440) {
            Glide.with(context)
                    .load(holi.getImage())
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_error)
                    .override(1533,920)
                    .centerCrop()
                    .into(imageView);
        }

        else if(width >= 1080){
            Glide.with(context)
                    .load(holi.getImage())
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_error)
                    .override(1200,720)
                    .centerCrop()
                    .into(imageView);
        }

        else if(width >= 720){
            Glide.with(context)
                    .load(holi.getImage())
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_error)
                    .override(700,420)
                    .centerCrop()
                    .into(imageView);
        }

        else {
            Glide.with(context)
                    .load(holi.getImage())
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_error)
                    .override(500,300)
                    .centerCrop()
                    .into(imageView);
        }
        // The slide is attached here, before it is returned, because the pager expects
        // instantiateItem to add the view itself.
        container.addView(imageLayout, 0);

        return imageLayout;

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
