/*
 * Runs a wallpaper search screen built like the theme search: getActorsData downloads a JSON array
 * and keeps only each image and optional date_add in a Blog. wallLists holds every entry for
 * searching, and list_pop holds a random tail of the array for the popular view. The text watcher
 * is attached only after parsing succeeds, and queries are matched against the image file name.
 * Static flags on the popular adapter and wallviewer are set at creation. Ads load the same way as
 * in the theme search, with a banner fallback when the native ad fails.
 */
package com.renbera.miuithemes.Activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.renbera.miuithemes.R;
import com.renbera.miuithemes.adapters.adapter_popular_queries;
import com.renbera.miuithemes.adapters.json_wall_Adapter_full;
import com.renbera.miuithemes.category.wallviewer;
import com.renbera.miuithemes.models.Blog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_wallpaper extends AppCompatActivity{
    private RecyclerView mResultList;
    private static final String HIW = "https://data.example/theme_data/master/miui_themes_data/wall_for_miui.json";




    /**
     * Every parsed wallpaper, reshuffled after each add; filter() searches this list.
     */
    private List<Blog> wallLists = new ArrayList<>();
    private json_wall_Adapter_full adapterSearch;
    private adapter_popular_queries popAdapter;
    /**
     * Public and static, so the reference outlives the activity; onDestroy clears it only while it
     * still refers to this instance's view.
     */
    public static EditText mSearch;
    private ImageButton mSearchBtn;
    private TextView no_found_text, poptext;
    private ProgressBar progressBarS;
    private List<Blog> list_pop = new ArrayList<>();
    private LinearLayout linerAdsView;
    private TemplateView teate2;
    private ColorDrawable background;
    private AdView maAiew;
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        no_found_text = findViewById(R.id.textView16);
        mResultList = findViewById(R.id.result_list);
        poptext = findViewById(R.id.populea);
        linerAdsView = findViewById(R.id.adviewwers);
        mResultList.setHasFixedSize(true);
        progressBarS = findViewById(R.id.progressBar7);
        mSearch = findViewById(R.id.search_field);
        // walltags is true here and false in the theme search, and wallviewer.weightc is reset to
        // false each time this screen is created.
        adapter_popular_queries.walltags = true;
        wallviewer.weightc = false;
        GridLayoutManager gridLayoutManager;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager = new GridLayoutManager(this, 3);

        } else {
            gridLayoutManager = new GridLayoutManager(this, 5);

        }
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // every 40th position takes three columns
                if (position != 0 && (position + 1) % 40 == 0) {
                    return 3;
                }
                return 1;
            }
        });
        mResultList.setLayoutManager(gridLayoutManager);
        teate2 = (TemplateView)findViewById(R.id.temp44);
        maAiew = (AdView)findViewById(R.id.adred3);


        // The request is only queued here; Volley delivers the response later on the main thread,
        // after onCreate has assigned mSearchBtn and the other views.
        getActorsData();
        mSearchBtn = findViewById(R.id.search_btn);
        ImageView bac = findViewById(R.id.imageView6);
        bac.setOnClickListener(v -> onBackPressed());

        // Clearing the text triggers the watcher's empty-text branch when the watcher is attached;
        // the popular adapter is then rebuilt and the keyboard hidden if any view has focus.
        mSearchBtn.setOnClickListener(view1 -> {
            no_found_text.setVisibility(View.GONE);
            mSearch.getText().clear();
            popAdapter = new adapter_popular_queries(Search_wallpaper.this, list_pop);
            mResultList.setAdapter(popAdapter);

            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
            }

        });


        // Empty text shows a prompt toast; otherwise wallLists is filtered into the search
        // adapter, which stays null until at least one entry was parsed. Returns true only for the
        // search action.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String search = mSearch.getText().toString();
                if(search.isEmpty()||search.length()==0||search.equals("")||search==null){
                    Toast.makeText(Search_wallpaper.this,getResources().getString(R.string.write_your_text), Toast.LENGTH_SHORT).show();
                }else {
                    mResultList.setVisibility(View.VISIBLE);
                    List<Blog> filteredList = filter(wallLists, search);
                    if (adapterSearch != null) {
                        adapterSearch.setfilter(filteredList);
                    }
                }
                return true;
            }
            return false;

        });

        // Starts the ads SDK with an empty completion callback before the native ad request below.
        MobileAds.initialize(this, initializationStatus -> {});

        // The template is styled with background and shown only after an ad arrives; on failure
        // the banner view becomes visible and loads its own request.
        new AdLoader.Builder(this, getResources().getString(R.string.nativeAD))
                .forNativeAd(nativeAd -> {
                    NativeTemplateStyle styles2 = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                    teate2.setStyles(styles2);
                    teate2.setNativeAd(nativeAd);
                    teate2.setVisibility(View.VISIBLE);
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                AdRequest adRequest = new AdRequest.Builder().build();
                maAiew.setVisibility(View.VISIBLE);
                maAiew.loadAd(adRequest);


            }
        })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // The queue is created in getActorsData, so the null check covers a destroy before it
        // exists.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        // Clears the static reference only when it still points at this instance's field, so a
        // newer activity keeps its own.
        if (mSearch != null && mSearch == findViewById(R.id.search_field)) {
            mSearch = null;
        }
        super.onDestroy();
    }



    /**
     * Builds a GET request for the wallpaper array, creates the queue on first use and adds the
     * request. On success both lists are filled and the watcher attached. On a JSON error the
     * exception is only printed. On a network error the spinner is hidden and the no-results text
     * shown.
     */
    private void getActorsData() {
        StringRequest stringRequest;
        stringRequest = new StringRequest(HIW, response -> {
            JSONArray jsonArraySe;
            try {
                jsonArraySe = new JSONArray(response);
                for (int i = 0; i < jsonArraySe.length(); i++) {
                    JSONObject jsonObject = jsonArraySe.getJSONObject(i);
                    Blog wallSM = new Blog();

                    // Only image is required; getString throws for a missing key and sends control
                    // to the catch.
                    wallSM.setImage(jsonObject.getString("image"));
                    if (!jsonObject.isNull("date_add")) {
                        wallSM.setDate_add(jsonObject.getString("date_add"));
                    }

                    wallLists.add(wallSM);
                    Collections.shuffle(wallLists);
                    // The adapter is recreated after each add, so the last one wraps the complete
                    // shuffled list.
                    adapterSearch = new json_wall_Adapter_full(Search_wallpaper.this, wallLists);

                    progressBarS.setVisibility(View.GONE);

                }


                Random nm = new Random();
                // nextInt rejects a bound of zero or less, so an array of 10 or fewer entries
                // starts at 0. Otherwise the popular slice runs from a random start in
                // 0..length-11 to the end, giving 11 to length entries.
                int aw = jsonArraySe.length() > 10 ? nm.nextInt(jsonArraySe.length() - 10) : 0;
                // Popular entries are parsed again from the array, so list_pop holds separate Blog
                // objects with their own shuffled order.
                for (int q = aw; q < jsonArraySe.length(); q++) {
                    JSONObject jsonObject = jsonArraySe.getJSONObject(q);
                    Blog blog1 = new Blog();


                    blog1.setImage(jsonObject.getString("image"));

                    if (!jsonObject.isNull("date_add")) {
                        blog1.setDate_add(jsonObject.getString("date_add"));
                    }
                    list_pop.add(blog1);
                    Collections.shuffle(list_pop);

                    popAdapter = new adapter_popular_queries(Search_wallpaper.this, list_pop);

                    // The popular adapter is replaced on each pass; the last pass shows the full
                    // popular list.
                    mResultList.setAdapter(popAdapter);
                    progressBarS.setVisibility(View.GONE);

                }
                // Attached only when both loops finish without an exception.
                mSearch.addTextChangedListener(ownTextWatcher);


            } catch (JSONException e) {
                e.printStackTrace();
            }




        }, error -> {
            progressBarS.setVisibility(View.GONE);
            no_found_text.setVisibility(View.VISIBLE);
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);


    }
    /**
     * Non-empty text hides the heading and ads, shows the clear button, filters wallLists and
     * installs the search adapter, or shows the no-results text when nothing matches. Empty text
     * restores the heading, ads and popular adapter.
     */
    protected TextWatcher ownTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence searchText, int start, int before,
                                  int count) {


            if(!searchText.toString().isEmpty()){
                mResultList.setVisibility(View.VISIBLE);
                mSearchBtn.setVisibility(View.VISIBLE);
                poptext.setVisibility(View.GONE);
                linerAdsView.setVisibility(View.GONE);
                List<Blog> filteredList = filter(wallLists, searchText.toString());
                if(filteredList.isEmpty()){
                    no_found_text.setVisibility(View.VISIBLE);
                    mResultList.setVisibility(View.GONE);
                }else {

                    no_found_text.setVisibility(View.GONE);
                    mResultList.setVisibility(View.VISIBLE);
                }
                adapterSearch.setfilter(filteredList);
                mResultList.setAdapter(adapterSearch);
            }else {
                poptext.setVisibility(View.VISIBLE);
                linerAdsView.setVisibility(View.VISIBLE);
                mSearchBtn.setVisibility(View.GONE);
                mResultList.setAdapter(popAdapter);

            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void afterTextChanged(Editable s) { }

    };
    /**
     * Case-insensitive and order-preserving. For example, ".../Blue_Sky.jpg" gives "blue sky.jpg",
     * which matches "sky", "Blue Sky" and "jpg". When there is no slash, lastIndexOf returns -1,
     * so the substring starts at 0 and the whole string is used.
     */
    private List<Blog> filter(List<Blog> blogList, String namebl) {

        String nwall;
        namebl = namebl.toLowerCase();
        final List<Blog> filteredModeList = new ArrayList<>();
        for (Blog model : blogList) {
            // match against the image file name, underscores read as spaces
            final String text = model.getImage().substring(model.getImage().lastIndexOf("/") + 1);
            nwall = text.replace("_", " ").toLowerCase();

            if (nwall.contains(namebl)) {
                filteredModeList.add(model);
            }

        }
        return filteredModeList;
    }






    }
