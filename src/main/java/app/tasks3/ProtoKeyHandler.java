/*
 * One class serves many unrelated callbacks, and the int $r8$classId given to the constructor
 * picks the behaviour for each instance. The callbacks cover: converting AES-CMAC and HMAC keys
 * and parameters to and from their protobuf serialized forms; building MAC objects from keys;
 * numeric predicates over Double and Long values; a supplier of a fixed message or the current
 * year; a Firebase performance component factory; and a window-insets listener. Each interface
 * method switches on $r8$classId. Any id a method does not list still runs that method's default
 * branch.
 */
package app.tasks3;

import android.os.Handler;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.perf.FirebasePerfRegistrar;
import com.renbera.miuithemes.views.NoThatDevice;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import y2.C0_2;
import y2.a0_2;
import y2.c0_2;
import y2.e0_2;
import y2.g0_2;
import y2.j0_2;
import y2.k0_2;

import yads.ai1;
import yads.ar1;
import yads.b31;
import yads.b91;
import yads.bc2;
import yads.er5;
import yads.n62;
import yads.s62;

public final class ProtoKeyHandler implements OnApplyWindowInsetsListener, i9.b_2, t2.q_2, t2.M_2, L2.f, t2.I_2,
        t2.G_2, t2.o_2, er5, s62 {
    /**
     * This id selects the branch in every switch below. It is final, so an instance keeps the same
     * behaviour for its whole life.
     */
    public final int $r8$classId;

    /**
     * The id is stored as given. Nothing limits it to the values the switches list.
     */
    public ProtoKeyHandler(int classId) {
        this.$r8$classId = classId;
    }

    /**
     * Turns a key object into its proto serialization. Id 3 returns the serialization a legacy key
     * already holds, id 12 encodes an AES-CMAC key, and any other id encodes an HMAC key.
     */
    @Override
    public t2.Q_2 f(t0.a key) throws GeneralSecurityException {
        switch (this.$r8$classId) {
            case 3: {
                t2.Q_2 serialization = ((t2.u_2) key).b;
                // The stored serialization is handed to t2.u_2.J before it is returned, and any
                // exception J throws reaches the caller.
                t2.u_2.J(serialization);
                return serialization;
            }
            case 12: {
                u2.a aesCmacKey = (u2.a) key;
                com.google.crypto.tink.shaded.protobuf.y_2 keyBuilder = y2.b_2.C();
                u2.d parameters = aesCmacKey.b;
                com.google.crypto.tink.shaded.protobuf.y_2 paramsBuilder = y2.f.A();
                // The params message carries only the tag size. The key size is not written here,
                // because parsing in a(t2.U_2) derives it from the length of the key bytes.
                int tagSize = parameters.b_4;
                paramsBuilder.e();
                y2.f.x((y2.f) paramsBuilder.d, tagSize);
                y2.f params = (y2.f) paramsBuilder.a();
                keyBuilder.e();
                y2.b_2.y((y2.b_2) keyBuilder.d, params);
                // The raw key bytes come from the key's secret holder, and j_2.h takes the whole
                // array from offset 0 to its length as the key value.
                byte[] keyBytes = ((C2.a) aesCmacKey.c.d_3).b();
                com.google.crypto.tink.shaded.protobuf.i_2 keyValue = com.google.crypto.tink.shaded.protobuf.j_2.h(0, keyBytes.length, keyBytes);
                keyBuilder.e();
                y2.b_2.x((y2.b_2) keyBuilder.d, keyValue);
                com.google.crypto.tink.shaded.protobuf.i_2 serializedKey = ((y2.b_2) keyBuilder.a()).e();
                // The output prefix type and id requirement travel beside the serialized bytes,
                // not inside them. a(t2.U_2) reads them back from fields g and h of the
                // serialization.
                C0_2 outputPrefixType = v2.a.a(aesCmacKey.b.c);
                Integer idRequirement = aesCmacKey.e;
                return t2.Q_2.a("type.googleapis.com/google.crypto.tink.AesCmacKey", serializedKey, g0_2.SYMMETRIC, outputPrefixType, idRequirement);
            }
            default: {
                u2.h hmacKey = (u2.h) key;
                com.google.crypto.tink.shaded.protobuf.y_2 keyBuilder = a0_2.D();
                u2.l_2 parameters = hmacKey.b;
                com.google.crypto.tink.shaded.protobuf.y_2 paramsBuilder = e0_2.C();
                int tagSize = parameters.b_4;
                paramsBuilder.e();
                e0_2.y((e0_2) paramsBuilder.d, tagSize);
                // The hash type is mapped from the parameters' enum to the proto enum through the
                // table v2.c_2.b. The prefix type uses v2.c_2.a below. Parsing calls Q on the same
                // tables to map back the other way.
                y2.Y_2 hashType = (y2.Y_2) v2.c_2.b.g0(parameters.d);
                paramsBuilder.e();
                e0_2.x((e0_2) paramsBuilder.d, hashType);
                e0_2 params = (e0_2) paramsBuilder.a();
                keyBuilder.e();
                a0_2.x((a0_2) keyBuilder.d, params);
                byte[] keyBytes = ((C2.a) hmacKey.c.d_3).b();
                com.google.crypto.tink.shaded.protobuf.i_2 keyValue = com.google.crypto.tink.shaded.protobuf.j_2.h(0, keyBytes.length, keyBytes);
                keyBuilder.e();
                a0_2.y((a0_2) keyBuilder.d, keyValue);
                com.google.crypto.tink.shaded.protobuf.i_2 serializedKey = ((a0_2) keyBuilder.a()).e();
                C0_2 outputPrefixType = (C0_2) v2.c_2.a.g0(hmacKey.b.c);
                Integer idRequirement = hmacKey.e;
                return t2.Q_2.a("type.googleapis.com/google.crypto.tink.HmacKey", serializedKey, g0_2.SYMMETRIC, outputPrefixType, idRequirement);
            }
        }
    }

    /**
     * Turns parameters into a key template holding a type URL, a serialized key format and an
     * output prefix type. Id 10 handles AES-CMAC parameters, and any other id handles HMAC
     * parameters.
     */
    @Override
    public t2.S c(n2.j_2 key2) throws GeneralSecurityException {
        switch (this.$r8$classId) {
            case 10: {
                u2.d parameters = (u2.d) key2;
                j0_2 templateBuilder = k0_2.E();
                templateBuilder.g("type.googleapis.com/google.crypto.tink.AesCmacKey");
                com.google.crypto.tink.shaded.protobuf.y_2 formatBuilder = y2.d.B();
                com.google.crypto.tink.shaded.protobuf.y_2 paramsBuilder = y2.f.A();
                int tagSize = parameters.b_4;
                paramsBuilder.e();
                y2.f.x((y2.f) paramsBuilder.d, tagSize);
                y2.f params = (y2.f) paramsBuilder.a();
                formatBuilder.e();
                y2.d.y((y2.d) formatBuilder.d, params);
                // Unlike the key serialization in f, the format stores the key size explicitly,
                // because a template carries no key bytes to measure.
                int keySize = parameters.a;
                formatBuilder.e();
                y2.d.x((y2.d) formatBuilder.d, keySize);
                templateBuilder.h(((y2.d) formatBuilder.a()).e());
                // The prefix type is set on the template itself, outside the format bytes, and d
                // reads it back from template.B().
                templateBuilder.f(v2.a.a(parameters.c));
                return t2.S.j((k0_2) templateBuilder.a());
            }
            default: {
                u2.l_2 parameters = (u2.l_2) key2;
                j0_2 templateBuilder = k0_2.E();
                templateBuilder.g("type.googleapis.com/google.crypto.tink.HmacKey");
                com.google.crypto.tink.shaded.protobuf.y_2 formatBuilder = c0_2.D();
                com.google.crypto.tink.shaded.protobuf.y_2 paramsBuilder = e0_2.C();
                int tagSize = parameters.b_4;
                paramsBuilder.e();
                e0_2.y((e0_2) paramsBuilder.d, tagSize);
                y2.Y_2 hashType = (y2.Y_2) v2.c_2.b.g0(parameters.d);
                paramsBuilder.e();
                e0_2.x((e0_2) paramsBuilder.d, hashType);
                e0_2 params = (e0_2) paramsBuilder.a();
                formatBuilder.e();
                c0_2.x((c0_2) formatBuilder.d, params);
                int keySize = parameters.a;
                formatBuilder.e();
                c0_2.y((c0_2) formatBuilder.d, keySize);
                templateBuilder.h(((c0_2) formatBuilder.a()).e());
                templateBuilder.f((C0_2) v2.c_2.a.g0(parameters.c));
                return t2.S.j((k0_2) templateBuilder.a());
            }
        }
    }

    /**
     * Reverses c by reading a key template back into parameters. Id 11 handles AES-CMAC, and any
     * other id handles HMAC.
     */
    @Override
    public n2.j_2 d(t2.S serialization) throws GeneralSecurityException {
        switch (this.$r8$classId) {
            case 11: {
                k0_2 template = (k0_2) serialization.e_3;
                // A type URL mismatch throws IllegalArgumentException rather than the declared
                // GeneralSecurityException, and it happens before any parsing.
                if (!template.C().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseParameters: " + template.C());
                }
                try {
                    y2.d format = y2.d.C(template.D(), com.google.crypto.tink.shaded.protobuf.s_2.a());
                    p9.e builder = u2.d.b();
                    builder.r(format.z());
                    builder.s(format.A().z());
                    builder.e = v2.a.b(template.B());
                    return builder.c();
                } catch (com.google.crypto.tink.shaded.protobuf.G_2 e) {
                    throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", e);
                }
            }
            default: {
                k0_2 template = (k0_2) serialization.e_3;
                if (!template.C().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseParameters: " + template.C());
                }
                try {
                    c0_2 format = c0_2.E(template.D(), com.google.crypto.tink.shaded.protobuf.s_2.a());
                    // Only version 0 HMAC formats are accepted. Any other version, for example 1,
                    // is rejected before the builder is created.
                    if (format.C() != 0) {
                        throw new GeneralSecurityException("Parsing HmacParameters failed: unknown Version " + format.C());
                    }
                    s3.r_2 builder = u2.l_2.b();
                    builder.d_3 = format.A();
                    builder.e_3 = format.B().B();
                    // The hash type and prefix type are mapped back with Q on the same v2.c_2
                    // tables that c and f use with g0.
                    builder.f_2 = (u2.j_2) v2.c_2.b.Q(format.B().A());
                    builder.g = (u2.k_2) v2.c_2.a.Q(template.B());
                    return builder.m();
                } catch (com.google.crypto.tink.shaded.protobuf.G_2 e) {
                    throw new GeneralSecurityException("Parsing HmacParameters failed: ", e);
                }
            }
        }
    }

    /**
     * Rebuilds a key object from its proto serialization. Id 13 parses an AES-CMAC key, and any
     * other id parses an HMAC key. The cast to t2.Q_2 runs before the switch, so every id needs
     * that type.
     */
    @Override
    public t0.a a(t2.U_2 serialization) throws GeneralSecurityException {
        int classId = this.$r8$classId;
        t2.Q_2 protoSerialization = (t2.Q_2) serialization;
        switch (classId) {
            case 13:
                if (!protoSerialization.c.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseKey");
                }
                try {
                    y2.b_2 protoKey = y2.b_2.D(protoSerialization.e, com.google.crypto.tink.shaded.protobuf.s_2.a());
                    // Keys whose version is not 0 are rejected. This GeneralSecurityException is
                    // not among the caught types, so it reaches the caller with its own message.
                    if (protoKey.B() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    p9.e parametersBuilder = u2.d.b();
                    // The key size is the byte length of the stored key value. For example, a
                    // 32-byte value gives size 32, so a key written by f comes back with the same
                    // size.
                    parametersBuilder.r(protoKey.z().size());
                    parametersBuilder.s(protoKey.A().z());
                    parametersBuilder.e = v2.a.b(protoSerialization.g);
                    u2.d parameters = parametersBuilder.c();
                    // The key builder's fields are cleared first. They are then given the
                    // parameters, the wrapped key bytes and the serialization's id requirement.
                    p9.e keyBuilder = new p9.e(0);
                    keyBuilder.d_3 = null;
                    keyBuilder.e = null;
                    keyBuilder.c = parameters;
                    byte[] keyBytes = protoKey.z().j();
                    keyBuilder.d_3 = new H3.c_2(C2.a.a(keyBytes), 5);
                    keyBuilder.e = protoSerialization.h;
                    return keyBuilder.b();
                } catch (com.google.crypto.tink.shaded.protobuf.G_2 | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            default:
                if (!protoSerialization.c.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    a0_2 protoKey = a0_2.E(protoSerialization.e, com.google.crypto.tink.shaded.protobuf.s_2.a());
                    if (protoKey.C() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    s3.r_2 parametersBuilder = u2.l_2.b();
                    // The HMAC key size is likewise the length of the key bytes. The tag size and
                    // hash type come from the nested params message.
                    parametersBuilder.d_3 = protoKey.A().size();
                    parametersBuilder.e_3 = protoKey.B().B();
                    parametersBuilder.f_2 = (u2.j_2) v2.c_2.b.Q(protoKey.B().A());
                    parametersBuilder.g = (u2.k_2) v2.c_2.a.Q(protoSerialization.g);
                    u2.l_2 parameters = parametersBuilder.m();
                    p9.e keyBuilder = new p9.e(0);
                    keyBuilder.d_3 = null;
                    keyBuilder.e = null;
                    keyBuilder.c = parameters;
                    byte[] keyBytes = protoKey.A().j();
                    keyBuilder.d_3 = new H3.c_2(C2.a.a(keyBytes), 5);
                    keyBuilder.e = protoSerialization.h;
                    return keyBuilder.e();
                } catch (com.google.crypto.tink.shaded.protobuf.G_2 | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }

    /**
     * Returns whatever bc2.a() yields, whatever $r8$classId is.
     */
    @Override
    public n62[] b() {
        return bc2.a();
    }

    /**
     * Builds a MAC object from a key. Ids 4 and 5 take AES-CMAC keys, ids 6 and 7 take HMAC keys,
     * and any other id treats the key as a legacy key that holds a proto serialization.
     */
    @Override
    public Object b(t0.a key) throws GeneralSecurityException {
        switch (this.$r8$classId) {
            case 4: {
                u2.a aesCmacKey = (u2.a) key;
                // The 32-byte size check runs first. A 16-byte key therefore fails here before the
                // i4.j_2.c(1) check is reached.
                if (aesCmacKey.b.a != 32) {
                    throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
                }
                if (!i4.j_2.c(1)) {
                    throw new GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode.");
                }
                // When t2.a.m() returns a provider, a provider-backed object is tried first. Any
                // GeneralSecurityException from that attempt is swallowed and a plain v2.b_2 is
                // returned, the same as when there is no provider.
                Provider provider = t2.a.m();
                if (provider != null) {
                    try {
                        return v2.b_2.a(aesCmacKey, provider);
                    } catch (GeneralSecurityException ignored) {
                    }
                }
                return new v2.b_2();
            }
            case 5: {
                u2.a aesCmacKey = (u2.a) key;
                // Id 5 checks only the size and does no i4.j_2 check before building B2.q_2.
                if (aesCmacKey.b.a != 32) {
                    throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
                }
                return new B2.q_2(aesCmacKey);
            }
            case 6: {
                u2.h hmacKey = (u2.h) key;
                v2.b_2 mac = new v2.b_2();
                // The object is created before this check. When i4.j_2.d(2) is false, it is
                // dropped and the call throws.
                if (!i4.j_2.d(2)) {
                    throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                }
                return mac;
            }
            case 7:
                return new B2.q_2((u2.h) key);
            default: {
                t2.u_2 legacyKey = (t2.u_2) key;
                t2.Q_2 serialization = legacyKey.b;
                // As in f, the stored serialization goes through t2.u_2.J first.
                t2.u_2.J(serialization);
                Integer idRequirement = serialization.h;
                // Looks up a factory for n2.i_2 in t2.m_2.d by the serialization's type URL and
                // applies it to the serialized key bytes. Any exception from these calls
                // propagates.
                n2.i_2 primitive = (n2.i_2) t2.m_2.d.a(n2.i_2.class, serialization.c).a(serialization.e);
                // Branches on the ordinal of the output prefix type. Ordinal 1 uses
                // E_2.b(idRequirement), 2 and 4 use E_2.a(idRequirement), and 3 uses E_2.a_4. Any
                // other ordinal, such as 0, throws.
                int ordinal = serialization.g.ordinal();
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            t2.E_2.a_4.b();
                        } else if (ordinal != 4) {
                            throw new GeneralSecurityException("unknown output prefix type");
                        } else {
                            t2.E_2.a(idRequirement).b();
                        }
                    } else {
                        t2.E_2.a(idRequirement).b();
                    }
                } else {
                    t2.E_2.b(idRequirement).b();
                }
                return new v2.d();
            }
        }
    }

    /**
     * A component factory that delegates to FirebasePerfRegistrar.a with the given container,
     * whatever $r8$classId is.
     */
    @Override
    public Object i(C8.d container) {
        return FirebasePerfRegistrar.a(container);
    }

    /**
     * Id 1 returns a fixed message string, and any other id returns the current year.
     */
    @Override
    public Object get() {
        switch (this.$r8$classId) {
            case 1: {
                Handler handler = s6.j_2.a_4;
                return "Manifest permission not found: android.permission.ACCESS_NETWORK_STATE. Check the integration.";
            }
            default: {
                // Current year; falls back to the US locale, then to GMT, if the default calendar fails.
                Calendar calendar;
                try {
                    calendar = Calendar.getInstance();
                } catch (Throwable e) {
                    try {
                        calendar = Calendar.getInstance(Locale.US);
                    } catch (Throwable e2) {
                        // The last fallback sets GMT explicitly, so it does not rely on the
                        // default time zone.
                        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
                    }
                }
                // Field 1 is Calendar.YEAR, and the int is boxed to Integer for the Object return.
                return calendar.get(1);
            }
        }
    }

    /**
     * A predicate whose test depends on the id. Ids 18 to 21 pass a Double to ai1, 22 to 26 pass a
     * Long to ar1, 27 passes a Long to b31, and any other id passes a Long to b91. Ids 18 and 22
     * to 26 unbox first, so a null argument throws NullPointerException there, while the rest pass
     * the boxed value on. An argument of the wrong boxed type throws ClassCastException.
     */
    @Override
    public boolean a(Object obj) {
        switch (this.$r8$classId) {
            case 18:
                return ai1.a(((Double) obj).doubleValue());
            case 19:
                return ai1.b((Double) obj);
            case 20:
                return ai1.c((Double) obj);
            case 21:
                return ai1.d((Double) obj);
            case 22:
                return ar1.a(((Long) obj).longValue());
            case 23:
                return ar1.b(((Long) obj).longValue());
            case 24:
                return ar1.c(((Long) obj).longValue());
            case 25:
                return ar1.d(((Long) obj).longValue());
            case 26:
                return ar1.e(((Long) obj).longValue());
            case 27:
                return b31.a((Long) obj);
            default:
                return b91.a((Long) obj);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        int clinit = NoThatDevice.$r8$clinit;
        // Pads the view by the insets it receives.
        Insets insets = a0.a.c(v, "v", windowInsets, "insets", "getInsets(...)");
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // Returns the same insets it was given, consuming none of them.
        return windowInsets;
    }
}
