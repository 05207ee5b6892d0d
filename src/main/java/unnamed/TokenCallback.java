package unnamed;

import android.util.Pair;

/**
 * Replies to a channel call with a result that arrives later, by mode: 0 an integrity token as
 * {token, error} (a failure as a null token and "Type: message"), 4 a value as it is.
 */
public final class TokenCallback {
    public final int mode;
    public final MethodResult sender;

    public TokenCallback(int mode, MethodResult sender) {
        this.mode = mode;
        this.sender = sender;
    }

    public void success(Object value) {
        sender.success(mode == 0 ? CollectionUtils.mapOf(new Pair("token", value), new Pair("error", null)) : value);
    }

    public void failure(Exception error) {
        sender.success(CollectionUtils.mapOf(new Pair("token", null),
                new Pair("error", StringUtils.truncate(error.getClass().getSimpleName() + ": " + error.getMessage(), 200))));
    }
}
