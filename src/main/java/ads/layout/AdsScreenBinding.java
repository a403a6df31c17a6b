/*
 * Binds the remove-ads screen's views from layout ads_screen and, through a second constructor,
 * reuses the same class to wire a graph of providers. inflate inflates the layout, looks up each
 * view by id and passes the views by position to the view constructor. That constructor stores
 * each view except the root twice: once in an Object field and once in a typed field named for its
 * role. The graph constructor fills only the Object fields, and each step reads providers stored
 * by earlier steps, so its statements must stay in order. On graph instances the typed fields stay
 * null, and the Object fields hold views only on view instances.
 */
package ads.layout;

import jobs.CompletedJobFilter;

import ads_mobile_sdk.am;
import ads_mobile_sdk.az1;
import ads_mobile_sdk.b23;
import ads_mobile_sdk.b7_2;
import ads_mobile_sdk.br2;
import ads_mobile_sdk.bt;
import ads_mobile_sdk.cw;
import ads_mobile_sdk.d61;
import ads_mobile_sdk.e6_2;
import ads_mobile_sdk.ed1;
import ads_mobile_sdk.fh;
import ads_mobile_sdk.g90;
import ads_mobile_sdk.gq1;
import ads_mobile_sdk.i7_2;
import ads_mobile_sdk.i9_2;
import ads_mobile_sdk.l7_2;
import ads_mobile_sdk.nj0;
import ads_mobile_sdk.ob1;
import ads_mobile_sdk.r_2;
import ads_mobile_sdk.v3_2;
import ads_mobile_sdk.vp1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ads.AdConfigUtils;
import app.ads.AppDataStore;
import app.ads.InitTaskProvider;
import app.ads.ListUtils;
import app.ads.SignalFlag;
import app.ads.SignalFlags;
import app.omid2.ActionHelper;

import com.renbera.miuithemes.R;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Which constructor built an instance decides whether its Object fields hold views or providers,
 * and callers must know which kind of instance they have.
 */
public final class AdsScreenBinding implements ViewBinding {
    /**
     * These fields are typed Object so the same slots can hold either a view or a provider. Every
     * read in the graph constructor casts to InitTaskProvider or ob1, so any replacement value
     * must pass the same casts.
     */
    public final Object button14;
    public final Object button15;
    public final Object button16;
    public final Object button17;
    public final Object button18;
    public final Object button5;
    public final Object button6;
    public final Object constraintLayout3;
    public final Object imageView9;
    public final Object materialCardView2;
    public final Object materialCardView4;
    public final Object materialCardView7;
    public final Object materialCardView8;
    public final Object progressBarWaveDrawable3;
    public final Object progressBarWaveDrawable4;
    public final Object progressBarWaveDrawable5;
    /**
     * Holds the root ConstraintLayout on view instances and the binding itself on graph instances.
     */
    public final Object rootView;
    public final Object slider2;
    public final Object textView3;
    public final Object textView4;
    public final Object textView5;
    public final Object textView6;
    public final Object textView7;
    public final Object textView8;
    public final Object textView9;
    public final Object toolbar3;
    public final Object view6;

    // The remove-ads screen's views by their role; set by the view constructor only.
    public ConstraintLayout contentLayout;
    public Toolbar toolbar;
    public CardView primaryCard, secondaryCard, tertiaryCard, quaternaryCard;
    public Button firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton, seventhButton;
    public ProgressBar firstProgressBar, secondProgressBar, thirdProgressBar;
    public EditText inputField;
    public TextView priceText, ratingText, captionText, titleText, detailText, statusText, subtitleText;
    public ImageView iconImage;
    public View dividerView;

