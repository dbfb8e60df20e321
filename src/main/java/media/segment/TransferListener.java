package media.segment;

/**
 * Listens to the transfers of a {@link StreamSource}.
 */
public interface TransferListener {
}
