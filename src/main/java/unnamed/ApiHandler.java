package unnamed;

import java.util.function.Supplier;

/**
 * The focus metering action builder API that the camera plugin hands in, one method per channel;
 * queue gives the codec of its channels.
 */
public abstract class ApiHandler {
    public final Supplier<ChannelCodec> queue;

    protected ApiHandler(Supplier<ChannelCodec> queue) {
        this.queue = queue;
    }

    public abstract Object pigeon_defaultConstructor(Object identifier, Object point);

    public abstract Object withMode(Object identifier, Object point, Object mode);

    public abstract Object addPoint(Object builder, Object point);

    public abstract Object addPointWithMode(Object builder, Object point, Object mode);

    public abstract Object disableAutoCancel(Object builder);

    public abstract Object build(Object builder);
}
