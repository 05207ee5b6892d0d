/*
 * Sends each message on one channel to the ApiHandler method that n picks, with the message's list
 * items as positional arguments. MessageChannel.answer sends the returned value back through
 * reply.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Handles one focus metering action builder channel: n, 0 to 5, picks the API method in channel
 * order.
 */
public final class HandlerWrapper implements MessageChannel.Handler {
    public final ApiHandler api;
    public final int n;

    public HandlerWrapper(ApiHandler api, int n) {
        this.api = api;
        this.n = n;
    }

    @Override
    public void onMessage(Object message, Consumer<Object> reply) {
        // The message must be a List whose first entries are the arguments, in the order the
        // chosen method takes them.
        List args = (List) message;
        MessageChannel.answer(reply, () -> {
            switch (n) {
                case 0:
                    return api.pigeon_defaultConstructor(args.get(0), args.get(1));
                case 1:
                    return api.withMode(args.get(0), args.get(1), args.get(2));
                case 2:
                    return api.addPoint(args.get(0), args.get(1));
                case 3:
                    return api.addPointWithMode(args.get(0), args.get(1), args.get(2));
                case 4:
                    return api.disableAutoCancel(args.get(0));
                // Any n other than 0 to 4, not only 5, ends up here at build.
                default:
                    return api.build(args.get(0));
            }
        });
    }
}
