package unnamed;

/**
 * The camera plugin's instance manager, as it hands it in: one method per channel.
 */
public interface InstanceManagerApi {
    Object removeStrongReference(Object identifier);

    Object clear();
}
