/*
 * Static helpers for several platform tasks, with font creation left to subclasses. Font selection
 * scores candidates by weight and italic style, and resource fonts load through a temporary file.
 * Camera output helpers create a temporary file, then move it over the requested target. Channel
 * setup binds one handler per method name, or clears the handlers when no api is given. Icon
 * accessors read the platform directly on API 28+ and use reflection before that. The rest covers
 * coroutine resumption on dispatcher or event loop, one-time renderer loading, JSON parsing and
 * checking a stored AES-GCM value against a key.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Subclasses supply the two abstract font factories; the base class offers a resource-file path
 * and a fallback method that only throws.
 */
public abstract class TypefaceCompatBase {

	public TypefaceCompatBase() {
		new ConcurrentHashMap<>();
	}

	/**
	 * Both channels share the lazily created codec; handler index 0 serves the remove call and 1
	 * the clear call, and a null api clears both handlers.
	 */
	public static void setUpInstanceManager(BinaryMessenger binaryMessenger, InstanceManagerApi api) {
		LazyValue codecLazy = InstanceManagerCodecs.codec;
		MessageChannel removeChannel = new MessageChannel(binaryMessenger,
				"dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference",
				(ChannelCodec) codecLazy.getValue(), 4);
		if (api != null) {
			removeChannel.setMessageHandler(new InstanceManagerHandler(api, 0));
		} else {
			removeChannel.setMessageHandler(null);
		}
		MessageChannel clearChannel = new MessageChannel(binaryMessenger,
				"dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.clear",
				(ChannelCodec) codecLazy.getValue(), 4);
		if (api != null) {
			clearChannel.setMessageHandler(new InstanceManagerHandler(api, 1));
		} else {
			clearChannel.setMessageHandler(null);
		}
	}

	/**
	 * Returns the same instance when no 'A'..'Z' is found, so it allocates only if needed; for
	 * example "aBc" first hits 'B' at index 1, 'B' (66) ^ 0x20 gives 98 'b', and the result is
	 * "abc". Non-ASCII letters are left as they are.
	 */
	public static String toLowerAscii(String text) {
		int size = text.length();
		for (int index = 0; index < size; index++) {
			if (isAsciiUpper(text.charAt(index))) {
				char[] chars = text.toCharArray();
				for (; index < size; index++) {
					char current = chars[index];
					if (isAsciiUpper(current)) {
						// flipping bit 0x20 turns an ASCII upper-case letter into lower case
						chars[index] = (char) (current ^ 0x20);
					}
				}
				return String.valueOf(chars);
			}
		}
		return text;
	}

	/**
	 * Converts the exclusive end into an inclusive end - 1, so rangeUntil(0, 3) covers 0..2 with
	 * step 1; Integer.MIN_VALUE is caught first because subtracting 1 from it would wrap to
	 * Integer.MAX_VALUE.
	 */
	public static IntStepRange rangeUntil(int start, int endExclusive) {
		if (endExclusive <= Integer.MIN_VALUE) {
			return IntStepRange.EMPTY;
		}
		return new IntStepRange(start, endExclusive - 1, 1);
	}

	/**
	 * Examples: (15, 0, 10) gives 10, (-3, 0, 10) gives 0 and (5, 0, 10) gives 5; a range with min
	 * greater than max throws before any comparison.
	 */
	public static int coerceInRange(int value, int minimumValue, int maximumValue) {
		if (minimumValue > maximumValue) {
			throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
		} else if (value < minimumValue) {
			return minimumValue;
		} else {
			return value > maximumValue ? maximumValue : value;
		}
	}

	/**
	 * The target is deleted first because File.renameTo may refuse an existing destination on some
	 * platforms; the delete result is ignored, so a failed rename is what reports the problem, as
	 * code 1.
	 */
	public static Uri renameOverwriting(File from, File to) throws ImageCaptureFailure {
		if (to.exists()) {
			to.delete();
		}
		if (!from.renameTo(to)) {
			throw new ImageCaptureFailure(1, "Failed to overwrite the file: " + to.getAbsolutePath(), null);
		} else {
			return Uri.fromFile(to);
		}
	}

