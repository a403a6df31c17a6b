/*
 * Downloads a JSON array of themes, turns each element into a Blog, and shows either a popular
 * grid or a live-filtered grid in one RecyclerView. The response callback fills two lists: listSer
 * holds every entry and is what searching reads, and list_pop holds a random tail of the array,
 * shown while the search field is empty. The text watcher is attached only after parsing succeeds.
 * The watcher, the clear button and the keyboard search action all share the same RecyclerView and
 * lists, toggling the no-results text, popular heading and ad container. A native ad is requested
 * at the same time, with a banner ad loaded if it fails.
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
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.renbera.miuithemes.R;
import com.renbera.miuithemes.adapters.adapter_popular_queries;
import com.renbera.miuithemes.adapters.jsonAdapter_ads;
import com.renbera.miuithemes.models.Blog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_theme extends AppCompatActivity {
    private RecyclerView mResultList;
    private static final String HI = "https://data.example/theme_data/master/miui_themes_data/miui_themes_all.json";
    /**
     * Every parsed theme, reshuffled after each add; filter() searches this list, never list_pop.
     */
    private List<Blog> listSer = new ArrayList<>() ;
    private jsonAdapter_ads adapterSearch;
    private adapter_popular_queries popAdapter;
    /**
     * Public and static, so the reference outlives the activity; onDestroy clears it only while it
     * still refers to this instance's view.
     */
    public static EditText mSearchField;
    private ImageButton mSearchBtn;
    private TextView no_found_text, poptext;
    private ProgressBar progressBarS;
    /**
     * Popular entries, a random tail of the downloaded array, shown while the search text is
     * empty.
     */
    private List<Blog> list_pop = new ArrayList<>() ;
    private LinearLayout linerAdsView;
    private TemplateView teate2;
    private ColorDrawable background;
    private AdView maAiew;
    /**
     * Kept as a field so onDestroy can cancel and stop it.
     */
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
        mSearchField = findViewById(R.id.search_field);
        mSearchBtn = findViewById(R.id.search_btn);
        // Static flag on the popular adapter: this screen sets it to false and the wallpaper
        // search sets it to true, so it holds whichever search screen was created last.
        adapter_popular_queries.walltags = false;
        GridLayoutManager gridLayoutManager;
        // Three columns in portrait, five in any other orientation.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager = new GridLayoutManager(this, 3);

        } else {
            gridLayoutManager = new GridLayoutManager(this, 5);

        }
        // With 0-based positions, 39, 79 and 119 get span 3, and every other position gets span 1.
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


        // Volley delivers both the response and error callbacks on the main thread, so the lambdas
        // update views directly.
        StringRequest stringRequest = new StringRequest(HI, response -> {
            JSONArray jsonArraySe;
            try {
                // A body that isn't a JSON array, or an element without title or image, throws
                // JSONException and jumps to the catch; entries added before the failure stay in
                // listSer.
                jsonArraySe = new JSONArray(response);
                for (int i = 0; i < jsonArraySe.length(); i++) {
                    JSONObject jsonObject = jsonArraySe.getJSONObject(i);
                    Blog blog = new Blog();

                    // title and image are required because getString throws when the key is
                    // absent; every other key is copied only when isNull is false, which means
                    // present and not JSON null.
                    blog.setTitle(jsonObject.getString("title"));
                    blog.setImage(jsonObject.getString("image"));
                    if (!jsonObject.isNull("desc")) {
                        blog.setDesc(jsonObject.getString("desc"));
                    }
                    if (!jsonObject.isNull("ad_link")) {
                        blog.setAd_link(jsonObject.getString("ad_link"));
                    }
                    if (!jsonObject.isNull("download_count")) {
                        blog.setDownload_count(jsonObject.getLong("download_count"));
                    }
                    if (!jsonObject.isNull("mtz")) {
                        blog.setMtz(jsonObject.getString("mtz"));
                    }
                    if (!jsonObject.isNull("img2")) {
                        blog.setImg2(jsonObject.getString("img2"));
                    }
                    if (!jsonObject.isNull("color")) {
                        blog.setColor(jsonObject.getString("color"));
                    }
                    if (!jsonObject.isNull("design")) {
                        blog.setDesign(jsonObject.getString("design"));
                    }
                    if (!jsonObject.isNull("theme_size")) {
                        blog.setTheme_size(jsonObject.getString("theme_size"));
                    }
                    if (!jsonObject.isNull("img3")) {
                        blog.setImg3(jsonObject.getString("img3"));
                    }
                    if (!jsonObject.isNull("img1")) {
                        blog.setImg1(jsonObject.getString("img1"));
                    }
                    if (!jsonObject.isNull("img4")) {
                        blog.setImg4(jsonObject.getString("img4"));
                    }
                    if (!jsonObject.isNull("category")) {
                        blog.setCategory(jsonObject.getString("category"));
                    }
                    if (!jsonObject.isNull("date_add")) {
                        blog.setDate_add(jsonObject.getString("date_add"));
                    }
                    listSer.add(blog);
                    // The whole list is reshuffled after every add, so the final order is random
                    // and not the array order.
                    Collections.shuffle(listSer);

                    progressBarS.setVisibility(View.GONE);



                    // adapterSearch only gets a value if at least one entry was parsed. The
                    // watcher assumes it exists.
                    adapterSearch = new jsonAdapter_ads(Search_theme.this, listSer);



                }


                Random nm = new Random();
                // nextInt needs a positive bound, so an array of 10 or fewer entries starts at 0.
                // Otherwise the start falls in 0..length-11, so the popular list gets between 11
                // and length entries. For example, with 50 entries the start is 0..39 and the list
                // holds 11 to 50.
                int aw = jsonArraySe.length() > 10 ? nm.nextInt(jsonArraySe.length() - 10) : 0;
                // Popular entries are parsed again from the array rather than taken from listSer,
                // so list_pop holds separate Blog objects in their own shuffled order.
                for (int q = aw; q < jsonArraySe.length(); q++) {
                    JSONObject jsonObject = jsonArraySe.getJSONObject(q);
                    Blog blog1 = new Blog();


                    blog1.setTitle(jsonObject.getString("title"));
                    blog1.setImage(jsonObject.getString("image"));
                    if (!jsonObject.isNull("desc")) {
                        blog1.setDesc(jsonObject.getString("desc"));
                    }
                    if (!jsonObject.isNull("ad_link")) {
                        blog1.setAd_link(jsonObject.getString("ad_link"));
                    }
                    if (!jsonObject.isNull("download_count")) {
                        blog1.setDownload_count(jsonObject.getLong("download_count"));
                    }
                    if (!jsonObject.isNull("mtz")) {
                        blog1.setMtz(jsonObject.getString("mtz"));
                    }
                    if (!jsonObject.isNull("img2")) {
                        blog1.setImg2(jsonObject.getString("img2"));
                    }
                    if (!jsonObject.isNull("color")) {
                        blog1.setColor(jsonObject.getString("color"));
                    }
                    if (!jsonObject.isNull("design")) {
                        blog1.setDesign(jsonObject.getString("design"));
                    }
                    if (!jsonObject.isNull("theme_size")) {
                        blog1.setTheme_size(jsonObject.getString("theme_size"));
                    }
                    if (!jsonObject.isNull("img3")) {
                        blog1.setImg3(jsonObject.getString("img3"));
                    }
                    if (!jsonObject.isNull("img1")) {
                        blog1.setImg1(jsonObject.getString("img1"));
                    }
                    if (!jsonObject.isNull("img4")) {
                        blog1.setImg4(jsonObject.getString("img4"));
                    }
                    if (!jsonObject.isNull("category")) {
                        blog1.setCategory(jsonObject.getString("category"));
                    }
                    if (!jsonObject.isNull("date_add")) {
                        blog1.setDate_add(jsonObject.getString("date_add"));
                    }
                    list_pop.add(blog1);
                    // A fresh popular adapter is installed after every add; the last pass leaves
                    // the grid showing the complete popular list.
                    Collections.shuffle(list_pop);

                    progressBarS.setVisibility(View.GONE);
                    popAdapter = new adapter_popular_queries(Search_theme.this, list_pop);

                    mResultList.setAdapter(popAdapter);

                }
                // Reached only when both loops finish without an exception, so typing never
                // filters before the parse has completed.
                mSearchField.addTextChangedListener(ownTextWatcher);



            } catch (JSONException e) {
                // On a malformed response the spinner is hidden and an error toast shown, and the
                // watcher is never attached.
                e.printStackTrace();
                progressBarS.setVisibility(View.GONE);
                Toast.makeText(Search_theme.this, R.string.toastError, Toast.LENGTH_SHORT).show();
            }




        }, error -> {
            // Network or HTTP failure: nothing is added to either list and the watcher is never
            // attached.
            progressBarS.setVisibility(View.GONE);
            Toast.makeText(Search_theme.this, R.string.toastError, Toast.LENGTH_SHORT).show();
        });
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


        // Clearing the text also fires the watcher's empty-text branch when the watcher is
        // attached; the popular adapter is then rebuilt and the keyboard hidden if any view has
        // focus.
        mSearchBtn.setOnClickListener(view1 -> {
            no_found_text.setVisibility(View.GONE);
            mSearchField.getText().clear();
            popAdapter = new adapter_popular_queries(Search_theme.this, list_pop);
            mResultList.setAdapter(popAdapter);

            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
            }

        });




        // Keyboard search action: empty text shows a prompt toast; otherwise listSer is filtered
        // into the search adapter without replacing the RecyclerView's current adapter. Returning
        // true consumes the search action, and any other action returns false so default handling
        // runs.
        mSearchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                String search = mSearchField.getText().toString();
                if(search.isEmpty()||search.length()==0||search.equals("")||search==null){
                    Toast.makeText(Search_theme.this,getResources().getString(R.string.write_your_text), Toast.LENGTH_SHORT).show();
                }else {
                    mResultList.setVisibility(View.VISIBLE);
                    List<Blog> filteredList = filter(listSer, search);

                    if (adapterSearch != null) {
                        adapterSearch.setfilter(filteredList);
                    }
                }




                return true;

            }
            return false;

        });

        ImageView bac = findViewById(R.id.imageView6);
        bac.setOnClickListener(v -> onBackPressed());






        // The native template is styled with background and made visible only after an ad arrives;
        // on failure the banner view is shown and loads its own request.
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
        super.onDestroy();
        // The filter accepts every request, so all pending ones are cancelled before the queue
        // stops, and their response callbacks no longer run against this destroyed activity's
        // views.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        // Compares against this instance's view, so a newer activity that already replaced the
        // static field keeps its reference.
        if (mSearchField == findViewById(R.id.search_field)) {
            mSearchField = null;
        }
    }
    /**
     * Only onTextChanged does work. Non-empty text hides the heading and ads, shows the clear
     * button, and installs the search adapter; an empty result hides the grid and shows the
     * no-results text instead. Empty text restores the heading, ads and popular adapter and hides
     * the clear button.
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
                List<Blog> filteredList = filter(listSer, searchText.toString());
                if(filteredList.isEmpty()){
                    no_found_text.setVisibility(View.VISIBLE);
                    mResultList.setVisibility(View.GONE);
                }else {

                    no_found_text.setVisibility(View.GONE);
                    mResultList.setVisibility(View.VISIBLE);
                }
                // setfilter runs before setAdapter, so the adapter already holds the filtered list
                // when the RecyclerView binds it.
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
     * Case-insensitive substring match on title, color or category, keeping blogList's order. A
     * missing color or category falls back to the title and adds no extra match. For example, the
     * query "Blue" becomes "blue" and matches the title "Deep Blue" or the color "BLUE". An empty
     * query matches every entry.
     */
    private List<Blog> filter(List<Blog> blogList, String namebl) {
        namebl = namebl.toLowerCase();
        final List<Blog> filteredModeList = new ArrayList<>();
        for (Blog model : blogList) {
            final String text = model.getTitle().toLowerCase();
            String color = text;
            String category = text;
            if(model.getColor()!=null) {
                color = model.getColor().toLowerCase();
            }
            if(model.getCategory()!=null) {
                category = model.getCategory().toLowerCase();
            }

            // The non-short-circuit | evaluates all three contains calls, and the result is the
            // same as with ||.
            if (text.contains(namebl)|color.contains(namebl)|category.contains(namebl)) {
                filteredModeList.add(model);
            }

        }
        return filteredModeList;
    }
}
