/*
 * Builds UserService objects for Dagger. Each get call takes a KtorClient from the held provider
 * and passes it to the UserService constructor through newInstance, so UserService and
 * UpdateService are both built on a KtorClient.
 */
package net.sylavel.witti.launcher.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.network.KtorClient;

public final class UserService_Factory implements Factory<UserService> {
  private final Provider<KtorClient> ktorClientProvider;

  public UserService_Factory(Provider<KtorClient> ktorClientProvider) {
    this.ktorClientProvider = ktorClientProvider;
  }

  @Override
  public UserService get() {
    // The KtorClient is resolved lazily, here and not at construction of the factory.
    return newInstance(ktorClientProvider.get());
  }

  public static UserService_Factory create(Provider<KtorClient> ktorClientProvider) {
    return new UserService_Factory(ktorClientProvider);
  }

  public static UserService newInstance(KtorClient ktorClient) {
    return new UserService(ktorClient);
  }
}