    /** Inflates the remove-ads screen (layout ads_screen) and binds its views by id. */
    public static AdsScreenBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root detached. The cast on
        // the next line requires the layout's root element to be a ConstraintLayout.
        View root = inflater.inflate(R.layout.ads_screen, null, false);
        // Arguments are matched by position, not by id name: the third value becomes both
        // firstButton and button14, so reordering an id here or a parameter in the constructor
        // silently swaps views. findViewById returns null for an id the layout lacks, and that
        // null is stored unchecked.
        return new AdsScreenBinding((ConstraintLayout) root, root.findViewById(R.id.primaryCard), root.findViewById(R.id.firstButton),
                root.findViewById(R.id.secondButton), root.findViewById(R.id.secondaryCard), root.findViewById(R.id.thirdButton),
                root.findViewById(R.id.tertiaryCard), root.findViewById(R.id.quaternaryCard), root.findViewById(R.id.inputField),
                root.findViewById(R.id.fourthButton), root.findViewById(R.id.fifthButton), root.findViewById(R.id.priceText),
                root.findViewById(R.id.firstProgressBar), root.findViewById(R.id.secondProgressBar), root.findViewById(R.id.thirdProgressBar),
                root.findViewById(R.id.contentLayout), root.findViewById(R.id.iconImage), root.findViewById(R.id.dividerView),
                root.findViewById(R.id.ratingText), root.findViewById(R.id.captionText), root.findViewById(R.id.titleText),
                root.findViewById(R.id.detailText), root.findViewById(R.id.statusText), root.findViewById(R.id.subtitleText),
                root.findViewById(R.id.toolbar), root.findViewById(R.id.sixthButton), root.findViewById(R.id.seventhButton));
    }

    /**
     * The root is stored only in rootView. constraintLayout2 is a separate view that becomes
     * contentLayout and constraintLayout3.
     */
    public AdsScreenBinding(ConstraintLayout constraintLayout, CardView cardView, Button button, Button button2, CardView cardView2, Button button3, CardView cardView3, CardView cardView4, EditText editText, Button button4, Button button5, TextView textView, ProgressBar progressBar, ProgressBar progressBar2, ProgressBar progressBar3, ConstraintLayout constraintLayout2, ImageView imageView, View view, TextView textView2,
                           TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, Toolbar toolbar, Button button6, Button button7) {
        this.rootView = constraintLayout;
        this.materialCardView4 = cardView;
        this.button14 = button;
        this.button17 = button2;
        this.materialCardView7 = cardView2;
        this.button18 = button3;
        this.materialCardView2 = cardView3;
        this.materialCardView8 = cardView4;
        this.slider2 = editText;
        this.button5 = button4;
        this.button6 = button5;
        this.textView8 = textView;
        this.progressBarWaveDrawable3 = progressBar;
        this.progressBarWaveDrawable4 = progressBar2;
        this.progressBarWaveDrawable5 = progressBar3;
        this.constraintLayout3 = constraintLayout2;
        this.imageView9 = imageView;
        this.view6 = view;
        this.textView3 = textView2;
        this.textView4 = textView3;
        this.textView5 = textView4;
        this.textView6 = textView5;
        this.textView7 = textView6;
        this.textView9 = textView7;
        this.toolbar3 = toolbar;
        this.button15 = button6;
        this.button16 = button7;
        this.primaryCard = cardView;
        this.firstButton = button;
        this.secondButton = button2;
        this.secondaryCard = cardView2;
        this.thirdButton = button3;
        this.tertiaryCard = cardView3;
        this.quaternaryCard = cardView4;
        this.inputField = editText;
        this.fourthButton = button4;
        this.fifthButton = button5;
        this.priceText = textView;
        this.firstProgressBar = progressBar;
        this.secondProgressBar = progressBar2;
        this.thirdProgressBar = progressBar3;
        this.contentLayout = constraintLayout2;
        this.iconImage = imageView;
        this.dividerView = view;
        this.ratingText = textView2;
        this.captionText = textView3;
        this.titleText = textView4;
        this.detailText = textView5;
        this.statusText = textView6;
        this.subtitleText = textView7;
        this.toolbar = toolbar;
        this.sixthButton = button6;
        this.seventhButton = button7;
    }

    /**
     * This is meaningful only on instances from the view constructor. On graph instances rootView
     * holds this binding, which is not a ConstraintLayout.
     */
    @Override
    public View getRoot() {
        return (ConstraintLayout) this.rootView;
    }

    // Builds the provider graph; the same fields hold the graph's providers instead of views.
    public AdsScreenBinding(CompletedJobFilter accountManager, CompletedJobFilter settingsSyncer, ActionHelper otaUpdateManager, ExecutorService storageScanner,
                            Context sourceCodeBarFragment, l7_2 mediaAnalyser) {
        this.rootView = this;
        // constraintLayout3 and materialCardView7 hold the ob1.a results for the Context and the
        // executor. Most later providers take one or both, so these two must be assigned before
        // anything reads them.
        this.constraintLayout3 = ob1.a(sourceCodeBarFragment);
        SignalFlag signalFlag = SignalFlags.baseFlag;
        this.materialCardView4 = new nj0(signalFlag);
        this.materialCardView7 = ob1.a(storageScanner);
        // This cast requires the nj0 stored in materialCardView4 to be usable as an
        // InitTaskProvider, and every later cast of an nj0 field relies on the same.
        InitTaskProvider initTaskProvider = (InitTaskProvider) this.materialCardView4;
        // materialCardView7 is cast to ob1 here and to InitTaskProvider a few steps later, so its
        // value must satisfy both types.
        az1 az1Var = new az1((InitTaskProvider) this.constraintLayout3, initTaskProvider, (ob1) this.materialCardView7, 14);
        this.materialCardView2 = new nj0(az1Var);
        am amVar = new am((InitTaskProvider) this.constraintLayout3, (ob1) this.materialCardView7, 7);
        this.materialCardView8 = new nj0(amVar);
        am amVar2 = new am((InitTaskProvider) this.constraintLayout3, (ob1) this.materialCardView7, 13);
        this.button14 = new nj0(amVar2);
        nj0 nj0Var = new nj0((InitTaskProvider) this.materialCardView7);
        fh fhVar = new fh(nj0Var, initTaskProvider, 12);
        this.button17 = new nj0(fhVar);
        SignalFlag signalFlag2 = SignalFlags.extraFlag;
        this.button18 = new nj0(signalFlag2);
        this.button5 = ob1.a(mediaAnalyser);
        // button17 and button18 are read back right after being stored. Moving their assignments
        // below this point would pass null to az1, because an unassigned field reads as null.
        InitTaskProvider initTaskProvider2 = (InitTaskProvider) this.button17;
        InitTaskProvider initTaskProvider3 = (InitTaskProvider) this.button18;
        az1 az1Var2 = new az1(initTaskProvider2, initTaskProvider3, (ob1) this.button5, 15);
        this.button6 = new nj0(az1Var2);
        am amVar3 = new am((InitTaskProvider) this.materialCardView7, (ob1) this.button5, 1);
        this.button15 = new nj0(amVar3);
        br2 br2Var = new br2((ob1) this.constraintLayout3, (InitTaskProvider) this.button6, (ob1) this.materialCardView7, (InitTaskProvider) this.button15, (ob1) this.button5, 5);
        this.button16 = new nj0(br2Var);
        int i = b23.c;
        // slider2 gets a b23 of four providers with an empty second list. materialCardView2,
        // materialCardView8 and button14 are listed again for progressBarWaveDrawable4 below, so
        // both lists share the same instances.
        List S = ListUtils.newList(4);
        List S2 = ListUtils.newList(0);
        S.add((InitTaskProvider) this.materialCardView2);
        S.add((InitTaskProvider) this.materialCardView8);
        S.add((InitTaskProvider) this.button14);
        S.add((InitTaskProvider) this.button16);
        this.slider2 = new b23(S, S2);
        // The three g90 instances each take this binding with their own index 0, 1 or 2. Each is
        // paired through b7_2 with one collaborator: accountManager, settingsSyncer and
        // otaUpdateManager, in that order.
        g90 g90Var = new g90(this, 0);
        b7_2 b7_2Var = new b7_2(accountManager, g90Var, 12);
        nj0 nj0Var2 = new nj0(b7_2Var);
        g90 g90Var2 = new g90(this, 1);
        b7_2 b7_2Var2 = new b7_2(settingsSyncer, g90Var2, 0);
        nj0 nj0Var3 = new nj0(b7_2Var2);
        g90 g90Var3 = new g90(this, 2);
        b7_2 b7_2Var3 = new b7_2(otaUpdateManager, g90Var3, 1);
        nj0 nj0Var4 = new nj0(b7_2Var3);
        // textView8 is built from materialCardView4 and button16 and is read by most of the
        // remaining steps, so it must stay ahead of them.
        v3_2 v3_2Var = new v3_2((InitTaskProvider) this.materialCardView4, (InitTaskProvider) this.button16, 3);
        this.textView8 = new nj0(v3_2Var);
        // nj0Var5 is local: it feeds only gq1 and is not reachable through any field.
        ed1 ed1Var = new ed1(nj0Var2, nj0Var3, nj0Var4, (ob1) this.button5, (ob1) this.materialCardView7, (InitTaskProvider) this.textView8, 2);
        nj0 nj0Var5 = new nj0(ed1Var);
        gq1 gq1Var = new gq1((ob1) this.button5, nj0Var5, (InitTaskProvider) this.button16, (ob1) this.materialCardView7, (InitTaskProvider) this.textView8, 4);
        this.textView3 = new nj0(gq1Var);
        cw cwVar = new cw((ob1) this.materialCardView7, 28);
        this.textView4 = new nj0(cwVar);
        i9_2 i9_2Var = new i9_2((ob1) this.constraintLayout3, (InitTaskProvider) this.textView8, (ob1) this.button5, (InitTaskProvider) this.textView4, 5);
        this.textView5 = new nj0(i9_2Var);
        r_2 r_2Var = new r_2((ob1) this.constraintLayout3, (InitTaskProvider) this.textView8, (InitTaskProvider) this.textView4, (ob1) this.button5, (InitTaskProvider) this.button6);
        this.textView6 = new nj0(r_2Var);
        // A second b23, holding textView3, textView5 and textView6, is passed to bt together with
        // slider2's b23, so textView7 depends on both lists.
        List S3 = ListUtils.newList(3);
        List S4 = ListUtils.newList(0);
        S3.add((InitTaskProvider) this.textView3);
        S3.add((InitTaskProvider) this.textView5);
        S3.add((InitTaskProvider) this.textView6);
        b23 b23Var = new b23(S3, S4);
        bt btVar = new bt((b23) this.slider2, b23Var, (ob1) this.materialCardView7, (InitTaskProvider) this.textView8);
        this.textView7 = new nj0(btVar);
        // textView9 takes whatever AdConfigUtils.dataStore holds when this constructor runs.
        AppDataStore appDataStore = AdConfigUtils.dataStore;
        this.textView9 = new nj0(appDataStore);
        ads_mobile_sdk.b_2 b_2Var = new ads_mobile_sdk.b_2((InitTaskProvider) this.materialCardView4, 5);
        this.progressBarWaveDrawable3 = new nj0(b_2Var);
        // Seven providers go in, starting with the data store's own. This list, together with
        // textView9 itself, builds progressBarWaveDrawable4.
        List S5 = ListUtils.newList(7);
        List S6 = ListUtils.newList(0);
        S5.add((InitTaskProvider) this.textView9);
        S5.add((InitTaskProvider) this.materialCardView2);
        S5.add((InitTaskProvider) this.materialCardView8);
        S5.add((InitTaskProvider) this.progressBarWaveDrawable3);
        S5.add((InitTaskProvider) this.button14);
        S5.add((InitTaskProvider) this.textView5);
        S5.add((InitTaskProvider) this.textView6);
        b23 b23Var2 = new b23(S5, S6);
        d61 d61Var = new d61((InitTaskProvider) this.textView9, b23Var2, 1);
        this.progressBarWaveDrawable4 = new nj0(d61Var);
        ads_mobile_sdk.b_2 b_2Var2 = new ads_mobile_sdk.b_2((InitTaskProvider) this.textView8, 0);
        this.progressBarWaveDrawable5 = new nj0(b_2Var2);
        // nj0Var6 is local and reaches the graph only through i7_2. i7_2 also combines textView7,
        // textView3, progressBarWaveDrawable4, textView8, button6 and button5 into imageView9.
        vp1 vp1Var = new vp1((ob1) this.constraintLayout3, (InitTaskProvider) this.textView8, (InitTaskProvider) this.progressBarWaveDrawable5, (ob1) this.button5);
        nj0 nj0Var6 = new nj0(vp1Var);
        i7_2 i7_2Var = new i7_2((InitTaskProvider) this.textView7, (InitTaskProvider) this.textView3, (InitTaskProvider) this.progressBarWaveDrawable4, (InitTaskProvider) this.textView8, (InitTaskProvider) this.button6, nj0Var6, (ob1) this.button5);
        this.imageView9 = new nj0(i7_2Var);
        // view6 and toolbar3 are built by e6_2 over the Context and the executor. Nothing in this
        // constructor reads them after they are stored.
        e6_2 e6_2Var = new e6_2((ob1) this.constraintLayout3, 3);
        this.view6 = new nj0(e6_2Var);
        e6_2 e6_2Var2 = new e6_2((ob1) this.materialCardView7, 19);
        this.toolbar3 = new nj0(e6_2Var2);
    }
}
