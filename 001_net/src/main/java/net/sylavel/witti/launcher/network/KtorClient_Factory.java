/*
 * Builds KtorClient objects for Dagger from a TokenRefresher and a UserDataStore. get resolves
 * both providers in that order and passes them, by position, to the KtorClient constructor through
 * newInstance. TokenRefresher is itself built from a UserDataStore, so a KtorClient ends up
 * depending on the store both directly and through the refresher.
 */
package net.sylavel.witti.launcher.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class KtorClient_Factory implements Factory<KtorClient> {
  private final Provider<TokenRefresher> tokenRefresherProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public KtorClient_Factory(
      Provider<TokenRefresher> tokenRefresherProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.tokenRefresherProvider = tokenRefresherProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public KtorClient get() {
    // The argument order must match the constructor: token refresher first, user store second.
    return newInstance(tokenRefresherProvider.get(), userDataStoreProvider.get());
  }

  /**
   * Wraps both providers without resolving either; resolution waits for get.
   */
  public static KtorClient_Factory create(Provider<TokenRefresher> tokenRefresherProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new KtorClient_Factory(tokenRefresherProvider, userDataStoreProvider);
  }

  public static KtorClient newInstance(TokenRefresher tokenRefresher,
      UserDataStore userDataStore) {
    return new KtorClient(tokenRefresher, userDataStore);
  }
}
