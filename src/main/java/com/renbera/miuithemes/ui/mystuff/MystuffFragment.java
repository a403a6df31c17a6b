/*
 * Shows the My stuff screen as a grid. Three fixed local cards come first, and recommendation
 * cards fetched as a JSON array with Volley are appended after them. onCreateView builds the list,
 * starts the request, and installs MyRecyclerViewAdapter on either reply or failure, so the local
 * cards appear even when the fetch fails. The adapter binds positions 0 to 2 as local-folder
 * shortcuts. Every later position is a recommendation card whose click can open a link, open a
 * list screen behind an interstitial ad, or open a your_theme screen. Both the span lookup and the
 * click switch rely on the order of list3.
 */
package com.renbera.miuithemes.ui.mystuff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.squareup.picasso.Picasso;
import com.renbera.miuithemes.Activities.your_theme;
import com.renbera.miuithemes.R;
import com.renbera.miuithemes.category.local_content_view;
import com.renbera.miuithemes.category.theme_json_view;
import com.renbera.miuithemes.category.wallviewer;
import com.renbera.miuithemes.models.RecommededContents;
import com.renbera.miuithemes.new_design;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MystuffFragment extends Fragment {

    /**
     * Set only once the request ends, from either callback.
     */
    private MyRecyclerViewAdapter adapter;
    /**
     * Kept as a field so onDestroyView can stop it.
     */
    private RequestQueue requestQueue;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_my_stuff, container, false);
        // The order here matters: the span lookup, the bind split and the click switch all key on
        // positions 0, 1 and 2.
        ArrayList<RecommededContents> list3 = new ArrayList<>();

        list3.add(new RecommededContents(getString(R.string.wallpapers), R.drawable.wallicon, false));
        list3.add(new RecommededContents(getString(R.string.liked_themes), R.drawable.loved_theme, false));
        // Only this third card has the lander flag set, so it binds to the alternate text and
        // image views.
        list3.add(new RecommededContents(getString(R.string.liked_walls), R.drawable.loved_wall, true));

        RecyclerView myStuffRecycler = (RecyclerView) root.findViewById(R.id.mydownloadrecy);
        GridLayoutManager mlayoutManager = new GridLayoutManager(getContext(), 2);
        // the first two local cards share a row, everything after spans the full width
        mlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // With 2 columns, positions 0 and 1 take one column each and sit side by side.
                // Position 2 and every fetched card take both columns, so each gets its own row.
                switch (i) {
                    case 0:
                    case 1: return 1;
                    default: return 2;
                }
            }
        });
        myStuffRecycler.setLayoutManager(mlayoutManager);
        // Stays visible until one of the request callbacks hides it and reveals the list.
        ProgressBar mProgressBar = (ProgressBar) root.findViewById(R.id.zVrogressBar);
        final String json_url = "https://data.example/miui_themes_data/my_recommendations.json";

        // Both callbacks append to and hand over this same list, so the three local cards always
        // stay first.
        final ArrayList<RecommededContents> finalList3 = list3;
        // A StringRequest built with only a URL issues a GET. Volley delivers both callbacks on
        // the main thread, which is why they can touch views directly.
        StringRequest stringRequest = new StringRequest(json_url, response -> {

            try {

                // The response must be a top-level array. Any other shape throws JSONException at
                // once, and only the local cards are shown.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Each key is read only when it is present and not JSON null, so a missing
                    // field is simply not set. The bind code treats null strings and a height of 0
                    // as absent.
                    RecommededContents recomm = new RecommededContents();
                    if (!jsonObject.isNull("title")) {
                        recomm.setTitle(jsonObject.getString("title"));
                    }
                    if (!jsonObject.isNull("title_ru")) {
                        recomm.setTitle_ru(jsonObject.getString("title_ru"));
                    }
                    if (!jsonObject.isNull("subject")) {
                        recomm.setSubject(jsonObject.getString("subject"));
                    }
                    if (!jsonObject.isNull("subject_ru")) {
                        recomm.setSubject_ru(jsonObject.getString("subject_ru"));
                    }
                    if (!jsonObject.isNull("body")) {
                        recomm.setBody(jsonObject.getString("body"));
                    }
                    if (!jsonObject.isNull("body_ru")) {
                        recomm.setBody_ru(jsonObject.getString("body_ru"));
                    }
                    if (!jsonObject.isNull("button")) {
                        recomm.setButton(jsonObject.getString("button"));
                    }
                    if (!jsonObject.isNull("button_ru")) {
                        recomm.setButton_ru(jsonObject.getString("button_ru"));
                    }
                    if (!jsonObject.isNull("small_image")) {
                        recomm.setSmall_image(jsonObject.getString("small_image"));
                    }
                    if (!jsonObject.isNull("large_image")) {
                        recomm.setLarge_image(jsonObject.getString("large_image"));
                    }
                    if (!jsonObject.isNull("open_link")) {
                        recomm.setOpen_link(jsonObject.getString("open_link"));
                    }
                    if (!jsonObject.isNull("open_themes")) {
                        // getBoolean and getInt also accept matching strings such as "true" or
                        // "400". A value that cannot be converted throws and ends the loop.
                        recomm.setOpen_themes(jsonObject.getBoolean("open_themes"));
                    }
                    if (!jsonObject.isNull("open_wallpapers")) {
                        recomm.setOpen_wallpapers(jsonObject.getBoolean("open_wallpapers"));
                    }
                    if (!jsonObject.isNull("height_large_image")) {
                        recomm.setHeight_large_image(jsonObject.getInt("height_large_image"));
                    }
                    if (!jsonObject.isNull("text_on_image")) {
                        recomm.setText_on_image(jsonObject.getString("text_on_image"));
                    }
                    if (!jsonObject.isNull("text_on_image_ru")) {
                        recomm.setText_on_image_ru(jsonObject.getString("text_on_image_ru"));
                    }
                    if (!jsonObject.isNull("name")) {
                        recomm.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("name_ru")) {
                        recomm.setName_ru(jsonObject.getString("name_ru"));
                    }
                    if (!jsonObject.isNull("category")) {
                        recomm.setCategory(jsonObject.getString("category"));
                    }

                    // Appended after the local cards, so the first fetched entry lands at position
                    // 3.
                    finalList3.add(recomm);
                }
            } catch (JSONException e) {
                // A parse error ends the loop but keeps the entries already added, and the adapter
                // is still built below.
                e.printStackTrace();
            }
            // The reply can arrive after the fragment is detached. Without a context, no adapter
            // is created.
            if (getContext() == null) return;
            adapter = new MyRecyclerViewAdapter(getContext(), finalList3);
            mProgressBar.setVisibility(View.GONE);
            myStuffRecycler.setVisibility(View.VISIBLE);
            myStuffRecycler.setAdapter(adapter);
        }, error -> {

            // On failure the screen still shows the three local cards, using the same steps as the
            // success path.
            if (getContext() == null) return;
            adapter = new MyRecyclerViewAdapter(getContext(), finalList3);
            mProgressBar.setVisibility(View.GONE);
            myStuffRecycler.setVisibility(View.VISIBLE);
            myStuffRecycler.setAdapter(adapter);

        });

        // A new queue is created every time the view is created.
        requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue when the view goes away. The getContext() checks in the callbacks handle
        // replies that still come back.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Serves one list in which positions 0 to 2 are local shortcut cards and later positions are
     * recommendation cards. Both kinds share one layout, and each binding hides the half it does
     * not use.
     */
    public static class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private final List<RecommededContents> localData;
        private final LayoutInflater mInflater;
        private final Context context;


        // data is passed into the constructor
        MyRecyclerViewAdapter(Context context, ArrayList<RecommededContents> data) {
            this.mInflater = LayoutInflater.from(context);
            this.localData = data;
            this.context = context;
        }

        /**
         * Holds the views for both card kinds, all found in the same mystuff_content layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView myTextView;
            TextView myTextView2;
            ImageView imagess;
            ImageView imagess2;
            CardView ckickCard;
            TextView content_title, content_body, content_get_btn, content_subject, text_on_image;
            ImageView content_small_image, content_large_image;
            CardView recommend_card;
            /**
             * The height the large image has in the layout. It is kept so a recycled holder can be
             * reset after a card with a custom height.
             */
            int defaultLargeImageHeight;

            ViewHolder(View itemView) {
                super(itemView);
                myTextView = itemView.findViewById(R.id.stufftext);
                myTextView2 = itemView.findViewById(R.id.stufftext2);
                imagess = itemView.findViewById(R.id.stuffimage);
                imagess2 = itemView.findViewById(R.id.stuffimage2);
                ckickCard = itemView.findViewById(R.id.cardclickermystuff);
                content_title = itemView.findViewById(R.id.title_ad);
                content_body = itemView.findViewById(R.id.body_ad);
                content_get_btn = itemView.findViewById(R.id.button_ad);
                content_small_image = itemView.findViewById(R.id.small_image);
                content_large_image     = itemView.findViewById(R.id.large_image);
                recommend_card          = itemView.findViewById(R.id.spesial_banner);
                content_subject         = itemView.findViewById(R.id.subjects_recommends);
                text_on_image           = itemView.findViewById(R.id.textontlargeimage);
                // Read right after inflation, before onBindViewHolder can overwrite this layout
                // height.
                defaultLargeImageHeight = content_large_image.getLayoutParams().height;
            }
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = mInflater.inflate(R.layout.mystuff_content, parent, false);

            return new ViewHolder(view);
        }

        // binds the data to the number views in each row
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Positions are hard-coded: anything past 2 is a fetched recommendation.
            if(position != 0 && position != 1 && position != 2) {
                // Both card kinds share a holder, so each bind sets visibility on every view it
                // uses. Skipping one would carry state over from the recycled row.
                holder.ckickCard.setVisibility(View.GONE);
                holder.recommend_card.setVisibility(View.VISIBLE);

                final RecommededContents recommededContents = localData.get(position);

                if (recommededContents.getTitle()!= null) {
                    holder.content_title.setVisibility(View.VISIBLE);

                    // The ru text is used only when the device language is ru and the _ru field is
                    // set; otherwise the base field shows. A missing base field hides the view
                    // even if a _ru value exists. The same rule holds for body, subject, button
                    // and text on image.
                    if(Locale.getDefault().getLanguage().contentEquals("ru") && recommededContents.getTitle_ru()!= null)
                        holder.content_title.setText(recommededContents.getTitle_ru());
                    else
                    holder.content_title.setText(recommededContents.getTitle());
                } else holder.content_title.setVisibility(View.GONE);
                if (recommededContents.getBody()!= null) {
                    holder.content_body.setVisibility(View.VISIBLE);

                    if(Locale.getDefault().getLanguage().contentEquals("ru") && recommededContents.getBody_ru()!= null)
                        holder.content_body.setText(recommededContents.getBody_ru());
                    else
                        holder.content_body.setText(recommededContents.getBody());
                } else holder.content_body.setVisibility(View.GONE);
                if (recommededContents.getSubject()!= null) {
                    holder.content_subject.setVisibility(View.VISIBLE);

                    if(Locale.getDefault().getLanguage().contentEquals("ru") && recommededContents.getSubject_ru()!= null)
                        holder.content_subject.setText(recommededContents.getSubject_ru());
                    else
                        holder.content_subject.setText(recommededContents.getSubject());
                } else holder.content_subject.setVisibility(View.GONE);
                if (recommededContents.getButton()!= null) {
                    holder.content_get_btn.setVisibility(View.VISIBLE);
                    if(Locale.getDefault().getLanguage().contentEquals("ru") && recommededContents.getButton_ru()!= null)
                        holder.content_get_btn.setText(recommededContents.getButton_ru());
                    else
                        holder.content_get_btn.setText(recommededContents.getButton());
                } else holder.content_get_btn.setVisibility(View.GONE);
                if (recommededContents.getSmall_image()!= null) {
                    holder.content_small_image.setVisibility(View.VISIBLE);
                    // The small image is scaled to 250x250 before display.
                    Picasso.get().load(recommededContents.getSmall_image())
                            .resize(250,250)
                            .into(holder.content_small_image);
                } else holder.content_small_image.setVisibility(View.GONE);
                if (recommededContents.getLarge_image()!= null) {
                    holder.content_large_image.setVisibility(View.VISIBLE);
                    Picasso.get().load(recommededContents.getLarge_image()).into(holder.content_large_image);
                } else holder.content_large_image.setVisibility(View.GONE);
                if (recommededContents.getText_on_image()!= null)
                {
                    holder.text_on_image.setVisibility(View.VISIBLE);
                    if(Locale.getDefault().getLanguage().contentEquals("ru") && recommededContents.getText_on_image_ru()!= null)
                        holder.text_on_image.setText(recommededContents.getText_on_image_ru());
                    else
                    holder.text_on_image.setText(recommededContents.getText_on_image());
                } else holder.text_on_image.setVisibility(View.GONE);

                // A height of 0 means use the layout height. For example, 400 sets the image to
                // 400 px, and a later entry with 0 on the same recycled holder goes back to
                // defaultLargeImageHeight.
                if (recommededContents.getHeight_large_image()!= 0)
                    holder.content_large_image.getLayoutParams().height = recommededContents.getHeight_large_image();
                else
                    holder.content_large_image.getLayoutParams().height = holder.defaultLargeImageHeight;

                // Click handling is tried in order: open_link, then open_themes, then
                // open_wallpapers, then the two category strings. A card with none of these does
                // nothing when clicked.
                holder.recommend_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;

                        // The link opens as a VIEW intent, and the list extras are not added.
                        if(recommededContents.getOpen_link()!=null) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(recommededContents.getOpen_link()));
                            context.startActivity(intent);
                        }
                        else {
                            if(recommededContents.isOpen_themes()) {
                                // the theme list opens after the interstitial ad is dismissed, or at once when no ad can be shown
                                if(new_design.myStuffFragment != null) {
                                    // The callback is registered before show() is called. The
                                    // activity opens from onAdDismissedFullScreenContent, or
                                    // directly when the ad cannot be shown.
                                    new_design.myStuffFragment.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            // Both ad outcomes open the same list, so the user
                                            // reaches it whether or not the ad appears.
                                            openList(theme_json_view.class, recommededContents);
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            openList(theme_json_view.class, recommededContents);
                                        }
                                    });
                                    // The cast requires the adapter's context to be an Activity;
                                    // any other context type throws ClassCastException.
                                    new_design.myStuffFragment.show((Activity) context);
                                }
                                else {
                                    openList(theme_json_view.class, recommededContents);
                                }
                            }
                            else{
                                // Same flow as the theme branch, with wallviewer as the target.
                                if(recommededContents.isOpen_wallpapers()) {
                                    if(new_design.myStuffFragment != null) {
                                        new_design.myStuffFragment.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                openList(wallviewer.class, recommededContents);
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                openList(wallviewer.class, recommededContents);
                                            }
                                        });
                                        new_design.myStuffFragment.show((Activity) context);
                                    }
                                    else {
                                        openList(wallviewer.class, recommededContents);
                                    }

                                }
                                else {
                                    // These two categories open your_theme with fixed strings and
                                    // a fixed JSON link. check_type is false for themes and true
                                    // for wallpapers.
                                    if(recommededContents.getCategory() != null && recommededContents.getCategory().equals("your_theme"))
                                    {
                                        intent = new Intent(context, your_theme.class);
                                        intent.putExtra("tit",context.getString(R.string.youtheme));
                                        intent.putExtra("longdesc",context.getString(R.string.long_descr));
                                        intent.putExtra("check_type",false);
                                        intent.putExtra("link_for","https://data.example/miui_themes_data/miui_themes_all.json");
                                        context.startActivity(intent);
                                    }
                                    else{
                                        if(recommededContents.getCategory() != null && recommededContents.getCategory().equals("your_wallpaper"))
                                        {
                                            intent = new Intent(context, your_theme.class);
                                            intent.putExtra("tit",context.getString(R.string.youwallpaper));
                                            intent.putExtra("longdesc",context.getString(R.string.long_descr_wall));
                                            intent.putExtra("check_type",true);
                                            intent.putExtra("link_for","https://data.example/miui_themes_data/wall_for_miui.json");
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            else {

                // Local shortcut card: hides the recommendation views it shares with the holder.
                holder.ckickCard.setVisibility(View.VISIBLE);
                holder.content_subject.setVisibility(View.GONE);
                holder.recommend_card.setVisibility(View.GONE);

                String animal = localData.get(position).getTitle();

             // The lander flag picks the alternate text and image pair. Only position 2 sets it,
             // and that is also the local card that spans the full width.
             if(localData.get(position).isLander()) {
                 holder.myTextView2.setVisibility(View.VISIBLE);
                 holder.myTextView2.setText(animal);
                 holder.myTextView.setVisibility(View.GONE);

                 holder.imagess2.setVisibility(View.VISIBLE);
                 holder.imagess2.setImageResource(localData.get(position).getImagedw());
                 holder.imagess.setVisibility(View.GONE);
             }

             else {

                 holder.myTextView.setText(animal);
                 holder.myTextView.setVisibility(View.VISIBLE);
                 holder.myTextView2.setVisibility(View.GONE);
                 holder.imagess.setVisibility(View.VISIBLE);
                 holder.imagess.setImageResource(localData.get(position).getImagedw());
                 holder.imagess2.setVisibility(View.GONE);
             }

                 // Each position maps to a folder path and a wall_type flag that are passed to
                 // local_content_view. Position 0 opens downloaded wallpapers.
                 holder.ckickCard.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {

                        Intent intent = new Intent(context, local_content_view.class);

                         // position is the value captured when the listener was set, and the three
                         // cases follow the order of list3.
                         switch (position) {
                             case 0:
                                 intent.putExtra("view_name", context.getString(R.string.downlaoded_walls));
                                 intent.putExtra("paths", "/download_walls/");
                                 intent.putExtra("wall_type", true);
                                 break;
                             case 1:
                                 intent.putExtra("view_name", context.getString(R.string.liked_themes));
                                 intent.putExtra("paths", "/love_themes/");
                                 intent.putExtra("wall_type", false);
                                 break;
                             case 2:
                                 intent.putExtra("view_name", context.getString(R.string.liked_walls));
                                 intent.putExtra("paths", "/love_walls/");
                                 intent.putExtra("wall_type", true);
                                 break;
                         }

                     context.startActivity(intent);
                 }
             });
        }}

        // total number of rows
        @Override
        public int getItemCount() {
            // Counts local and fetched cards together, so it is 3 before any fetched entry is
            // added.
            return localData.size();
        }

        /**
         * Builds an intent for the given list screen with the tag, name, date-range and limit
         * extras, then starts it. Both the ad callbacks and the no-ad path use it.
         */
        private void openList(Class<?> target, RecommededContents recommededContents) {
            Intent intent = new Intent(context, target);
            intent.putExtra("tag0", recommededContents.getTag0());
            intent.putExtra("tag1", recommededContents.getTag1());
            intent.putExtra("tag2", recommededContents.getTag2());
            intent.putExtra("tag3", recommededContents.getTag3());
            intent.putExtra("name", recommededContents.getName());
            intent.putExtra("name_ru", recommededContents.getName_ru());
            intent.putExtra("from", recommededContents.getFrom());
            intent.putExtra("until", recommededContents.getUntil());
            intent.putExtra("limite", recommededContents.getLimit_count());
            context.startActivity(intent);
        }

    }
}
