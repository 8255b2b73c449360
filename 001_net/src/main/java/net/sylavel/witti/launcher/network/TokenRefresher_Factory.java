/*
 * Builds TokenRefresher objects for Dagger. get pulls a UserDataStore from the held provider and
 * passes it to the TokenRefresher constructor through newInstance. KtorClient_Factory receives
 * these refreshers as its first dependency.
 */
package net.sylavel.witti.launcher.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class TokenRefresher_Factory implements Factory<TokenRefresher> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public TokenRefresher_Factory(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public TokenRefresher get() {
    // The store is looked up lazily on each call, and every call builds a new refresher.
    return newInstance(userDataStoreProvider.get());
  }

  public static TokenRefresher_Factory create(Provider<UserDataStore> userDataStoreProvider) {
    return new TokenRefresher_Factory(userDataStoreProvider);
  }

  public static TokenRefresher newInstance(UserDataStore userDataStore) {
    return new TokenRefresher(userDataStore);
  }
}
