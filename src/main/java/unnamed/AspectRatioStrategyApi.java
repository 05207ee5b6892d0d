package unnamed;

/**
 * The camera plugin's aspect ratio strategy API, as it hands it in: one method per channel;
 * registrar gives the codec of its channels.
 */
public abstract class AspectRatioStrategyApi {
    /** Gives the codec that the plugin's channels share. */
    public interface Registrar {
        ChannelCodec getCodec();
    }

    public final Registrar registrar;

    protected AspectRatioStrategyApi(Registrar registrar) {
        this.registrar = registrar;
    }

    public abstract Object pigeon_defaultConstructor(Object identifier, Object preferredAspectRatio, Object fallbackRule);

    public abstract Object ratio_16_9FallbackAutoStrategy(Object identifier);

    public abstract Object ratio_4_3FallbackAutoStrategy(Object identifier);

    public abstract Object getFallbackRule(Object strategy);

    public abstract Object getPreferredAspectRatio(Object strategy);
}
