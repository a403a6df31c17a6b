/*
 * Builds the theme browsing screen. It inflates a layout and sometimes shows a card promoting
 * another app. It then downloads a JSON array of theme entries with Volley and turns it into
 * several titled rows of Blog items, shown in a vertical RecyclerView through
 * general_adapter_themes. If the download fails, or its body cannot be parsed, the same rows are
 * rebuilt from a JSON file bundled as a raw resource. Four category buttons open theme_json_view
 * with a name and four tag extras, each first trying an interstitial held in new_design's static
 * fields, then a Unity ad, and otherwise opening at once. The handlers share unity_adShower so a
 * Unity ad's finish callback opens only the category that started it, and onDestroyView stops the
 * request queue made in onCreateView.
 */
package com.renbera.miuithemes.ui.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.renbera.miuithemes.Activities.Search_theme;
import com.renbera.miuithemes.Activities.your_theme;
import com.renbera.miuithemes.R;
import com.renbera.miuithemes.adapters.general_adapter_themes;
import com.renbera.miuithemes.category.theme_json_view;
import com.renbera.miuithemes.models.Blog;
import com.renbera.miuithemes.models.Subjects;
import com.renbera.miuithemes.new_design;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose whole setup happens in onCreateView: views, listeners, the request and the row
 * data are all built there each time the view is created, and the only teardown is stopping the
 * request queue in onDestroyView.
 */
public class  ThemeFragment extends Fragment {
    /**
     * Vertical list whose items are whole titled rows; it gets its layout manager and adapter only
     * after the data has been built, from either the network feed or the bundled file.
     */
    private RecyclerView recyforyou;
    /**
     * Adapter rebuilt on every successful load from the shuffled row list, with the context
     * current at that moment.
     */
    private general_adapter_themes subjectAdapter;
    /**
     * Holds the same list object that was shuffled and handed to the adapter, not a copy of it.
     */
    private ArrayList<Subjects> subjeect;
    private ImageButton modren;
    private ColorDrawable background;
    private ImageButton illustration;
    private ImageButton simple;
    private ImageButton yourtheme;
    private ImageButton tehnologi;
    /**
     * Address of the JSON theme feed; it is fetched by the request below and is also passed to
     * your_theme as the "link_for" extra.
     */
    private final String url_json_themes = "https://data.example/theme_data/master/miui_themes_data/miui_themes_all.json";
    /**
     * Spinner shown while loading; the network path hides it after the list is attached, while the
     * fallback path hides it before it starts reading the bundled file.
     */
    private ProgressBar doneProgress;
    /**
     * Records which category button started the current Unity ad: 1 modern, 2 illustration, 3
     * simple, 4 technology, 0 none. Each Unity finish listener opens its category only when this
     * value equals its own number, then resets it to 0.
     */
    private int unity_adShower = 0;
    /**
     * Volley queue created in onCreateView and stopped in onDestroyView; it stays null until the
     * first view is created, which is why onDestroyView checks it.
     */
    private RequestQueue mQueue;

