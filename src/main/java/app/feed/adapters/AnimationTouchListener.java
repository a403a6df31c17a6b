/*
 * Plays a short fade or rotate animation on whichever view a list item or screen hands in,
 * whenever that view is touched. The mode picks one switch branch, and that branch decides what
 * runtime types parent and cardView are cast to, where the Context comes from and which child view
 * animates. Each path returns false, including the early return for moves, so the event still
 * reaches the view's own click and press handling.
 */
package app.feed.adapters;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.PreviewHolder;
import app.feed.UserListAdapter;

import adapters.NestedListHolder;

import com.renbera.miuithemes.adscenter.RemoveAdsView;
import com.renbera.miuithemes.views.LiteThemeViewer;
import com.renbera.miuithemes.R;

public final class AnimationTouchListener implements View.OnTouchListener {

    /**
     * Selects the switch branch in onTouch; it must agree with the actual classes of parent and
     * cardView, or the casts there throw ClassCastException on the first touch.
     */
    public final int mode;

    /**
     * parent is the owner (adapter, activity, holder or plain Context) and cardView the holder or
     * view to animate; which is which depends only on mode.
     */
    public final Object parent, cardView;

    /**
     * core becomes parent and host becomes cardView.
     */
    public AnimationTouchListener(int mode, Object core,
                                  Object host) {
        this .mode = mode;
        this .parent = core;
        this .cardView = host;
    }

    /**
     * Runs on every touch event, so with a down and then an up the animation is restarted twice
     * per tap.
     */
    @Override

    public boolean onTouch(View p1, MotionEvent p2) {

        // Move events are ignored, so only down and up restart the animation.
        if (p2.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        int m = this.mode;

        Object card = this.cardView, parent = this.parent;

        // Each mode animates the touched view of its owner; the touch is never consumed.
        switch (m) {

        // Any mode outside 0 to 12 lands here; parent must be a LiteThemeViewer, which also serves
        // as the Context.
        default:{
            LiteThemeViewer core = (LiteThemeViewer)parent;

            View child = (View)card;

            int i = LiteThemeViewer.defaultMode;
            Animation anim = AnimationUtils.loadAnimation(core,
                    R.anim.fade_in);
            // One Animation instance is started on both the touched view and the preview image, so
            // they run together.
            child.startAnimation(anim);
            View image = core.previewImage;
            // previewImage may be null, in which case only the touched view animates.
            if (image != null) {
                image.startAnimation(anim);
            }
            break;
        }

        case 0:{
            CardTodayAdapter adapter = (CardTodayAdapter)parent;
            BannerViewHolder holder = (BannerViewHolder)card;
            // The whole row view animates, not a child of it.
            View view = holder.itemView;
            Context context = adapter.context;

            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            break;
        }

        // Modes 1 and 4 both animate a WallpaperViewHolder's cardView; this branch casts the
        // holder directly.
        case 1:{
            WallpaperAdapter core = (WallpaperAdapter)parent;
            WallpaperViewHolder holder = (WallpaperViewHolder)card;

            View cardView = holder.cardView;
            Context context = core.context;

            cardView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            break;
        }

        case 2:{
            PosterAdapter posterAdapter = (PosterAdapter)parent;
            // Any ViewHolder is accepted here because only itemView is used.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)card;

            View view = holder.itemView;
            Context context = posterAdapter.context;

            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            break;
        }

        case 5:{
            final ThemeListAdapter3 adapter = (ThemeListAdapter3)parent;
            ThemeViewHolder4 holder = (ThemeViewHolder4)card;
            // Animates the holder's container view instead of its itemView.
            View view = holder.container;
            Context context = adapter.context;

            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            break;
        }

        case 3:{
            PostAdapter adapter = (PostAdapter)parent;
            ThemeViewHolder3 holder = (ThemeViewHolder3)card;

            View itemView = holder.itemView;
            Context context = adapter.context;

            itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            break;
        }

        case 4:{
            final WallpaperAdapter adapter = (WallpaperAdapter)parent;
            // The holder must be a WallpaperViewHolder, because cardView is read through that
            // cast.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)card;
            Context adpContext = adapter.context;

            Animation anim = AnimationUtils.loadAnimation(adpContext, R.anim.fade_in);
            ((WallpaperViewHolder)holder).cardView.startAnimation(anim);
            break;
        }

        case 6:{
            ThemeGridAdapter themeGridAdapter = (ThemeGridAdapter)parent;
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)card;

            View itemView = holder.itemView;
            Context context = themeGridAdapter.context;

            itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            break;
        }

        case 10:{
            // parent is a View used only to obtain a Context.
            View parentView = (View)parent;
            NestedListHolder holder = (NestedListHolder)card;

            Context context = parentView.getContext();

            // Modes 10 and 12 load rotate_scale; all other modes load fade_in.
            holder.arrowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_scale));
            break;
        }

        case 7:{
            ThemeListAdapter adapter = (ThemeListAdapter)parent;
            ThemeViewHolder holder = (ThemeViewHolder)card;

            View view = holder.itemView;
            Context context = adapter.context;

            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            break;
        }

        case 8:{
            // Here parent is a holder, not an adapter, and the Context is taken from its
            // imageView.
            final PreviewViewHolder holder = (PreviewViewHolder)parent;
            View targetView = (View)card;
            View img = holder.imageView;

            Context context = img.getContext();

            targetView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            break;
        }

        case 9:{
            UserListAdapter userListAdapter = (UserListAdapter)parent;
            PreviewHolder previewHolder = (PreviewHolder)card;

            // The Context comes from the adapter's activity field.
            Context activity = userListAdapter.activity;
            View container = previewHolder.container;

            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            container.startAnimation(anim);
            break;
        }

        case 11:{
            // RemoveAdsView is itself passed to loadAnimation as the Context.
            RemoveAdsView removeAdsView = (RemoveAdsView)parent;
            Button button = (Button)card;

            boolean b = RemoveAdsView.adsDisabledFull;

            button.startAnimation(AnimationUtils
                    .loadAnimation(removeAdsView, R.anim.fade_in));
            break;
        }

        case 12:{
            // parent may be any Context, such as an activity.
            Context context = (Context)parent;
            ImageButton buttonScrollStyle = (ImageButton)card;

            Animation se = AnimationUtils.loadAnimation(context, R.anim.rotate_scale);
            buttonScrollStyle.startAnimation(se);
        }

        }

        return false;
    }
}
