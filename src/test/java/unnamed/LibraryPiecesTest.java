/*
 * Exercises a set of library helpers under Robolectric: range views over a shared array,
 * dependency descriptors, provider suppliers, precondition checks and error text, NMEA sentence
 * filtering, font matching and loading, GCM-sealed preference entries, daily usage pruning, and
 * small conversion and future helpers. Each test builds its inputs directly, calls one helper
 * family and checks exact results or exception messages, so the message strings here act as a
 * fixed contract. Some tests rely on Android pieces that Robolectric supplies, such as the
 * application context, its cache directory, shared preferences and the system resources.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Base64;

import java.io.File;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void rangeViewsShiftAndCheckAgainstTheirOwnLength() {
        // The backing array holds six letters, and the view over indices 2 to 5 holds c, d and e,
        // mapping its own index i to array index 2 + i, so view.get(1) reads array slot 3, which
        // is d.
        FixedList letters = new FixedList(new Object[] {"a", "b", "c", "d", "e", "f"});
        FixedList view = letters.subList(2, 5);
        assertEquals(List.of("c", "d", "e"), view);
        assertEquals("d", view.get(1));
        assertEquals(List.of("d", "e"), view.subList(1, 3));
        // Bounds are checked against the view's size of 3, not the backing array's 6, so index 3
        // fails even though the array has a slot there, and the message names the view size.
        assertEquals("index (3) must be less than size (3)", assertThrows(IndexOutOfBoundsException.class, () -> view.get(3)).getMessage());
        assertEquals("end index (4) must not be greater than size (3)", assertThrows(IndexOutOfBoundsException.class, () -> view.subList(1, 4)).getMessage());
        // The view reports its window into the backing array: start 2 and exclusive end 5, the
        // same bounds passed to subList.
        assertEquals(2, view.internalArrayStart());
        assertEquals(5, view.internalArrayEnd());
    }

    @Test
    public void dependenciesCompareAndDescribeThemselves() {
        Dependency direct = Dependency.of(String.class);
        // The descriptor built with type 1 and injection 0 equals the one from Dependency.of, and
        // equal descriptors must also hash alike; changing only the type to 0 breaks equality.
        assertEquals(direct, new Dependency(String.class, 1, 0));
        assertEquals(direct.hashCode(), new Dependency(String.class, 1, 0).hashCode());
        assertFalse(direct.equals(new Dependency(String.class, 0, 0)));
        assertEquals("Dependency{anInterface=java.lang.String, type=required, injection=direct}", direct.toString());
        assertEquals("Dependency{anInterface=java.lang.String, type=set, injection=deferred}", new Dependency(String.class, 2, 2).toString());
        // An injection code outside the known ones makes toString return null and write an error
        // under the ErrorLog tag instead of throwing.
        assertNull(new Dependency(String.class, 0, 7).toString());
        assertEquals("Unsupported injection: 7", ShadowLog.getLogsForTag("ErrorLog").get(0).msg);
    }

    @Test
    public void providersReadTheirConfigOnEachGet() {
        Map<Object, Object> store = new java.util.HashMap<>();
        StoredValue stored = new StoredValue("mesh");
        store.put("k1", stored);
        // The config sits in a one-element array so the lambda handed to LazyValue reads whatever
        // config[0] holds when it runs; this config names store key k1 and carries the value own.
        ProviderConfig[] config = {new ProviderConfig("k1", "own")};
        ProviderModule reading = new ProviderModule(store::get, new LazyValue(() -> config[0]));
        // The supplier with index 0 looks up the config's key in the store and returns the very
        // StoredValue object, while index 1 returns the config's own string.
        assertSame(stored, new ProviderSupplier(reading, 0).get());
        assertEquals("own", new ProviderSupplier(reading, 1).get());
    }

    @Test
    public void keysChecksAndErrorText() {
        KeyType text = new KeyType(String.class);
        // Keys are interned by name: a second request for user-agent with an equal KeyType returns
        // the same instance, and asking with a KeyType over another class fails with the bare
        // Check failed. message.
        MetadataKey key = CommonHelpers.getOrCreateInstance("user-agent", text);
        assertSame(key, CommonHelpers.getOrCreateInstance("user-agent", new KeyType(String.class)));
        assertEquals("Metadata.Key(user-agent)", key.toString());
        assertEquals("Check failed.", assertThrows(IllegalStateException.class,
                () -> CommonHelpers.getOrCreateInstance("user-agent", new KeyType(Integer.class))).getMessage());

        // Each range check throws IndexOutOfBoundsException with a message naming the bad index
        // and the limit it broke, for example end 1 against start 2.
        assertEquals("index (-1) must not be negative", assertThrows(IndexOutOfBoundsException.class, () -> CommonHelpers.checkElementIndex(-1, 3)).getMessage());
        assertEquals("index (4) must not be greater than size (3)", assertThrows(IndexOutOfBoundsException.class, () -> CommonHelpers.checkPositionIndex(4, 3)).getMessage());
        assertEquals("end index (1) must not be less than start index (2)", assertThrows(IndexOutOfBoundsException.class, () -> CommonHelpers.checkFromToRange(2, 1, 3)).getMessage());
        assertEquals("start index (-2) must not be negative", assertThrows(IndexOutOfBoundsException.class, () -> CommonHelpers.checkStartEnd(-2, 1, 3)).getMessage());
        // A negative size is reported as an IllegalArgumentException, not as an index error, even
        // though index 0 is itself fine.
        assertEquals("negative size: -1", assertThrows(IllegalArgumentException.class, () -> CommonHelpers.checkElementIndex(0, -1)).getMessage());
        // The radix must lie in 2 to 36, so 40 is refused.
        assertEquals("radix 40 was not in valid range 2..36", assertThrows(IllegalArgumentException.class, () -> CommonHelpers.checkRadix(40)).getMessage());
        assertEquals("missing", assertThrows(NullPointerException.class, () -> CommonHelpers.checkNotNull(null, "missing")).getMessage());
        assertEquals("bad", assertThrows(IllegalArgumentException.class, () -> CommonHelpers.checkArgumentWithMessage("bad", false)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> CommonHelpers.checkArgument(false));
        assertEquals("state", assertThrows(IllegalStateException.class, () -> CommonHelpers.requireTrue("state", false)).getMessage());
        assertThrows(IllegalStateException.class, () -> CommonHelpers.checkIllegalState(false));

        // describeError puts the caption first, then the indented exception line, its stack frames
        // and each cause as a Caused by line.
        String trace = CommonHelpers.describeError("Upload failed", new IllegalStateException("outer", new RuntimeException("inner")));
        assertTrue(trace, trace.startsWith("Upload failed\n  java.lang.IllegalStateException: outer\n      at "));
        assertTrue(trace.contains("\n  Caused by: java.lang.RuntimeException: inner"));
        // When the chain contains an UnknownHostException, even only as a cause, the trace is
        // replaced by a short no network line; a null throwable leaves just the caption with no
        // trailing newline.
        assertEquals("Upload failed\n  UnknownHostException (no network)\n",
                CommonHelpers.describeError("Upload failed", new RuntimeException(new UnknownHostException("api"))));
        assertEquals("Upload failed", CommonHelpers.describeError("Upload failed", null));

        TimeOffsetChecker checker = new TimeOffsetChecker();
        // With an offset of 5, matches(10, 15) holds because 10 + 5 is 15, while the swapped call
        // fails, so the order of the two arguments matters.
        checker.offset.value = 5L;
        assertTrue(checker.matches(10, 15));
        assertFalse(checker.matches(15, 10));
    }

    @Test
    public void onlyGgaSentencesAreKeptWithTheirLocalTime() {
        NmeaState state = new NmeaState();
        NmeaMessageListener listener = new NmeaMessageListener(state);
        // An RMC sentence is ignored and leaves the stored GGA fields null; a GGA sentence is kept
        // verbatim with its line ending, and its time is taken at receipt, not from the timestamp
        // argument of 1.
        listener.onNmeaMessage("$GPRMC,123519,A,4807.038,N*6A", 1L);
        assertNull(state.lastGgaSentence);
        long before = System.currentTimeMillis();
        listener.onNmeaMessage("$GPGGA,123519,4807.038,N,01131.000,E,1,08*47\r\n", 1L);
        assertEquals("$GPGGA,123519,4807.038,N,01131.000,E,1,08*47\r\n", state.lastGgaSentence);
        assertTrue(state.lastGgaTime.getTimeInMillis() >= before);
    }

    @Test
    public void fontsAreMatchedAndLoadedThroughTempFiles() {
        FontInfoEntry regular = new FontInfoEntry(null, 400, false);
        FontInfoEntry semiBold = new FontInfoEntry(null, 600, false);
        FontInfoEntry boldItalic = new FontInfoEntry(null, 700, true);
        FontInfoEntry[] fonts = {regular, semiBold, boldItalic};
        // Style 0 picks the 400-weight upright entry, and styles 1 and 3 both pick the 700 italic
        // entry over the 600 upright one; between two equal 400 entries the first wins, and an
        // empty array yields null.
        assertSame(regular, TypefaceCompatBase.findBestMatch(fonts, 0));
        assertSame(boldItalic, TypefaceCompatBase.findBestMatch(fonts, 1));
        assertSame(boldItalic, TypefaceCompatBase.findBestMatch(fonts, 3));
        assertSame(regular, TypefaceCompatBase.findBestMatch(new FontInfoEntry[] {regular, new FontInfoEntry(null, 400, false)}, 0));
        assertNull(TypefaceCompatBase.findBestMatch(new FontInfoEntry[0], 0));

        Context context = RuntimeEnvironment.getApplication();
        // The anonymous subclass stubs the two abstract factories so only the resource-file path
        // is exercised.
        TypefaceCompatBase compat = new TypefaceCompatBase() {
            public Typeface createFromFontFamilyEntry(Context c, FontFamilyEntry family, Resources resources, int style) {
                return null;
            }

            public Typeface createFromFontInfo(Context c, FontInfoEntry[] entries, int style) {
                return null;
            }
        };
        Resources system = Resources.getSystem();
        // The framework's raw resource loaderror serves as the file to load; an unknown id such as
        // 0x7f7f7f7f makes the load return null instead of throwing.
        int raw = system.getIdentifier("loaderror", "raw", "android");
        assertNotNull(compat.createFromResourcesFontFile(context, system, raw, "loaderror", 0));
        assertNull(compat.createFromResourcesFontFile(context, system, 0x7f7f7f7f, "missing", 0));
        // No file whose name starts with .font may remain in the cache directory after either
        // load, whether it succeeded or failed.
        assertEquals(0, context.getCacheDir().listFiles(file -> file.getName().startsWith(".font")).length);
    }

    @Test
    public void storedKeysAreValidOnlyWhenTheyDecryptUnderTheValue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The test key is 16 bytes of 7 and the IV is 12 zero bytes; the stored blob is the IV
        // followed by the GCM ciphertext with its tag.
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 7);
        byte[] iv = new byte[12];
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal("secret".getBytes());
        byte[] stored = new byte[12 + sealed.length];
        System.arraycopy(sealed, 0, stored, 12, sealed.length);
        // The pin entry is stored as entry_pin_1, while short holds only 12 bytes with nothing
        // after the IV and bad holds a string that is not Base64.
        context.getSharedPreferences("vault", Context.MODE_PRIVATE).edit()
                .putString("entry_pin_1", Base64.encodeToString(stored, 0))
                .putString("entry_short", Base64.encodeToString(new byte[12], 0))
                .putString("entry_bad", "***").apply();
        assertTrue(TypefaceCompatBase.isValidStoredKey(context, "vault", "pin", key));
        byte[] wrong = key.clone();
        wrong[0] = 8;
        // Changing one key byte makes GCM tag verification fail, which the check reports as false
        // rather than as an exception; the short, bad and absent none entries also give false.
        assertFalse(TypefaceCompatBase.isValidStoredKey(context, "vault", "pin", wrong));
        assertFalse(TypefaceCompatBase.isValidStoredKey(context, "vault", "short", key));
        assertFalse(TypefaceCompatBase.isValidStoredKey(context, "vault", "bad", key));
        assertFalse(TypefaceCompatBase.isValidStoredKey(context, "vault", "none", key));
    }

    @Test
    public void dailyUsageKeepsOnlyTodaysStamps() {
        // Today's stamp comes from the same dayStamp helper the pruning uses, so the test does not
        // depend on the date format.
        String today = DailyUsageKeys.dayStamp(System.currentTimeMillis());
        PreferencesEditor editor = new PreferencesEditor();
        PreferenceKey opened = new PreferenceKey("opened");
        PreferenceKey stale = new PreferenceKey("stale");
        editor.values.put(opened, Set.of("2020-01-01", today));
        editor.values.put(stale, Set.of("2020-01-01"));
        editor.values.put(new PreferenceKey("name"), "kept");
        // The dispatcher built with 11 cuts the stamp sets down to today's stamp, drops keys whose
        // sets become empty, leaves other values alone and writes the day count; here one set
        // survives and the count is 1.
        new CallbackDispatcher(11).convert(editor);
        assertEquals(Set.of(today), editor.values.get(opened));
        assertFalse(editor.values.containsKey(stale));
        assertEquals(1L, editor.values.get(DailyUsageKeys.DAY_COUNT_KEY));
        assertEquals("kept", editor.values.get(new PreferenceKey("name")));

        PreferencesEditor none = new PreferencesEditor();
        // With no current stamps the stale set is dropped and the existing count of 3 is removed
        // rather than set to 0, leaving an empty map.
        none.values.put(DailyUsageKeys.DAY_COUNT_KEY, 3L);
        none.values.put(stale, Set.of("2020-01-01"));
        new CallbackDispatcher(11).convert(none);
        assertTrue(none.values.isEmpty());
    }

    @Test
    public void smallCallsGiveTheirResults() throws Exception {
        String lower = "already lower";
        // When nothing needs lowering the same String instance comes back; only ASCII letters
        // change, so Ä stays upper case.
        assertSame(lower, TypefaceCompatBase.toLowerAscii(lower));
        assertEquals("mixed Äb", TypefaceCompatBase.toLowerAscii("MiXed ÄB"));
        IntStepRange range = TypefaceCompatBase.rangeUntil(0, 3);
        assertEquals(List.of(0, 1, 2), ComparableUtils.toList(range));
        // An exclusive end of Integer.MIN_VALUE yields an empty range, since no int lies below it.
        assertFalse(TypefaceCompatBase.rangeUntil(0, Integer.MIN_VALUE).iterator().hasNext());
        // Values above the range clamp to 10 and below it to 0, and a minimum above the maximum is
        // refused.
        assertEquals(10, TypefaceCompatBase.coerceInRange(15, 0, 10));
        assertEquals(0, TypefaceCompatBase.coerceInRange(-3, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> TypefaceCompatBase.coerceInRange(1, 5, 0));
        // Byte conversions give two lowercase hex digits of the unsigned value, so -1 becomes ff;
        // the dispatcher built with 6 renders nested arrays in the bracketed form of
        // Arrays.deepToString, null included.
        assertEquals("0a", new CallbackDispatcher(1).convert((byte) 10));
        assertEquals("ff", new CallbackDispatcher(8).convert((byte) -1));
        assertEquals("[a, [1, null]]", new CallbackDispatcher(6).convert(new Object[] {"a", new Object[] {1, null}}));

        IllegalStateException refused = new IllegalStateException("no camera");
        // An exception thrown by the attach callback fails the future, and get rethrows it wrapped
        // in ExecutionException with that same object as cause.
        CompleterFuture failed = TypefaceCompatBase.attachCompleter(completer -> {
            throw refused;
        });
        assertSame(refused, assertThrows(ExecutionException.class, failed::get).getCause());
        // A value passed to completer.set becomes the future's result, and the callback's return
        // value is kept on the completer as its tag.
        CompleterFuture done = TypefaceCompatBase.attachCompleter(completer -> {
            completer.set("ready");
            return "tag";
        });
        assertEquals("ready", done.get());
        assertEquals("tag", done.completer.tag);

        // The call built with 4 reads its arguments through getArgument, so the stub map drives
        // noResult, the text form of method name, SQL and argument list, and the statement's SQL.
        CommonHelpers call = new CommonHelpers(4) {
            final Map<String, Object> args = Map.of("sql", "SELECT 1", "arguments", List.of(2), "noResult", true);

            public Object getArgument(String name) {
                return args.get(name);
            }

            public String getMethodName() {
                return "query";
            }

            public ChannelResult getResultSink() {
                return null;
            }

            public boolean isSingleRequest() {
                return true;
            }

            public int writeBytes(String a, byte[] b, int c, int d) {
                return 0;
            }

            public String decodeBytes(int a, int b, byte[] c) {
                return null;
            }
        };
        assertTrue(call.isNoResult());
        assertEquals("query SELECT 1 [2]", call.toString());
        assertEquals("SELECT 1", call.buildStatement().sql);
    }
}
