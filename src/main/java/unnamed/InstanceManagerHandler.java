/*
 * Sends one instance manager channel's message to the api by the n fixed at construction, and lets
 * MessageChannel.answer send the reply.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Handles one instance manager channel: 0 removeStrongReference, 1 clear.
 */
public final class InstanceManagerHandler implements MessageChannel.Handler {
    public final InstanceManagerApi api;
    public final int n;

    public InstanceManagerHandler(InstanceManagerApi api, int n) {
        this.api = api;
        this.n = n;
    }

    @Override
    public void onMessage(Object message, Consumer<Object> reply) {
        // Any n other than 0 calls clear and ignores the message.
        MessageChannel.answer(reply, () -> n == 0 ? api.removeStrongReference(((List) message).get(0)) : api.clear());
    }
}
