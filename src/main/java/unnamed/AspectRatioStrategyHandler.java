package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Handles one aspect ratio strategy channel: n, 0 to 4, picks the API method in channel order.
 */
public final class AspectRatioStrategyHandler implements MessageChannel.Handler {
    public final AspectRatioStrategyApi api;
    public final int n;

    public AspectRatioStrategyHandler(AspectRatioStrategyApi api, int n) {
        this.api = api;
        this.n = n;
    }

    @Override
    public void onMessage(Object message, Consumer<Object> reply) {
        List args = (List) message;
        MessageChannel.answer(reply, () -> {
            switch (n) {
                case 0:
                    return api.pigeon_defaultConstructor(args.get(0), args.get(1), args.get(2));
                case 1:
                    return api.ratio_16_9FallbackAutoStrategy(args.get(0));
                case 2:
                    return api.ratio_4_3FallbackAutoStrategy(args.get(0));
                case 3:
                    return api.getFallbackRule(args.get(0));
                default:
                    return api.getPreferredAspectRatio(args.get(0));
            }
        });
    }
}
