/*
 * Decides whether the stored theme data must be downloaded again from the other mirror. It
 * compares the source saved in the data_source preference with the one implied by baseUrl. When
 * that preference is absent, it infers the source by counting mirror host names in two cached JSON
 * files and saves the inferred value. A switch is reported at most once per 24 hours, tracked
 * through data_source_switch_at, and the body completes with a Boolean without suspending.
 */
package app.contentsync;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.main.MirrorSelector;

import com.renbera.miuithemes.NewDesign;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DataSourceSwitchTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {

    public final AppCompatActivity activity;
    public final String baseUrl;

    public DataSourceSwitchTask(AppCompatActivity appCompatActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = appCompatActivity;
        this.baseUrl = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DataSourceSwitchTask(this.activity, this.baseUrl, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> continuation) {
        return ((DataSourceSwitchTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Returns true when the stored data comes from another mirror than the needed one and a day has passed since the last switch.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons aVar = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Without the shared preferences nothing can be compared or recorded, so the result stays
        // false.
        SharedPreferences sharedPreferences = NewDesign.prefs;
        boolean switched = false;
        if (sharedPreferences != null) {
            MirrorSelector mirrorSelector = MirrorSelector.INSTANCE;
            String baseUrl = this.baseUrl;
            String strJ;
            // The needed source is "ru" for a URL MirrorSelector.isRussianHost accepts and "main" for
            // any other.
            if (mirrorSelector.isRussianHost(baseUrl)) {
                strJ = "ru";
            } else {
                strJ = "main";
            }
            String string = sharedPreferences.getString("data_source", null);
            if (string == null) {
                // Guess the source from the hosts referenced in the cached files
                String[] strArr = {"banner_themes.json", "card_today.json"};
                // length counts backup-mirror matches, which point to "ru", and length2 counts
                // main-mirror matches, which point to "main", summed over both files.
                int length = 0;
                int length2 = 0;
                for (String str : (List<String>) kotlin.collections.ArraysKt.asList(strArr)) {
                    File file = new File(this.activity.getFilesDir(), str);
                    if (file.exists()) {
                        // If a read fails, the failure is logged and that file adds no counts, but
                        // the other file is still scanned.
                        try {
                            String strF = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                            length += kotlin.sequences.SequencesKt.count(new kotlin.text.Regex("backup-mirror\\.example").findAll(strF, 0));
                            length2 += kotlin.sequences.SequencesKt.count(new kotlin.text.Regex("main-mirror\\.example").findAll(strF, 0));
                        } catch (Exception e10) {
                            Log.d("DataMirror", "detectSourceFromFiles: " + e10.getMessage());
                        }
                    }
                }
                // A tie gives null, and that includes no matches or no files at all. For example,
                // 3 backup hits against 1 main hit gives "ru", while 2 against 2 gives null.
                String string2 = length > length2 ? "ru" : length2 > length ? "main" : null;
                if (string2 != null) {
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    editorEdit.putString("data_source", string2);
                    editorEdit.apply();
                }
                // When no source can be inferred, nothing is saved and false is returned, so the
                // next call tries to infer again.
                if (string2 == null) {
                    return switched;
                }
                string = string2;
            }
            if (!string.equals(strJ)) {
                long currentTimeMillis = System.currentTimeMillis();
                // The saved time defaults to 0, so the first mismatch always passes. 86400000 ms
                // is 24 hours, so a switch recorded 23 hours ago blocks a new one.
                if (currentTimeMillis - sharedPreferences.getLong("data_source_switch_at", 0L) >= 86400000L) {
                    SharedPreferences.Editor editorEdit2 = sharedPreferences.edit();
                    // The timestamp is saved before true is returned. The next mismatch is
                    // therefore reported only after another full day, whatever the caller then
                    // does.
                    editorEdit2.putLong("data_source_switch_at", currentTimeMillis);
                    editorEdit2.apply();
                    StringBuilder sbR = new StringBuilder("Данные с «");
                    sbR.append(string).append("», нужен «").append(strJ).append("» — перекачиваем базу: ");
                    sbR.append(baseUrl);
                    Log.d("DataMirror", sbR.toString());
                    switched = true;
                }
            }
        }
        return switched;
    }
}
