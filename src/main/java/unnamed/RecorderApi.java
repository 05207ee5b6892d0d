package unnamed;

/**
 * The camera plugin's recorder API, as it hands it in: one method per channel; registrar gives
 * the codec of its channels.
 */
public abstract class RecorderApi {
    public final AspectRatioStrategyApi.Registrar registrar;

    protected RecorderApi(AspectRatioStrategyApi.Registrar registrar) {
        this.registrar = registrar;
    }

    public abstract Object pigeon_defaultConstructor(Object identifier, Object aspectRatio, Object targetVideoEncodingBitRate, Object qualitySelector);

    public abstract Object getAspectRatio(Object recorder);

    public abstract Object getTargetVideoEncodingBitRate(Object recorder);

    public abstract Object getQualitySelector(Object recorder);

    public abstract Object prepareRecording(Object recorder, Object path);
}
