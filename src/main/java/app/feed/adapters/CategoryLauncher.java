/*
 * Kotlin one-argument function that, when invoked, builds an Intent for a category screen from a
 * ThemeItem and starts it through the host adapter's context. The Boolean argument is unboxed and
 * then ignored, so it must not be null. Both branches apply the same tag rule and share the
 * "tags", "name" and "limite" extras. The function always returns Unit.INSTANCE.
 */
package app.feed.adapters;

import android.content.Intent;

import app.content2.ThemeItem;

import com.renbera.miuithemes.category.ThemeListView;
import com.renbera.miuithemes.category.WallViewer;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Opens a category list for item. Mode 0 opens ThemeListView and any other mode opens
 * WallViewer.
 */
public final class CategoryLauncher implements Function1<Boolean, Object> {

    public final int mode;

    /**
     * Provides the Context used both to build and to start the Intent.
     */
    public final HomeAdapter host;

    public final ThemeItem item;

    public CategoryLauncher(HomeAdapter host, ThemeItem item,
                            int mode) {
        super();
        this .mode = mode;
        this .host = host;
        this .item = item;
    }

    @Override

    public final Object invoke(Boolean input) {

        int mode = this.mode;

        ((Boolean)input).booleanValue();

        // Mode is fixed at construction, so one launcher always opens the same kind of screen.
        switch (mode) {

        case 0:{
            /** Theme category launch */
            HomeAdapter host = this.host;
            Intent intent = new
            Intent(host.context, ThemeListView.class);
            ThemeItem tema = this.item;
            String str = tema.tags;
            // When tags is empty, the four single tags are joined with spaces, for example "a",
            // "b", "c", "d" gives "a b c d".
            if (str.length() == 0) str = tema.firstTag
                    + " " + tema.secondTag + " " + tema.thirdTag + " " + tema.fourthTag;
            intent.putExtra("tags", str);
            intent.putExtra("name", tema.name);
            intent.putExtra("limite", tema.limit);
            // This fixed value is sent as "anoth", and only the theme branch sets that extra.
            int i = 98078;
            intent.putExtra("anoth", i);
            host.context.startActivity(intent);
            break;
        }

        default:{
            /** Wallpaper category launch */
            HomeAdapter adpt = this.host;
            Intent intent = new Intent(adpt.context,
                    WallViewer.class);
            ThemeItem theme = this.item;
            String tagData = theme.tags;
            // Uses the same space-joined fallback as the theme branch.
            if (tagData.length() == 0) tagData = theme.firstTag
                    + " " + theme.secondTag
                    + " " + theme.thirdTag
                    + " " + theme.fourthTag;
            intent.putExtra("tags", tagData);
            intent.putExtra("name", theme.name);
            intent.putExtra("limite", theme.limit);
            adpt.context.startActivity(intent);
        }

        }

        return Unit.INSTANCE;

    }
}
