/*
 * Callback handed to AdManager.showInterstitialAd by ThemeNavigationListener. When invoked with a
 * Boolean, it starts one of three activities from the HeaderAdapter's context, chosen by kind.
 * Kind 0 opens FontsListViewer, and kind 4 opens SeeMoreView with view_content set to 3. Every
 * other kind opens ThemeListView with a display name read from string resources plus fixed extras.
 */
package adapters;

import android.content.Context;
import android.content.Intent;

import com.renbera.miuithemes.R;
import com.renbera.miuithemes.category.FontsListViewer;
import com.renbera.miuithemes.category.SeeMoreView;
import com.renbera.miuithemes.category.ThemeListView;

import kotlin.jvm.functions.Function1;

public final class ThemeListNavigator implements Function1<Object, Object> {
    public final int kind;
    public final HeaderAdapter navigator;

    public ThemeListNavigator(HeaderAdapter navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object obj) {

        ((Boolean)obj).booleanValue();
        Intent intent;
        Context ctx;
        // The unboxed Boolean above only checks the argument's type, throwing on null or a
        // non-Boolean. It does not affect which activity starts.
        switch (this.kind) {
            case 0:
                intent = new Intent(navigator.context, FontsListViewer.class);
                navigator.context.startActivity(intent);
                break;
            // Kind 1 is the only ThemeListView branch without a tags extra. It sets anoth to
            // 10007, whereas kinds 2, 3, 5 and the default use 98078.
            case 1:
                intent = new Intent(navigator.context, ThemeListView.class);
                ctx = navigator.context;
                intent.putExtra("name", ctx.getResources().getString(R.string.sub_sat_hd));
                intent.putExtra("anoth",10007);
                ctx.startActivity(intent);
                break;
            case 2:
                intent = new Intent(navigator.context, ThemeListView.class);
                ctx = navigator.context;
                intent.putExtra("name", ctx.getResources().getString(R.string.sub_tech));
                // The tags extra is a single String holding several space-separated words, not an
                // array.
                intent.putExtra("tags","technology abst tech neo orange");
                intent.putExtra("anoth",98078);
                ctx.startActivity(intent);
                break;
            case 3:
                intent = new Intent(navigator.context, ThemeListView.class);
                ctx = navigator.context;
                intent.putExtra("name", ctx.getResources().getString(R.string.sub_illustration));
                intent.putExtra("tags","illustration vect dark yell purple");
                intent.putExtra("anoth",98078);
                ctx.startActivity(intent);
                break;
            case 4:
                ctx = navigator.context;
                intent = new Intent(ctx, SeeMoreView.class);
                intent.putExtra("view_content",3);
                ctx.startActivity(intent);
                break;
            case 5:
                intent = new Intent(navigator.context, ThemeListView.class);
                ctx = navigator.context;
                intent.putExtra("name", ctx.getResources().getString(R.string.sub_minimalism));
                intent.putExtra("tags","simple jus patte mount back");
                intent.putExtra("anoth",98078);
                ctx.startActivity(intent);
                break;
            // The default branch covers kind 6 and any other value. ThemeNavigationListener
            // reaches it by passing 6 for its own kind 2.
            default:
                intent = new Intent(navigator.context, ThemeListView.class);
                ctx = navigator.context;
                intent.putExtra("name", ctx.getResources().getString(R.string.sub_modern_design));
                intent.putExtra("tags","modern new mod line blue");
                intent.putExtra("anoth",98078);
                ctx.startActivity(intent);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