    public ThemeFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        View ww = inflater.inflate(R.layout.fragment_themes, container, false);
         yourtheme =(ImageButton)ww.findViewById(R.id.new_tme);
            // Plays the rotate_scale animation on every touch event, so down, move and up each
            // restart it; returning false leaves the event unconsumed, so the click listener set
            // further down still receives the tap.
            yourtheme.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //load the animation
                    Animation animationRotateCenter = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_scale);
                    yourtheme.startAnimation(animationRotateCenter);

                    return false;
                }
            });
        // Found here and hidden later by whichever loading path finishes, network or bundled.
        doneProgress = (ProgressBar)ww.findViewById(R.id.pdrogressBar);
        ImageView editText = (ImageView)ww.findViewById(R.id.editsearchtxt);
        // The search icon opens Search_theme with no extras.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), Search_theme.class));
            }
        });
        // These views form the promotional card: icon, text, open button, caption above the card
        // and the card itself.
        ImageView imageView =(ImageView)ww.findViewById(R.id.imageView11);
        TextView textView=(TextView)ww.findViewById(R.id.textView10);
        Button button=(Button)ww.findViewById(R.id.button2);
        TextView textView23=(TextView)ww.findViewById(R.id.textView212);
        // Shown or hidden by the random branch below and hidden again by the close button; if the
        // branch does not run, it keeps the visibility the layout gives it.
        CardView linearLayout =(CardView)ww.findViewById(R.id.app_for_your_phone);
        // Compared below with equals, so only the exact lowercase value "samsung" matches; any
        // other spelling or case counts as a different brand.
        String manufacturer = Build.BRAND;
        Random rand = new Random();
        // nextInt(6) returns 0 to 5, so the card logic runs only when the value is 2, about one
        // view creation in six. On the other five values the card keeps its layout visibility and
        // the open button gets no click listener.
        int yu =rand.nextInt(6);
        if(yu==2) {
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // so these two lookups act as checks for whether each package is present on the
            // device.
            Intent toXperia = getLifecycleActivity().getPackageManager().getLaunchIntentForPackage("com.sonymobile.home");
           Intent tohw = getLifecycleActivity().getPackageManager().getLaunchIntentForPackage("com.huawei.android.thememanager");
            // One intent is shared by every branch below; whichever branch calls setData last
            // decides which store page the open button leads to.
            Intent intent=new Intent(Intent.ACTION_VIEW);
            // The first package takes priority; the second is checked only when the first lookup
            // returned null, and if both are null the card and caption are hidden.
            if (tohw != null) {
                linearLayout.setVisibility(View.VISIBLE);
                textView23.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.hwapptxt));
                // Glide fetches the icon, scales it to 150 by 150 pixels with a center crop and
                // loads it into the card image asynchronously.
                Glide.with(getContext()).load("https://play-lh.googleusercontent.com/7i5ZS3AkO5MeiU8fhtk5xuyOhxKlgI1mTb9y0q2GDgXrAGrq2m0gCh42VtJZtSstMlM=s180-rw").centerCrop().override(150, 150).into(imageView);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renbera.huaweithemes"));
            } else {
                if (toXperia != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                    textView23.setVisibility(View.VISIBLE);
                    textView.setText(getResources().getString(R.string.xptxtapp));
                    Glide.with(getContext()).load("https://play-lh.googleusercontent.com/Waf26k__IaqTq6bHrOmRjN2T9Q-3GrH9loGAg9c-EarKWSTMjp8FMMzSsMZ71JC8Xw=s180-rw").centerCrop().override(150, 150).into(imageView);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renbera.xperiathemes"));
                } else {
                    linearLayout.setVisibility(View.GONE);
                    textView23.setVisibility(View.GONE);
                }
            }
            // Runs after the package branch and always sets the card's final state. Example: on a
            // device whose brand is "xiaomi" with the first package present, the card is shown by
            // the branch above and then hidden here; on a "samsung" device it is shown with the
            // Samsung text, icon and store page whatever the branch above found.
            if(manufacturer .equals("samsung")) {
                linearLayout.setVisibility(View.VISIBLE);
                textView23.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.samsapp));
                Glide.with(getContext()).load("https://play-lh.googleusercontent.com/X76o6M2-kJh7ErA3Qe-brGvFSceyLx9L2LgVCH4wD4P6nmT9VnDkkmqm8v0JzucRYMg=s180-rw").centerCrop().override(150, 150).into(imageView);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renbera.s20wallpapers"));
            }else {
                linearLayout.setVisibility(View.GONE);
                textView23.setVisibility(View.GONE);
            }
             // Wired only inside the random branch; the lambda captures the shared intent, so it
             // starts whatever data was set on it last.
             button.setOnClickListener(view -> {
                 startActivity(intent);
            });

        }
        // The close button hides the card and caption in every case, including when the random
        // branch never ran.
        ww.findViewById(R.id.imageButton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setVisibility(View.GONE);
                textView23.setVisibility(View.GONE);
            }
        });
        recyforyou = (RecyclerView)ww.findViewById(R.id.foryou);
        // A fixed size lets the list skip re-measuring itself when its adapter's contents change.
        recyforyou.setHasFixedSize(true);
        // Keeps up to 20 off-screen row views before they go back to the recycler pool.
        recyforyou.setItemViewCacheSize(20);
        recyforyou.setDrawingCacheEnabled(true);
        recyforyou.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Turned off so the list moves with its scrolling parent instead of handling nested scroll
        // on its own.
        recyforyou.setNestedScrollingEnabled(false);
        // Outer list of rows; both loading paths add rows to it only after all their parsing loops
        // succeed, so after a parse failure it is still empty and the fallback can fill it.
        ArrayList<Subjects> subjects = new ArrayList<>();
        // Each Subjects is one row: an id, a title and a chapters list of Blog items. Ids 1 to 8
        // are set here, but the order rows appear in comes from the shuffle after loading, not
        // from these ids.
        Subjects subjects1 = new Subjects();
        subjects1.id = 1;
        subjects1.subjectName = getString(R.string.for_you);
        subjects1.chapters = new ArrayList<>();

        Subjects subjects2 = new Subjects();
        subjects2.id = 2;
        subjects2.subjectName = getString(R.string.newthmestext);
        subjects2.chapters = new ArrayList<>();

        Subjects subjects3 = new Subjects();
        subjects3.id = 3;
        // Title read from the static field new_design.sezonw at the moment this view is created,
        // not from a string resource.
        subjects3.subjectName = new_design.sezonw;
        subjects3.chapters = new ArrayList<>();

        Subjects subjects8 = new Subjects();
        // This row has id 4 while its variable is named subjects8; the loading code fills it from
        // the fourth loop in both paths.
        subjects8.id = 4;
        subjects8.subjectName = getString(R.string.dark_style);
        subjects8.chapters = new ArrayList<>();

        Subjects subjects4 = new Subjects();
        subjects4.id = 5;
        subjects4.subjectName = getString(R.string.light_style);
        subjects4.chapters = new ArrayList<>();


        // Row with id 6; only the network path fills and adds it, so it never appears when the
        // bundled file is used.
        Subjects subjects9 = new Subjects();
        subjects9.id = 6;
        subjects9.subjectName = getString(R.string.top_download);
        subjects9.chapters = new ArrayList<>();

        Subjects subject10s = new Subjects();
        subject10s.id = 7;
        // Also read from a static field of new_design when the view is created.
        subject10s.subjectName =new_design.colcordaytext;
        subject10s.chapters = new ArrayList<>();

        Subjects subject11 = new Subjects();
        subject11.id = 8;
        // Title set as a literal rather than from resources, so it is the same in every language.
        subject11.subjectName ="Category";
        subject11.chapters = new ArrayList<>();
        // On network failure, fall back to the bundled theme list
        Response.ErrorListener response = error -> {
            try {
                // Hidden before reading, so the spinner disappears even if opening or parsing the
                // bundled file then fails.
                doneProgress.setVisibility(View.GONE);
                // The raw resource is read line by line; readLine drops the line terminators, and
                // the joined text still parses because whitespace between JSON tokens is optional.
                InputStream raw = getResources().openRawResource(R.raw.all_themes);
                // Bytes are decoded explicitly as UTF-8 instead of with the platform default
                // charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(raw, "UTF-8"));
                StringBuilder json = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
                // The whole file must be one top-level JSON array; anything else throws
                // JSONException, caught at the end of this listener, and no rows are attached.
                JSONArray array = new JSONArray(json.toString());
                // Closing the reader also closes the wrapped stream; the stream is then closed
                // directly as well.
                reader.close();
                raw.close();
                // Random start for the first row: nextInt(length - 10) gives 0 to length - 11, and
                // the loop runs from there to the last entry, so the row holds between 11 and
                // length items. With 300 entries the bound is 290; a start of 100 yields entries
                // 100 to 299, 200 items. With 10 or fewer entries the bound is not positive and
                // nextInt throws IllegalArgumentException, which neither catch clause here
                // handles.
                int yui = (array.length() - 10);
                int xox = new Random().nextInt(yui);
                for (int i = xox; i < array.length(); i++) {
                    // Each entry becomes a new Blog; title and image are read with getString,
                    // which throws JSONException when the key is missing, so every entry must
                    // carry both.
                    JSONObject object = array.getJSONObject(i);
                    final Blog josnAll = new Blog();
                    josnAll.setTitle(object.getString("title"));
                    josnAll.setImage(object.getString("image"));
                    // Optional keys are copied only when present; isNull is true both for an
                    // absent key and for a JSON null, so either case leaves the Blog field at its
                    // default.
                    if (!object.isNull("desc")) {
                        josnAll.setDesc(object.getString("desc"));
                    }
                    if (!object.isNull("ad_link")) {
                        josnAll.setAd_link(object.getString("ad_link"));
                    }
                    if (!object.isNull("mtz")) {
                        josnAll.setMtz(object.getString("mtz"));
                    }
                    if (!object.isNull("img2")) {
                        josnAll.setImg2(object.getString("img2"));
                    }
                    if (!object.isNull("color")) {
                        josnAll.setColor(object.getString("color"));
                    }
                    if (!object.isNull("design")) {
                        josnAll.setDesign(object.getString("design"));
                    }
                    if (!object.isNull("theme_size")) {
                        josnAll.setTheme_size(object.getString("theme_size"));
                    }
                    if (!object.isNull("img3")) {
                        josnAll.setImg3(object.getString("img3"));
                    }
                    if (!object.isNull("img1")) {
                        josnAll.setImg1(object.getString("img1"));
                    }
                    if (!object.isNull("img4")) {
                        josnAll.setImg4(object.getString("img4"));
                    }
                    if (!object.isNull("category")) {
                        josnAll.setCategory(object.getString("category"));
                    }
                    // Entries are appended in file order from the random start onward.
                    subjects1.chapters.add(josnAll);
                }
                // The second row always takes the first 150 entries in file order, whatever the
                // array length. With fewer than 150 entries getJSONObject throws JSONException at
                // the first missing index, the catch below prints it and no rows are attached.
                for (int i2 = 0; i2 < 150; i2++) {
                    JSONObject object2 = array.getJSONObject(i2);
                    final Blog josnAll2 = new Blog();
                    josnAll2.setTitle(object2.getString("title"));
                    josnAll2.setImage(object2.getString("image"));

                    if (!object2.isNull("desc")) {
                        josnAll2.setDesc(object2.getString("desc"));
                    }
                    if (!object2.isNull("ad_link")) {
                        josnAll2.setAd_link(object2.getString("ad_link"));
                    }
                    if (!object2.isNull("mtz")) {
                        josnAll2.setMtz(object2.getString("mtz"));
                    }
                    if (!object2.isNull("img2")) {
                        josnAll2.setImg2(object2.getString("img2"));
                    }
                    if (!object2.isNull("color")) {
                        josnAll2.setColor(object2.getString("color"));
                    }
                    if (!object2.isNull("design")) {
                        josnAll2.setDesign(object2.getString("design"));
                    }
                    if (!object2.isNull("theme_size")) {
                        josnAll2.setTheme_size(object2.getString("theme_size"));
                    }
                    if (!object2.isNull("img3")) {
                        josnAll2.setImg3(object2.getString("img3"));
                    }
                    if (!object2.isNull("img1")) {
                        josnAll2.setImg1(object2.getString("img1"));
                    }
                    if (!object2.isNull("img4")) {
                        josnAll2.setImg4(object2.getString("img4"));
                    }
                    if (!object2.isNull("category")) {
                        josnAll2.setCategory(object2.getString("category"));
                    }
                    subjects2.chapters.add(josnAll2);
                }
                // This row and the three that follow each copy every entry in file order, each
                // building its own Blog objects, so their items match but are distinct objects;
                // changing one row's item leaves the others untouched.
                for (int i4 = 0; i4 < array.length(); i4++) {
                    JSONObject object4 = array.getJSONObject(i4);
                    final Blog josnAll4 = new Blog();
                    josnAll4.setTitle(object4.getString("title"));
                    josnAll4.setImage(object4.getString("image"));

                    if (!object4.isNull("desc")) {
                        josnAll4.setDesc(object4.getString("desc"));
                    }
                    if (!object4.isNull("ad_link")) {
                        josnAll4.setAd_link(object4.getString("ad_link"));
                    }
                    if (!object4.isNull("mtz")) {
                        josnAll4.setMtz(object4.getString("mtz"));
                    }
                    if (!object4.isNull("img2")) {
                        josnAll4.setImg2(object4.getString("img2"));
                    }
                    if (!object4.isNull("color")) {
                        josnAll4.setColor(object4.getString("color"));
                    }
                    if (!object4.isNull("design")) {
                        josnAll4.setDesign(object4.getString("design"));
                    }
                    if (!object4.isNull("theme_size")) {
                        josnAll4.setTheme_size(object4.getString("theme_size"));
                    }
                    if (!object4.isNull("img3")) {
                        josnAll4.setImg3(object4.getString("img3"));
                    }
                    if (!object4.isNull("img1")) {
                        josnAll4.setImg1(object4.getString("img1"));
                    }
                    if (!object4.isNull("img4")) {
                        josnAll4.setImg4(object4.getString("img4"));
                    }
                    if (!object4.isNull("category")) {
                        josnAll4.setCategory(object4.getString("category"));
                    }
                    // Fills the row with id 4, the dark style row.
                    subjects8.chapters.add(josnAll4);
                }
                // Same full copy, for the light style row with id 5.
                for (int i6 = 0; i6 < array.length(); i6++) {
                    JSONObject object6 = array.getJSONObject(i6);
                    final Blog josnAll6 = new Blog();
                    josnAll6.setTitle(object6.getString("title"));
                    josnAll6.setImage(object6.getString("image"));

                    if (!object6.isNull("desc")) {
                        josnAll6.setDesc(object6.getString("desc"));
                    }
                    if (!object6.isNull("ad_link")) {
                        josnAll6.setAd_link(object6.getString("ad_link"));
                    }
                    if (!object6.isNull("mtz")) {
                        josnAll6.setMtz(object6.getString("mtz"));
                    }
                    if (!object6.isNull("img2")) {
                        josnAll6.setImg2(object6.getString("img2"));
                    }
                    if (!object6.isNull("color")) {
                        josnAll6.setColor(object6.getString("color"));
                    }
                    if (!object6.isNull("design")) {
                        josnAll6.setDesign(object6.getString("design"));
                    }
                    if (!object6.isNull("theme_size")) {
                        josnAll6.setTheme_size(object6.getString("theme_size"));
                    }
                    if (!object6.isNull("img3")) {
                        josnAll6.setImg3(object6.getString("img3"));
                    }
                    if (!object6.isNull("img1")) {
                        josnAll6.setImg1(object6.getString("img1"));
                    }
                    if (!object6.isNull("img4")) {
                        josnAll6.setImg4(object6.getString("img4"));
                    }
                    if (!object6.isNull("category")) {
                        josnAll6.setCategory(object6.getString("category"));
                    }
                    // Adds to the row with id 5; subjects4 holds id 5 despite its name.
                    subjects4.chapters.add(josnAll6);
                }
                // Same full copy, for the row whose title came from new_design.sezonw.
                for (int i5 = 0; i5 < array.length(); i5++) {
                    JSONObject object5 = array.getJSONObject(i5);
                    final Blog josnAll5 = new Blog();
                    josnAll5.setTitle(object5.getString("title"));
                    josnAll5.setImage(object5.getString("image"));

                    if (!object5.isNull("desc")) {
                        josnAll5.setDesc(object5.getString("desc"));
                    }
                    if (!object5.isNull("ad_link")) {
                        josnAll5.setAd_link(object5.getString("ad_link"));
                    }
                    if (!object5.isNull("mtz")) {
                        josnAll5.setMtz(object5.getString("mtz"));
                    }
                    if (!object5.isNull("img2")) {
                        josnAll5.setImg2(object5.getString("img2"));
                    }
                    if (!object5.isNull("color")) {
                        josnAll5.setColor(object5.getString("color"));
                    }
                    if (!object5.isNull("design")) {
                        josnAll5.setDesign(object5.getString("design"));
                    }
                    if (!object5.isNull("theme_size")) {
                        josnAll5.setTheme_size(object5.getString("theme_size"));
                    }
                    if (!object5.isNull("img3")) {
                        josnAll5.setImg3(object5.getString("img3"));
                    }
                    if (!object5.isNull("img1")) {
                        josnAll5.setImg1(object5.getString("img1"));
                    }
                    if (!object5.isNull("img4")) {
                        josnAll5.setImg4(object5.getString("img4"));
                    }
                    if (!object5.isNull("category")) {
                        josnAll5.setCategory(object5.getString("category"));
                    }
                    subjects3.chapters.add(josnAll5);
                }

                // Same full copy, for the row whose title came from new_design.colcordaytext.
                for (int i11 = 0; i11 < array.length(); i11++) {
                    JSONObject object11 = array.getJSONObject(i11);
                    final Blog josnAll11 = new Blog();
                    josnAll11.setTitle(object11.getString("title"));
                    josnAll11.setImage(object11.getString("image"));

                    if (!object11.isNull("desc")) {
                        josnAll11.setDesc(object11.getString("desc"));
                    }
                    if (!object11.isNull("ad_link")) {
                        josnAll11.setAd_link(object11.getString("ad_link"));
                    }
                    if (!object11.isNull("mtz")) {
                        josnAll11.setMtz(object11.getString("mtz"));
                    }
                    if (!object11.isNull("img2")) {
                        josnAll11.setImg2(object11.getString("img2"));
                    }
                    if (!object11.isNull("color")) {
                        josnAll11.setColor(object11.getString("color"));
                    }
                    if (!object11.isNull("design")) {
                        josnAll11.setDesign(object11.getString("design"));
                    }
                    if (!object11.isNull("theme_size")) {
                        josnAll11.setTheme_size(object11.getString("theme_size"));
                    }
                    if (!object11.isNull("img3")) {
                        josnAll11.setImg3(object11.getString("img3"));
                    }
                    if (!object11.isNull("img1")) {
                        josnAll11.setImg1(object11.getString("img1"));
                    }
                    if (!object11.isNull("img4")) {
                        josnAll11.setImg4(object11.getString("img4"));
                    }
                    if (!object11.isNull("category")) {
                        josnAll11.setCategory(object11.getString("category"));
                    }
                    subject10s.chapters.add(josnAll11);
                }
                // Random start for the last row: nextInt(length - 12) gives 0 to length - 13, so
                // the row holds between 13 and length items. With 300 entries a start of 287
                // leaves entries 287 to 299, exactly 13. With 12 or fewer entries nextInt throws
                // IllegalArgumentException.
                int yui12 = (array.length() -12);
                int xox12 = new Random().nextInt(yui12);
                for (int i12 = xox12; i12 < array.length(); i12++) {
                    JSONObject object12 = array.getJSONObject(i12);
                    final Blog josnAll12 = new Blog();
                    josnAll12.setTitle(object12.getString("title"));
                    josnAll12.setImage(object12.getString("image"));

                    if (!object12.isNull("desc")) {
                        josnAll12.setDesc(object12.getString("desc"));
                    }
                    if (!object12.isNull("ad_link")) {
                        josnAll12.setAd_link(object12.getString("ad_link"));
                    }
                    if (!object12.isNull("mtz")) {
                        josnAll12.setMtz(object12.getString("mtz"));
                    }
                    if (!object12.isNull("img2")) {
                        josnAll12.setImg2(object12.getString("img2"));
                    }
                    if (!object12.isNull("color")) {
                        josnAll12.setColor(object12.getString("color"));
                    }
                    if (!object12.isNull("design")) {
                        josnAll12.setDesign(object12.getString("design"));
                    }
                    if (!object12.isNull("theme_size")) {
                        josnAll12.setTheme_size(object12.getString("theme_size"));
                    }
                    if (!object12.isNull("img3")) {
                        josnAll12.setImg3(object12.getString("img3"));
                    }
                    if (!object12.isNull("img1")) {
                        josnAll12.setImg1(object12.getString("img1"));
                    }
                    if (!object12.isNull("img4")) {
                        josnAll12.setImg4(object12.getString("img4"));
                    }
                    if (!object12.isNull("category")) {
                        josnAll12.setCategory(object12.getString("category"));
                    }
                    // Fills the row titled "Category", id 8.
                    subject11.chapters.add(josnAll12);
                }

                // Seven rows are added here; the row with id 6 is left out because this path never
                // fills it.
                subjects.add(subjects1);
                subjects.add(subjects2);
                subjects.add(subjects8);
                subjects.add(subjects4);
                subjects.add(subjects3);
                subjects.add(subject10s);
                subjects.add(subject11);


                // Shuffling gives the rows a new random order on every load, so the order of the
                // add calls above does not decide what the user sees.
                Collections.shuffle(subjects);
                subjeect = subjects;
                // The adapter receives the row list and the current context; getContext returns
                // null once the fragment is detached, which matters if this listener runs late.
                subjectAdapter = new general_adapter_themes(subjeect,getContext());
                // A LinearLayoutManager built with only a context lays rows out vertically.
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                recyforyou.setLayoutManager(manager);
                recyforyou.setAdapter(subjectAdapter);
                // Made visible only here, so if any step above throws, the list stays without an
                // adapter and keeps its layout visibility.
                recyforyou.setVisibility(View.VISIBLE);
            } catch (JSONException | FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        };

        // The constructor taking only a URL sends a GET; Volley delivers the body as a string on
        // the main thread, which is why this listener can touch views directly. The error listener
        // is passed as the last argument.
        StringRequest dd = new StringRequest(url_json_themes,
                response2 -> {
                    try {
                        // Same parsing as the fallback, plus the optional "date_add" key, which
                        // only this path reads.
                        JSONArray array = new JSONArray(response2);
                        // Same random start as the fallback's first row: between 11 and length
                        // items, and 10 or fewer entries make nextInt throw
                        // IllegalArgumentException.
                        int yui = (array.length() - 10);
                        int xox = new Random().nextInt(yui);
                        for (int i = xox; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            final Blog josnAll = new Blog();
                            // title and image are required here too; a missing one throws
                            // JSONException, which is caught below and triggers the bundled
                            // fallback.
                            josnAll.setTitle(object.getString("title"));
                            josnAll.setImage(object.getString("image"));
                            if (!object.isNull("desc")) {
                                josnAll.setDesc(object.getString("desc"));
                            }
                            if (!object.isNull("ad_link")) {
                                josnAll.setAd_link(object.getString("ad_link"));
                            }
                            if (!object.isNull("mtz")) {
                                josnAll.setMtz(object.getString("mtz"));
                            }
                            if (!object.isNull("img2")) {
                                josnAll.setImg2(object.getString("img2"));
                            }
                            if (!object.isNull("color")) {
                                josnAll.setColor(object.getString("color"));
                            }
                            if (!object.isNull("design")) {
                                josnAll.setDesign(object.getString("design"));
                            }
                            if (!object.isNull("theme_size")) {
                                josnAll.setTheme_size(object.getString("theme_size"));
                            }
                            if (!object.isNull("img3")) {
                                josnAll.setImg3(object.getString("img3"));
                            }
                            if (!object.isNull("img1")) {
                                josnAll.setImg1(object.getString("img1"));
                            }
                            if (!object.isNull("img4")) {
                                josnAll.setImg4(object.getString("img4"));
                            }
                            if (!object.isNull("category")) {
                                josnAll.setCategory(object.getString("category"));
                            }
                            // Optional date added, copied only when present and not null.
                            if (!object.isNull("date_add")) {
                                josnAll.setDate_add(object.getString("date_add"));
                            }
                            subjects1.chapters.add(josnAll);
                        }
                        // The first 150 entries in file order; fewer than 150 entries throw
                        // JSONException and send the screen to the bundled file.
                        for (int i2 = 0; i2 < 150; i2++) {
                            JSONObject object2 = array.getJSONObject(i2);
                            final Blog josnAll2 = new Blog();
                            josnAll2.setTitle(object2.getString("title"));
                            josnAll2.setImage(object2.getString("image"));

                            if (!object2.isNull("desc")) {
                                josnAll2.setDesc(object2.getString("desc"));
                            }
                            if (!object2.isNull("ad_link")) {
                                josnAll2.setAd_link(object2.getString("ad_link"));
                            }
                            if (!object2.isNull("mtz")) {
                                josnAll2.setMtz(object2.getString("mtz"));
                            }
                            if (!object2.isNull("img2")) {
                                josnAll2.setImg2(object2.getString("img2"));
                            }
                            if (!object2.isNull("color")) {
                                josnAll2.setColor(object2.getString("color"));
                            }
                            if (!object2.isNull("design")) {
                                josnAll2.setDesign(object2.getString("design"));
                            }
                            if (!object2.isNull("theme_size")) {
                                josnAll2.setTheme_size(object2.getString("theme_size"));
                            }
                            if (!object2.isNull("img3")) {
                                josnAll2.setImg3(object2.getString("img3"));
                            }
                            if (!object2.isNull("img1")) {
                                josnAll2.setImg1(object2.getString("img1"));
                            }
                            if (!object2.isNull("img4")) {
                                josnAll2.setImg4(object2.getString("img4"));
                            }
                            if (!object2.isNull("category")) {
                                josnAll2.setCategory(object2.getString("category"));
                            }
                            if (!object2.isNull("date_add")) {
                                josnAll2.setDate_add(object2.getString("date_add"));
                            }
                            subjects2.chapters.add(josnAll2);
                        }

                        // Full copy of every entry for the row with id 4; this and the next three
                        // loops build separate Blog objects from the same entries.
                        for (int i4 = 0; i4 < array.length(); i4++) {
                            JSONObject object4 = array.getJSONObject(i4);
                            final Blog josnAll4 = new Blog();
                            josnAll4.setTitle(object4.getString("title"));
                            josnAll4.setImage(object4.getString("image"));

                            if (!object4.isNull("desc")) {
                                josnAll4.setDesc(object4.getString("desc"));
                            }
                            if (!object4.isNull("ad_link")) {
                                josnAll4.setAd_link(object4.getString("ad_link"));
                            }
                            if (!object4.isNull("mtz")) {
                                josnAll4.setMtz(object4.getString("mtz"));
                            }
                            if (!object4.isNull("img2")) {
                                josnAll4.setImg2(object4.getString("img2"));
                            }
                            if (!object4.isNull("color")) {
                                josnAll4.setColor(object4.getString("color"));
                            }
                            if (!object4.isNull("design")) {
                                josnAll4.setDesign(object4.getString("design"));
                            }
                            if (!object4.isNull("theme_size")) {
                                josnAll4.setTheme_size(object4.getString("theme_size"));
                            }
                            if (!object4.isNull("img3")) {
                                josnAll4.setImg3(object4.getString("img3"));
                            }
                            if (!object4.isNull("img1")) {
                                josnAll4.setImg1(object4.getString("img1"));
                            }
                            if (!object4.isNull("img4")) {
                                josnAll4.setImg4(object4.getString("img4"));
                            }
                            if (!object4.isNull("category")) {
                                josnAll4.setCategory(object4.getString("category"));
                            }
                            if (!object4.isNull("date_add")) {
                                josnAll4.setDate_add(object4.getString("date_add"));
                            }
                            subjects8.chapters.add(josnAll4);
                        }
                        // Full copy for the row with id 5.
                        for (int i6 = 0; i6 < array.length(); i6++) {
                            JSONObject object6 = array.getJSONObject(i6);
                            final Blog josnAll6 = new Blog();
                            josnAll6.setTitle(object6.getString("title"));
                            josnAll6.setImage(object6.getString("image"));

                            if (!object6.isNull("desc")) {
                                josnAll6.setDesc(object6.getString("desc"));
                            }
                            if (!object6.isNull("ad_link")) {
                                josnAll6.setAd_link(object6.getString("ad_link"));
                            }
                            if (!object6.isNull("mtz")) {
                                josnAll6.setMtz(object6.getString("mtz"));
                            }
                            if (!object6.isNull("img2")) {
                                josnAll6.setImg2(object6.getString("img2"));
                            }
                            if (!object6.isNull("color")) {
                                josnAll6.setColor(object6.getString("color"));
                            }
                            if (!object6.isNull("design")) {
                                josnAll6.setDesign(object6.getString("design"));
                            }
                            if (!object6.isNull("theme_size")) {
                                josnAll6.setTheme_size(object6.getString("theme_size"));
                            }
                            if (!object6.isNull("img3")) {
                                josnAll6.setImg3(object6.getString("img3"));
                            }
                            if (!object6.isNull("img1")) {
                                josnAll6.setImg1(object6.getString("img1"));
                            }
                            if (!object6.isNull("img4")) {
                                josnAll6.setImg4(object6.getString("img4"));
                            }
                            if (!object6.isNull("category")) {
                                josnAll6.setCategory(object6.getString("category"));
                            }
                            if (!object6.isNull("date_add")) {
                                josnAll6.setDate_add(object6.getString("date_add"));
                            }
                            subjects4.chapters.add(josnAll6);
                        }
                        // Full copy for the row whose title came from new_design.sezonw.
                        for (int i5 = 0; i5 < array.length(); i5++) {
                            JSONObject object5 = array.getJSONObject(i5);
                            final Blog josnAll5 = new Blog();
                            josnAll5.setTitle(object5.getString("title"));
                            josnAll5.setImage(object5.getString("image"));

                            if (!object5.isNull("desc")) {
                                josnAll5.setDesc(object5.getString("desc"));
                            }
                            if (!object5.isNull("ad_link")) {
                                josnAll5.setAd_link(object5.getString("ad_link"));
                            }
                            if (!object5.isNull("mtz")) {
                                josnAll5.setMtz(object5.getString("mtz"));
                            }
                            if (!object5.isNull("img2")) {
                                josnAll5.setImg2(object5.getString("img2"));
                            }
                            if (!object5.isNull("color")) {
                                josnAll5.setColor(object5.getString("color"));
                            }
                            if (!object5.isNull("design")) {
                                josnAll5.setDesign(object5.getString("design"));
                            }
                            if (!object5.isNull("theme_size")) {
                                josnAll5.setTheme_size(object5.getString("theme_size"));
                            }
                            if (!object5.isNull("img3")) {
                                josnAll5.setImg3(object5.getString("img3"));
                            }
                            if (!object5.isNull("img1")) {
                                josnAll5.setImg1(object5.getString("img1"));
                            }
                            if (!object5.isNull("img4")) {
                                josnAll5.setImg4(object5.getString("img4"));
                            }
                            if (!object5.isNull("category")) {
                                josnAll5.setCategory(object5.getString("category"));
                            }
                            if (!object5.isNull("date_add")) {
                                josnAll5.setDate_add(object5.getString("date_add"));
                            }
                            subjects3.chapters.add(josnAll5);
                        }
                        // Full copy for the row whose title came from new_design.colcordaytext, id
                        // 7.
                        for (int i7 = 0; i7 < array.length(); i7++) {
                            JSONObject object7 = array.getJSONObject(i7);
                            final Blog josnAll7 = new Blog();
                            josnAll7.setTitle(object7.getString("title"));
                            josnAll7.setImage(object7.getString("image"));

                            if (!object7.isNull("desc")) {
                                josnAll7.setDesc(object7.getString("desc"));
                            }
                            if (!object7.isNull("ad_link")) {
                                josnAll7.setAd_link(object7.getString("ad_link"));
                            }
                            if (!object7.isNull("mtz")) {
                                josnAll7.setMtz(object7.getString("mtz"));
                            }
                            if (!object7.isNull("img2")) {
                                josnAll7.setImg2(object7.getString("img2"));
                            }
                            if (!object7.isNull("color")) {
                                josnAll7.setColor(object7.getString("color"));
                            }
                            if (!object7.isNull("design")) {
                                josnAll7.setDesign(object7.getString("design"));
                            }
                            if (!object7.isNull("theme_size")) {
                                josnAll7.setTheme_size(object7.getString("theme_size"));
                            }
                            if (!object7.isNull("img3")) {
                                josnAll7.setImg3(object7.getString("img3"));
                            }
                            if (!object7.isNull("img1")) {
                                josnAll7.setImg1(object7.getString("img1"));
                            }
                            if (!object7.isNull("img4")) {
                                josnAll7.setImg4(object7.getString("img4"));
                            }
                            if (!object7.isNull("category")) {
                                josnAll7.setCategory(object7.getString("category"));
                            }
                            if (!object7.isNull("date_add")) {
                                josnAll7.setDate_add(object7.getString("date_add"));
                            }
                            subject10s.chapters.add(josnAll7);
                        }


                        // Same random start as the fallback's last row: between 13 and length
                        // items.
                        int yui12 = (array.length() -12);
                        int xox12 = new Random().nextInt(yui12);
                        for (int i12 = xox12; i12 < array.length(); i12++) {
                            JSONObject object12 = array.getJSONObject(i12);
                            final Blog josnAll12 = new Blog();
                            josnAll12.setTitle(object12.getString("title"));
                            josnAll12.setImage(object12.getString("image"));

                            if (!object12.isNull("desc")) {
                                josnAll12.setDesc(object12.getString("desc"));
                            }
                            if (!object12.isNull("ad_link")) {
                                josnAll12.setAd_link(object12.getString("ad_link"));
                            }
                            if (!object12.isNull("mtz")) {
                                josnAll12.setMtz(object12.getString("mtz"));
                            }
                            if (!object12.isNull("img2")) {
                                josnAll12.setImg2(object12.getString("img2"));
                            }
                            if (!object12.isNull("color")) {
                                josnAll12.setColor(object12.getString("color"));
                            }
                            if (!object12.isNull("design")) {
                                josnAll12.setDesign(object12.getString("design"));
                            }
                            if (!object12.isNull("theme_size")) {
                                josnAll12.setTheme_size(object12.getString("theme_size"));
                            }
                            if (!object12.isNull("img3")) {
                                josnAll12.setImg3(object12.getString("img3"));
                            }
                            if (!object12.isNull("img1")) {
                                josnAll12.setImg1(object12.getString("img1"));
                            }
                            if (!object12.isNull("img4")) {
                                josnAll12.setImg4(object12.getString("img4"));
                            }
                            if (!object12.isNull("category")) {
                                josnAll12.setCategory(object12.getString("category"));
                            }
                            if (!object12.isNull("date_add")) {
                                josnAll12.setDate_add(object12.getString("date_add"));
                            }
                            subject11.chapters.add(josnAll12);
                        }
                        // The row with id 6 starts at a random index below length - 492, so it
                        // holds between 493 and length items. With 500 entries the bound is 8; a
                        // start of 5 keeps entries 5 to 499, 495 items. With 492 or fewer entries
                        // nextInt throws IllegalArgumentException, which the JSONException clause
                        // below does not catch, so the bundled fallback is not reached in that
                        // case.
                        int yui10 = (array.length() -492);
                        int xox10 = new Random().nextInt(yui10);
                        for (int i10 = xox10; i10 < array.length(); i10++) {
                            JSONObject object10 = array.getJSONObject(i10);
                            final Blog josnAl10 = new Blog();
                            josnAl10.setTitle(object10.getString("title"));
                            josnAl10.setImage(object10.getString("image"));
                            if (!object10.isNull("desc")) {
                                josnAl10.setDesc(object10.getString("desc"));
                            }
                            if (!object10.isNull("ad_link")) {
                                josnAl10.setAd_link(object10.getString("ad_link"));
                            }
                            if (!object10.isNull("mtz")) {
                                josnAl10.setMtz(object10.getString("mtz"));
                            }
                            if (!object10.isNull("img2")) {
                                josnAl10.setImg2(object10.getString("img2"));
                            }
                            if (!object10.isNull("color")) {
                                josnAl10.setColor(object10.getString("color"));
                            }
                            if (!object10.isNull("design")) {
                                josnAl10.setDesign(object10.getString("design"));
                            }
                            if (!object10.isNull("theme_size")) {
                                josnAl10.setTheme_size(object10.getString("theme_size"));
                            }
                            if (!object10.isNull("img3")) {
                                josnAl10.setImg3(object10.getString("img3"));
                            }
                            if (!object10.isNull("img1")) {
                                josnAl10.setImg1(object10.getString("img1"));
                            }
                            if (!object10.isNull("img4")) {
                                josnAl10.setImg4(object10.getString("img4"));
                            }
                            if (!object10.isNull("category")) {
                                josnAl10.setCategory(object10.getString("category"));
                            }
                            if (!object10.isNull("date_add")) {
                                josnAl10.setDate_add(object10.getString("date_add"));
                            }
                            // Only this path fills the row with id 6.
                            subjects9.chapters.add(josnAl10);
                        }
                        // All eight rows are added only after every loop has finished, so a
                        // failure in any loop leaves the outer list empty for the fallback.
                        subjects.add(subjects1);
                        subjects.add(subjects2);
                        subjects.add(subjects8);
                        subjects.add(subjects4);
                        subjects.add(subjects3);
                        subjects.add(subjects9);
                        subjects.add(subject10s);
                        subjects.add(subject11);

                        // New random row order on every successful load.
                        Collections.shuffle(subjects);
                        subjeect = subjects;
                        subjectAdapter = new general_adapter_themes(subjeect,getContext());
                        LinearLayoutManager manager = new LinearLayoutManager(getContext());
                        recyforyou.setLayoutManager(manager);
                        recyforyou.setAdapter(subjectAdapter);
                        recyforyou.setVisibility(View.VISIBLE);
                        // The spinner is hidden only after the list is attached and shown.
                        doneProgress.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Every row's chapters list is cleared before the fallback runs, so it
                        // refills empty lists instead of appending bundled entries after the
                        // partial network ones.
                        for (Subjects s : new Subjects[]{subjects1, subjects2, subjects3, subjects8, subjects4, subjects9, subject10s, subject11}) s.chapters.clear();
                        // Passes the parse failure to the shared error listener wrapped in a
                        // VolleyError, so a bad body and a failed request take the same fallback.
                        response.onErrorResponse(new VolleyError(e));
                    }
                }
                ,response);
        // A new queue is made on every view creation; Volley.newRequestQueue starts its
        // dispatchers at once, so the request goes out as soon as it is added.
        mQueue = Volley.newRequestQueue(getContext());
        mQueue.add(dd);



        // Opens your_theme with a title, a long description, check_type false and the same feed
        // address used by the request above as "link_for".
        yourtheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getContext(), your_theme.class);
                intent.putExtra("tit",getResources().getString(R.string.youtheme));
                intent.putExtra("longdesc", getResources().getString(R.string.long_descr));
                intent.putExtra("check_type",false);
                intent.putExtra("link_for",url_json_themes);
                startActivity(intent);
            }
        });
         // The generic findViewById infers ImageButton from the field, so no cast is needed here.
         modren = ww.findViewById(R.id.modren);
        modren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Order of attempts: the AdMob interstitial held by new_design first, then a Unity
                // ad if one is ready, and otherwise the category opens directly. With the AdMob
                // ad, the category opens after the ad is dismissed, or at once if it fails to show.
                if (new_design.modernAD != null) {
                    // Shows the interstitial held in new_design's static field on the hosting
                    // activity; the callback set right after receives this ad object's shown,
                    // dismissed and failed events.
                    new_design.modernAD.show(getLifecycleActivity());
                    new_design.modernAD.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The category opens only once the user closes the ad. The display
                            // name goes in "name" and four tag strings in "tag0" to "tag3"; each
                            // category button passes its own set.
                            startActivity(new Intent(getContext(), theme_json_view.class)
                                    .putExtra("name",getResources().getString(R.string.category_modern))
                                    .putExtra("tag0","modern")
                                    .putExtra("tag1","new")
                                    .putExtra("tag2","mod")
                                    .putExtra("tag3","line"));// Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        // When the ad cannot be shown, the static reference is cleared and the
                        // category opens directly.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            new_design.modernAD = null;
                            startActivity(new Intent(getContext(), theme_json_view.class)
                                    .putExtra("name",getResources().getString(R.string.category_modern))
                                    .putExtra("tag0","modern")
                                    .putExtra("tag1","new")
                                    .putExtra("tag2","mod")
                                    .putExtra("tag3","line"));
                        }

                        // Clearing the static field here means the next tap on this button, on
                        // this screen or any other that reads the field, skips the interstitial
                        // and goes to the Unity check or opens directly.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            new_design.modernAD = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                }else {
                    // Checks the Unity placement whose id is stored in new_design.placementId;
                    // when nothing is ready the category opens without an ad.
                    if (UnityAds.isReady(new_design.placementId)) {
                        // Marked before showing so the finish listener added next can tell this
                        // button's ad from one started by another button.
                        unity_adShower=1;
                        // The cast requires the fragment's context to be an Activity, which is the
                        // case when the fragment is hosted by one.
                        UnityAds.show((Activity) getContext(), new_design.placementId);
                        // A listener is added on every tap that reaches this branch, so several
                        // listeners can receive the same finish event; the unity_adShower check
                        // and reset let only the first matching one act.
                        UnityAds.addListener(new new_design.UnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                super.onUnityAdsReady(placementId);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                                super.onUnityAdsStart(placementId);
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                super.onUnityAdsFinish(placementId, result);
                                // Example: the modern button sets the value to 1; on finish this
                                // listener sees 1, opens the modern category and sets 0, so any
                                // earlier modern listener sees 0 and a listener from another
                                // button sees a number other than its own, and both do nothing.
                                if (unity_adShower==1) {
                                    startActivity(new Intent(getContext(), theme_json_view.class)
                                            .putExtra("name",getResources().getString(R.string.category_modern))
                                            .putExtra("tag0","modern")
                                            .putExtra("tag1","new")
                                            .putExtra("tag2","mod")
                                            .putExtra("tag3","line"));
                                    // Reset after opening so a repeated finish event, or another
                                    // listener registered by an earlier modern tap, does not open
                                    // the category a second time.
                                    unity_adShower=0;
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                super.onUnityAdsError(error, message);
                            }});
                    } else {
                        // No interstitial stored and no Unity ad ready: the modern category opens
                        // directly with its usual extras.
                        startActivity(new Intent(getContext(), theme_json_view.class)
                                .putExtra("name",getResources().getString(R.string.category_modern))
                                .putExtra("tag0","modern")
                                .putExtra("tag1","new")
                                .putExtra("tag2","mod")
                                .putExtra("tag3","line"));
                    }
                }
            }
        });
        // Same touch pattern as the other buttons: the enlarge animation restarts on each touch
        // event and false lets the click listener still run.
        modren.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //load the animation
                Animation animationRotateCenter = AnimationUtils.loadAnimation(getContext(), R.anim.enlarge);
                modren.startAnimation(animationRotateCenter);

                return false;
            }
        });
        illustration =ww.findViewById(R.id.illustration);
        illustration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order of attempts as the modern button, using new_design.illustrationAD and
                // the illustration name and tags.
                if (new_design.illustrationAD != null) {
                    new_design.illustrationAD.show(getLifecycleActivity());
                    new_design.illustrationAD.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The illustration category opens after the ad is closed, with its
                            // name and four tags as extras.
                            startActivity(new Intent(getContext(), theme_json_view.class)
                                    .putExtra("name",getResources().getString(R.string.category_illustration))
                                    .putExtra("tag0","illustration")
                                    .putExtra("tag1","vect")
                                    .putExtra("tag2","dark")
                                    .putExtra("tag3","yell"));// Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            // Cleared so later taps do not try to show an ad that failed to
                            // appear, then the category opens at once.
                            new_design.illustrationAD = null;
                            startActivity(new Intent(getContext(), theme_json_view.class)
                                    .putExtra("name",getResources().getString(R.string.category_illustration))
                                    .putExtra("tag0","illustration")
                                    .putExtra("tag1","vect")
                                    .putExtra("tag2","dark")
                                    .putExtra("tag3","yell"));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            new_design.illustrationAD = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                }else {
                    if (UnityAds.isReady(new_design.placementId)) {
                        // Value 2 marks the illustration button as the source of the Unity ad.
                        unity_adShower=2;
                        UnityAds.show((Activity) getContext(), new_design.placementId);
                        if (UnityAds.isReady(new_design.placementId)) {
                            UnityAds.show((Activity) getContext(), new_design.placementId);
                            UnityAds.addListener(new new_design.UnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String placementId) {
                                    super.onUnityAdsReady(placementId);
                                }

                                @Override
                                public void onUnityAdsStart(String placementId) {
                                    super.onUnityAdsStart(placementId);
                                }

                                @Override
                                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                    super.onUnityAdsFinish(placementId, result);
                                    // Acts only when the current Unity ad was started by the
                                    // illustration button, then resets the marker to 0.
                                    if (unity_adShower==2) {
                                        startActivity(new Intent(getContext(), theme_json_view.class)
                                                .putExtra("name",getResources().getString(R.string.category_illustration))
                                                .putExtra("tag0","illustration")
                                                .putExtra("tag1","vect")
                                                .putExtra("tag2","dark")
                                                .putExtra("tag3","yell"));
                                        unity_adShower=0;
                                    }
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                    super.onUnityAdsError(error, message);
                                }});
                        }
                    } else {
                        // Opens the illustration category directly when no Unity ad is ready.
                        startActivity(new Intent(getContext(), theme_json_view.class)
                                .putExtra("name",getResources().getString(R.string.category_illustration))
                                .putExtra("tag0","illustration")
                                .putExtra("tag1","vect")
                                .putExtra("tag2","dark")
                                .putExtra("tag3","yell"));
                    }
                }
            }
        });
        // The enlarge animation restarts on each touch event; false keeps the click listener
        // working.
        illustration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //load the animation
                Animation animationRotateCenter = AnimationUtils.loadAnimation(getContext(), R.anim.enlarge);
                illustration.startAnimation(animationRotateCenter);

                return false;
            }
        });
        simple = ww.findViewById(R.id.simple);
        simple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order of attempts, using new_design.simpleAD and the simple name and tags.
                if (new_design.simpleAD != null) {
                    new_design.simpleAD.show(getLifecycleActivity());
                    new_design.simpleAD.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The simple category opens after the ad is closed.
                            startActivity(new Intent(getContext(), theme_json_view.class)
                                    .putExtra("name",getResources().getString(R.string.category_simple))
                                    .putExtra("tag0","simple")
                                    .putExtra("tag1","jus")
                                    .putExtra("tag2","patte")
                                    .putExtra("tag3","mount"));// Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            // Cleared on failure so the next tap skips this ad, and the category
                            // opens immediately.
                            new_design.simpleAD = null;
                            startActivity(new Intent(getContext(), theme_json_view.class)
                                    .putExtra("name",getResources().getString(R.string.category_simple))
                                    .putExtra("tag0","simple")
                                    .putExtra("tag1","jus")
                                    .putExtra("tag2","patte")
                                    .putExtra("tag3","mount"));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            new_design.simpleAD = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                }else {
                    if (UnityAds.isReady(new_design.placementId)) {
                        // Value 3 marks the simple button as the source of the Unity ad.
                        unity_adShower=3;
                        UnityAds.show((Activity) getContext(), new_design.placementId);
                        UnityAds.addListener(new new_design.UnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                super.onUnityAdsReady(placementId);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                                super.onUnityAdsStart(placementId);
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                super.onUnityAdsFinish(placementId, result);
                                // Opens the simple category only for an ad this button started,
                                // then resets the marker so duplicate listeners stay idle.
                                if (unity_adShower==3) {
                                    startActivity(new Intent(getContext(), theme_json_view.class)
                                            .putExtra("name",getResources().getString(R.string.category_simple))
                                            .putExtra("tag0","simple")
                                            .putExtra("tag1","jus")
                                            .putExtra("tag2","patte")
                                            .putExtra("tag3","mount"));
                                    unity_adShower=0;
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                super.onUnityAdsError(error, message);
                            }});
                    } else {
                        // Opens the simple category directly when no ad is available.
                        startActivity(new Intent(getContext(), theme_json_view.class)
                                .putExtra("name",getResources().getString(R.string.category_simple))
                                .putExtra("tag0","simple")
                                .putExtra("tag1","jus")
                                .putExtra("tag2","patte")
                                .putExtra("tag3","mount"));
                    }
                }
            }
        });
        // The enlarge animation on each touch event; returning false lets the tap also reach the
        // click listener.
        simple.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //load the animation
                Animation animationRotateCenter = AnimationUtils.loadAnimation(getContext(), R.anim.enlarge);
                simple.startAnimation(animationRotateCenter);

                return false;
            }
        });
        tehnologi = ww.findViewById(R.id.tehnologi);
        tehnologi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same order of attempts, using new_design.tehnologyAD and the technology name and
                // tags.
                if (new_design.tehnologyAD != null) {
                    new_design.tehnologyAD.show(getLifecycleActivity());
                    new_design.tehnologyAD.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The technology category opens after the ad is closed.
                            startActivity(new Intent(getContext(), theme_json_view.class)
                                    .putExtra("name",getResources().getString(R.string.category_technology))
                                    .putExtra("tag0","technology")
                                    .putExtra("tag1","abst")
                                    .putExtra("tag2","tech")
                                    .putExtra("tag3","neo"));// Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            // Cleared on failure, then the category opens without waiting.
                            new_design.tehnologyAD = null;
                            startActivity(new Intent(getContext(), theme_json_view.class)
                                    .putExtra("name",getResources().getString(R.string.category_technology))
                                    .putExtra("tag0","technology")
                                    .putExtra("tag1","abst")
                                    .putExtra("tag2","tech")
                                    .putExtra("tag3","neo"));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            new_design.tehnologyAD = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                }else {
                    if (UnityAds.isReady(new_design.placementId)) {
                        // Value 4 marks the technology button as the source of the Unity ad.
                        unity_adShower=4;
                        UnityAds.show((Activity) getContext(), new_design.placementId);
                        UnityAds.addListener(new new_design.UnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                super.onUnityAdsReady(placementId);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                                super.onUnityAdsStart(placementId);
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                super.onUnityAdsFinish(placementId, result);
                                // Opens the technology category only when the current Unity ad
                                // came from this button, then resets the marker to 0.
                                if (unity_adShower==4) {
                                    startActivity(new Intent(getContext(), theme_json_view.class)
                                            .putExtra("name",getResources().getString(R.string.category_technology))
                                            .putExtra("tag0","technology")
                                            .putExtra("tag1","abst")
                                            .putExtra("tag2","tech")
                                            .putExtra("tag3","neo"));
                                    unity_adShower=0;
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                super.onUnityAdsError(error, message);
                            }});
                    } else {
                        // Opens the technology category directly when no ad is ready.
                        startActivity(new Intent(getContext(), theme_json_view.class)
                                .putExtra("name",getResources().getString(R.string.category_technology))
                                .putExtra("tag0","technology")
                                .putExtra("tag1","abst")
                                .putExtra("tag2","tech")
                                .putExtra("tag3","neo"));
                    }
                }
            }
        });
        // The enlarge animation on each touch event; false keeps the click handled by the listener
        // above.
        tehnologi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //load the animation
                Animation animationRotateCenter = AnimationUtils.loadAnimation(getContext(), R.anim.enlarge);
                tehnologi.startAnimation(animationRotateCenter);

                return false;
            }
        });
        // Returned right away, before the feed request completes; the rows appear later when one
        // of the loading listeners attaches the adapter.
        return ww;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, then the queue created in onCreateView is stopped.
        super.onDestroyView();
        if (mQueue != null) {
            // Stopping halts the queue's dispatcher threads; the next onCreateView builds a new
            // queue and sends a new request.
            mQueue.stop();
        }
    }


}
