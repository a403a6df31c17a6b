/*
 * Builds a wallpaper screen from one JSON array of image entries: a horizontal strip of shuffled
 * wallpapers and a vertical list of seven themed sections. onCreateView wires the header buttons,
 * then queues a single Volley request for the remote list. The success listener splits the array
 * into sections by index ranges and by words found in each image's file name. If the request
 * fails, or reading the response throws, the error listener repeats the same work from a list
 * bundled as a raw resource, filling the same section objects. onDestroyView cancels and stops the
 * queue so pending responses are not delivered.
 */
package com.renbera.miuithemes.ui.wallpaper;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.renbera.miuithemes.Activities.Search_wallpaper;
import com.renbera.miuithemes.Activities.your_theme;
import com.renbera.miuithemes.R;
import com.renbera.miuithemes.adapters.category_wall_adapter;
import com.renbera.miuithemes.adapters.general_adapter_wallpapers;
import com.renbera.miuithemes.adapters.json_wall_Adapter_full;
import com.renbera.miuithemes.category.wallviewer;
import com.renbera.miuithemes.models.Blog;
import com.renbera.miuithemes.models.Subjects;
import com.renbera.miuithemes.new_design;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose views are filled asynchronously; the request is queued on each onCreateView and
 * cancelled in onDestroyView.
 */
public class WallpaperFragment extends Fragment {
    /**
     * Vertical list of sections; it stays empty until one of the two listeners sets its adapter.
     */
    private  RecyclerView recyVerticalWall;
    /**
     * Set to the shuffled section list once it has been fully built.
     */
    private ArrayList<Subjects> wallTitles;
    /**
     * Adapter for the horizontal strip; it is replaced if the bundled list is used after a
     * failure.
     */
    private category_wall_adapter catAdapter;
    private general_adapter_wallpapers subjectAdapterW;
    private ColorDrawable background;
    /**
     * Shown while loading and hidden only when a listener finishes building every section.
     */
    private ProgressBar progressWallFragment;
    /**
     * Created per view and set to null in onDestroyView, so a non-null value means requests may
     * still be pending.
     */
    private RequestQueue wallRequestQueue;
    /**
     * Single source URL, used both for the request and as the "link_for" extra passed to
     * your_theme.
     */
    private final String url_walls = "https://data.example/theme_data/miui_themes_data/wall_for_miui.json";

