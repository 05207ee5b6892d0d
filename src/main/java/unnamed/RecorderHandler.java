/*
 * Routes a decoded recorder message to the RecorderApi method that n selects, reading that
 * method's arguments from the List by position. MessageChannel.answer wraps the return value, or
 * any thrown failure, into the reply list.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Handles one recorder channel: n, 0 to 4, picks the API method in channel order.
 */
public final class RecorderHandler implements MessageChannel.Handler {
    public final RecorderApi api;
    public final int n;

    public RecorderHandler(RecorderApi api, int n) {
        this.api = api;
        this.n = n;
    }

    @Override
    public void onMessage(Object message, Consumer<Object> reply) {
        List args = (List) message;
        MessageChannel.answer(reply, () -> {
            switch (n) {
                case 0:
                    // The list holds the identifier, aspect ratio, target bit rate and quality
                    // selector, in that order.
                    return api.pigeon_defaultConstructor(args.get(0), args.get(1), args.get(2), args.get(3));
                case 1:
                    return api.getAspectRatio(args.get(0));
                case 2:
                    return api.getTargetVideoEncodingBitRate(args.get(0));
                case 3:
                    return api.getQualitySelector(args.get(0));
                // Any n other than 0 to 3 lands here, calling prepareRecording with the recorder
                // and the path.
                default:
                    return api.prepareRecording(args.get(0), args.get(1));
            }
        });
    }
}
