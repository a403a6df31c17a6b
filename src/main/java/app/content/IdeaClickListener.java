/*
 * Click handler for an IdeaDisplay that opens one of two viewers. With showThemeDetail set, it
 * picks a cached theme list by the category prefix, takes the entry at the stored position, turns
 * it into JSON with Gson and starts ThemeView with it. Otherwise it starts LiteThemeViewer with
 * the lite name, description and premium flag, plus the display's home and lock URLs. Every field
 * is fixed at construction, but homeUrl and lockUrl are read from the display at click time.
 */
package app.content;

import android.content.Intent;
import android.view.View;

import app.contentsync.ThemeCache;

import com.google.gson.Gson;
import com.renbera.miuithemes.activities.IdeaDisplay;
import com.renbera.miuithemes.views.LiteThemeViewer;
import com.renbera.miuithemes.views.ThemeView;

import java.util.ArrayList;
import java.util.List;

public final class IdeaClickListener implements View.OnClickListener {
    public final IdeaDisplay display;
    public final boolean showThemeDetail;
    public final String category;
    public final int position;
    public final String liteName;
    public final String liteDesc;
    public final boolean premium;

    public IdeaClickListener(
            boolean showThemeDetail,
            String category, IdeaDisplay display, int position,
            String liteName, String liteDesc, boolean premium) {
        this.showThemeDetail = showThemeDetail;
        this.category = category;
        this.display = display;
        this.position = position;
        this.liteName = liteName;
        this.liteDesc = liteDesc;
        this.premium = premium;
    }

    @Override
    public void onClick(View v) {
        IdeaDisplay display = this.display;
        if (showThemeDetail) {
            List list = new ArrayList<>();
            // Prefix checks are case-sensitive and tried in this order, so a category such as
            // "mix" takes the first branch. A category matching none of mi, op or sam leaves the
            // list empty, and the click then does nothing.
            if (kotlin.text.StringsKt.startsWith(category, "mi", false)) {
                list = ThemeCache.getMiuiThemes(display);
            } else if (kotlin.text.StringsKt.startsWith(category, "op", false)) {
                list = ThemeCache.getOppoThemes(display);
            } else if (kotlin.text.StringsKt.startsWith(category, "sam", false)) {
                list = ThemeCache.getSamsungThemes(display);
            }
            if (!(list.isEmpty())) {
                int position = this.position;
                if (position != 0)
                {
                    Intent themeView = new Intent(display, ThemeView.class);
                    // The whole list entry goes across as one Gson JSON string under the
                    // themeDataJson extra.
                    themeView.putExtra("themeDataJson", new Gson().toJson(list.get(position)));
                    display.startActivity(themeView);
                }
            }
        } else {
            Intent intent = new Intent(display, LiteThemeViewer.class);
            String name = liteName;
            // A null name or description becomes an empty string, so both extras are always
            // present as String values.
            intent.putExtra("lite_name", name == null ? "" : name);
            String desc = liteDesc;
            intent.putExtra("lite_desc", desc == null ? "" : desc);
            intent.putExtra("hide_lite_badge", true);
            intent.putExtra("home", display.homeUrl);
            intent.putExtra("lock", display.lockUrl);
            intent.putExtra("premium", this.premium);
            display.startActivity(intent);
        }
    }
}