    /**
     * Inflates the layout, sets up both lists and the buttons, and starts the load; it returns
     * before any data arrives, so the progress bar is what the user sees first.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here because the fragment manager attaches the
        // returned view itself.
        final View view = inflater.inflate(R.layout.fragment_wallpapers, container, false);

         ImageButton newTheme = (ImageButton) view.findViewById(R.id.new_tme);
        newTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the title, the long description, a true "check_type" flag and the
                // wallpaper URL as extras; the receiving activity reads them by these exact keys.
                final Intent s = new Intent(getContext(), your_theme.class);
                s.putExtra("tit", getResources().getString(R.string.youwallpaper));
                s.putExtra("longdesc", getResources().getString(R.string.long_descr_wall));
                s.putExtra("check_type",true);
                s.putExtra("link_for",url_walls);

                startActivity(s);
            }
        });
        // Returning false leaves the touch unconsumed, so the click listener above still fires
        // after the animation starts.
        newTheme.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The animation is loaded on every touch event, so it restarts on each down, move
                // and up.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_scale);
                newTheme.startAnimation(animation);
                return false;
            }
        });
        // Resets a static flag shared with that adapter each time the view is created, before any
        // adapter is built here.
        json_wall_Adapter_full.full_wall=false;

        recyVerticalWall = (RecyclerView) view.findViewById(R.id.recy_wallpapers);
        // Keeps up to 20 off-screen section rows bound, so scrolling back to a section does not
        // rebind it.
        recyVerticalWall.setItemViewCacheSize(20);
        recyVerticalWall.setDrawingCacheEnabled(true);
        recyVerticalWall.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Nested scrolling is turned off on both lists, so they do not pass nested scroll events
        // to an enclosing scroll container.
        recyVerticalWall.setNestedScrollingEnabled(false);
        progressWallFragment = (ProgressBar) view.findViewById(R.id.pgressBar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        recyVerticalWall.setLayoutManager(linearLayoutManager);
        // Horizontal strip, declared final so both listener lambdas can set its adapter.
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager= new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The completion callback is empty, so nothing here waits for initialization before
        // loading wallpapers.
        MobileAds.initialize(getContext(), initializationStatus -> {

        });
        // Final so both listeners can add to it; the seven Subjects below are likewise final and
        // shared by the two listeners.
        final ArrayList<Subjects> subjectsList = new ArrayList<Subjects>();
        // Ids 1 to 7 stay with their sections even after the list order is shuffled.
        final Subjects foryou = new Subjects();
        foryou.id = 1;
        foryou.subjectName = getString(R.string.for_you);
        foryou.chapters = new ArrayList<>();

        final Subjects last = new Subjects();
        last.id = 2;
        last.subjectName = getString(R.string.last_wallpapers);
        last.chapters = new ArrayList<>();

        final Subjects seasons = new Subjects();
        seasons.id = 3;
        // Unlike the other names, this one and the "day" name come from static fields of
        // new_design rather than string resources.
        seasons.subjectName = new_design.sezonw;
        seasons.chapters = new ArrayList<>();


        final Subjects dark = new Subjects();
        dark.id = 4;
        dark.subjectName = getString(R.string.dark_style);
        dark.chapters = new ArrayList<>();

        final Subjects light = new Subjects();
        light.id = 5;
        light.subjectName = getString(R.string.light_style);
        light.chapters = new ArrayList<>();


        final Subjects over = new Subjects();
        over.id = 6;
        over.subjectName = getString(R.string.bestText);
        over.chapters = new ArrayList<>();

        final Subjects day = new Subjects();
        day.id = 7;
        day.subjectName = new_design.colcordaytext;
        day.chapters = new ArrayList<>();

        // Volley calls one of the two listeners per request, on the main thread, and a parse
        // failure hands on to the error listener. So views are updated directly, and the seven
        // sections are added to subjectsList only once.
        final StringRequest[] requestHolder = new StringRequest[1];
        StringRequest stringRequest = new StringRequest(url_walls,
                response -> {
                    try {
                        // A response that is not a JSON array throws here and goes to the catch,
                        // which hands over to the fallback.
                        JSONArray data = new JSONArray(response);
                        // The start index is random in [0, length/2), so "for you" gets from just
                        // over half to all of the entries. For example, 400 entries give a start
                        // of 0..199, or 201 to 400 items. Random.nextInt needs a positive bound,
                        // so fewer than two entries start at 0.
                        for (int j = new Random().nextInt(Math.max(1, data.length() / 2)); j < data.length(); j++) {
                            JSONObject subchapterObject = data.getJSONObject(j);
                            Blog blog = new Blog();
                            // getString throws if an entry has no "image" key, which drops the
                            // whole online result and switches to the bundled list.
                            blog.setImage(subchapterObject.getString("image"));
                            // isNull is true both for a missing key and for a JSON null, so in
                            // either case the date is left unset.
                            if (!subchapterObject.isNull("date_add")) {

                                blog.setDate_add(subchapterObject.getString("date_add"));
                            }

                            foryou.chapters.add(blog);
                            // Every add reshuffles the whole list, so the order the section ends
                            // with is random.
                            Collections.shuffle(foryou.chapters);
                        }
                        List<Blog> cat = new ArrayList<>();

                        // The start is random in [0, length/4), so 400 entries give a start of
                        // 0..99 and 301 to 400 category items. Fewer than four entries start at
                        // 0, as nextInt needs a positive bound.
                        for (int s = new Random().nextInt(Math.max(1, data.length() / 4)); s < data.length(); s++) {
                            JSONObject subchapterObject = data.getJSONObject(s);
                            Blog blog = new Blog();
                            blog.setImage(subchapterObject.getString("image"));

                            if (!subchapterObject.isNull("date_add")) {

                                blog.setDate_add(subchapterObject.getString("date_add"));
                            }

                            cat.add(blog);

                            Collections.shuffle(cat);

                        }
//Category for Walls
                        catAdapter = new category_wall_adapter(getContext(), cat);
                        // The strip is shown before the later loops run, so if one of them throws,
                        // the fallback replaces this adapter.
                        recyclerView.setAdapter(catAdapter);
                        // The first 100 entries are read whatever the list length. With fewer than
                        // 100, getJSONObject throws JSONException, and the catch below falls back
                        // to the bundled list.
                        for (int i =0; i < 100; i++) {
                            JSONObject chapterObject = data.getJSONObject(i);
                            Blog blog = new Blog();
                            blog.setImage(chapterObject.getString("image"));
                            if (!chapterObject.isNull("date_add")) {

                                blog.setDate_add(chapterObject.getString("date_add"));
                            }

                            last.chapters.add(blog);
                            Collections.shuffle(last.chapters);
                        }

                        // Scans the whole array and keeps entries whose file name holds one of
                        // four dark words. For example, ".../Night_Black_01.jpg" lowercases to
                        // "night_black_01.jpg", which contains "black".
                        for (int k = 0; k < data.length(); k++) {
                            JSONObject subchapterObject = data.getJSONObject(k);
                            Blog blog = new Blog();
                            blog.setImage(subchapterObject.getString("image"));
                            if (!subchapterObject.isNull("date_add")) {

                                blog.setDate_add(subchapterObject.getString("date_add"));
                            }

                            String loweCase = blog.getImage().toLowerCase();
                            // lastIndexOf returns -1 when there is no slash, so the +1 gives 0 and
                            // the whole lowercased string is tested.
                            String fileName = loweCase.substring(loweCase.lastIndexOf("/") + 1);
                            if (fileName.contains("dark") || fileName.contains("black") || fileName.contains("sombre") || fileName.contains("gloomy")) {

                                dark.chapters.add(blog);
                                Collections.shuffle(dark.chapters);
                            }

                        }
                        // Same full scan as the dark pass, with four light words; an entry can
                        // land in both sections if its name holds words from each set.
                        for (int k = 0; k < data.length(); k++) {
                            JSONObject subchapterObject = data.getJSONObject(k);
                            Blog blog = new Blog();
                            blog.setImage(subchapterObject.getString("image"));
                            if (!subchapterObject.isNull("date_add")) {

                                blog.setDate_add(subchapterObject.getString("date_add"));
                            }

                            String loweCase = blog.getImage().toLowerCase();
                            String fileName = loweCase.substring(loweCase.lastIndexOf("/") + 1);
                            if (fileName.contains("light") || fileName.contains("white") || fileName.contains("grey") || fileName.contains("silver")) {

                                light.chapters.add(blog);
                                Collections.shuffle(light.chapters);
                            }

                        }
                        for (int k = 0; k < data.length(); k++) {
                            JSONObject subchapterObject = data.getJSONObject(k);
                            Blog blog = new Blog();
                            blog.setImage(subchapterObject.getString("image"));
                            if (!subchapterObject.isNull("date_add")) {

                                blog.setDate_add(subchapterObject.getString("date_add"));
                            }

                            String loweCase = blog.getImage().toLowerCase();
                            String fileName = loweCase.substring(loweCase.lastIndexOf("/") + 1);
                            // Only the file name is lowercased here, not the keywords, so a
                            // keyword holding capitals can never match.
                            if (fileName.contains(new_design.keyword) || fileName.contains(new_design.keyword1) || fileName.contains(new_design.keyword2)|| fileName.contains(new_design.keyword3)) {

                                seasons.chapters.add(blog);
                                Collections.shuffle(seasons.chapters);
                            }

                        }
                        for (int k = 0; k < data.length(); k++) {
                            JSONObject subchapterObject = data.getJSONObject(k);
                            Blog blog = new Blog();
                            blog.setImage(subchapterObject.getString("image"));
                            if (!subchapterObject.isNull("date_add")) {

                                blog.setDate_add(subchapterObject.getString("date_add"));
                            }

                            String loweCase = blog.getImage().toLowerCase();
                            // Both the name and the two keywords are lowercased, so this match
                            // ignores case.
                            String fileName = loweCase.substring(loweCase.lastIndexOf("/") + 1).toLowerCase();
                            if (fileName.contains(new_design.color_day_keyword.toLowerCase()) || fileName.contains(new_design.color_day_keyword2.toLowerCase())) {

                                day.chapters.add(blog);
                                Collections.shuffle(day.chapters);
                            }

                        }

                        // Takes entries from the middle to 200 short of the end. For example, 1000
                        // entries give indexes 500 to 799, or 300 items, while 400 or fewer give
                        // none.
                        for (int k = data.length() / 2; k < data.length() - 200; k++) {
                            JSONObject subchapterObject = data.getJSONObject(k);
                            Blog blog = new Blog();
                            blog.setImage(subchapterObject.getString("image"));
                            if (!subchapterObject.isNull("date_add")) {

                                blog.setDate_add(subchapterObject.getString("date_add"));
                            }

                            over.chapters.add(blog);
                            Collections.shuffle(over.chapters);
                            // The static flag is set only when the loop runs at least once, so a
                            // short list leaves it as it was.
                            wallviewer.weightc = true;
                        }

                        // All seven sections are added even when a keyword pass found nothing, so
                        // empty sections reach the adapter.
                        subjectsList.add(foryou);
                        subjectsList.add(last);
                        subjectsList.add(dark);
                        subjectsList.add(light);
                        subjectsList.add(seasons);
                        subjectsList.add(over);
                        subjectsList.add(day);

                        // Randomizes the order in which sections appear each time the data loads.
                        Collections.shuffle(subjectsList);

                        // Inside a lambda "this" is the fragment itself, so this assigns the
                        // fragment's field.
                        this.wallTitles = subjectsList;
                        subjectAdapterW = new general_adapter_wallpapers(wallTitles, getContext());
                        recyVerticalWall.setAdapter(subjectAdapterW);

                        // Progress is hidden and the list is shown only on this last step, so any
                        // exception earlier leaves the spinner up.
                        progressWallFragment.setVisibility(View.GONE);
                        recyVerticalWall.setVisibility(View.VISIBLE);

                    } catch (JSONException j) {
                        j.printStackTrace();
                        // The fallback appends to these same section objects, so without clearing
                        // them, entries read before the failure would appear next to the bundled
                        // ones.
                        foryou.chapters.clear();
                        last.chapters.clear();
                        seasons.chapters.clear();
                        dark.chapters.clear();
                        light.chapters.clear();
                        over.chapters.clear();
                        day.chapters.clear();
                        requestHolder[0].deliverError(new VolleyError(j));
                    }

                },
                error -> {
                    // Fall back to the bundled wallpaper list when the request fails
                    try {
                            // Reads the bundled list whole into memory; readLine drops line
                            // breaks, which JSON parsing accepts between tokens.
                            InputStream in_s = getResources().openRawResource(R.raw.all_walls);

                            BufferedReader reader = new BufferedReader(new InputStreamReader(in_s, "UTF-8"));
                            String line;
                            StringBuilder sb = new StringBuilder();
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            JSONArray data = new JSONArray(sb.toString());
                            reader.close();
                            in_s.close();
                                int len = data.length();
                                // Random.nextInt needs a positive bound, so the bundled list must
                                // hold more than 10 entries. For example, 500 entries give a start
                                // of 0 to 489, or 11 to 500 items.
                                for (int j = new Random().nextInt(len - 10); j < data.length(); j++) {
                                    JSONObject subchapterObject = data.getJSONObject(j);
                                    Blog blog = new Blog();
                                    blog.setImage(subchapterObject.getString("image"));
                                    if (!subchapterObject.isNull("date_add")) {

                                        blog.setDate_add(subchapterObject.getString("date_add"));
                                    }

                                    foryou.chapters.add(blog);

                                    Collections.shuffle(foryou.chapters);

                                }
                                List<Blog> cat = new ArrayList<>();

                                // Needs more than 50 entries for the same reason. For example, 500
                                // entries give a start of 0 to 449, or 51 to 500 items.
                                for (int s = new Random().nextInt(len - 50); s < data.length(); s++) {
                                    JSONObject subchapterObject = data.getJSONObject(s);
                                    Blog blog = new Blog();
                                    blog.setImage(subchapterObject.getString("image"));

                                    if (!subchapterObject.isNull("date_add")) {

                                        blog.setDate_add(subchapterObject.getString("date_add"));
                                    }

                                    cat.add(blog);

                                    Collections.shuffle(cat);

                                }
//Category for Walls
                                catAdapter = new category_wall_adapter(getContext(), cat);
                                recyclerView.setAdapter(catAdapter);
                                // Reads the first 150 entries; a shorter list throws
                                // JSONException, which the catch below only prints, leaving the
                                // progress bar visible.
                                for (int i = 0; i < 150; i++) {
                                    JSONObject chapterObject = data.getJSONObject(i);
                                    Blog blog = new Blog();
                                    blog.setImage(chapterObject.getString("image"));
                                    if (!chapterObject.isNull("date_add")) {

                                        blog.setDate_add(chapterObject.getString("date_add"));
                                    }

                                    last.chapters.add(blog);
                                    Collections.shuffle(last.chapters);
                                }

                                // The four keyword passes below repeat the online ones unchanged,
                                // so the same file names land in the same sections.
                                for (int k = 0; k < data.length(); k++) {
                                    JSONObject subchapterObject = data.getJSONObject(k);
                                    Blog blog = new Blog();
                                    blog.setImage(subchapterObject.getString("image"));
                                    if (!subchapterObject.isNull("date_add")) {

                                        blog.setDate_add(subchapterObject.getString("date_add"));
                                    }

                                    String loweCase = blog.getImage().toLowerCase();
                                    String fileName = loweCase.substring(loweCase.lastIndexOf("/") + 1);
                                    if (fileName.contains("dark") || fileName.contains("black") || fileName.contains("sombre") || fileName.contains("gloomy")) {

                                        dark.chapters.add(blog);
                                        Collections.shuffle(dark.chapters);
                                    }

                                }
                                for (int k = 0; k < data.length(); k++) {
                                    JSONObject subchapterObject = data.getJSONObject(k);
                                    Blog blog = new Blog();
                                    blog.setImage(subchapterObject.getString("image"));
                                    if (!subchapterObject.isNull("date_add")) {

                                        blog.setDate_add(subchapterObject.getString("date_add"));
                                    }

                                    String loweCase = blog.getImage().toLowerCase();
                                    String fileName = loweCase.substring(loweCase.lastIndexOf("/") + 1);
                                    if (fileName.contains("light") || fileName.contains("white")||fileName.contains("grey") || fileName.contains("silver")) {

                                        light.chapters.add(blog);
                                        Collections.shuffle(light.chapters);
                                    }

                                }
                                for (int k = 0; k < data.length(); k++) {
                                    JSONObject subchapterObject = data.getJSONObject(k);
                                    Blog blog = new Blog();
                                    blog.setImage(subchapterObject.getString("image"));
                                    if (!subchapterObject.isNull("date_add")) {

                                        blog.setDate_add(subchapterObject.getString("date_add"));
                                    }

                                    String loweCase = blog.getImage().toLowerCase();
                                    String fileName = loweCase.substring(loweCase.lastIndexOf("/") + 1);
                                    if (fileName.contains(new_design.keyword) || fileName.contains(new_design.keyword1) || fileName.contains(new_design.keyword2)|| fileName.contains(new_design.keyword3)) {

                                        seasons.chapters.add(blog);
                                        Collections.shuffle(seasons.chapters);
                                    }

                                }
                                for (int k = 0; k < data.length(); k++) {
                                    JSONObject subchapterObject = data.getJSONObject(k);
                                    Blog blog = new Blog();
                                    blog.setImage(subchapterObject.getString("image"));
                                    if (!subchapterObject.isNull("date_add")) {

                                        blog.setDate_add(subchapterObject.getString("date_add"));
                                    }

                                    String loweCase = blog.getImage().toLowerCase();
                                    String fileName = loweCase.substring(loweCase.lastIndexOf("/") + 1).toLowerCase();
                                    if (fileName.contains(new_design.color_day_keyword.toLowerCase()) || fileName.contains(new_design.color_day_keyword2.toLowerCase())) {

                                        day.chapters.add(blog);
                                        Collections.shuffle(day.chapters);
                                    }

                                }

                                // Takes the last two thirds of the list. For example, 300 entries
                                // give indexes 100 to 299, or 200 items; unlike the online path,
                                // this does not set wallviewer.weightc.
                                for (int k = data.length() / 3; k < data.length(); k++) {
                                    JSONObject subchapterObject = data.getJSONObject(k);
                                    Blog blog = new Blog();
                                    blog.setImage(subchapterObject.getString("image"));
                                    if (!subchapterObject.isNull("date_add")) {

                                        blog.setDate_add(subchapterObject.getString("date_add"));
                                    }

                                    over.chapters.add(blog);
                                    Collections.shuffle(over.chapters);
                                }

                              
                                subjectsList.add(foryou);
                                subjectsList.add(last);
                                subjectsList.add(dark);
                                subjectsList.add(light);
                                subjectsList.add(seasons);
                                subjectsList.add(over);
                                subjectsList.add(day);

                                Collections.shuffle(subjectsList);

                                this.wallTitles = subjectsList;
                                subjectAdapterW = new general_adapter_wallpapers(wallTitles, getContext());
                                // A new layout manager replaces the one set in onCreateView before
                                // the adapter is attached.
                                LinearLayoutManager fallbackLayoutManager = new LinearLayoutManager(getContext());
                                recyVerticalWall.setLayoutManager(fallbackLayoutManager);
                                recyVerticalWall.setAdapter(subjectAdapterW);
                                progressWallFragment.setVisibility(View.GONE);
                                recyVerticalWall.setVisibility(View.VISIBLE);
                        }
                    catch (JSONException | FileNotFoundException j) {
                        j.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                });
        // Must be assigned before the request is queued, because the response listener reaches the
        // request through this holder to hand a parse failure to the error listener.
        requestHolder[0] = stringRequest;
        // A new queue per created view; onDestroyView stops it, so each queue serves one view
        // lifetime.
        wallRequestQueue = Volley.newRequestQueue(getContext());
        wallRequestQueue.add(stringRequest);

        final ImageView editsearchtxt = (ImageView) view.findViewById(R.id.editsearchtxt);
        // Opens the search screen with no extras.
        editsearchtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Search_wallpaper.class);
                startActivity(intent);
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        if (wallRequestQueue != null) {
            // The filter accepts every request, so every request queued here is cancelled, not
            // only one tag.
            wallRequestQueue.cancelAll(request -> true);
            wallRequestQueue.stop();
            // Cleared so a second call skips the block, and so the next onCreateView creates a
            // fresh queue.
            wallRequestQueue = null;
        }
        super.onDestroyView();
    }



}