	/**
	 * With a target file, only a path is built, with nothing created on disk, in the target's own
	 * directory, keeping the extension from its last dot: "photo.jpg" gives "CameraX<uuid>.jpg"
	 * and a name without a dot gives no extension. Without a target, a real file is created in the
	 * default temp directory.
	 */
	public static File createOutputTempFile(OutputFileSettings outputFileOptions) throws ImageCaptureFailure {
		try {
			File target = (File) outputFileOptions.file;
			if (target != null) {
				String name = target.getName();
				int extensionIndex = name.lastIndexOf('.');
				String extension = extensionIndex >= 0 ? name.substring(extensionIndex) : "";
				return new File(target.getParent(), "CameraX" + UUID.randomUUID().toString() + extension);
			}
			return File.createTempFile("CameraX", ".tmp");
		} catch (IOException e) {
			throw new ImageCaptureFailure(1, "Failed to create temp file.", e);
		}
	}

	/**
	 * The codec comes from the api's registrar, or a fallback codec when api is null; each of the
	 * five channels gets a handler built with the api and a distinct index 0 to 4 in the order the
	 * channels appear.
	 */
	public static void setUpAspectRatioStrategyApi(BinaryMessenger binaryMessenger, AspectRatioStrategyApi api) {
		ChannelCodec codec;
		if (api != null) {
			codec = api.registrar.getCodec();
		} else {
			codec = new FallbackCodec(0);
		}

		MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_defaultConstructor", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new AspectRatioStrategyHandler(api, 0));
		} else {
			channel.setMessageHandler(null);
		}

		channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.ratio_16_9FallbackAutoStrategy", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new AspectRatioStrategyHandler(api, 1));
		} else {
			channel.setMessageHandler(null);
		}

		channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.ratio_4_3FallbackAutoStrategy", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new AspectRatioStrategyHandler(api, 2));
		} else {
			channel.setMessageHandler(null);
		}

		channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.getFallbackRule", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new AspectRatioStrategyHandler(api, 3));
		} else {
			channel.setMessageHandler(null);
		}

		channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.getPreferredAspectRatio", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new AspectRatioStrategyHandler(api, 4));
		} else {
			channel.setMessageHandler(null);
		}
	}

	/**
	 * Same pattern as the aspect-ratio setup: five recorder channels, handler indexes 0 to 4 in
	 * channel order, and all handlers cleared when api is null.
	 */
	public static void setUpRecorderApi(BinaryMessenger binaryMessenger, RecorderApi api) {
		ChannelCodec codec;
		if (api != null) {
			codec = api.registrar.getCodec();
		} else {
			codec = new FallbackCodec(0);
		}

		MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Recorder.pigeon_defaultConstructor", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new RecorderHandler(api, 0));
		} else {
			channel.setMessageHandler(null);
		}

		channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Recorder.getAspectRatio", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new RecorderHandler(api, 1));
		} else {
			channel.setMessageHandler(null);
		}

		channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Recorder.getTargetVideoEncodingBitRate", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new RecorderHandler(api, 2));
		} else {
			channel.setMessageHandler(null);
		}

		channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Recorder.getQualitySelector", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new RecorderHandler(api, 3));
		} else {
			channel.setMessageHandler(null);
		}

		channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Recorder.prepareRecording", codec, 4);
		if (api != null) {
			channel.setMessageHandler(new RecorderHandler(api, 4));
		} else {
			channel.setMessageHandler(null);
		}
	}

	public static boolean isAsciiUpper(char c) {
		return c >= 'A' && c <= 'Z';
	}

	/**
	 * After a successful rename the temp path no longer exists, so the delete in finally only
	 * removes the file when there was no target or the move failed.
	 */
	public static void writeToFile(File tempFile, OutputFileSettings outputFileOptions) throws ImageCaptureFailure {
		try {
			// keeps the IOException handler below valid for the compiler
			if (false) {
				throw (IOException) null;
			}
			File target = (File) outputFileOptions.file;
			if (target != null) {
				renameOverwriting(tempFile, target);
			}
		} catch (IOException e) {
			throw new ImageCaptureFailure(1, "Failed to write to OutputStream.", null);
		} finally {
			tempFile.delete();
		}
	}

	/**
	 * Target weight is 700 if style bit 1 is set, else 400; italic is bit 2. The score is twice
	 * the weight distance plus 1 for an italic mismatch, so weight outranks italics. For style 3,
	 * a 700 upright font scores 1 and beats a 600 italic font scoring 200. The strict comparison
	 * keeps the earlier font on ties, and an empty array returns null.
	 */
	public static FontInfoEntry findBestMatch(FontInfoEntry[] fonts, int style) {
		int targetWeight = (style & 1) == 0 ? 400 : 700;
		boolean isItalic = (style & 2) != 0;

		FontInfoEntry bestFont = null;
		int bestScore = Integer.MAX_VALUE;
		for (FontInfoEntry font : fonts) {
			int itemScore = Math.abs(font.weight - targetWeight) * 2 + (font.italic == isItalic ? 0 : 1);
			if (bestFont == null || bestScore > itemScore) {
				bestFont = font;
				bestScore = itemScore;
			}
		}
		return bestFont;
	}

	/**
	 * Reaching the base version means no subclass override handled the call.
	 */
	public Typeface createFromFontInfoWithFallback(Context context, List fonts, int style) {
		throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
	}

	/**
	 * Typeface.createFromFile needs a path, so the resource is copied to a temp file first. A
	 * missing temp file, a failed copy or a RuntimeException each yields null, and the temp file
	 * is removed once the typeface has been built.
	 */
	public Typeface createFromResourcesFontFile(Context context, Resources res, int id, String path, int style) {
		File tmpFile = FontFiles.getTempFile(context);
		if (tmpFile == null) {
			return null;
		}
		try {
			if (!FontFiles.copyFromResource(tmpFile, res, id)) {
				return null;
			}
			return Typeface.createFromFile(tmpFile.getPath());
		} catch (RuntimeException e) {
			return null;
		} finally {
			tmpFile.delete();
		}
	}

	public abstract Typeface createFromFontFamilyEntry(Context context, FontFamilyEntry fontFamily, Resources resources, int style);

	public abstract Typeface createFromFontInfo(Context context, FontInfoEntry[] fonts, int style);

	/**
	 * Becomes true once initRenderer has loaded the creator, so later calls only report
	 * rendererType.
	 */
	public static boolean initialized;

	/**
	 * Starts at 1 and changes to 2 only when the remote side reports type 2.
	 */
	public static int rendererType = 1;

	public static Context appContext;

	/**
	 * Null means the feature has not been queried yet; isRestrictedDevice fills this and the next
	 * field once and reuses them.
	 */
	public static Boolean hasWatchFeature;

	public static Boolean hasCnFeature;

	public static Boolean cachedFirstFlag;

	public static Boolean cachedSecondFlag;

	public static final NamedSymbol undefinedState = new NamedSymbol("UNDEFINED", 2);

	public static final NamedSymbol reusableClaimedState = new NamedSymbol("REUSABLE_CLAIMED", 2);

	public static final byte[] versionBytes015 = {48, 49, 53, 0};

	public static final byte[] versionBytes010 = {48, 49, 48, 0};

	public static final byte[] versionBytes009 = {48, 48, 57, 0};

	public static final byte[] versionBytes005 = {48, 48, 53, 0};

	public static final byte[] versionBytes001 = {48, 48, 49, 0};

	public static final byte[] otherVersionBytes001 = {48, 48, 49, 0};

	public static final byte[] versionBytes002 = {48, 48, 50, 0};

	public static final CallDescriptor registerCall = new CallDescriptor("register", -1, 1L, true);

	/**
	 * Built in the static block so the array shares the same registerCall instance, followed by
	 * unregister.
	 */
	public static final CallDescriptor[] calls;

	static {
		CallDescriptor unregisterCall = new CallDescriptor("unregister", -1, 1L, true);
		calls = new CallDescriptor[]{registerCall, unregisterCall};
	}

	/**
	 * Locale.ROOT keeps upper-casing independent of the device locale, such as the Turkish dotted
	 * i. Returns true on the first matching pattern, and false for an empty list.
	 */
	public static boolean isModelInList(List patterns) {
		for (String pattern : (List<String>) patterns) {
			String model = Build.MODEL;
			String upperModel = model.toUpperCase(Locale.ROOT);
			if (TextMatcher.textMatches(upperModel, pattern, false)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when the second feature is present and either PlatformSupport does not report a
	 * modern platform or the SDK level is 30 or higher.
	 */
	public static boolean isRestrictedDevice(Context context) {
		PackageManager packageManager = context.getPackageManager();
		if (hasWatchFeature == null) {
			hasWatchFeature = packageManager.hasSystemFeature("android.hardware.type.watch");
		}
		hasWatchFeature.booleanValue();
		if (hasCnFeature == null) {
			hasCnFeature = context.getPackageManager().hasSystemFeature("cn.google");
		}
		return hasCnFeature && (!PlatformSupport.isModernPlatform() || Build.VERSION.SDK_INT >= 30);
	}

	/**
	 * The stored Base64 value must be a 12-byte nonce followed by ciphertext and a 128-bit tag. It
	 * is valid only if GCM decryption with value as the AES key passes authentication. Bad Base64,
	 * a value of 12 bytes or fewer, a wrong key, a key length other than 16, 24 or 32, or a
	 * truncated tag all give false. VirtualMachineError is rethrown, so errors such as
	 * out-of-memory are not reported as false.
	 */
	public static boolean isValidStoredKey(Context context, String alias, String storeKey, byte[] value) {
		String encoded = findPrefValueByKey(context, alias, storeKey);
		if (encoded != null) {
			byte[] decoded;
			try {
				decoded = Base64.decode(encoded, 0);
			} catch (IllegalArgumentException e) {
				return false;
			}

			if (decoded.length > 12) {
				try {
					// the first 12 bytes are the GCM nonce, the rest is ciphertext plus tag
					byte[] iv = Arrays.copyOfRange(decoded, 0, 12);
					byte[] cipherText = Arrays.copyOfRange(decoded, 12, decoded.length);
					Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
					GCMParameterSpec spec = new GCMParameterSpec(128, iv);
					cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(value, "AES"), spec);
					cipher.doFinal(cipherText);
					return true;
				} catch (Throwable e) {
					if (e instanceof VirtualMachineError) {
						throw (VirtualMachineError) e;
					}
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Matches on a substring of the key and skips non-String values. When several keys match, the
	 * map's iteration order decides which one is returned.
	 */
	public static String findPrefValueByKey(Context context, String alias, String storeKey) {
		for (Map.Entry<String, ?> entry : context.getSharedPreferences(alias, Context.MODE_PRIVATE).getAll().entrySet()) {
			if (entry.getValue() instanceof String && entry.getKey().contains(storeKey)) {
				return (String) entry.getValue();
			}
		}
		return null;
	}

	/**
	 * peek() separates empty input from truncated input. An EOFException before any token returns
	 * JsonNull, while one after the first token means a cut-off document and throws.
	 * MalformedJsonException and EOFException must be caught before their superclass IOException.
	 */
	public static JsonElement parseMessage(JsonReader reader) {
		boolean isEmpty = true;
		try {
			reader.peek();
			isEmpty = false;
			return TypeAdapters.JSON_ELEMENT.read(reader);
		} catch (EOFException e) {
			if (!isEmpty) {
				throw new JsonParseException(e);
			}
			return JsonNull.INSTANCE;
		} catch (MalformedJsonException e) {
			throw new JsonParseException(e);
		} catch (IOException e) {
			throw new JsonParseException(e);
		} catch (NumberFormatException e) {
			throw new JsonParseException(e);
		}
	}

	public static ChannelCodec getLazyCodec() {
		return (ChannelCodec) DefaultCodecs.codec.getValue();
	}

	/**
	 * Completer and future are linked both ways before the resolver runs, and the tag defaults to
	 * the resolver's class. A non-null returned tag replaces it, and an exception from attach
	 * fails the returned future instead of propagating.
	 */
	public static CompleterFuture attachCompleter(CompleterResolver resolver) {
		FutureCompleter completer = new FutureCompleter();
		completer.cancellationFuture = new SettableResult();
		CompleterFuture future = new CompleterFuture(completer);
		completer.future = future;
		completer.tag = resolver.getClass();

		try {
			Object tag = resolver.attach(completer);
			if (tag != null) {
				completer.tag = tag;
			}
		} catch (Exception e) {
			future.setException(e);
		}

		return future;
	}

	/**
	 * Anything other than an intercepted continuation is resumed directly. Otherwise the result
	 * goes through the dispatcher when it asks for dispatch, or runs on the current thread's event
	 * loop. That loop queues the work when already nested and runs it inline at the top level.
	 */
	public static final void dispatchResume(Continuation resumable, Object result) {
		if (resumable instanceof InterceptedContinuation) {
			InterceptedContinuation dispatched = (InterceptedContinuation) resumable;
			Dispatcher dispatcher = dispatched.dispatcher;
			Continuation continuation = dispatched.continuation;
			Throwable failure = Outcome.exceptionOf(result);
			Object state;
			// A failed result is wrapped in FailedState so the dispatched task can tell a failure
			// from a normal value.
			if (failure == null) {
				state = result;
			} else {
				state = new FailedState(failure, false);
			}

			CoroutineContext context = continuation.getContext();
			boolean dispatchNeeded;
			try {
				// An exception from isDispatchNeeded is rethrown as DispatchFailure carrying the
				// dispatcher and context.
				dispatchNeeded = dispatcher.isDispatchNeeded(context);
			} catch (Throwable exception) {
				throw new DispatchFailure(exception, dispatcher, context);
			}

			if (dispatchNeeded) {
				// State and mode are stored before dispatching so the task reads them when it
				// runs.
				dispatched.state = state;
				dispatched.resumeMode = 1;
				safeDispatch(dispatcher, continuation.getContext(), dispatched);
				return;
			}

			LoopQueue eventLoop = LoopProvider.current();
			// the upper 32 bits of the use count track nested unconfined dispatches
			if (eventLoop.useCount >= 4294967296L) {
				dispatched.state = state;
				dispatched.resumeMode = 1;
				TaskDeque queue = eventLoop.queue;
				if (queue == null) {
					queue = new TaskDeque();
					eventLoop.queue = queue;
				}
				queue.addLast(dispatched);
			} else {
				// Marks this thread as inside an unconfined run; the matching decrement happens on
				// both the normal path and the fatal path.
				eventLoop.incrementUseCount(true);
				try {
					JobHandle job = (JobHandle) continuation.getContext().get(ContextKeys.JOB_KEY);
					// A job that is no longer active resumes with its cancellation cause instead
					// of the result.
					if (job != null && !job.isActive()) {
						dispatched.resumeWith(PlatformSupport.failureOf(job.getCancellationCause()));
					} else {
						Object countOrElement = dispatched.countOrElement;
						CoroutineContext resumeContext = continuation.getContext();
						// Thread context elements are installed for the resume and restored in
						// finally, unless the undispatched completion reports that it will clear
						// them itself.
						Object oldValue = ContextSupport.enterContext(resumeContext, countOrElement);
						UndispatchedCompletion completion;
						if (oldValue != ContextSupport.NO_CONTEXT_ELEMENTS) {
							completion = UndispatchedSupport.updateCompletion(continuation, resumeContext, oldValue);
						} else {
							completion = null;
						}

						try {
							continuation.resumeWith(result);
						} finally {
							if (completion == null || completion.clearContext()) {
								ContextSupport.restoreContext(resumeContext, oldValue);
							}
						}
					}

					// Drains tasks queued by nested resumes during the inline run.
					while (eventLoop.processNext()) {
					}
				} catch (Throwable exception) {
					try {
						dispatched.handleFatal(exception);
					} catch (Throwable fatal) {
						eventLoop.decrementUseCount(true);
						throw fatal;
					}
				}

				eventLoop.decrementUseCount(true);
			}
			return;
		}

		resumable.resumeWith(result);
	}

	/**
	 * Wraps any dispatcher exception in DispatchFailure with the dispatcher and context.
	 */
	public static final void safeDispatch(Dispatcher dispatcher, CoroutineContext context, Runnable block) {
		try {
			dispatcher.dispatch(context, block);
		} catch (Throwable e) {
			throw new DispatchFailure(e, dispatcher, context);
		}
	}

	/**
	 * API 28+ reads the icon through PlatformUtils; older levels call the public getResId by
	 * reflection. Access, invocation and missing-method errors are logged and give 0.
	 */
	public static int getIconResId(Object icon) {
		if (Build.VERSION.SDK_INT >= 28) {
			return PlatformUtils.iconResId(icon);
		}
		try {
			return (Integer) icon.getClass().getMethod("getResId").invoke(icon);
		} catch (IllegalAccessException e) {
			Log.e("IconCompat", "Unable to get icon resource", e);
			return 0;
		} catch (InvocationTargetException e) {
			Log.e("IconCompat", "Unable to get icon resource", e);
			return 0;
		} catch (NoSuchMethodException e) {
			Log.e("IconCompat", "Unable to get icon resource", e);
			return 0;
		}
	}

	/**
	 * Same pattern as getIconResId; reflection errors give null.
	 */
	public static String getIconResPackage(Object icon) {
		if (Build.VERSION.SDK_INT >= 28) {
			return PlatformUtils.iconResPackage(icon);
		}
		try {
			return (String) icon.getClass().getMethod("getResPackage").invoke(icon);
		} catch (IllegalAccessException e) {
			Log.e("IconCompat", "Unable to get icon package", e);
			return null;
		} catch (InvocationTargetException e) {
			Log.e("IconCompat", "Unable to get icon package", e);
			return null;
		} catch (NoSuchMethodException e) {
			Log.e("IconCompat", "Unable to get icon package", e);
			return null;
		}
	}

	/**
	 * Same pattern; reflection errors give -1.
	 */
	public static int getIconType(Object icon) {
		if (Build.VERSION.SDK_INT >= 28) {
			return PlatformUtils.iconType(icon);
		}
		try {
			return (Integer) icon.getClass().getMethod("getType").invoke(icon);
		} catch (IllegalAccessException e) {
			Log.e("IconCompat", "Unable to get icon type " + icon, e);
			return -1;
		} catch (InvocationTargetException e) {
			Log.e("IconCompat", "Unable to get icon type " + icon, e);
			return -1;
		} catch (NoSuchMethodException e) {
			Log.e("IconCompat", "Unable to get icon type " + icon, e);
			return -1;
		}
	}

	/**
	 * Same pattern; reflection errors give null.
	 */
	public static Uri getIconUri(Object icon) {
		if (Build.VERSION.SDK_INT >= 28) {
			return PlatformUtils.iconUri(icon);
		}
		try {
			return (Uri) icon.getClass().getMethod("getUri").invoke(icon);
		} catch (IllegalAccessException e) {
			Log.e("IconCompat", "Unable to get icon uri", e);
			return null;
		} catch (InvocationTargetException e) {
			Log.e("IconCompat", "Unable to get icon uri", e);
			return null;
		} catch (NoSuchMethodException e) {
			Log.e("IconCompat", "Unable to get icon uri", e);
			return null;
		}
	}

	/**
	 * Synchronized so concurrent callers cannot load the creator twice. A load failure returns its
	 * error code without setting initialized, so a later call can retry. On success, 0 is returned
	 * and the callback receives the resulting rendererType.
	 */
	public static synchronized int initRenderer(Context context, int preferredRenderer, RendererCallback callback) {
		NullChecks.checkNotNull(context, "Context is null");
		Log.d("mx0", "preferredRenderer: ".concat(RendererNames.describe(preferredRenderer)));
		if (initialized) {
			if (callback != null) {
				callback.onRendererLoaded(rendererType);
			}
		} else {
			RemoteCreator creator;
			try {
				creator = CreatorLoader.load(context, preferredRenderer);
			} catch (ServicesUnavailableException e) {
				return e.errorCode;
			}
			try {
				FactoryDelegate factoryDelegate = creator.getFactoryDelegate();
				NullChecks.checkNotNull(factoryDelegate);
				FactoryDelegateHolder.factoryDelegate = factoryDelegate;
				DescriptorDelegate descriptorDelegate = creator.getDescriptorDelegate();
				// The descriptor delegate is kept from the first successful setup and never
				// replaced.
				if (ContextSupport.descriptorDelegate == null) {
					NullChecks.checkNotNull(descriptorDelegate, "delegate must not be null");
					ContextSupport.descriptorDelegate = descriptorDelegate;
				}
			} catch (RemoteException e) {
				throw new RemoteFailureException(e);
			}
			// Preferred 0 requests 0; otherwise ordinal 0 requests 1 and ordinal 1 requests 2, and
			// any other ordinal throws.
			int requestedRenderer = 1;
			// Set before the remote calls, so a RemoteException there is only logged and does not
			// cause a reload.
			initialized = true;
			if (preferredRenderer != 0) {
				int ordinal = EnumOrdinals.ordinalOf(preferredRenderer);
				if (ordinal != 0) {
					if (ordinal != 1) {
						throw new RuntimeException(null, null);
					}
					requestedRenderer = 2;
				}
			} else {
				requestedRenderer = 0;
			}
			try {
				// transaction 9 reports the loaded renderer type, transaction 10 logs the initialization
				Parcel reply = creator.transactAndRead(creator.obtainParcel(), 9);
				int loadedType = reply.readInt();
				reply.recycle();
				if (loadedType == 2) {
					rendererType = 2;
				}
				ContextHandle contextHandle = new ContextHandle(context);
				Parcel request = creator.obtainParcel();
				ParcelWriter.writeHandle(request, contextHandle);
				request.writeInt(requestedRenderer);
				creator.transactOneway(request, 10);
			} catch (RemoteException e) {
				Log.e("mx0", "Failed to retrieve renderer type or log initialization.", e);
			}
			Log.d("mx0", "loadedRenderer: ".concat(RendererNames.describe(rendererType)));
			if (callback != null) {
				callback.onRendererLoaded(rendererType);
			}
		}
		return 0;
	}

}
