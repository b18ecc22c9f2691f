package repository;

/**
 * The service that the store rights are notified to (see SubscribeRightsClient).
 */
public interface SubscribeRightsRepository {
}
