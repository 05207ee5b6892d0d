/*
 * A single Transform whose behaviour is picked by the id given at construction. convert switches
 * on that id across twenty-one branches: ids 0 to 19, plus a default for every other id. Several
 * branches take an Outcome and report its error under a fixed label when it failed. Two render a
 * byte as hex, one renders arrays as bracketed text and one prunes daily set-valued preferences.
 * The rest cast their argument and return a fixed value or a field. Branches that end with break
 * return null.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CallbackDispatcher implements Transform {
    /**
     * Selects the branch that convert runs, and is fixed for the life of the object.
     */
    public final int id;

    public CallbackDispatcher(int id) {
        this.id = id;
    }

    /**
     * The second argument is ignored, so this builds the same dispatcher as the one-argument
     * constructor.
     */
    public CallbackDispatcher(int id, Object ignored) {
        this.id = id;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.id) {
            case 0:
                // Ids 0, 7, 13, 17 and the default share this shape. A failed Outcome must carry a
                // non-null error, which is reported under the callback name used as its label; a
                // successful one is ignored.
                Outcome analyzerOutcome = (Outcome) obj;
                if (analyzerOutcome.failed) {
                    Throwable analyzerError = analyzerOutcome.error;
                    Objects.requireNonNull(analyzerError);
                    ErrorReporter.report("Analyzer.analyze", analyzerError);
                }
                break;
            case 1:
                // Renders one byte as two lowercase hex digits, so 10 gives 0a and -1 gives ff; id
                // 8 does the same.
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 2:
                SessionEvent sessionEvent = (SessionEvent) obj;
                break;
            case 3:
                ((CandidateItem) obj).getClass();
                return Boolean.TRUE;
            case 4:
                CaptureEvent captureEvent = (CaptureEvent) obj;
                return UnitValue.INSTANCE;
            case 5:
                ContextElement element = (ContextElement) obj;
                // Returns the element itself when it is a Dispatcher, and null otherwise.
                return element instanceof Dispatcher ? (Dispatcher) element : null;
            case 6:
                // Joins array elements as [a, b, c], putting ", " before every element after the
                // first; an empty array gives []. Each element goes to
                // TypeIntrinsics.appendElement with a fresh id-6 dispatcher. Anything that is not
                // an Object[], including null and primitive arrays, goes through String.valueOf
                // instead.
                if (obj instanceof Object[]) {
                    Object[] items = (Object[]) obj;
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(6);
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    int i = 0;
                    for (Object item : items) {
                        i++;
                        if (i > 1) {
                            sb.append(", ");
                        }
                        TypeIntrinsics.appendElement(sb, item, callbackDispatcher);
                    }
                    sb.append("]");
                    return sb.toString();
                }
                return String.valueOf(obj);
            case 7:
                Outcome orientationOutcome = (Outcome) obj;
                if (orientationOutcome.failed) {
                    Throwable orientationError = orientationOutcome.error;
                    Objects.requireNonNull(orientationError);
                    ErrorReporter.report("DeviceOrientationManager.onDeviceOrientationChanged", orientationError);
                }
                break;
            case 8:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 9:
                Throwable torchError = (Throwable) obj;
                // The Throwable is not inspected. This branch and id 10 only log completion when
                // CXCP debug logging is on.
                if (DebugUtils.isDebugEnabled("CXCP")) {
                    Log.d("CXCP", "setTorchIfRequired: torch control completed");
                }
                return UnitValue.INSTANCE;
            case 10:
                Throwable flashError = (Throwable) obj;
                if (DebugUtils.isDebugEnabled("CXCP")) {
                    Log.d("CXCP", "setExternalFlashAeModeAsync: state3AControl.updateSignal completed");
                }
                return UnitValue.INSTANCE;
            case 11:
                // keep only today's stamp in every set-valued preference and store the count
                PreferencesEditor editor = (PreferencesEditor) obj;
                PreferenceKey dayCountKey = DailyUsageKeys.DAY_COUNT_KEY;
                Map entries = editor.asMap();
                Map map = editor.values;
                long keptCount = 0;
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        PreferenceKey key = (PreferenceKey) entry.getKey();
                        Set set = (Set) entry.getValue();
                        String today = DailyUsageKeys.dayStamp(System.currentTimeMillis());
                        // A set containing today becomes an unmodifiable one-element set of today,
                        // and any other set-valued key is removed. For example, {d1, today} and
                        // {d1} end as {today} and removed, and the count key gets 1.
                        if (set.contains(today)) {
                            Object[] elements = {today};
                            HashSet todaySet = new HashSet(1);
                            Object first = elements[0];
                            Objects.requireNonNull(first);
                            if (!todaySet.add(first)) {
                                Checks.failWith(first, "duplicate element: ");
                                return null;
                            }
                            editor.set(key, Collections.unmodifiableSet(todaySet));
                            keptCount++;
                        } else {
                            key.getClass();
                            // The removal goes straight to the editor's backing map, so
                            // checkMutable runs first to keep the editor's mutability check.
                            editor.checkMutable();
                            map.remove(key);
                        }
                    }
                }
                // When no set holds today, the count key is removed rather than stored as 0.
                if (keptCount == 0) {
                    dayCountKey.getClass();
                    editor.checkMutable();
                    map.remove(dayCountKey);
                    break;
                } else {
                    editor.set(dayCountKey, Long.valueOf(keptCount));
                    break;
                }
            case 12:
                FaceVerifier provider = (FaceVerifier) obj;
                // Returns whatever the verifier's model loading returns.
                return provider.ensureModelsLoaded();
            case 13:
                Outcome observerOutcome = (Outcome) obj;
                if (observerOutcome.failed) {
                    Throwable observerError = observerOutcome.error;
                    Objects.requireNonNull(observerError);
                    ErrorReporter.report("Observer.onChanged", observerError);
                }
                break;
            case 14:
                // Ignores its Void argument and maps it to ResultConstants.NONE.
                Void ignored = (Void) obj;
                return ResultConstants.NONE;
            case 15:
                ((List) obj).getClass();
                return UnitValue.INSTANCE;
            case 16:
                ((UnitValue) obj).getClass();
                return Boolean.TRUE;
            case 17:
                Outcome cameraErrorOutcome = (Outcome) obj;
                if (cameraErrorOutcome.failed) {
                    Throwable cameraError = cameraErrorOutcome.error;
                    Objects.requireNonNull(cameraError);
                    ErrorReporter.report("SystemServicesManager.onCameraError", cameraError);
                }
                break;
            case 18:
                ((SessionEvent) obj).getClass();
                return UnitValue.INSTANCE;
            case 19:
                StateRecord record = (StateRecord) obj;
                // Unwraps the record's current value.
                return record.value;
            default:
                Outcome recordOutcome = (Outcome) obj;
                if (recordOutcome.failed) {
                    Throwable recordError = recordOutcome.error;
                    Objects.requireNonNull(recordError);
                    ErrorReporter.report("VideoRecordEventListener.onEvent", recordError);
                }
                break;
        }
        return null;
    }
}
