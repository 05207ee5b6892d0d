package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/**
 * A camera's characteristics as the platform reports them.
 */
public final class CameraCharacteristicsWrapper implements CameraCharacteristicsSource {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
