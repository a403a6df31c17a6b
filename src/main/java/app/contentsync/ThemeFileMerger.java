/*
 * Merges two JSON array files in the app's files directory into one and drops duplicate entries.
 * invokeSuspend streams the objects of the source file and then those of the target file through
 * appendUniqueEntries into a temporary file. One HashSet of keys is shared across both files, so
 * the first object seen with a given key is kept. The temporary file then replaces the target, and
 * only after that is the source file deleted. Each object is buffered as name/value pairs until it
 * is fully read, because its key may come after other fields.
 */
package app.contentsync;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import kotlinx.coroutines.CoroutineScope;

public final class ThemeFileMerger extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Context context;
    /**
     * The merged array is written back to this file, and its old entries follow the source's
     * entries in the result.
     */
    public final String targetFileName;
    /**
     * This file's entries are merged first, and the file is deleted once the target has been
     * replaced.
     */
    public final String sourceFileName;

    public ThemeFileMerger(Context context, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.targetFileName = str;
        this.sourceFileName = str2;
    }

    // Copies the objects of the JSON array in file whose key (name, image or open_link) is not yet in hashSet.
    public static final void appendUniqueEntries(HashSet hashSet, JsonWriter jsonWriter, File file) throws IOException {
        String str;
        // A missing file adds nothing. A merge with a missing source still rewrites the target,
        // without its duplicate or keyless objects.
        if (!file.exists()) {
            return;
        }
        Charset charset = Charsets.UTF_8;
        FileInputStream fileInputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, charset);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            // The file must hold a top-level array of objects. Any other shape makes JsonReader
            // throw, and the catch below closes the reader and propagates the error.
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                jsonReader.beginObject();
                ArrayList arrayList = new ArrayList();
                // str2 becomes the object's key: the value of the last string field named name,
                // image or open_link. For example, with both name and image present, whichever
                // comes later in the object wins.
                String str2 = null;
                while (jsonReader.hasNext()) {
                    String strNextName = jsonReader.nextName();
                    JsonToken jsonTokenPeek = jsonReader.peek();
                    // A null peek maps to -1 and unlisted tokens map to 0. Both reach default,
                    // which skips the value and does not store it.
                    switch (jsonTokenPeek == null ? -1 : JsonWriteTokenMapping.$EnumSwitchMapping$0[jsonTokenPeek.ordinal()]) {
                        case 1:
                            String strNextString = jsonReader.nextString();
                            if (strNextName != null) {
                                switch (strNextName.hashCode()) {
                                    case 3373707:
                                        if (strNextName.equals("name")) {
                                            str = strNextString;
                                            break;
                                        }
                                        str = str2;
                                        break;
                                    case 100313435:
                                        if (strNextName.equals("image")) {
                                            str = strNextString;
                                            break;
                                        }
                                        str = str2;
                                        break;
                                    case 1546100943:
                                        if (strNextName.equals("open_link")) {
                                            str = strNextString;
                                            break;
                                        }
                                        str = str2;
                                        break;
                                    default:
                                        str = str2;
                                        break;
                                }
                                str2 = str;
                            }
                            // Every string field is kept, whether or not it is the key, so the
                            // written object keeps all these fields in their original order.
                            arrayList.add(new Pair(strNextName, strNextString));
                            break;
                        case 2:
                            // Numbers are held as Double, so integer values also reach
                            // writeJsonValue as Double.
                            Double dValueOf = Double.valueOf(jsonReader.nextDouble());
                            arrayList.add(new Pair<>(strNextName, dValueOf));
                            break;
                        case 3:
                            Boolean boolValueOf = Boolean.valueOf(jsonReader.nextBoolean());
                            arrayList.add(new Pair<>(strNextName, boolValueOf));
                            break;
                        case 4:
                            jsonReader.nextNull();
                            arrayList.add(new Pair(strNextName, null));
                            break;
                        case 5:
                        case 6:
                            // Nested arrays and objects are read whole by ThemeFiles.readJsonValue
                            // and later written back by writeJsonValue.
                            Serializable jsonValue = ThemeFiles.INSTANCE.readJsonValue(jsonReader);
                            arrayList.add(new Pair(strNextName, jsonValue));
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // An object with no key string is dropped. If add returns false, an earlier object
                // from either file already used this key, and this object is dropped too.
                if (str2 != null && hashSet.add(str2)) {
                    jsonWriter.beginObject();
                    int size = arrayList.size();
                    int i10 = 0;
                    while (i10 < size) {
                        Object obj = arrayList.get(i10);
                        i10++;
                        Pair pair = (Pair) obj;
                        String str3 = (String) pair.getFirst();
                        Object obj2 = pair.getSecond();
                        jsonWriter.name(str3);
                        ThemeFiles.INSTANCE.writeJsonValue(jsonWriter, obj2);
                    }
                    jsonWriter.endObject();
                }
            }
            jsonReader.endArray();
        } catch (Throwable th) {
            // On any failure, closeFinally closes the reader with the original throwable attached,
            // and then the error is rethrown.
            try {
                throw th;
            } catch (Throwable th2) {
                kotlin.io.CloseableKt.closeFinally(jsonReader, th);
                throw th2;
            }
        }
        // On the normal path, closing the reader also closes the file stream beneath it.
        jsonReader.close();
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThemeFileMerger(this.context, this.targetFileName, this.sourceFileName, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ThemeFileMerger) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons aVar = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);

            Context context = this.context;
            File file = new File(context.getFilesDir(), this.targetFileName);
            File file2 = new File(context.getFilesDir(), this.sourceFileName);
            // The merge is written to targetFileName plus ".tmp", so the target stays untouched
            // until the whole array has been written.
            File file3 = new File(context.getFilesDir(), this.targetFileName + ".tmp");
            HashSet hashSet = new HashSet();
            Charset charset = Charsets.UTF_8;
            FileOutputStream fileOutputStream = new FileOutputStream(file3);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, charset);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter, 8192);
            JsonWriter jsonWriter = new JsonWriter(bufferedWriter);
            try {
                jsonWriter.beginArray();
                // The source is read before the target. If both hold an object keyed "x", only the
                // source's copy survives.
                appendUniqueEntries(hashSet, jsonWriter, file2);
                appendUniqueEntries(hashSet, jsonWriter, file);
                jsonWriter.endArray();
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    // The writer is closed here on failure as well, and the partly written temp
                    // file is left in place.
                    kotlin.io.CloseableKt.closeFinally(jsonWriter, th);
                    throw th2;
                }
            }
            jsonWriter.close();
            // If the rename fails, the temp file is copied over the target with overwrite enabled
            // and then removed.
            if (!file3.renameTo(file)) {
                try {
                    kotlin.io.FilesKt.copyTo(file3, file, true, 8192);
                    file3.delete();
                } catch (Exception e10) {
                    e10.printStackTrace();
                    // If the copy also fails, the temp file is removed and the Boolean from delete
                    // becomes the result instead of Unit. The source file is kept, because the
                    // method returns before it can be deleted.
                    return file3.delete();
                }
            }
            // The source is removed only after the target holds the merged data, so its entries
            // survive any earlier failure.
            if (file2.exists()) {
                file2.delete();
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Checked exceptions from the file work, such as IOException, leave through rethrow
            // unchanged and are not wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is not checked at runtime, so the original throwable is thrown as it is
        // and the method never returns normally.
        throw (T) thrown;
    }
}
